/*
 * Shows an order's goods as six fixed summary rows, one per category list of the bound bean:
 * goods, promotion, allowance, trial, support and saler. setData stores the bean and refreshes
 * everything, and getItemCount reports six rows once a bean is present. Each bind copies the row's
 * category entries into image items, hands them to a horizontal nested
 * ShoppingCartImageViewItemAdapter, and shows that category's type count. A tap on a row's
 * describe area is passed to the parent-click listener together with the row position.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.order.OrderTrackingDetailGoodsListQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the same layout and holder, so rows differ only in the branch chosen by position
 * in onBindViewHolder.
 */
public class OrderGoodsListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = OrderGoodsListRecyclerViewAdapter.class.getSimpleName();

    private OnItemClickListener mItemClickListener = null;
    /**
     * Read by ClickListener when a row's describe area is tapped; while it is null, taps are
     * ignored.
     */
    private OnItemParentClickListener mItemParentClickListener;
    private Context  context;
    /**
     * Stays null until setData is called, and getItemCount shows no rows while it is null, so
     * binding never runs without a bean.
     */
    private OrderTrackingDetailGoodsListQueryItem.ReturnDataBean returnDataBean;
    private static final int TYPE_SIZE = 6;

    public OrderGoodsListRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener listener) {
        this.mItemParentClickListener = listener;
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Replaces the whole bean and redraws every row. Passing null hides all rows, because
     * getItemCount then returns 0.
     */
    public void setData(OrderTrackingDetailGoodsListQueryItem.ReturnDataBean returnDataBean) {
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored because all six rows share this one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.order_goods_list_recyclerview_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag holds the adapter position at bind time and is rewritten on every rebind of a
        // recycled holder.
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            // A fresh list on every bind means a recycled holder never shows images left over from
            // the row it showed before.
            List<ShoppingImageViewItem> list = new ArrayList<>();
            // Position maps to a category: 0 goods, 1 promotion, 2 allowance, 3 trial, 4 support,
            // 5 saler. Each branch sets the title, fills the list and formats its own type count.
            // Whatever visibility a branch gives the total-price views is overridden after the
            // chain, so both always end up GONE.
            if (position == 0) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_goods_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_orderPrice));
                ((ItemViewHolder) holder).tv_orderPrice_title.setVisibility(View.GONE);
                // A null or empty goods list leaves the image list empty, which later makes this
                // row unclickable.
                if (returnDataBean.getGoodsList() != null && returnDataBean.getGoodsList().size() > 0) {

                    // Example: three goods entries produce three image items in the same order,
                    // and the nested adapter shows three images.
                    for (int i = 0; i < returnDataBean.getGoodsList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        // Only the file path and goods code are carried over to the nested
                        // adapter. Every other field of the entry is dropped.
                        shoppingImageViewItem.setFilePath(returnDataBean.getGoodsList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getGoodsList().get(i).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }

                }

                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), returnDataBean.getGoodsTypeNum()));
            } else if (position == 1) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_promote_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));

                // Same copy as for goods, but taken from the promotion list. An empty or null list
                // gives no images.
                if (returnDataBean.getPromotionList() != null && returnDataBean.getPromotionList().size() > 0) {
                    for (int i = 0; i < returnDataBean.getPromotionList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getPromotionList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getPromotionList().get(i).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }

                }

                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), returnDataBean.getPromotionTypeNum()));

            } else if (position == 2) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_allowances_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));

                // Allowance entries are copied the same way. Their count text comes from
                // getAllowanceTypeNum rather than from the list size.
                if (returnDataBean.getAllowanceList() != null && returnDataBean.getAllowanceList().size() > 0) {
                    for (int i = 0; i < returnDataBean.getAllowanceList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getAllowanceList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getAllowanceList().get(i).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }

                }
                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), returnDataBean.getAllowanceTypeNum()));

            } else if (position == 3) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_samples_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));

                // Trial entries are copied the same way for the samples row.
                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {

                    for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getTrialList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getTrialList().get(i).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }
                }

                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), returnDataBean.getTrialTypeNum()));

            } else if (position == 4) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_support_product_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));

                // Support entries are copied the same way for the support-product row.
                if (returnDataBean.getSupportList() != null && returnDataBean.getSupportList().size() > 0) {
                    for (int i = 0; i < returnDataBean.getSupportList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getSupportList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getSupportList().get(i).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }

                }
                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), returnDataBean.getSupportTypeNum()));

            } else if (position == 5) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_spare_parts_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice_title.setVisibility(View.GONE);

                // Saler entries still supply images, even though the spare-parts row is never made
                // clickable below.
                if (returnDataBean.getSalerList() != null && returnDataBean.getSalerList().size() > 0) {
                    for (int i = 0; i < returnDataBean.getSalerList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getSalerList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getSalerList().get(i).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }

                }
                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), returnDataBean.getSalerTypeNum()));

            }

            //1.隐藏总计
            ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
            ((ItemViewHolder) holder).tv_orderPrice_title.setVisibility(View.GONE);

            ((ItemViewHolder) holder).ll_content_describe.setOnClickListener(new ClickListener(position));

            // A new horizontal layout manager and a new nested adapter are created on every bind,
            // so no nested state is shared between rows or recycled holders.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//定义横向
            ((ItemViewHolder) holder).mRecyclerView.setLayoutManager(linearLayoutManager);
            // The nested adapter is attached first and given its data afterwards. Its setData is
            // expected to trigger its own refresh.
            ShoppingCartImageViewItemAdapter shoppingCartImageViewItemAdapter = new ShoppingCartImageViewItemAdapter(context);
            ((ItemViewHolder) holder).mRecyclerView.setAdapter(shoppingCartImageViewItemAdapter);
            shoppingCartImageViewItemAdapter.setData(list);

            // This has to run after setOnClickListener above, because Android marks a view
            // clickable when a listener is set. Without it, empty rows would respond to taps.
            if (list.size() == 0) {
                ((ItemViewHolder) holder).ll_content_describe.setClickable(false);
            } else {
                // Row 5 (saler) stays unclickable even when it has images. Rows 0 to 4 are
                // clickable only when their list has at least one entry.
                if (position != 5) {
                    ((ItemViewHolder) holder).ll_content_describe.setClickable(true);
                } else {
                    ((ItemViewHolder) holder).ll_content_describe.setClickable(false);
                }
            }


        }

    }


    @Override
    public int getItemCount() {
        // The fixed six matches the six position branches. Any higher position would match no
        // branch and keep whatever text the recycled holder had.
        if (returnDataBean != null) {
            return 6;
        } else {
            return 0;
        }
    }

    //定义ViewHolder

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private LinearLayout ll_hint_totalPrice;
        private TextView tv_hint_totalPrice;
        private TextView tv_orderPrice_title;
        private TextView tv_orderPrice;
        private RecyclerView mRecyclerView;
        private LinearLayout ll_content_describe;
        private TextView tv_content_describe;


        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not search the layout again.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_hint_totalPrice = (LinearLayout) itemView.findViewById(R.id.ll_hint_totalPrice);
            tv_hint_totalPrice = (TextView) itemView.findViewById(R.id.tv_hint_totalPrice);
            tv_orderPrice_title = (TextView) itemView.findViewById(R.id.tv_orderPrice_title);
            tv_orderPrice = (TextView) itemView.findViewById(R.id.tv_orderPrice);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
            ll_content_describe = (LinearLayout) itemView.findViewById(R.id.ll_content_describe);
            tv_content_describe = (TextView) itemView.findViewById(R.id.tv_content_describe);

        }
    }


    /**
     * A new instance is created on every bind, so the position it captures always belongs to the
     * row currently shown in that holder.
     */
    class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The id check means this only reports taps when it is attached to the describe area.
            // The listener receives the position along with that view id.
            if (v.getId() == R.id.ll_content_describe) {
                if (mItemParentClickListener != null) {
                    mItemParentClickListener.onItemParentClick(position, R.id.ll_content_describe);
                }

            }
        }
    }

}
