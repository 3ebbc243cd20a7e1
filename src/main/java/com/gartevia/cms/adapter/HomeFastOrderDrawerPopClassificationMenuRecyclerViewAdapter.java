/*
 * Lists goods type categories as single text rows and shades the chosen ones with a highlight
 * colour. setData replaces the adapter's own copy of the data. Each row's position is stored as
 * its view tag at bind time. The adapter is also the click listener for every row: it reads that
 * tag back and passes it to the OnItemClickListener.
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
import com.gartevia.cms.model.order.GoodsTypeItemQueryItem;

import java.util.ArrayList;
import java.util.List;

public class HomeFastOrderDrawerPopClassificationMenuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private String TAG = HomeFastOrderDrawerPopClassificationMenuRecyclerViewAdapter.class.getSimpleName();

    /**
     * The adapter owns this list. Its contents are replaced only through setData, and the caller's
     * list is never kept.
     */
    private List<GoodsTypeItemQueryItem> list = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public HomeFastOrderDrawerPopClassificationMenuRecyclerViewAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Clears first, then copies, so a null or empty argument leaves no rows. Later changes to the
     * caller's list do not show until setData is called again.
     */
    public void setData(List<GoodsTypeItemQueryItem> data) {
        list.clear();
        if (data != null && data.size() > 0) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.include_text_left, parent,
                        false);

        // One listener instance is shared by all rows. The row is identified by the tag set in
        // onBindViewHolder, not by a captured position.
        view.setOnClickListener(this);
        ItemViewHolder vh = new ItemViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Set on every bind because recycled views move to new positions. onClick casts this tag
        // to int.
        holder.itemView.setTag(position);
        ((ItemViewHolder) holder).text.setText(list.get(position).getName());
        // Both branches set a background, so a recycled row never keeps a highlight it does not
        // have now.
        if (list.get(position).isChoose()) {
            ((ItemViewHolder) holder).ll_left.setBackgroundResource(R.color.shopping_cart_promote2choose_fragment_item_bg);
        } else {
            ((ItemViewHolder) holder).ll_left.setBackgroundResource(android.R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Passes the tagged row position and the clicked view, with null as the third
            // argument.
            mItemClickListener.onItemClick((int) v.getTag(), v, null);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_left;
        private TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_left = itemView.findViewById(R.id.ll_left);
            text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
