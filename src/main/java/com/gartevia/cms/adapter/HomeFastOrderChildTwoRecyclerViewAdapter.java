/*
 * Displays a fixed list of three order sections. Each row shows a title, two labelled amounts, a
 * select button and a nested list. setData stores one shared ReturnDataBean and rebinds every row.
 * Each bind fills the row's texts from that bean and builds a new child adapter for the row's
 * position. Clicks and count changes from the child adapter are passed on to the listeners set on
 * this adapter. A tap on the select button is reported only once the bean has an order code;
 * otherwise a toast is shown.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.utils.CommonUtil;

public class HomeFastOrderChildTwoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = HomeFastOrderChildTwoRecyclerViewAdapter.class.getSimpleName();
    private Context context;
    private OnItemParentClickListener mItemParentClickListener;
    private OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener;
    /**
     * One bean is shared by all three rows and handed to every nested adapter. It stays null until
     * setData is called, and while it is null the amount texts are not written at all.
     */
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;

    public HomeFastOrderChildTwoRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener itemParentClickListener) {
        mItemParentClickListener = itemParentClickListener;
    }

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener listener) {
        onShoppingCartGoodsCountChangedListener = listener;
    }

    public void setData(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean) {
        // Replacing the bean redraws all three rows. Each bind builds a new child adapter, so the
        // nested lists also receive the new bean.
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row RecyclerView layout
        // params, which setVisibility later casts and edits.
        View view = LayoutInflater.from(context).inflate(R.layout.home_fast_order_child_two_recyclerview_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is reset on every bind, so on a recycled holder it always holds the position it
        // is currently showing.
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Every row is made visible on bind, which restores match-parent width and
            // wrap-content height in case a recycled holder had been collapsed.
            itemHolder.setVisibility(View.VISIBLE);
            // The position picks which texts and getters a row uses. Row 0 shows the score total
            // without a currency symbol and the goods amount with one. Row 1 shows getAllowance
            // and getAllowOrderPrice, and row 2 shows getOrderTrial and getTrialOrderPrice, both
            // with a symbol.
            if (position == 0) {
                itemHolder.ll_usedPrice.setVisibility(View.VISIBLE);
                itemHolder.tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_goods_title));
                itemHolder.tv_usedPrice_title.setText("总金额：");
                itemHolder.tv_allPrice_title.setText("积分合计：");
                itemHolder.btn_add_goods.setText("选择商品");
                // With a null bean only the labels are set; the value views are left untouched.
                if (null != returnDataBean) {
                    itemHolder.tv_allPrice.setText(CommonUtil.getUnSymbolFormatPrice_NoT(returnDataBean.getOrderScoreAmt()));
                    itemHolder.tv_usedPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderGoodsAmt()));
                }
            } else if (position == POSITION_ONE) {
                itemHolder.ll_usedPrice.setVisibility(View.VISIBLE);
                itemHolder.tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_allowances_title));
                itemHolder.tv_usedPrice_title.setText("促销优选可用额度：");
                itemHolder.tv_allPrice_title.setText("促销优选总价：");
                itemHolder.btn_add_goods.setText("选择促销优选");
                if (null != returnDataBean) {
                    itemHolder.tv_usedPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getAllowance()));
                    itemHolder.tv_allPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getAllowOrderPrice()));
                }
            } else if (position == POSITION_TWO) {
                itemHolder.ll_usedPrice.setVisibility(View.VISIBLE);
                itemHolder.tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_samples_title));
                itemHolder.tv_usedPrice_title.setText("试用装可用额度：");
                itemHolder.tv_allPrice_title.setText("试用总价：");
                itemHolder.btn_add_goods.setText("选择试用装");
                if (null != returnDataBean) {
                    itemHolder.tv_usedPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderTrial()));
                    itemHolder.tv_allPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getTrialOrderPrice()));
                }
            }
            // A new ClickListener holds this row's position, so a button tap reports which section
            // it came from.
            itemHolder.btn_add_goods.setOnClickListener(new ClickListener(position));
            // The layout manager and child adapter are created again on every bind, so no nested
            // adapter instance carries over from one bind to the next.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            itemHolder.mRecyclerView.setLayoutManager(manager);
            // The child adapter receives the row position as well as the context.
            HomeFastOrderChildTwoRecyclerViewChildItemAdapter adapter = new HomeFastOrderChildTwoRecyclerViewChildItemAdapter(context, position);
            itemHolder.mRecyclerView.setAdapter(adapter);
            // Child clicks are passed on unchanged. The listener field is read at the moment of
            // the event, so a listener set after binding still receives them.
            adapter.setOnItemParentClickListener(new OnItemParentClickListener() {
                @Override
                public void onItemParentClick(int groupPosition, int childPosition) {
                    if (null != mItemParentClickListener) {
                        mItemParentClickListener.onItemParentClick(groupPosition, childPosition);
                    }
                }

                @Override
                public void onItemParentClick(int groupPosition, int childPosition, int itemPosition) {
                    if (null != mItemParentClickListener) {
                        mItemParentClickListener.onItemParentClick(groupPosition, childPosition, itemPosition);
                    }
                }
            });

            // Count changes from the nested list are passed on the same way, with both the
            // two-argument and three-argument forms kept separate.
            adapter.setOnShoppingCartGoodsCountChangedListener(new OnShoppingCartGoodsCountChangedListener() {
                @Override
                public void onShoppingCartGoodsCountChanged(int groupPosition, int childPosition) {
                    if (null != onShoppingCartGoodsCountChangedListener) {
                        onShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(groupPosition, childPosition);
                    }
                }

                @Override
                public void onShoppingCartGoodsCountChanged(int groupPosition, int childPosition, int goodsCount) {
                    if (null != onShoppingCartGoodsCountChangedListener) {
                        onShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(groupPosition, childPosition, goodsCount);
                    }
                }
            });
            // The bean is handed over only after both listeners are attached, so the child adapter
            // has them in place when it receives its data.
            adapter.setData(returnDataBean);
        }
    }

    @Override
    public int getItemCount() {
        // The count does not depend on the bean, so all three rows appear even before setData has
        // been called.
        return 3;
    }

    /**
     * Holds the row's views, looked up once per holder so that rebinding only changes their
     * contents.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private LinearLayout ll_usedPrice;
        private TextView tv_usedPrice_title;
        private TextView tv_usedPrice;
        private TextView tv_allPrice_title;
        private TextView tv_allPrice;
        private Button btn_add_goods;
        private RecyclerView mRecyclerView;

        public ItemViewHolder(View view) {
            super(view);

            tv_title = ((TextView) view.findViewById(R.id.tv_title));
            ll_usedPrice = ((LinearLayout) view.findViewById(R.id.ll_usedPrice));
            tv_usedPrice_title = ((TextView) view.findViewById(R.id.tv_usedPrice_title));
            tv_usedPrice = ((TextView) view.findViewById(R.id.tv_usedPrice));
            tv_allPrice_title = ((TextView) view.findViewById(R.id.tv_allPrice_title));
            tv_allPrice = ((TextView) view.findViewById(R.id.tv_allPrice));
            btn_add_goods = ((Button) view.findViewById(R.id.btn_add_goods));
            mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        }

        // Hidden items also collapse to zero size so they take no space in the list
        public void setVisibility(int visibile) {
            itemView.setVisibility(visibile);
            // This cast depends on the row having been inflated with its parent. The params object
            // is changed in place.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibile == View.VISIBLE) {
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = 0;
                layoutParams.height = 0;
            }
        }

    }

    /**
     * One instance is created per bind and keeps the row position it was given.
     */
    class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the select button's id is handled; taps on any other view are ignored.
            switch (v.getId()) {
                case R.id.btn_add_goods:
                    // A tap is passed on only when the bean is loaded and its order code is
                    // non-empty. Before setData, or with an empty code, a short toast appears and
                    // the listener is not called.
                    if (null != returnDataBean && !TextUtils.isEmpty(returnDataBean.getOrderCode())) {
                        if (null != mItemParentClickListener) {
                            // The row position is sent as the group position and the button's view
                            // id as the child position.
                            mItemParentClickListener.onItemParentClick(position, v.getId());
                        }
                    } else {
                        ToastUtils.showShort(context.getResources().getString(R.string.home_fast_order_fragment_remind_msg_N));
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Used in onBindViewHolder to tell rows 1 and 2 apart; row 0 is compared against a literal 0.
     */
    private static final int POSITION_ONE = 1;
    private static final int POSITION_TWO = 2;
    private static final int POSITION_THREE = 3;
}
