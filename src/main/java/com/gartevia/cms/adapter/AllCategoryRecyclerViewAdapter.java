/*
 * Shows a list of strings as category rows with an icon, a title and a subtitle, and reports row
 * clicks to an optional listener. setData replaces the rows and redraws them all. Each bind stores
 * the row's position as the view's tag, and onClick reads that tag back as the clicked index.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater mLayoutinflater;
    private List<String> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public AllCategoryRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mLayoutinflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single click handler, the adapter itself, is set on each row when the view is created,
        // not on each bind.
        View itemView = mLayoutinflater.inflate(R.layout.category_item_layout, parent, false);
        itemView.setOnClickListener(this);
        return new AllCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every row gets the same launcher icon through Glide, using the adapter's context, and
        // both the title and the subtitle are set to the same string from the list; loading on
        // each bind replaces whatever image a recycled view still held.
        RequestManager rm = Glide.with(context);
        rm.load(R.mipmap.ic_launcher).into(((AllCategoryViewHolder) holder).iv_pic);

        ((AllCategoryViewHolder) holder).tv_title.setText(list.get(position));

        ((AllCategoryViewHolder) holder).tv_subtitle.setText(list.get(position));

        // The position is stored as the tag on each bind so that a recycled view reports its
        // current row when clicked.
        holder.itemView.setTag(position);

    }

    public void setData(List<String> data) {
        // The caller's elements are copied into the adapter's own list; a null argument makes
        // addAll throw after clear has already emptied it.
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
        // Without a listener the click is dropped; the third argument is always null.
        if (mItemClickListener != null)
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public class AllCategoryViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_subtitle;
        ImageView iv_pic;

        public AllCategoryViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
