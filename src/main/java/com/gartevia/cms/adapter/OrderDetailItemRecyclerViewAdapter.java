/*
 * Shows an order's detail as five fixed summary rows, in order goods, promotion, allowance,
 * samples and display items, all read from one ReturnDataBean given to setData. Each row shows a
 * title, an amount from the order master, a count of its list, and a horizontal strip of
 * thumbnails that a nested ShoppingCartImageViewItemAdapter fills. With no data set the adapter
 * reports zero rows, so binding never reads a null bean. Tapping a row's describe area sends its
 * position to the parent click listener when that row has at least one item.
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
import com.gartevia.cms.model.order.OrderDetailQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = OrderDetailItemRecyclerViewAdapter.class.getSimpleName();
    /**
     * Serves both as the position of the goods row and as the row count returned before any data
     * is set.
     */
    private static int TYPE_ONE = 0;
    /**
     * Must match the number of position branches in onBindViewHolder: positions 0 to 4 each have
     * one.
     */
    private static int TYPE_SIZE = 5;
    private Context context;
    private OnItemClickListener mItemClickListener     = null;
    private OnItemParentClickListener mItemParentClickListener = null;
    /**
     * Stays null until setData is called; getItemCount checks it so that no row is bound without
     * data.
     */
    private OrderDetailQueryItem.ReturnDataBean jsonObj;


    public OrderDetailItemRecyclerViewAdapter(Context context) {
        this.context = context;

    }

    public void setOnItemClickListener(OnItemClickListener itemLongClickListener) {
        this.mItemClickListener = itemLongClickListener;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener itemLongClickListener) {
        this.mItemParentClickListener = itemLongClickListener;
    }

    /**
     * Keeps the bean object itself, not a copy, and redraws all five rows.
     */
    public void setData(OrderDetailQueryItem.ReturnDataBean jsonObj) {
        this.jsonObj = jsonObj;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row shares this one layout; the section a row shows depends only on its position.
        View view = LayoutInflater.from(context).inflate(R.layout.order_detail_item_child, parent, false);
        // The adapter itself is each row's click listener, but its onClick body is empty, so taps
        // on the row outside ll_content_describe do nothing here.
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Stores the adapter position on the row view, so code holding only the view can tell
        // which section it belongs to.
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            // Built fresh on every bind so a recycled row never shows thumbnails from another
            // section.
            List<ShoppingImageViewItem> list = new ArrayList<ShoppingImageViewItem>();
            ((ItemViewHolder) holder).view_Score.setVisibility(View.GONE);
            // Row 0 sets several fields twice: the later lines hide ll_hint_totalPrice and
            // tv_hint_totalPrice, set the total title and show getOrderGoodsAmt, so those values
            // are what appears; the score strip is shown only on this row and is hidden again
            // above for every other position.
            if (position == TYPE_ONE) {  //商品
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_goods_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_orderPrice));
                ((ItemViewHolder) holder).tv_hint_totalPrice.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getOrderGoodsAmt()));
                ((ItemViewHolder) holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getOrderGoodsDcAmt()));
                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), jsonObj.getGoodsList() != null ? jsonObj.getGoodsList().size() : 0));
                ((ItemViewHolder) holder).view_Score.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_hint_totalScore.setText(CommonUtil.getUnSymbolFormatPrice_NoT(jsonObj.getOrderMasterVo().getOrderScoreAmt()));
                // Each goods entry becomes one thumbnail whose URL is the MainActivity base URL
                // plus its file path, keeping its goods code; a null or empty list adds none,
                // matching the count of 0 shown above.
                if (jsonObj.getGoodsList() != null && jsonObj.getGoodsList().size() > 0) {
                    for (int i = 0; i < jsonObj.getGoodsList().size(); i++) {
                        ShoppingImageViewItem viewItem = new ShoppingImageViewItem();
                        viewItem.setFilePath(((MainActivity) context).getImageUrl() + jsonObj.getGoodsList().get(i).getFile_path());
                        viewItem.setGoodsCode(jsonObj.getGoodsList().get(i).getGoods_code());
                        list.add(viewItem);
                    }
                }
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getOrderGoodsAmt()));
            } else if (position == 1) {   //促销
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_promote_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getOrderPromotionAmt()));
                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), jsonObj.getPromotionList() != null ? jsonObj.getPromotionList().size() : 0));
                // Same thumbnail build as the goods row, but from the promotion list.
                if (jsonObj.getPromotionList() != null && jsonObj.getPromotionList().size() > 0) {
                    for (int i = 0; i < jsonObj.getPromotionList().size(); i++) {
                        ShoppingImageViewItem viewItem = new ShoppingImageViewItem();
                        viewItem.setFilePath(((MainActivity) context).getImageUrl() + jsonObj.getPromotionList().get(i).getFile_path());
                        viewItem.setGoodsCode(jsonObj.getPromotionList().get(i).getGoods_code());
                        list.add(viewItem);
                    }
                }
            } else if (position == 2) {   //物补
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_allowances_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getOrderAllowanceAmt()));
                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), jsonObj.getAllowanceList() != null ? jsonObj.getAllowanceList().size() : 0));
                // Same thumbnail build, from the allowance list.
                if (jsonObj.getAllowanceList() != null && jsonObj.getAllowanceList().size() > 0) {
                    for (int i = 0; i < jsonObj.getAllowanceList().size(); i++) {
                        ShoppingImageViewItem viewItem = new ShoppingImageViewItem();
                        viewItem.setFilePath(((MainActivity) context).getImageUrl() + jsonObj.getAllowanceList().get(i).getFile_path());
                        viewItem.setGoodsCode(jsonObj.getAllowanceList().get(i).getGoods_code());
                        list.add(viewItem);
                    }
                }
            } else if (position == 3) {    //样品申请
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_samples_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getOrderTrialAmt()));
                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), jsonObj.getTrialList() != null ? jsonObj.getTrialList().size() : 0));
                // Same thumbnail build, from the trial list.
                if (jsonObj.getTrialList() != null && jsonObj.getTrialList().size() > 0) {
                    for (int i = 0; i < jsonObj.getTrialList().size(); i++) {
                        ShoppingImageViewItem viewItem = new ShoppingImageViewItem();
                        viewItem.setFilePath(((MainActivity) context).getImageUrl() + jsonObj.getTrialList().get(i).getFile_path());
                        viewItem.setGoodsCode(jsonObj.getTrialList().get(i).getGoods_code());
                        list.add(viewItem);
                    }
                }
            } else if (position == 4) {   //陈列品
                ((ItemViewHolder) holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_support_product_title));
                ((ItemViewHolder) holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder) holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getOrderSupportAmt()));
                ((ItemViewHolder) holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content), jsonObj.getSupportList() != null ? jsonObj.getSupportList().size() : 0));
                // Same thumbnail build, from the support list.
                if (jsonObj.getSupportList() != null && jsonObj.getSupportList().size() > 0) {
                    for (int i = 0; i < jsonObj.getSupportList().size(); i++) {
                        ShoppingImageViewItem viewItem = new ShoppingImageViewItem();
                        viewItem.setFilePath(((MainActivity) context).getImageUrl() + jsonObj.getSupportList().get(i).getFile_path());
                        viewItem.setGoodsCode(jsonObj.getSupportList().get(i).getGoods_code());
                        list.add(viewItem);
                    }
                }
            }
            // A new listener holding this position is set on each bind, so a recycled row reports
            // its current position, not the one it was first bound at.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.ll_content_describe.setOnClickListener(new ClickListener(position));
            // A new horizontal layout manager and nested adapter are made on each bind, so the
            // thumbnail strip always reflects this row's list rather than state left from the
            // row's earlier use.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((ItemViewHolder) holder).mRecyclerView.setLayoutManager(layoutManager);
            ShoppingCartImageViewItemAdapter shoppingCartImageViewItemAdapter = new ShoppingCartImageViewItemAdapter(context);
            ((ItemViewHolder) holder).mRecyclerView.setAdapter(shoppingCartImageViewItemAdapter);
            // The list is handed over after setAdapter, so the nested adapter gets its data once
            // it is attached.
            shoppingCartImageViewItemAdapter.setData(list);

            // Must come after setOnClickListener, because setting a listener makes a view
            // clickable; an empty section is then made not clickable, so it never reports a tap.
            if (list.size() == 0) {
                ((ItemViewHolder) holder).ll_content_describe.setClickable(false);
            } else {
                ((ItemViewHolder) holder).ll_content_describe.setClickable(true);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Returns five rows once data is set and zero before, using TYPE_ONE as the zero.
        if (jsonObj != null) {
            return TYPE_SIZE;
        } else {
            return TYPE_ONE;
        }
    }


    /**
     * Caches the row's child views once at creation, including the nested RecyclerView reused
     * across binds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;                                    //标题
        private LinearLayout ll_hint_totalPrice;
        private TextView tv_hint_totalPrice;                          //金额
        private TextView tv_orderPrice_title;
        private TextView tv_orderPrice;                               //实际金额
        private RecyclerView mRecyclerView;
        private LinearLayout ll_content_describe;
        private TextView tv_content_describe;
        private LinearLayout view_Score;
        private TextView tv_hint_totalScore;                          //积分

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
            view_Score = (LinearLayout) itemView.findViewById(R.id.view_Score);
            tv_hint_totalScore = (TextView) itemView.findViewById(R.id.tv_hint_totalScore);

        }
    }

    /**
     * Left empty, so taps on a whole row are received but ignored.
     */
    @Override
    public void onClick(View v) {
    }


    /**
     * 商品点击事件
     */
    class ClickListener implements View.OnClickListener {
        /**
         * Fixed when the listener is made in onBindViewHolder, and matches one of the five section
         * positions.
         */
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // This listener is attached only to ll_content_describe, and it passes that id along
            // so the parent listener can tell which part was tapped; with no parent listener set,
            // taps are dropped.
            if (v.getId() == R.id.ll_content_describe) {
                if (mItemParentClickListener != null) {
                    mItemParentClickListener.onItemParentClick(position, R.id.ll_content_describe);
                }
            }
        }
    }
}
