/*
 * Lists after-sales (return or exchange) query results, one row per entry, showing the after-sales
 * code, order code, after-sales type and a formatted creation time. setData copies the caller's
 * entries into the adapter's own list and triggers a full rebind. There is a single view type, and
 * each row's tag holds its position.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.model.order.OrderBackOrExchangeGoodsQueryItem;
import com.gartevia.cms.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderBackOrExchangeGoodsQueryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = OrderBackOrExchangeGoodsQueryRecyclerViewAdapter.class.getSimpleName();

    private Context mContext;

    /**
     * Adapter-owned copy of the entries; it starts empty, so the list shows no rows until setData
     * is called.
     */
    private List<OrderBackOrExchangeGoodsQueryItem.ReturnDataBean> list = new ArrayList<>();

    public OrderBackOrExchangeGoodsQueryRecyclerViewAdapter(Context mContext){
        this.mContext = mContext;
    }
    /**
     * 外层初始化数据
     * @param list
     */
    public void setData(List<OrderBackOrExchangeGoodsQueryItem.ReturnDataBean> list) {
        // Clearing before adding replaces the previous results rather than appending. addAll
        // rejects a null argument, so callers must pass a list.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_backorexchange_goods_query_recyclerview_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stores the adapter position on the row so click handling elsewhere can read it.
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder){
            OrderBackOrExchangeGoodsQueryRecyclerViewAdapter.ItemViewHolder itemViewHolder = (OrderBackOrExchangeGoodsQueryRecyclerViewAdapter.ItemViewHolder) holder;
            itemViewHolder.tv_afterSalesNum.setText(list.get(position).getAsCode());//售后单号
            itemViewHolder.tv_orderNum.setText(list.get(position).getOrderCode());//订单号
            itemViewHolder.tv_afterSalesType.setText(list.get(position).getAsType());//售后单类型
            // TimeUtil converts the raw creation date into display text before it is shown.
            itemViewHolder.tv_posTime.setText(TimeUtil.DataFormatTran2(list.get(position).getCreateDate()));//时间
        }
    }

    @Override
    public int getItemCount() {
        // Row count equals the stored entries, so it is zero before setData is called or after an
        // empty result.
        return list.size();
    }

     class ItemViewHolder extends RecyclerView.ViewHolder{

         private TextView tv_afterSalesNum, tv_orderNum, tv_afterSalesType, tv_posTime;

         public ItemViewHolder(View itemView) {
             super(itemView);
             tv_afterSalesNum = (TextView) itemView.findViewById(R.id.tv_afterSalesNum);
             tv_orderNum = (TextView) itemView.findViewById(R.id.tv_orderNum);
             tv_afterSalesType = (TextView) itemView.findViewById(R.id.tv_afterSalesType);
             tv_posTime = (TextView) itemView.findViewById(R.id.tv_posTime);
         }
     }
}
