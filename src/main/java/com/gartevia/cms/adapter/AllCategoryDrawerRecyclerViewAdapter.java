/*
 * Shows a list of strings as plain text rows and reports row clicks to an optional listener.
 * setData replaces the rows and redraws them all. onBindViewHolder writes each string into its row
 * and stores the row's position as the view's tag, which onClick reads back as the clicked index.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryDrawerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater mLayoutinflater;
    private List<String> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public AllCategoryDrawerRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mLayoutinflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutinflater.inflate(R.layout.simple_text_item, parent, false);
        // Every row shares this one handler, so the clicked row is identified by its tag, not by
        // the view object.
        itemView.setOnClickListener(this);
        return new drawerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((drawerViewHolder) holder).tv_title.setText(list.get(position));
        // Re-tagged on every bind because a recycled view can move to another position; onClick
        // casts this tag back to Integer.
        holder.itemView.setTag(position);

    }

    public void setData(List<String> data) {
        // Clears and refills the adapter's own list, so later edits to the caller's list show only
        // after another setData; a null argument makes addAll throw after the old rows are already
        // gone.
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored; the third argument passed is always null.
        if (mItemClickListener != null)
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public class drawerViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;

        public drawerViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
