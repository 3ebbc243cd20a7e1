// Stand-in for FlowLayout's TagAdapter (com.zhy:flowlayout-lib, not served here): holds the caller's
// list and makes one tag view per item; notifyDataChanged rebuilds the tags of its TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.buildTags();
        }
    }

    int getCount() {
        return data.size();
    }

    View createView(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }
}
