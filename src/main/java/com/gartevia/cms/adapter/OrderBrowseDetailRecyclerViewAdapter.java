/*
 * Shows the order lines of one order as a list of rows, each with a product image, price (with
 * points when present), title, quantity, specification and a bottom strip of received, in-transit
 * and out-of-stock counts. A caller passes the lines to setData, which replaces the adapter's own
 * list and redraws every row. RecyclerView then calls onCreateViewHolder to inflate rows and
 * onBindViewHolder to fill them. The image URL and the three count texts rely on the context being
 * a MainActivity and on format strings taking the count.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.model.order.OrderDetailQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the same layout and ItemViewHolder, so no view types are declared.
 */
public class OrderBrowseDetailRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = OrderBrowseDetailRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Owned by the adapter and never replaced, only cleared and refilled, so the caller's list
     * object is not kept.
     */
    private List<OrderDetailQueryItem.ReturnDataBean.ListBean> list = new ArrayList<>();

    public OrderBrowseDetailRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces all rows at once: an empty list leaves zero rows, and the full notify redraws every
     * visible row.
     */
    public void setData(List<OrderDetailQueryItem.ReturnDataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it there, which RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_browse_detail_recyclerview_item, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // The image source is chosen in this order: a server path when file_path is non-empty,
            // else the local resourceId when set, else the default drawable, so a recycled row
            // never keeps the previous item's image.
            if (TextUtils.isEmpty(list.get(position).getFile_path())) {
                if (list.get(position).getResourceId() != null) {
                    Glide.with(mContext)
                            .load(list.get(position).getResourceId())
                            .placeholder(R.mipmap.wt_nor)
                            .error(R.mipmap.wt_nor)
                            .into(((ItemViewHolder) holder).iv_img);
                } else {
                    Glide.with(mContext)
                            .load(R.mipmap.wt_nor)
                            .into(((ItemViewHolder) holder).iv_img);
                }
            } else {
                // The base URL comes from the hosting activity, so the adapter must be built with
                // a MainActivity context; for example a base ending in "/" plus "a/b.jpg" gives
                // the full address.
                Glide.with(mContext)
                        .load(((MainActivity) mContext).getImageUrl() + list.get(position).getFile_path())
                        .placeholder(R.mipmap.wt_nor)
                        .error(R.mipmap.wt_nor)
                        .into(((ItemViewHolder) holder).iv_img);
            }

            // The exact text "0.00" means the line carries no points, so only the formatted price
            // is shown; any other text, such as "12.00", is appended after the price as points.
            if (list.get(position).getItem_score().equals("0.00")) {
                ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getFormatPrice(list.get(position).getItem_price()));
            } else {
                ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getFormatPrice(list.get(position).getItem_price()) + "   积分:" + list.get(position).getItem_score());
            }
            //商品标题
            ((ItemViewHolder) holder).tv_title.setText(list.get(position).getMateriel_name());
            //商品数量
            ((ItemViewHolder) holder).tv_count.setText("x" + list.get(position).getItem_qty());
            //商品规格
            ((ItemViewHolder) holder).tv_specifications.setText(list.get(position).getGoods_model());

            // The three count blocks below share ll_bottom, and each block sets it on every bind
            // because rows are recycled. For example, with rk 2, zt 0 and qh 0, this block shows
            // the strip, and both later else branches keep it visible because rk is above zero.
            if (list.get(position).getItem_qty_rk() > 0) {
                ((ItemViewHolder) holder).ll_bottom.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_orderReceived.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_orderReceived.setText(String.format(mContext.getResources().getString(R.string.order_browse_rk_content), list.get(position).getItem_qty_rk()));
            } else {
                ((ItemViewHolder) holder).ll_bottom.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderReceived.setVisibility(View.GONE);
            }

            // When zt is zero, this block must not hide a strip that the rk block just showed, so
            // its else branch recomputes visibility from rk.
            if (list.get(position).getItem_qty_zt() > 0) {
                ((ItemViewHolder) holder).ll_bottom.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_orderTran.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_orderTran.setText(String.format(mContext.getResources().getString(R.string.order_browse_zt_content), list.get(position).getItem_qty_zt()));
            } else {
                ((ItemViewHolder) holder).ll_bottom.setVisibility(list.get(position).getItem_qty_rk() > 0 ? View.VISIBLE : View.GONE);
                ((ItemViewHolder) holder).tv_orderTran.setVisibility(View.GONE);
            }

            // This is the last block, so its result is final: the strip stays visible when any of
            // rk, zt or qh is above zero, and hides when all are zero or negative.
            if (list.get(position).getItem_qty_qh() > 0) {
                ((ItemViewHolder) holder).ll_bottom.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_orderNotSend.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_orderNotSend.setText(String.format(mContext.getResources().getString(R.string.order_browse_qh_content), list.get(position).getItem_qty_qh()));
            } else {
                ((ItemViewHolder) holder).ll_bottom.setVisibility(list.get(position).getItem_qty_rk() > 0 || list.get(position).getItem_qty_zt() > 0 ? View.VISIBLE : View.GONE);
                ((ItemViewHolder) holder).tv_orderNotSend.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取数量
     */
    @Override
    public int getItemCount() {
        // The row count follows the list set by the last setData call, so it is zero until the
        // first call.
        return list.size();
    }

    /**
     * Looks up each child view once when the row is created, so binding a recycled row does not
     * search the view tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_specifications;
        private TextView tv_orderReceived;
        private TextView tv_orderTran;
        private TextView tv_orderNotSend;
        private TextView tv_price;
        private TextView tv_count;
        private LinearLayout ll_bottom;

        public ItemViewHolder(View itemView) {
            super(itemView);

            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_specifications = (TextView) itemView.findViewById(R.id.tv_specifications);
            tv_orderReceived = (TextView) itemView.findViewById(R.id.tv_orderReceived);
            tv_orderTran = (TextView) itemView.findViewById(R.id.tv_orderTran);
            tv_orderNotSend = (TextView) itemView.findViewById(R.id.tv_orderNotSend);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        }
    }
}
