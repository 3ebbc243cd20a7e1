/*
 * Shows a fixed list of five order-summary sections, built from one response object passed to
 * setData: cart goods, allowance items, trial items, items from ZypUtil, and items from the bp
 * list. For each section, onBindViewHolder sets a title and an optional price total, gathers image
 * entries from that section's list, and puts them in a horizontal nested RecyclerView using
 * ShoppingCartImageViewItemAdapter. Tapping a section's summary strip sends its position and view
 * id to the parent-click listener through ClickListener. While no data has been set, getItemCount
 * returns 0, so binding never reads the null response.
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
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.zyp.ZypUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车提交订单Item数据加载的适配器
 */

public class ShoppingCartCommitOrderItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Number of section rows; positions 0 to 4 each select one branch in onBindViewHolder, so
     * changing this needs a matching branch.
     */
    private static final int TYPE_SIZE = 5;                     //此Adapter的Item总数
    private static final String TAG = ShoppingCartCommitOrderItemRecyclerViewAdapter.class.getSimpleName();
    private Context context;
    private OnItemClickListener mItemClickListener = null;
    /**
     * Receives the row position and R.id.ll_content_describe when a section's summary strip is
     * tapped; it may be left null.
     */
    private OnItemParentClickListener mItemParentClickListener;     //item中item的点击事件监听
    /**
     * Source of every section's data; while it is null the adapter reports zero rows.
     */
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;                  //接受APP预约订单优惠政策查询接口返回数据

    public ShoppingCartCommitOrderItemRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    public void setOnItemParentClickListener(OnItemParentClickListener listener) {
        this.mItemParentClickListener = listener;
    }

    /**
     * Replaces the whole response and rebinds all rows; passing null empties the list.
     */
    public void setData(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean) {
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Every row uses the same layout whatever viewType is, so each section differs only
        // through onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_commit_order_recyclerview_item_three_child_item, parent, false);
        view.setOnClickListener(this);
        holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Tags the row view with its adapter position so a handler can read which section was
        // tapped.
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            // Holders are recycled, and setVisibility with any other value shrinks the row to 0x0,
            // so each bind first restores full width and wrapped height, and shows the price title
            // again after sections 3 and 4 hid it.
            itemHolder.setVisibility(View.VISIBLE);
            itemHolder.tv_orderPrice_title.setVisibility(View.VISIBLE);

            List<ShoppingImageViewItem> list = new ArrayList<>();
            // Goods section, built from cartList entries, which carry only image path and goods
            // code here.
            if (position == 0) {
                itemHolder.tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_goods_title));
                itemHolder.ll_hint_totalPrice.setVisibility(View.VISIBLE);
                itemHolder.tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_orderPrice));
                itemHolder.tv_hint_totalPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderGoodsAmt()));
                itemHolder.tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderGoodsDcAmt()));

                if (returnDataBean.getCartList() != null && returnDataBean.getCartList().size() > 0) {
                    for (int j = 0; j < returnDataBean.getCartList().size(); j++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getCartList().get(j).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getCartList().get(j).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }
                }

                // 隐藏合计提示，只显示商品总价
                itemHolder.ll_hint_totalPrice.setVisibility(View.GONE);
                itemHolder.tv_hint_totalPrice.setVisibility(View.GONE);
                itemHolder.tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                itemHolder.tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderGoodsAmt()));
            } else if (position == 1) {
                itemHolder.tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_allowances_title));
                itemHolder.ll_hint_totalPrice.setVisibility(View.GONE);
                itemHolder.tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));

                // Sums price × quantity over allowList with BigDecimal to avoid float drift, e.g.
                // items (12.5, qty 2) and (3, qty 1) give 25 + 3 = 28; a null or empty list leaves
                // 0.
                BigDecimal totalBpListAmt = new BigDecimal("0");
                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                    for (int j = 0; j < returnDataBean.getAllowList().size(); j++) {
                        totalBpListAmt = totalBpListAmt.add(new BigDecimal(returnDataBean.getAllowList().get(j).getItemPrice()).multiply(new BigDecimal(returnDataBean.getAllowList().get(j).getItemQty())));
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getAllowList().get(j).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getAllowList().get(j).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }
                }
                // The exact sum becomes a double only for CommonUtil's symbol formatting.
                itemHolder.tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(totalBpListAmt.doubleValue()));
            } else if (position == 2) {
                itemHolder.tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_samples_title));
                itemHolder.ll_hint_totalPrice.setVisibility(View.GONE);
                itemHolder.tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));

                // Same price × quantity sum as the allowance section, taken over trialList
                // instead.
                BigDecimal totalTrialListAmt = new BigDecimal("0");
                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                    for (int j = 0; j < returnDataBean.getTrialList().size(); j++) {
                        totalTrialListAmt = totalTrialListAmt.add(new BigDecimal(returnDataBean.getTrialList().get(j).getItemPrice()).multiply(new BigDecimal(returnDataBean.getTrialList().get(j).getItemQty())));
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getTrialList().get(j).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getTrialList().get(j).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }
                }
                itemHolder.tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(totalTrialListAmt.doubleValue()));
            } else if (position == 3) {
                itemHolder.tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_support_product_title));
                itemHolder.ll_hint_totalPrice.setVisibility(View.GONE);
                itemHolder.tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                itemHolder.tv_orderPrice_title.setVisibility(View.GONE);
                // Clears the price, which a recycled holder may still show from another section.
                itemHolder.tv_orderPrice.setText("");
                //用于展示易推品时的商品图片实体类
                list.addAll(ZypUtil.createZypAdapterBean());
            } else if (position == 4) {
                // Spare-parts section: shows images from bpList without a price, and its summary
                // strip is never clickable.
                itemHolder.tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_spare_parts_title));
                itemHolder.ll_hint_totalPrice.setVisibility(View.GONE);
                itemHolder.tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                itemHolder.tv_orderPrice_title.setVisibility(View.GONE);
                itemHolder.tv_orderPrice.setText("");
                if (returnDataBean.getBpList() != null && returnDataBean.getBpList().size() > 0) {
                    for (int j = 0; j < returnDataBean.getBpList().size(); j++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getBpList().get(j).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getBpList().get(j).getGoodsCode());
                        list.add(shoppingImageViewItem);
                    }
                }
            }

            // A new listener is attached on each bind, so it captures the position of the section
            // now in this holder.
            itemHolder.ll_content_describe.setOnClickListener(new ClickListener(position));
            // The summary text shows how many images the section has, put into the
            // shopping_cart_statistical_content format string.
            itemHolder.tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), list.size()));

            // A new horizontal layout manager and image adapter are made on every bind, so no
            // image state carries over between recycled sections.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemHolder.mRecyclerView.setLayoutManager(layoutManager);
            ShoppingCartImageViewItemAdapter shoppingCartImageViewItemAdapter = new ShoppingCartImageViewItemAdapter(context);
            itemHolder.mRecyclerView.setAdapter(shoppingCartImageViewItemAdapter);
            shoppingCartImageViewItemAdapter.setData(list);

            // This must run after setOnClickListener above, because Android makes a view clickable
            // when a click listener is set. Empty sections and section 4 are then turned back to
            // not clickable.
            if (list.size() == 0) {
                itemHolder.ll_content_describe.setClickable(false);
            } else {
                if (position == 4) {
                    itemHolder.ll_content_describe.setClickable(false);
                } else {
                    itemHolder.ll_content_describe.setClickable(true);
                }
            }
        }

    }

    @Override
    public int getItemCount() {

        // The row count is fixed at TYPE_SIZE once data exists, whatever the sizes of the inner
        // lists; an empty section still shows, with a count of 0.
        if (returnDataBean != null) {
            return TYPE_SIZE;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;                     //配品项目标题
        private LinearLayout ll_hint_totalPrice;       //合计的提示整体布局
        private TextView tv_hint_totalPrice;           //合计的提示
        private TextView tv_orderPrice_title;          //价格的标题
        private TextView tv_orderPrice;                //购物车列表的价格之和
        private RecyclerView mRecyclerView;            //购物车列表以图片的形式展示
        private LinearLayout ll_content_describe;      //购物车统计的描述布局
        private TextView tv_content_describe;          //购物车统计的描述


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_hint_totalPrice = (LinearLayout) itemView.findViewById(R.id.ll_hint_totalPrice);
            tv_hint_totalPrice = (TextView) itemView.findViewById(R.id.tv_hint_totalPrice);
            tv_orderPrice_title = (TextView) itemView.findViewById(R.id.tv_orderPrice_title);
            tv_orderPrice = (TextView) itemView.findViewById(R.id.tv_orderPrice);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
            ll_content_describe = (LinearLayout) itemView.findViewById(R.id.ll_content_describe);
            tv_content_describe = (TextView) itemView.findViewById(R.id.tv_content_describe);
        }

        /**
         * Changes the row's size as well as its visibility: VISIBLE restores MATCH_PARENT ×
         * WRAP_CONTENT, and any other value, including INVISIBLE, makes the row 0x0 so it takes no
         * space in the list.
         */
        public void setVisibility(int visibility) {
            itemView.setVisibility(visibility);
            // The layout params are changed in place; this assumes the row already has
            // RecyclerView layout params, which holds once it is attached.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility == View.VISIBLE) {
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = 0;
                layoutParams.height = 0;
            }
        }
    }


    /**
     * Keeps the position from bind time and passes it to the parent-click listener.
     */
    class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only the summary strip's id is handled; a click from any other view is ignored.
            switch (viewId) {
                case R.id.ll_content_describe:
                    // A missing parent listener makes the tap do nothing.
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.ll_content_describe);
                    }
                    break;
            }
        }
    }

}
