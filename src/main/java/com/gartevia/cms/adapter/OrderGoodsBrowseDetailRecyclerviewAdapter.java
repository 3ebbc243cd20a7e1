/*
 * Lists the goods lines of an order, one row per OrderGoodsListBean, showing an image, name,
 * model, price and quantity. setData copies the given entries into a list the adapter owns and
 * refreshes all rows; a single view type and layout serves every position. The image comes from
 * the file path when one is set, otherwise from the resource id, otherwise the view is cleared.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.model.order.OrderGoodsListBean;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块：订单追踪-----》订单详情-----》产品详情
 * 功能描述：订单追踪-----》订单详情-----》产品详情Item适配器
 */
public class OrderGoodsBrowseDetailRecyclerviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = OrderGoodsBrowseDetailRecyclerviewAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Starts empty so getItemCount is 0 until setData is called, and is never replaced, only
     * refilled.
     */
    private List<OrderGoodsListBean> list=new ArrayList<>();

    public OrderGoodsBrowseDetailRecyclerviewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<OrderGoodsListBean> list) {
        // Clearing then copying means later changes to the caller's list do not affect the rows; a
        // null argument makes addAll throw.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Every position uses the same layout, so getItemViewType is not overridden.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_goods_browse_detail_item,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // A non-empty file path takes priority over the resource id. If both are absent, no
            // load is started and the image view is cleared.
            if(!TextUtils.isEmpty(list.get(position).getFilePath())) {
                // The same image is used as placeholder while loading and as the fallback when the
                // load fails.
                Glide.with(mContext)
                        .load(list.get(position).getFilePath())
                        .placeholder(R.mipmap.wt_nor)
                        .error(R.mipmap.wt_nor)
                        .into(((ItemViewHolder) holder).iv_img);
            }else{
                if(list.get(position).getResourceId()!=null) {
                    Glide.with(mContext)
                            .load(list.get(position).getResourceId())
                            .placeholder(R.mipmap.wt_nor)
                            .error(R.mipmap.wt_nor)
                            .into(((ItemViewHolder) holder).iv_img);
                }else{
                    // Clearing cancels any load still pending on a recycled view, so an image from
                    // an earlier row does not appear in this one.
                    Glide.clear(((ItemViewHolder) holder).iv_img);
                }
            }
            ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getFormatPrice(list.get(position).getItemPrice()));
            ((ItemViewHolder) holder).tv_title.setText(list.get(position).getMaterielName());
            ((ItemViewHolder) holder).tv_count.setText("x" + list.get(position).getItemQty());
            ((ItemViewHolder) holder).tv_specifications.setText(CommonUtil.getString(list.get(position).getGoodsModel()));

        }
    }

    @Override
    public int getItemCount() {
        // One row per copied entry, so this matches the list passed to the last setData.
        return list.size();
    }

    /**
     * item
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        private ImageView iv_img;
        private TextView tv_title, tv_specifications, tv_price, tv_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            // Views are found once per holder and reused on every bind.
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_specifications = (TextView) itemView.findViewById(R.id.tv_specifications);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

}
