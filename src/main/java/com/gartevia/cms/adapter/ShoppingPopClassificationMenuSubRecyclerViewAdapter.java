/*
 * Shows a list of menu entries as single text rows and reports taps to a listener by adapter
 * position. setData replaces the internal list and rebinds every row. onBindViewHolder colors each
 * row by the entry's chosen flag and stores the row's position as its view tag. onClick reads that
 * tag back to tell the listener which row was tapped.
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

public class ShoppingPopClassificationMenuSubRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The adapter keeps its own list: setData clears and refills it instead of keeping the
     * caller's list, so later changes to the caller's list are not shown until setData runs again.
     */
    private List<ShoppingPopClassificationMenuItem> list=new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public ShoppingPopClassificationMenuSubRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null or empty argument leaves the adapter empty; notifyDataSetChanged runs in every case,
     * so the visible rows are rebound either way.
     */
    public void setData(List<ShoppingPopClassificationMenuItem> list){
        this.list.clear();
        if (list != null && list.size() > 0){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.include_text_left, parent, false);
        // One click handler serves every row; the tapped row is found later from the view's tag,
        // not from the holder.
        v.setOnClickListener(this);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The tag is reset on every bind because recycled views move to new positions; onClick
        // casts it back to Integer.
        holder.itemView.setTag(position);

        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.text.setText(list.get(position).getName());
        // Chosen entries get the black_33 color and all others grey_66; both branches set a color,
        // so a recycled row never keeps the previous item's color.
        if (list.get(position).isChoose()){
            itemHolder.text.setTextColor(mContext.getResources().getColor(R.color.shopping_cart_fragment_black_33));
        }else {
            itemHolder.text.setTextColor(mContext.getResources().getColor(R.color.shopping_cart_fragment_grey_66));
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_left;
        private TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_left = (LinearLayout) itemView.findViewById(R.id.ll_left);
            text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The third argument passed to the listener is always null here.
            mItemClickListener.onItemClick((Integer) view.getTag(), view, null);
        }
    }
}
