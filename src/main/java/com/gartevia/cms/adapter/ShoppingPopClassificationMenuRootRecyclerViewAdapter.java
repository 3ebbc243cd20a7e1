/*
 * Shows the root level of the goods classification menu as a list of names, with chosen entries
 * drawn on a highlight colour. The adapter is itself the click listener of every row view. It
 * reads the row's position from the view tag set during binding and reports it to the registered
 * `OnItemClickListener`. The adapter never changes the chosen flags itself, so the highlight only
 * moves when the owner updates the items and calls `setData` again.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.shoppingcart.ShoppingPopClassificationMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类-根节点
 */
public class ShoppingPopClassificationMenuRootRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ShoppingPopClassificationMenuItem> list = new ArrayList<>();

    public ShoppingPopClassificationMenuRootRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * `ArrayList.addAll` throws on null, so callers must pass a list.
     */
    public void setData(List<ShoppingPopClassificationMenuItem> listBeans) {
        list.clear();
        list.addAll(listBeans);
        notifyDataSetChanged();
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_text_center, parent, false);
        // One listener instance serves all rows; it tells them apart only through the position
        // tag.
        view.setOnClickListener(this);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag must be refreshed on every bind, because a recycled view keeps its old tag and
        // `onClick` casts it to `Integer`.
        holder.itemView.setTag(position);
        ItemViewHolder temp = (ItemViewHolder) holder;
        temp.text.setText(list.get(position).getName());
        // Both branches set the background so that a recycled view does not keep the highlight of
        // a previously chosen row.
        if (list.get(position).isChoose()) {
            temp.ll_center.setBackgroundColor(mContext.getResources().getColor(R.color.shopping_cart_promote2choose_fragment_item_bg));
        } else {
            temp.ll_center.setBackgroundResource(android.R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The third argument is always null; the receiver gets the row position and the
            // clicked view.
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_center;
        private TextView text;

        public ItemViewHolder(View view) {
            super(view);
            ll_center = view.findViewById(R.id.ll_center);
            text = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
