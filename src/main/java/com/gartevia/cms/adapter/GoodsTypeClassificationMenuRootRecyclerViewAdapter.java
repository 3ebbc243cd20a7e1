/*
 * Shows goods-type categories as text rows, either as a top-level menu or as a sub-level one, and
 * reports row clicks to an optional listener. The isRoot flag, fixed in the constructor, decides
 * which of the layout's two text views is shown and which colour marks the chosen item. The
 * adapter only reads each item's isChoose flag; a changed choice appears after the rows are bound
 * again, for example through setData. Each bind stores the position as the row's tag, and onClick
 * reads it back as the clicked index.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.order.GoodsTypeItemQueryItem;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeClassificationMenuRootRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<GoodsTypeItemQueryItem> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Chosen once in the constructor and never changed, so all rows of one adapter use the same
     * text view and the same highlight colour.
     */
    private boolean isRoot;

    public GoodsTypeClassificationMenuRootRecyclerViewAdapter(Context mContext, boolean isRoot) {
        this.mContext = mContext;
        this.isRoot = isRoot;
    }


    public void setData(List<GoodsTypeItemQueryItem> data) {
        this.list.clear();
        // Both a null list and an empty list leave the menu empty; the items are copied into the
        // adapter's own list.
        if (data != null && data.size() > 0) {
            this.list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.include_text_left_margin, parent, false);
        // One shared click handler is set when the view is created; the clicked row is found from
        // the tag set during bind.
        mView.setOnClickListener(this);
        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Re-tagged on every bind because recycled views move between positions.
        holder.itemView.setTag(position);
        // The layout holds both a name view and a sub-name view; top-level mode shows tv_name and
        // hides tv_subName, and sub-level mode does the reverse.
        if (isRoot) {
            ((ItemViewHolder) holder).tv_subName.setVisibility(View.GONE);
            ((ItemViewHolder) holder).tv_name.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).tv_name.setText(list.get(position).getName());

            // In top-level mode a chosen item is drawn in the home_fragment_search_bg colour and
            // any other item in black; the colour is set in both branches so a recycled view
            // doesn't keep a stale highlight.
            if (list.get(position).isChoose()){
                ((ItemViewHolder) holder).tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.home_fragment_search_bg));
            }else{
                ((ItemViewHolder) holder).tv_name.setTextColor(Color.BLACK);
            }

        } else {
            ((ItemViewHolder) holder).tv_name.setVisibility(View.GONE);
            ((ItemViewHolder) holder).tv_subName.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).tv_subName.setText(list.get(position).getName());

            // In sub-level mode a chosen item is drawn in red instead, and any other item in
            // black.
            if (list.get(position).isChoose()){
                ((ItemViewHolder) holder).tv_subName.setTextColor(Color.RED);
            }else{
                ((ItemViewHolder) holder).tv_subName.setTextColor(Color.BLACK);
            }


        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener is set; the third argument is always null.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_subName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_subName = itemView.findViewById(R.id.tv_subName);
        }
    }
}
