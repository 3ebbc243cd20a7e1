// Stand-in for jeesoft pickerview's CharacterPickerView (library not served here): three linked
// single-choice lists; choosing in one list refills the lists to its right from the chosen item.
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

public class CharacterPickerView extends LinearLayout {
    private final ListView[] lists = new ListView[3];
    final int[] selected = new int[3];
    private List<String> first;
    private List<List<String>> second;
    private List<List<List<String>>> third;

    public CharacterPickerView(Context context) {
        super(context);
        int height = (int) (220 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected[level] = position;
                    for (int j = level + 1; j < 3; j++) {
                        selected[j] = 0;
                    }
                    refresh(level + 1);
                }
            });
            addView(list, new LayoutParams(0, height, 1f));
            lists[i] = list;
        }
    }

    public void setPicker(List<String> first, List<List<String>> second, List<List<List<String>>> third) {
        this.first = first;
        this.second = second;
        this.third = third;
        refresh(0);
    }

    void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh(0);
    }

    private void refresh(int from) {
        List<String> cities = second.get(selected[0]);
        List<String> areas = cities.isEmpty() ? Collections.<String>emptyList() : third.get(selected[0]).get(selected[1]);
        for (int i = from; i < 3; i++) {
            List<String> items = i == 0 ? first : i == 1 ? cities : areas;
            lists[i].setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, items));
            lists[i].setItemChecked(selected[i], true);
            lists[i].setSelection(selected[i]);
        }
    }
}
