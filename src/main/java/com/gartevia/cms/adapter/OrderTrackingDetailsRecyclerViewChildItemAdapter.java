/*
 * Renders the tracking events of one delivery, each row showing the event text and its time. The
 * parent details adapter creates a new instance on each bind and then calls setData. A row's
 * position in the list decides which status marker it shows and whether its connecting line images
 * appear, so the order of the entries decides which one is styled as current.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.model.order.OrderTrackingDetailQueryItem;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackingDetailsRecyclerViewChildItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = OrderTrackingDetailsRecyclerViewChildItemAdapter.class.getSimpleName();

    private Context context;
    /**
     * Rows owned by the adapter and filled by setData.
     */
    private List<OrderTrackingDetailQueryItem.ReturnDataBean.KdMsgBean.DataListBean> list = new ArrayList<>();

    /*
        初始化上下文
     */
    public OrderTrackingDetailsRecyclerViewChildItemAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Replaces rather than appends. The argument must be non-null, since ArrayList.addAll throws
     * NullPointerException on null.
     */
    public void setData(List<OrderTrackingDetailQueryItem.ReturnDataBean.KdMsgBean.DataListBean> mDataListBean) {
        list.clear();
        list.addAll(mDataListBean);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.order_tracking_details_item_three_child_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;

            holder1.tv_tracking_address.setText(list.get(position).getContext());
            holder1.tv_tracking_time.setText(list.get(position).getTime());

            // The last-entry check runs before the position-0 check, so a one-entry list shows the
            // current-status layout with no lines. With three entries: 0 is current with lines, 1
            // is earlier with lines, 2 is earlier without lines.
            if (position == list.size()-1) {

                // In the last-entry branch, position 0 means the list has one entry, which gets
                // the current-status marker; any other last entry gets the earlier-status marker.
                holder1.ll_tracking_preStatus.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                holder1.ll_tracking_currStatus.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                // The last entry has nothing below it, so both line images are hidden.
                holder1.iv_tracking_line2.setVisibility(View.GONE);
                holder1.iv_item_line.setVisibility(View.GONE);
            } else if(position == 0){

                holder1.ll_tracking_preStatus.setVisibility(View.GONE);
                holder1.ll_tracking_currStatus.setVisibility(View.VISIBLE);

                holder1.iv_tracking_line2.setVisibility(View.VISIBLE);
                holder1.iv_item_line.setVisibility(View.VISIBLE);
            }else{
                // Middle entries get the earlier-status marker and both line images.
                holder1.ll_tracking_preStatus.setVisibility(View.VISIBLE);
                holder1.ll_tracking_currStatus.setVisibility(View.GONE);

                holder1.iv_tracking_line2.setVisibility(View.VISIBLE);
                holder1.iv_item_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_tracking_line2;
        private TextView tv_tracking_address;
        private TextView tv_tracking_time;
        private ImageView iv_item_line;
        private LinearLayout ll_tracking_preStatus;
        private LinearLayout ll_tracking_currStatus;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_tracking_line2 = itemView.findViewById(R.id.iv_tracking_line2);
            tv_tracking_address = itemView.findViewById(R.id.tv_tracking_address);
            tv_tracking_time = itemView.findViewById(R.id.tv_tracking_time);
            iv_item_line = itemView.findViewById(R.id.iv_item_line);

            ll_tracking_preStatus = itemView.findViewById(R.id.ll_tracking_preStatus);
            ll_tracking_currStatus = itemView.findViewById(R.id.ll_tracking_currStatus);
        }
    }
}
