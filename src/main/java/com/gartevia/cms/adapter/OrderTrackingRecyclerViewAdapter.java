/*
 * Lists the deliveries of an order, one row per delivery code. setData replaces the rows and
 * refreshes. A tap anywhere on a row goes to the OnItemClickListener with that row's position,
 * read from the tag set during binding.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.order.OrderTrackingQueryItem;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackingRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements View.OnClickListener {

    private final static String TAG = OrderTrackingRecyclerViewAdapter.class.getSimpleName();

    private OnItemClickListener mItemClickListener;

    private Context mContext;
    private List<OrderTrackingQueryItem.ReturnDataBean> list = new ArrayList<>();

    public OrderTrackingRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<OrderTrackingQueryItem.ReturnDataBean> addList) {
        list.clear();
        // Replaces rather than appends. addList must be non-null, since ArrayList.addAll throws
        // NullPointerException on null.
        list.addAll(addList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.order_tracking_recyclerview_item, parent, false);
        // This adapter is the single listener for all rows, so a row is told apart only by its
        // tag.
        inflate.setOnClickListener(this);
        ItemViewHolder viewHolder = new ItemViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;

            holder1.tv_num.setText(list.get(position).getDeliveryCode());
            // Reset on every bind so a recycled view does not show text from another row.
            holder1.tv_tracking_type.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_num;
        private TextView tv_tracking_type;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_tracking_type = itemView.findViewById(R.id.tv_tracking_type);
        }
    }

    @Override
    public void onClick(View v) {
        if(mItemClickListener!=null){
            // Casting the tag to int requires that onBindViewHolder ran for this view before the
            // tap.
            mItemClickListener.onItemClick((int) v.getTag(), v,null);
        }
    }
}
