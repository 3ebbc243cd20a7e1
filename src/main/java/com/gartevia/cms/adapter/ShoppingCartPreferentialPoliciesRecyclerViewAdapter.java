/*
 * Shows a fixed set of four rows, one each for allowance, order trial, value-added items and spare
 * parts, all built from one ReturnDataBean. Each bind fills a fresh list of thumbnail items and
 * hands it to a new horizontal child ShoppingCartImageViewItemAdapter. Rows 0 and 1 also total
 * price × quantity of their goods. They store that total and an overrun flag in adapter fields,
 * which isNextButtonClickAble, getAllowPrice and getTrialPrice read later, so those results follow
 * the most recent bind of those rows. Button, link and count-bar clicks go to
 * OnItemParentClickListener with the row position and the clicked view's id.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.zyp.ZypUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * (优惠政策)购物车优惠政策适配器
 */
public class ShoppingCartPreferentialPoliciesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ShoppingCartPreferentialPoliciesRecyclerViewAdapter.class.getSimpleName();

    /**
     * The only view type; onCreateViewHolder inflates a row just for this value and returns null
     * for anything else.
     */
    private static final int TYPE_ITEM = 1;

    /**
     * Fixed row count used by getItemCount, so positions are always 0 to 3 and map directly onto
     * the cases of the switch in onBindViewHolder.
     */
    private static final int TYPE_SIZE = 4;

    /**
     * Starts as an empty bean so rows can bind before setData is first called.
     */
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean = new PreferentialPoliciesQueryItem.ReturnDataBean();

    private Context mContext;

    private OnItemParentClickListener mItemParentClickListener;

    /**
     * Both flags stay false until rows 0 and 1 have been bound; each bind of those rows overwrites
     * its flag.
     */
    private boolean isExcessAllow = false;//津贴补助是否超出
    private boolean isExcessTrial = false;//订单试用是否超出

    /**
     * Empty until row 0 (or row 1 for trialPrice) is bound, then holds the summed total as the
     * text of a double, for example "37.5".
     */
    private String allowPrice = "";//津贴补助 --> 已使用金额
    private String trialPrice = "";//订单试用 --> 已使用金额

    public ShoppingCartPreferentialPoliciesRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the source bean and rebinds all rows, which is when the totals and overrun flags
     * get recomputed.
     */
    public void setData(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean) {
        this.returnDataBean = null;
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();
    }

    public void setOnItemParentClickListener(OnItemParentClickListener onItemParentClickListener) {
        this.mItemParentClickListener = onItemParentClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type gets no holder, because getItemViewType always reports TYPE_ITEM.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).
                    inflate(R.layout.shoppingcart_preferential_policies_item, parent, false);
            return new ShoppingCartPreferentialPoliciesRecyclerViewAdapter.ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            List<ShoppingImageViewItem> shoppingImageViewItems = new ArrayList<>();

            ShoppingCartPreferentialPoliciesRecyclerViewAdapter.ItemViewHolder itemViewHolder = (ShoppingCartPreferentialPoliciesRecyclerViewAdapter.ItemViewHolder) holder;

            // A recycled row is reset to full width and wrapping height before its content is
            // chosen by position.
            itemViewHolder.setVisibility(View.VISIBLE);

            String title = "";

            switch (position) {
                case 0:/** 津贴补助 */
                    // The running total starts at zero, so an empty or missing allowance list
                    // leaves it at 0 and the row shows no thumbnails.
                    BigDecimal allowMoney = new BigDecimal("0");
                    if (returnDataBean != null && returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                        for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                            // Each line adds price × quantity. The double price is converted with
                            // BigDecimal.valueOf to avoid binary rounding noise: price 12.5 with
                            // quantity 3 adds 37.5. Each line also contributes one thumbnail with
                            // its file path and goods code.
                            BigDecimal totalPriceDecimal = BigDecimal.valueOf(returnDataBean.getAllowList().get(i).getItemPrice())
                                    .multiply(new BigDecimal(returnDataBean.getAllowList().get(i).getItemQty()));
                            allowMoney = allowMoney.add(totalPriceDecimal);

                            ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                            shoppingImageViewItem.setFilePath(returnDataBean.getAllowList().get(i).getFilePath());
                            shoppingImageViewItem.setGoodsCode(returnDataBean.getAllowList().get(i).getGoodsCode());

                            shoppingImageViewItems.add(shoppingImageViewItem);
                        }
                    }

                    //-------------------------------------------------构建提交使用
                    allowPrice = String.valueOf(allowMoney.doubleValue());
                    //-------------------------------------------------

                    //判断订单金额是否小于目前金额
                    BigDecimal allowCalculationResult = BigDecimal.valueOf(returnDataBean.getAllowance()).subtract(allowMoney);
                    // Remaining = allowance − used; only a negative result counts as overrun. With
                    // allowance 100 and used 120, the result is −20, so the flag is set and the
                    // row turns red. With used exactly 100 the result is 0, so it stays white.
                    if (allowCalculationResult.doubleValue() < 0) {
                        isExcessAllow = true;
                        itemViewHolder.rl_item.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.holo_red_light));
                    } else {
                        isExcessAllow = false;
                        itemViewHolder.rl_item.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
                    }

                    // The title joins two formatted strings: the total allowance, then the amount
                    // already used, each passed through CommonUtil.getSymbolFormatPrice.
                    title = String.format(mContext.getResources().getString(R.string.shopping_cart_allow_title_content),
                            CommonUtil.getSymbolFormatPrice(returnDataBean.getAllowance()));

                    title = title + String.format(mContext.getResources().getString(R.string.shopping_cart_used_money_title_content),
                            CommonUtil.getSymbolFormatPrice(allowMoney.doubleValue()));

                    itemViewHolder.tv_add.setText(mContext.getResources().getString(R.string.shopping_cart_preferential_policies_fragment_item_text_add_allow));

                    // The add button appears only on rows 0 and 1; the price block is hidden on
                    // every row.
                    itemViewHolder.btn_add.setVisibility(View.VISIBLE);
                    itemViewHolder.ll_price.setVisibility(View.GONE);
                    break;
                case 1:/** 订单试用 */
                    BigDecimal trialMoney = new BigDecimal("0");
                    // Same summing as row 0, applied to the trial list, with the result kept in
                    // trialPrice and isExcessTrial.
                    if (returnDataBean != null && returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                        for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                            BigDecimal totalPriceDecimal = BigDecimal.valueOf(returnDataBean.getTrialList().get(i).getItemPrice())
                                    .multiply(new BigDecimal(returnDataBean.getTrialList().get(i).getItemQty()));
                            trialMoney = trialMoney.add(totalPriceDecimal);
                            ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                            shoppingImageViewItem.setFilePath(returnDataBean.getTrialList().get(i).getFilePath());
                            shoppingImageViewItem.setGoodsCode(returnDataBean.getTrialList().get(i).getGoodsCode());

                            shoppingImageViewItems.add(shoppingImageViewItem);
                        }
                    }

                    //---------------------------------------------------构建提交使用
                    trialPrice = String.valueOf(trialMoney.doubleValue());
                    //---------------------------------------------------

                    //判断订单金额是否小于目前金额
                    BigDecimal trialCalculationResult = BigDecimal.valueOf(returnDataBean.getOrderTrial()).subtract(trialMoney);
                    // Same rule as row 0: order trial 50 against used 50.01 gives a negative
                    // result, so isExcessTrial becomes true and the row goes red.
                    if (trialCalculationResult.doubleValue() < 0) {
                        isExcessTrial = true;
                        itemViewHolder.rl_item.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.holo_red_light));
                    } else {
                        isExcessTrial = false;
                        itemViewHolder.rl_item.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
                    }

                    title = String.format(mContext.getResources().getString(R.string.shopping_cart_trial_title_content),
                            CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderTrial()));

                    title = title + String.format(mContext.getResources().getString(R.string.shopping_cart_used_money_title_content),
                            CommonUtil.getSymbolFormatPrice(trialMoney.doubleValue()));

                    itemViewHolder.tv_add.setText(mContext.getResources().getString(R.string.shopping_cart_preferential_policies_fragment_item_text_add));

                    itemViewHolder.btn_add.setVisibility(View.VISIBLE);
                    itemViewHolder.ll_price.setVisibility(View.GONE);
                    break;
                case 2:/** 增益品 */
                    title = mContext.getResources().getString(R.string.shopping_cart_zyp_title_content);

                    // Row 2 takes its thumbnails from ZypUtil rather than from the bean, and no
                    // totals or flags are computed for it.
                    shoppingImageViewItems.addAll(ZypUtil.createZypAdapterBean());

                    itemViewHolder.btn_add.setVisibility(View.GONE);
                    itemViewHolder.ll_price.setVisibility(View.GONE);
                    break;
                // The default case serves position 3, since the row count is fixed at four.
                // Spare-part lines only add thumbnails, with no price sum and no overrun check.
                default:/** 备件 */
                    title = mContext.getResources().getString(R.string.shopping_cart_spare_parts_title_content);

                    if (returnDataBean.getBpList() != null && returnDataBean.getBpList().size() > 0) {
                        for (int i = 0; i < returnDataBean.getBpList().size(); i++) {
                            ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                            shoppingImageViewItem.setFilePath(returnDataBean.getBpList().get(i).getFilePath());
                            shoppingImageViewItem.setGoodsCode(returnDataBean.getBpList().get(i).getGoodsCode());

                            shoppingImageViewItems.add(shoppingImageViewItem);
                        }
                    }

                    itemViewHolder.btn_add.setVisibility(View.GONE);
                    itemViewHolder.ll_price.setVisibility(View.GONE);
                    break;
            }

            itemViewHolder.tv_title.setText(title);

            // New listeners capturing the current position are attached on every bind, so a
            // recycled view reports the row it now shows.
            itemViewHolder.btn_add.setOnClickListener(new ClickListener(position));
            itemViewHolder.tv_add.setOnClickListener(new ClickListener(position));
            itemViewHolder.ll_content_describe.setOnClickListener(new ClickListener(position));

            // A new layout manager and child adapter are created on each bind rather than reused
            // from the holder.
            LinearLayoutManager mLayoutmanager = new LinearLayoutManager(mContext);
            mLayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemViewHolder.mRecyclerView.setLayoutManager(mLayoutmanager);

            ShoppingCartImageViewItemAdapter shoppingCartImageViewItemAdapter = new ShoppingCartImageViewItemAdapter(mContext);
            itemViewHolder.mRecyclerView.setAdapter(shoppingCartImageViewItemAdapter);
            shoppingCartImageViewItemAdapter.setData(shoppingImageViewItems);

            // The count text reflects how many thumbnails were gathered for this row, for example
            // 3 allowance lines give 3.
            itemViewHolder.tv_content_describe.setText(String.format(mContext.getResources().getString(R.string.shopping_cart_statistical_content), shoppingImageViewItems.size()));

            // With thumbnails, the list and a clickable count bar replace the add link. With none,
            // the list is hidden and the add link takes the click instead.
            if (shoppingImageViewItems.size() > 0) {
                itemViewHolder.tv_add.setVisibility(View.GONE);
                itemViewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                itemViewHolder.ll_content_describe.setClickable(true);
                itemViewHolder.tv_add.setClickable(false);
            } else {
                // The spare-parts row never shows the add link, even when empty.
                if (position == 3) {/** 备件 */
                    itemViewHolder.tv_add.setVisibility(View.GONE);
                } else {
                    itemViewHolder.tv_add.setVisibility(View.VISIBLE);
                }
                itemViewHolder.mRecyclerView.setVisibility(View.GONE);
                itemViewHolder.ll_content_describe.setClickable(false);
                itemViewHolder.tv_add.setClickable(true);
            }
        }
    }

    /**
     * 判断津贴金额是否超出就后续操作。
     */
    public boolean isNextButtonClickAble() {
        // Each flag that is set shows its own toast, so both messages can appear together. Any
        // overrun returns false. Before rows 0 and 1 are bound both flags are false, so the result
        // is true.
        if (isExcessAllow || isExcessTrial) {
            if (isExcessAllow) {
                ToastUtils.showShort(mContext.getResources().getString(R.string.shopping_cart_allow_excess_content));
            }
            if (isExcessTrial) {
                ToastUtils.showShort(mContext.getResources().getString(R.string.shopping_cart_trial_excess_content));
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取：津贴补助 --> 已使用金额
     */
    public String getAllowPrice() {
        // Reads the total stored by the last bind of row 0; the value is "" if that row has not
        // been bound yet.
        return allowPrice;
    }

    /**
     * 获取：订单试用 --> 已使用金额
     */
    public String getTrialPrice() {
        // Reads the total stored by the last bind of row 1; the value is "" if that row has not
        // been bound yet.
        return trialPrice;
    }

    @Override
    public int getItemCount() {
        return TYPE_SIZE;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_item;//背景
        private TextView tv_title;//标题
        private TextView tv_add;//添加按钮
        private RelativeLayout rl_content_describe;//产品内容描述
        private Button btn_add;//添加按钮
        private LinearLayout ll_price;//价格内容：已使用/总金额
        private TextView tv_price;//金额
        private RecyclerView mRecyclerView;//内容
        private LinearLayout ll_content_describe;//数量描述
        private TextView tv_content_describe;//内容描述

        public ItemViewHolder(View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_add = itemView.findViewById(R.id.tv_add);
            rl_content_describe = itemView.findViewById(R.id.rl_content_describe);
            btn_add = itemView.findViewById(R.id.btn_add);
            ll_price = itemView.findViewById(R.id.ll_price);
            tv_price = itemView.findViewById(R.id.tv_price);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            ll_content_describe = itemView.findViewById(R.id.ll_content_describe);
            tv_content_describe = itemView.findViewById(R.id.tv_content_describe);
        }

        /**
         * Sets the row's visibility and resizes it to match: −1 and −2 are the framework's
         * MATCH_PARENT and WRAP_CONTENT. Any other visibility shrinks the row to 0 × 0 so it takes
         * no space in the list.
         */
        public void setVisibility(int visibility) {
            itemView.setVisibility(visibility);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility == View.VISIBLE) {
                layoutParams.width = -1;
                layoutParams.height = -2;
            } else {
                layoutParams.width = 0;
                layoutParams.height = 0;
            }
        }
    }

    /**
     * Routes clicks by the id of the clicked view, passing the row position captured at bind time
     * together with that id.
     */
    class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_add:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.btn_add);
                    }
                    break;
                case R.id.tv_add:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.tv_add);
                    }
                    break;
                case R.id.ll_content_describe:
                    // The count bar on the spare-parts row (position 3) never reaches the
                    // listener.
                    if (position != 3) {
                        if (mItemParentClickListener != null) {
                            mItemParentClickListener.onItemParentClick(position, R.id.ll_content_describe);
                        }
                    }
                    break;
            }
        }
    }
}
