/*
 * Lists order statistics rows, each showing goods name, quantity and secondary category. setData
 * copies the caller's rows into the adapter's own list and refreshes the view. A null entry in
 * that list marks a footer slot, which is inflated as a load-more progress row and never bound.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.model.order.OweOrOrderStatisticsModel;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsMessageStatisticalRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = OrderGoodsMessageStatisticalRecyclerViewAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The adapter owns this list and refills it in setData. Changes the caller later makes to its
     * own list do not appear until setData is called again.
     */
    private List<OweOrOrderStatisticsModel.ReturnDataBean.RowsBean> list = new ArrayList<>();

    private static final int TYPE_ITEM = 1;
    /**
     * A footer slot is represented by a null row, not by an extra item added to the count.
     */
    private static final int TYPE_FOOTER = 2;  //定义上拉加载更多


    public OrderGoodsMessageStatisticalRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * The list is cleared first, so passing null or an empty list leaves zero rows rather than
     * keeping the old ones.
     */
    public void setData(List<OweOrOrderStatisticsModel.ReturnDataBean.RowsBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so null rows get the footer layout and all other
        // rows get the item layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.order_goods_message_statistical_recyclerview_item, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View foot = LayoutInflater.from(mContext).inflate(R.layout.list_footer_item, parent, false);
            return new FooterViewHolder(foot);
        }
        return null;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders fail this check and are left as inflated, showing only their progress
        // bar.
        if (holder instanceof ItemViewHolder) {
            holder.itemView.setTag(position);
            ((ItemViewHolder) holder).tv_goods_name.setText(CommonUtil.getString(list.get(position).getMATERIEL_NAME()));

            ((ItemViewHolder) holder).tv_goods_count.setText(String.valueOf(list.get(position).getItem_qty()));//商品数量

            // When GOODS_TYPE2 is null or empty, the text falls back to the
            // goods_type_add_all_name string resource.
            if (!TextUtils.isEmpty(list.get(position).getGOODS_TYPE2())) {
                ((ItemViewHolder) holder).tv_goods_classify.setText(list.get(position).getGOODS_TYPE2());
            } else {
                ((ItemViewHolder) holder).tv_goods_classify.setText(mContext.getResources().getString(R.string.goods_type_add_all_name));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null footer entries are included in the count, so a load-more slot takes up one
        // position.
        return list.size();
    }

    /**
     * Example: for rows [A, B, null], positions 0 and 1 are TYPE_ITEM and position 2 is
     * TYPE_FOOTER.
     */
    @Override
    public int getItemViewType(int position) {
        // 为null的item设置为footerView
        if (list != null && list.size() > 0 && list.get(position) == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_goods_name;
        private TextView tv_goods_classify;
        private TextView tv_goods_count;




        public ItemViewHolder(View view) {
            super(view);
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            tv_goods_classify = (TextView) view.findViewById(R.id.tv_goods_classify);
            tv_goods_count = (TextView) view.findViewById(R.id.tv_goods_count);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * The progress indicator shown in the footer row while more rows load.
         */
        ProgressBar rcvLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            rcvLoadMore = (ProgressBar) itemView.findViewById(R.id.rcv_load_more);
        }
    }

}
