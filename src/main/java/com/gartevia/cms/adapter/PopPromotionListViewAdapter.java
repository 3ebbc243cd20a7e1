/*
 * Shows the congratulations popup's policy names in a ListView, pairing list and reached by
 * position: each row is the platform's checked-text row, its text from list and its check from
 * reached.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Policy names of the congratulations popup; a true flag (server flag "I") shows the row checked.
 */
public class PopPromotionListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list;
    /**
     * Must hold a non-null flag for every index of list; getCount follows list alone.
     */
    private List<Boolean> reached;

    public PopPromotionListViewAdapter(Context context, List<String> list, List<Boolean> reached) {
        this.mContext = context;
        this.list = list;
        this.reached = reached;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and recycled; a reused row has both its text and check state
            // replaced.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(list.get(position));
        textView.setChecked(reached.get(position));
        return convertView;
    }
}
