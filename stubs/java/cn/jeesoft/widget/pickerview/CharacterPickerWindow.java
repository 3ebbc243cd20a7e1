// Stand-in for jeesoft pickerview's CharacterPickerWindow (library not served here): a PopupWindow
// holding a CharacterPickerView under a confirm button; confirm closes it and reports the choice.
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class CharacterPickerWindow extends PopupWindow {
    private final CharacterPickerView pickerView;
    private OnOptionChangedListener listener;

    public CharacterPickerWindow(Context context) {
        super(context);
        pickerView = new CharacterPickerView(context);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    int[] s = pickerView.selected;
                    listener.onOptionChanged(s[0], s[1], s[2]);
                }
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        root.addView(confirm, lp);
        root.addView(pickerView);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public CharacterPickerView getPickerView() {
        return pickerView;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        pickerView.setSelectOptions(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionChangedListener listener) {
        this.listener = listener;
    }
}
