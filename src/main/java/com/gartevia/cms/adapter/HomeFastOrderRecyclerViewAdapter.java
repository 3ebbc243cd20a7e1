/*
 * Shows a fixed four-row order summary built from one shared ReturnDataBean. Row 0 shows the order
 * code and a goods button, row 1 holds a nested list run by
 * HomeFastOrderChildTwoRecyclerViewAdapter, row 2 shows item counts, and row 3 shows formatted
 * amounts. setData stores the bean and rebinds every row. Listeners given through the setters are
 * read only when an event fires, so they can be set before or after setData. Click and count
 * events from the nested list are passed on to this adapter's own listeners.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.utils.CommonUtil;

public class HomeFastOrderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = HomeFastOrderRecyclerViewAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    /**
     * View types match list positions one to one: getItemViewType maps positions 0 to 3 to these
     * values, and onCreateViewHolder picks a layout from them.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    /**
     * Kept so that onBindViewHolder can build a layout manager and a child adapter for row 1.
     */
    private Context context;

    private OnItemClickListener mItemClickListener;
    /**
     * Receives clicks on the order-goods button in row 0 and also the parent-click events passed
     * on from the nested list, told apart by the view id argument.
     */
    private OnItemParentClickListener mItemParentClickListener;
    private OnShoppingCartGoodsCountChangedListener mShoppingCartGoodsCountChangedListener;

    /**
     * Shared by all four rows. It stays null until setData is called, and while it is null every
     * row skips its binding.
     */
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;

    public HomeFastOrderRecyclerViewAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener mItemParentClickListener) {
        this.mItemParentClickListener = mItemParentClickListener;
    }

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener mShoppingCartGoodsCountChangedListener) {
        this.mShoppingCartGoodsCountChangedListener = mShoppingCartGoodsCountChangedListener;
    }

    /**
     * notifyDataSetChanged rebinds all four rows. With a null bean, each row skips setting text,
     * so its views keep whatever was bound before.
     */
    public void setData(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean) {
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout against the parent so layout params apply, without
        // attaching it, because RecyclerView attaches the view itself.
        if (viewType == TYPE_ONE) {
            View view = mInflater.inflate(R.layout.home_fast_order_recyclerview_item_one, parent, false);
            return new TypeOneViewHolder(view);
        } else if (viewType == TYPE_TWO) {
            View view = mInflater.inflate(R.layout.home_fast_order_recyclerview_item_two, parent, false);
            return new TypeTwoViewHolder(view);
        } else if (viewType == TYPE_THREE) {
            View view = mInflater.inflate(R.layout.home_fast_order_recyclerview_item_three, parent, false);
            return new TypeThreeViewHolder(view);
        } else if (viewType == TYPE_FOUR) {
            View view = mInflater.inflate(R.layout.home_fast_order_recyclerview_item_four, parent, false);
            return new TypeFourViewHolder(view);
        }
        // Not reached while getItemCount stays 4, because every position from 0 to 3 maps to one
        // of the four types above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is stored as an Integer tag so that onClick(View) can cast it back.
        holder.itemView.setTag(position);
        if (holder instanceof TypeOneViewHolder) {
            // Row 0 binds only when the order code is non-empty. Otherwise no ClickListener is
            // attached here, and the order code text is left as it was. The position passed is
            // always 0 for this row.
            if (null != returnDataBean && !TextUtils.isEmpty(returnDataBean.getOrderCode())) {
                ((TypeOneViewHolder) holder).tv_orderCode.setText(returnDataBean.getOrderCode());
                ((TypeOneViewHolder) holder).tv_orderGoods.setOnClickListener(new ClickListener(position));
            }
        }

        if (holder instanceof TypeTwoViewHolder) {
            if (null != returnDataBean) {
                // Every bind of row 1 creates a new layout manager and a new child adapter. As a
                // result, each setData call rebuilds the nested list from scratch with the same
                // bean.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                ((TypeTwoViewHolder) holder).mRecyclerView.setLayoutManager(linearLayoutManager);

                HomeFastOrderChildTwoRecyclerViewAdapter adapter = new HomeFastOrderChildTwoRecyclerViewAdapter(context);
                ((TypeTwoViewHolder) holder).mRecyclerView.setAdapter(adapter);
                // These anonymous listeners look up mItemParentClickListener when the event fires,
                // not when they are created. A listener set on this adapter after binding still
                // receives the nested events.
                adapter.setOnItemParentClickListener(new OnItemParentClickListener() {
                    @Override
                    public void onItemParentClick(int groupPosition, int viewId) {
                        if (mItemParentClickListener != null) {
                            mItemParentClickListener.onItemParentClick(groupPosition, viewId);
                        }
                    }

                    @Override
                    public void onItemParentClick(int groupPosition, int childPosition, int viewId) {
                        if (mItemParentClickListener != null) {
                            mItemParentClickListener.onItemParentClick(groupPosition, childPosition, viewId);
                        }
                    }
                });

                // Count-change events from the nested list are passed on with their arguments
                // unchanged, in both the group form and the group-plus-child form.
                adapter.setOnShoppingCartGoodsCountChangedListener(new OnShoppingCartGoodsCountChangedListener() {
                    @Override
                    public void onShoppingCartGoodsCountChanged(int groupPosition, int opreation) {
                        if (mShoppingCartGoodsCountChangedListener != null) {
                            mShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(groupPosition, opreation);
                        }
                    }

                    @Override
                    public void onShoppingCartGoodsCountChanged(int groupPosition, int childPosition, int num) {
                        if (mShoppingCartGoodsCountChangedListener != null) {
                            mShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(groupPosition, childPosition, num);
                        }
                    }
                });

                // The child adapter gets the same whole bean this adapter holds, not a slice of
                // it.
                adapter.setData(returnDataBean);
            }
        }

        if (holder instanceof TypeThreeViewHolder) {
            // The bpNum count is written whenever the bean exists. The six zyp counts are written
            // only when getZypMapCalculate() is non-null, and otherwise keep their earlier text.
            if (null != returnDataBean) {
                ((TypeThreeViewHolder) holder).tv_dxy_count.setText(String.valueOf(returnDataBean.getBpNum()));

                if (null != returnDataBean.getZypMapCalculate()) {
                    ((TypeThreeViewHolder) holder).tv_zyp_countOne.setText(String.valueOf(returnDataBean.getZypMapCalculate().getDLPD()));
                    ((TypeThreeViewHolder) holder).tv_zyp_countTwo.setText(String.valueOf(returnDataBean.getZypMapCalculate().getXLPD()));
                    ((TypeThreeViewHolder) holder).tv_zyp_countThree.setText(String.valueOf(returnDataBean.getZypMapCalculate().getDSLD()));
                    ((TypeThreeViewHolder) holder).tv_zyp_countFour.setText(String.valueOf(returnDataBean.getZypMapCalculate().getXSLD()));
                    ((TypeThreeViewHolder) holder).tv_zyp_countFive.setText(String.valueOf(returnDataBean.getZypMapCalculate().getJKSPD()));
                    ((TypeThreeViewHolder) holder).tv_zyp_countSix.setText(String.valueOf(returnDataBean.getZypMapCalculate().getJKSPX()));
                }
            }
        }

        // The five money fields go through getSymbolFormatPrice, while the score total uses
        // getUnSymbolFormatPrice_NoT.
        if (holder instanceof TypeFourViewHolder) {
            if(null != returnDataBean){
                ((TypeFourViewHolder) holder).tv_totalPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderGoodsAmt()));
                ((TypeFourViewHolder) holder).tv_amountPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderGoodsDcAmt()));
                ((TypeFourViewHolder) holder).tv_carriage.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getCarriageAmt()));
                ((TypeFourViewHolder) holder).tv_commission.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getServiceFeeAmt()));
                ((TypeFourViewHolder) holder).tv_payments.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getDepositAmt()));
                ((TypeFourViewHolder) holder).tv_totalScore.setText(CommonUtil.getUnSymbolFormatPrice_NoT(returnDataBean.getOrderScoreAmt()));

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 2 returns TYPE_THREE, so onCreateViewHolder inflates
        // home_fast_order_recyclerview_item_three and binding fills the count fields.
        if (position == 0) {
            return TYPE_ONE;
        } else if (position == 1) {
            return TYPE_TWO;
        } else if (position == 2) {
            return TYPE_THREE;
        } else if (position == 3) {
            return TYPE_FOUR;
        }
        // Gives the default type for any position past 3, which getItemCount never produces.
        return super.getItemViewType(position);
    }

    /**
     * Reads the position tag set in onBindViewHolder and reports it with the clicked view, passing
     * null as the third argument.
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    @Override
    public int getItemCount() {
        // The count is always 4, whatever the data. Before setData, all four rows are created but
        // left unbound.
        return 4;
    }

    /**
     * Looks up the row 0 views once per holder. onBindViewHolder writes only to tv_orderCode and
     * tv_orderGoods.
     */
    public class TypeOneViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_orderCode, tv_orderGoods;
        private LinearLayout ll_address;
        private TextView tv_name, tv_tel, tv_address;

        public TypeOneViewHolder(View itemView) {
            super(itemView);
            tv_orderCode = (TextView) itemView.findViewById(R.id.tv_orderCode);
            tv_orderGoods = (TextView) itemView.findViewById(R.id.tv_orderGoods);
            ll_address = (LinearLayout) itemView.findViewById(R.id.ll_address);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Holds the nested RecyclerView that gets a new layout manager and child adapter on each bind.
     */
    public class TypeTwoViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;

        public TypeTwoViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }
    }

    /**
     * Holds the seven count fields for row 2. tv_dxy_count takes bpNum, and the six tv_zyp fields
     * take the zyp map values in order.
     */
    public class TypeThreeViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_zyp_countOne, tv_zyp_countTwo, tv_zyp_countThree, tv_zyp_countFour, tv_dxy_count, tv_zyp_countFive, tv_zyp_countSix;
        private LinearLayout ll_two;

        public TypeThreeViewHolder(View itemView) {
            super(itemView);
            tv_zyp_countOne = (TextView) itemView.findViewById(R.id.tv_zyp_countOne);
            ll_two = (LinearLayout) itemView.findViewById(R.id.ll_two);
            tv_zyp_countTwo = (TextView) itemView.findViewById(R.id.tv_zyp_countTwo);
            tv_zyp_countThree = (TextView) itemView.findViewById(R.id.tv_zyp_countThree);
            tv_zyp_countFour = (TextView) itemView.findViewById(R.id.tv_zyp_countFour);
            tv_dxy_count = (TextView) itemView.findViewById(R.id.tv_dxy_count);
            tv_zyp_countFive = (TextView) itemView.findViewById(R.id.tv_zyp_countFive);
            tv_zyp_countSix = (TextView) itemView.findViewById(R.id.tv_zyp_countSix);
        }
    }

    /**
     * Holds the six total fields for row 3, filled from the order, discount, carriage, service
     * fee, deposit and score amounts.
     */
    public class TypeFourViewHolder extends RecyclerView.ViewHolder {
        private TextView  tv_totalPrice, tv_amountPrice, tv_carriage, tv_commission,tv_payments,tv_totalScore;

        public TypeFourViewHolder(View itemView) {
            super(itemView);
            tv_totalPrice =(TextView) itemView.findViewById(R.id.tv_totalPrice);
            tv_amountPrice =(TextView) itemView.findViewById(R.id.tv_amountPrice);
            tv_carriage =(TextView) itemView.findViewById(R.id.tv_carriage);
            tv_commission =(TextView) itemView.findViewById(R.id.tv_commission);
            tv_payments =(TextView) itemView.findViewById(R.id.tv_payments);
            tv_totalScore =(TextView) itemView.findViewById(R.id.tv_totalScore);
        }
    }

    /**
     * Captures the position at bind time, so a click reports the row it was bound to rather than
     * looking it up later.
     */
    class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Only the tv_orderGoods id is handled, and clicks from any other view are ignored. It
            // calls the two-argument onItemParentClick, the same method used for nested parent
            // clicks, so the listener must tell them apart by the viewId argument.
            switch (view.getId()) {
                case R.id.tv_orderGoods:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.tv_orderGoods);
                    }
                    break;
            }
        }
    }
}
