/*
 * Shows a row of images for one parent entry. Each image comes from a ShoppingImageViewItem's file
 * path or resource id, and a default image is used when neither is set. The adapter keeps its own
 * list, filled by setData. When that list is empty it still reports one cell and draws it
 * invisible. Tapping any cell reports the parent position given at construction, not the cell's
 * own index.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartImageViewItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private String TAG = "ShoppingCartImageViewItemAdapter";
    private Context mContext;
    /**
     * Owned by the adapter: setData clears it and copies the given items in, so later changes to
     * the caller's list show only after setData is called again.
     */
    private List<ShoppingImageViewItem> list = new ArrayList<>();
    //上级position
    private int parentPosition;

    /**
     * With this constructor parentPosition stays 0, so every click reports 0.
     */
    public ShoppingCartImageViewItemAdapter(Context context) {
        this.mContext = context;
    }

    public ShoppingCartImageViewItemAdapter(Context context, int parentPosition) {
        this.mContext = context;
        this.parentPosition = parentPosition;
    }

    public void setData(List<ShoppingImageViewItem> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_imageview_child_item, parent, false);
        // The adapter itself is the click listener for every cell; see onClick.
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // a recycled holder may still be hidden from an earlier empty list
        ((ItemViewHolder) holder).iv_img.setVisibility(View.VISIBLE);
        // getItemCount reports 1 for an empty list, so position 0 is bound here with no item to
        // read; the cell is hidden instead of calling list.get.
        if (list.size()==0){
            ((ItemViewHolder) holder).iv_img.setVisibility(View.INVISIBLE);
        }else if (!TextUtils.isEmpty(list.get(position).getFilePath())) {
            Glide.with(mContext).load(list.get(position).getFilePath()).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
        } else if (list.get(position).getResourceId() != null) {
            Glide.with(mContext).load(list.get(position).getResourceId()).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
        } else {
            Glide.with(mContext).load(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
        }
    }

    @Override
    public int getItemCount() {
        // At least one cell is always reported: an empty list gives 1, while three items give 3.
        if (list.size()==0){
            return 1;
        }else {
            return list.size();
        }
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // Sends parentPosition, not the tapped cell's index, so every image in the row acts as
            // a tap on the parent item.
            onItemClickListener.onItemClick(parentPosition, view, null);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;

        public ItemViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
        }
    }
}
