/*
 * Lists the goods inside an order mould bean, one row per entry of its goods list, showing image,
 * price, name, quantity and model. setData swaps in a new bean and refreshes. Both the row count
 * and every bind read that bean's goods list by position, so the list order is the display order.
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
import com.gartevia.cms.model.account.OrderMouldModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;

public class OrderMouldBrowseDetailsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = OrderMouldBrowseDetailsRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * getItemCount reads this bean's goods list directly, so setData must supply a bean with a
     * goods list before the RecyclerView first asks for the count.
     */
    private OrderMouldModel.ReturnDataBean orderMouldItem;

    public OrderMouldBrowseDetailsRecyclerViewAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Replaces the bean and redraws all rows. The count is read from the new bean's goods list on
     * the next layout pass.
     */
    public void setData(OrderMouldModel.ReturnDataBean orderMouldItem) {
        this.orderMouldItem = orderMouldItem;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same detail layout, so viewType is not consulted.
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_browse_details_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every field below is read from the goods entry at this position, so the row content
        // follows the goods list order.
        if (holder instanceof ItemViewHolder) {
            // An image is requested only when the entry has a file path; without one the image
            // view is cleared. The full URL is
            // MainActivity's image base plus that relative path, so the context has to be a
            // MainActivity or the cast throws. wt_nor is shown while loading and when loading
            // fails.
            if (!TextUtils.isEmpty(orderMouldItem.getGoodsList().get(position).getFilePath())) {
                Glide.with(mContext).load(((MainActivity) mContext).getImageUrl() + orderMouldItem.getGoodsList().get(position).getFilePath()).placeholder(R.mipmap.wt_nor).
                        error(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
            } else {
                Glide.clear(((ItemViewHolder) holder).iv_img);
            }
            ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getFormatPrice(orderMouldItem.getGoodsList().get(position).getPrice()));
            ((ItemViewHolder) holder).tv_title.setText(orderMouldItem.getGoodsList().get(position).getMaterielName());
            ((ItemViewHolder) holder).tv_count.setText("x" + orderMouldItem.getGoodsList().get(position).getItemQty());
            ((ItemViewHolder) holder).tv_specifications.setText(CommonUtil.getString(orderMouldItem.getGoodsList().get(position).getGoodsModel()));


        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the goods list size, which matches the indices that
        // onBindViewHolder reads.
        return orderMouldItem.getGoodsList().size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_specifications;
        private TextView tv_price;
        private TextView tv_count;

        /**
         * Child views are looked up once per holder, so later binds only assign values. For
         * example, a quantity of 3 is shown in tv_count as "x3".
         */
        public ItemViewHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_specifications = (TextView) view.findViewById(R.id.tv_specifications);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
        }
    }
}
