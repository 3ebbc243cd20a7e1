// Stand-in for jeesoft pickerview's OnOptionChangedListener (library not served here): receives the
// three chosen indexes when the picker is confirmed.
package cn.jeesoft.widget.pickerview;

public interface OnOptionChangedListener {
    void onOptionChanged(int option1, int option2, int option3);
}
