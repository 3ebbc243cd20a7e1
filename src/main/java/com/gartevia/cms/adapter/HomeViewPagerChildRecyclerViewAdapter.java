/*
 * Shows one page of the home ViewPager as a grid of entries. Each entry pairs the launcher icon
 * with the entry's string as its title. setData copies the strings in and redraws the grid, and
 * each bound item view is tagged with its position. A tap passes that position to the listener
 * registered through setOnItemClickListener.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerChildRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater mLayoutinflater;
    private OnItemClickListener mItemClickListener;
    private List<String> list = new ArrayList<>();

    public HomeViewPagerChildRecyclerViewAdapter(Context context) {
        this.context = context;
        mLayoutinflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the position, so an id identifies a slot rather than its content.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // Every item uses one layout, so viewType is ignored. This adapter handles clicks for all
        // item views.
        View view = mLayoutinflater.inflate(R.layout.include_home_viewpager_child_item, viewGroup, false);
        view.setOnClickListener(this);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Glide loads the launcher icon for every entry. The title is the string at this position,
        // so i must be less than the list size.
        Glide.with(context).load(R.mipmap.ic_launcher).into(((ChildViewHolder) holder).iv_img);
        ((ChildViewHolder) holder).tv_title.setText(list.get(i));
        // The tag holds the position that onClick reports.
        holder.itemView.setTag(i);
    }

    /**
     * Holds the entry's icon and title views, found once when the holder is created.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_title;

        public ChildViewHolder(@NonNull View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_title);
            iv_img = v.findViewById(R.id.iv_img);
        }
    }

    /**
     * Copies the given strings into the adapter's own list, so later changes by the caller have no
     * effect. notifyDataSetChanged then rebinds every item.
     */
    public void setData(List<String> childList) {
        this.list.clear();
        this.list.addAll(childList);
        notifyDataSetChanged();
    }

    //判断子项单击
    @Override
    public void onClick(View v) {
        // No click is reported until a listener is set. In the home list, that listener is
        // attached from the ViewPager's scroll callback.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    //设置子项单击的方法
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }
}
