/*
 * Shows a three-row summary list for the order pop-up. Once a data bean is set, rows 0, 1 and 2
 * get view types 1, 2 and 3, and each type is inflated from its own layout. Data enters only
 * through setDate, which stores the bean and calls notifyDataSetChanged so RecyclerView asks for
 * the count again and rebinds. Only the third row is filled in. It totals price times quantity
 * over the bean's allow list and trial list, and shows each total next to the matching amount the
 * bean reports. The first two rows are inflated and left as their layouts define them.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartPromote2ChooseAdapterItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartPromote2ChooseAdapterItemInfo;
import com.gartevia.cms.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartCommitOrderPopUpWindowRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final String TAG = ShoppingCartCommitOrderPopUpWindowRecyclerViewAdapter.class.getSimpleName();

    private Context context;

    private LayoutInflater mInflater;

    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;

    /**
     * Builds the inflater once from the given context so onCreateViewHolder can reuse it for every
     * row.
     */
    public ShoppingCartCommitOrderPopUpWindowRecyclerViewAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the bean as a whole. Passing null makes getItemCount return 0, so the list empties
     * after the refresh.
     */
    public void setDate(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean){
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();
    }


    /**
     * Row view types. getItemViewType maps positions 0, 1 and 2 to these in order, and
     * onCreateViewHolder picks a layout by them.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE){
            View view =  mInflater.inflate(R.layout.shoppingcart_commit_order_popwindow_recyclerview_item_one, parent, false);
            return new TypeOneViewHolder(view);
        } else if (viewType == TYPE_TWO){
            View view =  mInflater.inflate(R.layout.shoppingcart_commit_order_popwindow_recyclerview_item_two, parent, false);
            return new TypeTwoViewHolder(view);
        } else if(viewType == TYPE_THREE){
            View view =  mInflater.inflate(R.layout.shoppingcart_commit_order_popwindow_recyclerview_item_three, parent, false);
            return new TypeThreeViewHolder(view);
        }
        return null;
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the position. Nothing is bound for the
        // first two holder types.
        if (holder instanceof TypeOneViewHolder){

        } else if (holder instanceof TypeTwoViewHolder){

        } else if (holder instanceof TypeThreeViewHolder){
            // Both sums start at zero, so an empty or null list shows a used amount of zero.
            // BigDecimal keeps the sums exact, and they become double only for formatting.
            BigDecimal allowUsed = new BigDecimal("0");
            if(returnDataBean != null){
                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size()>0){
                    for (int i=0;i<returnDataBean.getAllowList().size();i++){
                        // Each entry adds price times quantity. For allow items priced 10.5 with
                        // qty 2 and 3 with qty 1, the used amount is 21.0 + 3 = 24.0.
                        BigDecimal price = new BigDecimal(returnDataBean.getAllowList().get(i).getItemPrice());
                        BigDecimal qty = new BigDecimal(returnDataBean.getAllowList().get(i).getItemQty());

                       allowUsed = allowUsed.add(price.multiply(qty));
                    }
                }

                BigDecimal trialUsed = new BigDecimal("0");
                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size()>0){
                    // Same accumulation over the trial list, kept in a sum of its own.
                    for (int i=0;i<returnDataBean.getTrialList().size();i++){
                        BigDecimal trialPrice = new BigDecimal(returnDataBean.getTrialList().get(i).getItemPrice());
                        BigDecimal trialQty = new BigDecimal(returnDataBean.getTrialList().get(i).getItemQty());

                        trialUsed = trialUsed.add(trialPrice.multiply(trialQty));
                    }
                }

                // 折让金额
                ((TypeThreeViewHolder) holder).tv_allowances_allPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getAllowance()));
                ((TypeThreeViewHolder) holder).tv_allowances_usedPrice.setText(CommonUtil.getSymbolFormatPrice(allowUsed.doubleValue()));

                // 样品金额
                ((TypeThreeViewHolder) holder).tv_samples_allPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderTrial()));
                ((TypeThreeViewHolder) holder).tv_samples_usedPrice.setText(CommonUtil.getSymbolFormatPrice(trialUsed.doubleValue()));
            }




        }
    }




    @Override
    public int getItemCount() {
        // The row count is fixed at three once a bean is set, whatever the list sizes are, and is
        // zero until then.
        if (returnDataBean != null){
            return 3;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_ONE;
        } else if (position == 1){
            return TYPE_TWO;
        } else if (position == 2){
            return TYPE_THREE;
        }
        // Falls back to the base adapter's default type, which is 0. With at most three rows this
        // branch is not reached.
        return super.getItemViewType(position);
    }

    /**
     * Builds three sample promote items and hands them to the given adapter. Items 0 and 1 each
     * get one chosen info with count 1. Item 2 gets two such infos and the
     * PROJECT_TYPE_MONEYAGOODS project type. The passed list is appended to, not cleared, before
     * setData.
     */
    private void testData(List<ShoppingCartPromote2ChooseAdapterItem> items, ShoppingCartCommitOrderPopUpWindowPromoteViewAdapter adapter){
        for (int i=0;i<3;i++) {
            ShoppingCartPromote2ChooseAdapterItem item = new ShoppingCartPromote2ChooseAdapterItem();
            item.setCanMore(false);
            item.setConditions("显示" + i);
            item.setTitle("测试" + i);
            item.setProject("project" + i);
            List<ShoppingCartPromote2ChooseAdapterItemInfo> list = new ArrayList<>();
            if (i == 2){
                for (int k =0;k<2;k++){
                    ShoppingCartPromote2ChooseAdapterItemInfo info = new ShoppingCartPromote2ChooseAdapterItemInfo();
                    info.setTitle("小标题" + k);
                    info.setCount(1);
                    info.setChoose(true);
                    list.add(info);
                }
                item.setProjectType(ShoppingCartPromote2ChooseAdapterItem.PROJECT_TYPE_MONEYAGOODS);
            } else {
                ShoppingCartPromote2ChooseAdapterItemInfo info = new ShoppingCartPromote2ChooseAdapterItemInfo();
                info.setTitle("小标题" + i);
                info.setCount(1);
                info.setChoose(true);
                list.add(info);
            }
            item.setList(list);
            items.add(item);
        }

        adapter.setData(items);
    }


    /**
     * Holder for row 0. It keeps only the inflated view.
     */
    public class TypeOneViewHolder extends RecyclerView.ViewHolder {

        public TypeOneViewHolder(View itemView) {
            super(itemView);
        }
    }



    /*
      RecyclerView
     */
    public class TypeTwoViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;

        /**
         * Looks up the nested RecyclerView by id once, when the holder is created.
         */
        public TypeTwoViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }
    }



    // 折扣金额 样品试用
    public class TypeThreeViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_allowances_allPrice;
        private TextView tv_allowances_usedPrice;

        private TextView tv_samples_allPrice;
        private TextView tv_samples_usedPrice;

        /**
         * Resolves the four amount views once per holder, so each bind only sets text.
         */
        public TypeThreeViewHolder(View itemView) {
            super(itemView);
            tv_allowances_allPrice = (TextView) itemView.findViewById(R.id.tv_allowances_allPrice);
            tv_allowances_usedPrice = (TextView) itemView.findViewById(R.id.tv_allowances_usedPrice);

            tv_samples_allPrice = (TextView) itemView.findViewById(R.id.tv_samples_allPrice);
            tv_samples_usedPrice = (TextView) itemView.findViewById(R.id.tv_samples_usedPrice);
        }
    }


}
