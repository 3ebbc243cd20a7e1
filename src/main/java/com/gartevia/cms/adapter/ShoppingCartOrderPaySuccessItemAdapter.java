/*
 * Shows a paid order's summary as a fixed list of six rows, filled from the ReturnDataBean passed
 * to setData. Each row has a title, an amount read from the bean's maVo, a text holding the item
 * count, and a horizontal nested list of images. Row 0 draws on goodsList, row 1 on salesList, row
 * 2 on allowList, row 3 on trialList, row 4 on zypList and row 5 on bpList. onBindViewHolder picks
 * the row's content by position and hands the images to a new ShoppingCartImageViewItemAdapter.
 * Taps on a row's describe area go to the parent-click listener with the row position.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.shoppingcart.OrderPaySuccessQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the same layout and holder, so getItemViewType is not overridden and position
 * alone decides the content.
 */
public class ShoppingCartOrderPaySuccessItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = ShoppingCartOrderPaySuccessItemAdapter.class.getSimpleName();
    private Context context;
    /**
     * Row count when data is present; it matches the position branches 0 to 5 in onBindViewHolder.
     */
    private static final int TYPE_SIZE = 6;
    private OnItemClickListener mItemClickListener = null;
    /**
     * Gets taps on a row's ll_content_describe through ClickListener; while it is null those taps
     * are dropped.
     */
    private OnItemParentClickListener mItemParentClickListener;

    /**
     * Null until setData is called. getItemCount reports 0 while it is null, so binding never
     * reads it. Rows 0 to 4 show an empty price when the bean carries no maVo.
     */
    private OrderPaySuccessQueryItem.ReturnDataBean returnDataBean;

    public ShoppingCartOrderPaySuccessItemAdapter(Context context) {
        this.context = context;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener listener) {
        this.mItemParentClickListener = listener;
    }


    /**
     * Passing null empties the list, because getItemCount then returns 0; notifyDataSetChanged
     * rebinds all six rows against the new bean.
     */
    public void setData(OrderPaySuccessQueryItem.ReturnDataBean data) {
        this.returnDataBean = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params of the root resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_order_pay_success_recyclerview_item_child_item, parent, false);
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Set again on every bind so that a recycled holder's tag follows its current position.
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            // A new list on every bind means a recycled holder never shows the images of the row
            // it showed before.
            List<ShoppingImageViewItem> shoppingImageViewItemList = new ArrayList<>();
            ((ItemViewHolder) holder).tv_orderPrice_title.setVisibility(View.VISIBLE);
            // The hint and discount-price values set first here are replaced further down, so row
            // 0 ends with the hint area hidden, the total-price title, and orderGoodsAmt as its
            // amount.
            if (position == 0) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_goods_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_orderPrice));
                ((ItemViewHolder) holder).tv_hint_totalPrice.setText(returnDataBean.getMaVo() == null ? "" : CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsAmt()));
                ((ItemViewHolder) holder).tv_orderPrice.setText(returnDataBean.getMaVo() == null ? "" : CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsDcAmt()));

                // A null or empty list leaves the image list empty, so the count text shows 0 and
                // the describe area is made not clickable below.
                if (returnDataBean.getGoodsList() != null && returnDataBean.getGoodsList().size() > 0) {
                    // Only filePath and goodsCode are copied from each entry into the image items;
                    // rows 1 to 5 repeat this copy from their own lists.
                    for (int i = 0; i < returnDataBean.getGoodsList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getGoodsList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getGoodsList().get(i).getGoodsCode());
                        shoppingImageViewItemList.add(shoppingImageViewItem);
                    }
                }
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(returnDataBean.getMaVo() == null ? "" : CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsAmt()));
            } else if (position == 1) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_promote_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(returnDataBean.getMaVo() == null ? "" : CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderPromotionAmt()));

                // Same copy as in row 0, fed from salesList, with orderPromotionAmt as the amount.
                if (returnDataBean.getSalesList() != null && returnDataBean.getSalesList().size() > 0) {
                    for (int i = 0; i < returnDataBean.getSalesList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getSalesList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getSalesList().get(i).getGoodsCode());
                        shoppingImageViewItemList.add(shoppingImageViewItem);
                    }
                }
            } else if (position == 2) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_allowances_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(returnDataBean.getMaVo() == null ? "" : CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderAllowanceAmt()));

                // Same copy fed from allowList, with orderAllowanceAmt as the amount.
                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                    for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getAllowList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getAllowList().get(i).getGoodsCode());
                        shoppingImageViewItemList.add(shoppingImageViewItem);
                    }
                }
            } else if (position == 3) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_samples_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(returnDataBean.getMaVo() == null ? "" : CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderTrialAmt()));

                // Same copy fed from trialList, with orderTrialAmt as the amount.
                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                    for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getTrialList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getTrialList().get(i).getGoodsCode());
                        shoppingImageViewItemList.add(shoppingImageViewItem);
                    }
                }
            } else if (position == 4) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_support_product_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(returnDataBean.getMaVo() == null ? "" : CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderSupportAmt()));

                // Same copy fed from zypList, with orderSupportAmt as the amount.
                if (returnDataBean.getZypList() != null && returnDataBean.getZypList().size() > 0) {
                    for (int i = 0; i < returnDataBean.getZypList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getZypList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getZypList().get(i).getGoodsCode());
                        shoppingImageViewItemList.add(shoppingImageViewItem);
                    }
                }
            } else if (position == 5) {
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_spare_parts_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice_title.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice.setText("");
                // Row 5 shows no amount: its price title is hidden and its price text is cleared,
                // but its images are still listed and counted.
                if (returnDataBean.getBpList() != null && returnDataBean.getBpList().size() > 0) {
                    for (int i = 0; i < returnDataBean.getBpList().size(); i++) {
                        ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                        shoppingImageViewItem.setFilePath(returnDataBean.getBpList().get(i).getFilePath());
                        shoppingImageViewItem.setGoodsCode(returnDataBean.getBpList().get(i).getGoodsCode());
                        shoppingImageViewItemList.add(shoppingImageViewItem);
                    }
                }
            }


            ((ItemViewHolder) holder).ll_content_describe.setOnClickListener(new ClickListener(position));

            ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), shoppingImageViewItemList.size()));
            // A new manager is made on each bind because a LinearLayoutManager can belong to only
            // one RecyclerView at a time; HORIZONTAL lays the images out in a single strip.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((ItemViewHolder) holder).mRecyclerView.setLayoutManager(manager);
            // A new inner adapter on each bind keeps rows from sharing image data; the data is set
            // after the adapter is attached.
            ShoppingCartImageViewItemAdapter adapter = new ShoppingCartImageViewItemAdapter(context);
            ((ItemViewHolder) holder).mRecyclerView.setAdapter(adapter);
            adapter.setData(shoppingImageViewItemList);
            // This runs after setOnClickListener above, which makes the view clickable, so the
            // value set here is the one that holds. Example: an empty list gives false; row 2 with
            // three images gives true; row 5 with three images still gives false.
            if (shoppingImageViewItemList.size() == 0) {
                ((ItemViewHolder) holder).ll_content_describe.setClickable(false);
            } else {
                if (position != 5) {
                    ((ItemViewHolder) holder).ll_content_describe.setClickable(true);
                } else {
                    ((ItemViewHolder) holder).ll_content_describe.setClickable(false);
                }
            }

        }
    }


    /**
     * Holds the position that was current at bind time, so a tap reports the row this holder was
     * last bound to.
     */
    class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Forwards only taps on ll_content_describe, passing that view's id along with the
            // position to the parent-click listener.
            if (v.getId() == R.id.ll_content_describe) {
                if (mItemParentClickListener != null) {
                    mItemParentClickListener.onItemParentClick(position, R.id.ll_content_describe);
                }
            }
        }
    }

    /**
     * TYPE_SIZE while data is set, otherwise 0, so no row is bound before setData has supplied a
     * bean.
     */
    @Override
    public int getItemCount() {
        if (returnDataBean != null) {
            return TYPE_SIZE;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Looks up its child views once in the constructor, so binding only sets their values and
     * never searches the view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_hint_totalPrice;
        private TextView tv_orderPrice_title;
        private TextView tv_orderPrice;
        private TextView tv_hint_totalPrice;
        private RecyclerView mRecyclerView;
        private LinearLayout ll_content_describe;
        private TextView tv_title;
        private TextView tv_content_describe;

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
    }

}
