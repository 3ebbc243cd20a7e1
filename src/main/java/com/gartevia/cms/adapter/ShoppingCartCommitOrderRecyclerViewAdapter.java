/*
 * Drives the order confirmation list. Once setData supplies a bean, it shows four fixed rows:
 * receiver address, dealer details, a nested list and an amount summary, mapped from positions 0
 * to 3 to view types 1 to 4. Each bind tags the row view with its position. Only the address row
 * has this adapter as its click listener, and onClick reads that tag back and reports it to the
 * item click listener. The nested row builds a child adapter on every bind and relays its
 * two-argument parent click callback outward. Both listeners are checked for null only when an
 * event fires, so they may be set at any time.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.utils.CommonUtil;

public class ShoppingCartCommitOrderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private static final String TAG = ShoppingCartCommitOrderRecyclerViewAdapter.class.getSimpleName();

    private Context context;

    private LayoutInflater mInflater;

    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;

    /**
     * Builds the inflater once from the context. The context is also kept for resources, layout
     * managers and the child adapter.
     */
    public ShoppingCartCommitOrderRecyclerViewAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Receives clicks on the address row. See onClick for what is passed.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * The callback given to each nested adapter reads this field when a click happens, so a
     * listener set after binding still receives clicks.
     */
    public void setOnItemParentClickListener(OnItemParentClickListener listener){
        this.mItemParentClickListener = listener;
    }

    /**
     * Replaces the bean and rebinds all rows. A null bean drops the count to zero.
     */
    public void setData(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean){
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();
    }


    /**
     * Row view types. getItemViewType maps positions 0 to 3 to these in order.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE){
            View view =  mInflater.inflate(R.layout.shoppingcart_commit_order_recyclerview_item_one, parent, false);
            // Only this row type routes clicks to onClick. The other rows are not made clickable
            // by this adapter.
            view.setOnClickListener(this);
            return new TypeOneViewHolder(view);
        } else if (viewType == TYPE_TWO){
            View view =  mInflater.inflate(R.layout.shoppingcart_commit_order_recyclerview_item_two, parent, false);
            return new TypeTwoViewHolder(view);
        } else if(viewType == TYPE_THREE){
            View view =  mInflater.inflate(R.layout.shoppingcart_commit_order_recyclerview_item_three, parent, false);
            return new TypeThreeViewHolder(view);
        } else if (viewType == TYPE_FOUR){
            View view =  mInflater.inflate(R.layout.shoppingcart_commit_order_recyclerview_item_four, parent, false);
            return new TypeFourViewHolder(view);
        }
        return null;
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stores the current position on the row view so onClick can recover it. It is set on
        // every bind, so a recycled view carries the position it was last bound to.
        holder.itemView.setTag(position);
        if (holder instanceof TypeOneViewHolder){

            // Shows an address only when the list holds an entry at getAddressPosition. For
            // example, with three entries a position of 2 passes and 3 does not, and the texts are
            // left as they were.
            if (returnDataBean.getList() != null && returnDataBean.getList().size() >0 && returnDataBean.getList().size() > returnDataBean.getAddressPosition()){

                int temp_P = returnDataBean.getAddressPosition();

                ((TypeOneViewHolder) holder).tv_name.setText(CommonUtil.getString(returnDataBean.getList().get(temp_P).getReceiverName()));
                ((TypeOneViewHolder) holder).tv_tel.setText(CommonUtil.getString(returnDataBean.getList().get(temp_P).getPhoneNo()));
                // Joins a label string resource with province, city, district and detail, with no
                // separators between the parts.
                String addressTotal = context.getResources().getString(R.string.shopping_cart_commit_order_item_one_address)
                        + CommonUtil.getString(returnDataBean.getList().get(temp_P).getProvince())
                        + CommonUtil.getString(returnDataBean.getList().get(temp_P).getCity())
                        + CommonUtil.getString(returnDataBean.getList().get(temp_P).getDistrict())
                        + CommonUtil.getString(returnDataBean.getList().get(temp_P).getAddressDetail());
                ((TypeOneViewHolder) holder).tv_address.setText(addressTotal);

            }



        } else if (holder instanceof TypeTwoViewHolder){

            // The dealer texts are set only when getMaVo returns a value.
            if (returnDataBean.getMaVo() != null){
                ((TypeTwoViewHolder) holder).tv_dealerName.setText(CommonUtil.getString(returnDataBean.getMaVo().getDealerName()));
                ((TypeTwoViewHolder) holder).tv_dealerNum.setText(CommonUtil.getString(returnDataBean.getMaVo().getDealerCode()));
                ((TypeTwoViewHolder) holder).tv_branchName.setText(CommonUtil.getString(returnDataBean.getMaVo().getBranchName()));
                ((TypeTwoViewHolder) holder).tv_RDC.setText(CommonUtil.getString(returnDataBean.getMaVo().getRdcName()));
            }



        } else if (holder instanceof TypeThreeViewHolder){
            // Each bind creates a fresh layout manager and child adapter, so the nested list is
            // rebuilt rather than reused.
            LinearLayoutManager manager = new LinearLayoutManager(context);

            ShoppingCartCommitOrderItemRecyclerViewAdapter adapter = null;

            ((TypeThreeViewHolder) holder).mRecyclerView.setLayoutManager(manager);
            adapter = new ShoppingCartCommitOrderItemRecyclerViewAdapter(context);

            ((TypeThreeViewHolder) holder).mRecyclerView.setAdapter(adapter);
            // The child adapter receives the entire bean, not a slice of it.
            adapter.setData(returnDataBean);
            adapter.setOnItemParentClickListener(new OnItemParentClickListener() {
                @Override
                public void onItemParentClick(int parentPosition, int childPosition) {
                    // Forwards the parent and child positions unchanged. The outer listener is
                    // checked at click time.
                    if (mItemParentClickListener != null){
                        mItemParentClickListener.onItemParentClick(parentPosition, childPosition);
                    }
                }

                // The interface requires the three-argument variant, but it is ignored here.
                @Override
                public void onItemParentClick(int value, int position, int childPosition) {}
            });



        } else if (holder instanceof TypeFourViewHolder){
            ((TypeFourViewHolder) holder).tv_totalPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderGoodsAmt()));

            ((TypeFourViewHolder) holder).tv_amountPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getOrderGoodsDcAmt()));

            // The score needs getMaVo. The value is turned into a string by concatenating it with
            // an empty string before it is formatted.
            if (returnDataBean.getMaVo() != null){
                ((TypeFourViewHolder) holder).tv_totalScore.setText(CommonUtil.getUnSymbolFormatPrice_NoT(returnDataBean.getMaVo().getOrderScoreAmt()+""));
            }

            ((TypeFourViewHolder) holder).tv_carriage.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getCarriageAmt()));

            // The service fee defaults to 0, shown as a formatted zero, when getCustDeploy returns
            // null.
            double serviceFee = 0;
            if (returnDataBean != null && returnDataBean.getCustDeploy() != null){
                 serviceFee = returnDataBean.getCustDeploy().getServiceFee();
            }

            ((TypeFourViewHolder) holder).tv_commission.setText(CommonUtil.getSymbolFormatPrice(serviceFee));


            // 本次支付
            ((TypeFourViewHolder) holder).tv_payments.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getDepositAmt()));
        }
    }




    @Override
    public int getItemCount() {
        if (returnDataBean != null){
            // Fixed at four rows once a bean is set, and zero before.
            return 4;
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
        } else if (position == 3){
            return TYPE_FOUR;
        }
        // Falls back to the base adapter's default type, 0. With at most four rows this branch is
        // not reached.
        return super.getItemViewType(position);
    }

    /**
     * Set through setOnItemClickListener. While it is null, address clicks are dropped.
     */
    private OnItemClickListener mItemClickListener;

    private OnItemParentClickListener mItemParentClickListener;

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null){
            // The tag is the Integer set in onBindViewHolder, and the third argument is always
            // null.
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    /*
        收货地址
     */
    public class TypeOneViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_tel;
        private TextView tv_address;
        public TypeOneViewHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);

        }
    }



    public class TypeTwoViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_dealerName;
        private TextView tv_dealerNum;
        private TextView tv_branchName;
        private TextView tv_RDC;

        public TypeTwoViewHolder(View itemView) {
            super(itemView);

            tv_dealerName = (TextView) itemView.findViewById(R.id.tv_dealerName);
            tv_dealerNum = (TextView) itemView.findViewById(R.id.tv_dealerNum);
            tv_branchName = (TextView) itemView.findViewById(R.id.tv_branchName);
            tv_RDC = (TextView) itemView.findViewById(R.id.tv_RDC);
        }
    }



    public class TypeThreeViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;

        /**
         * Looks up the nested list once. Its layout manager and adapter are attached on each bind.
         */
        public TypeThreeViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }
    }

    // 金额信息
    public class TypeFourViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_totalPrice; // 商品总金额
        private TextView tv_amountPrice; // 折扣金额
        private TextView tv_carriage; // 运费
        private TextView tv_commission; // 手续费

        private TextView tv_payments; // 本次付款


        private TextView tv_totalScore; // 可用积分


        /**
         * Finds the six amount views once per holder, so each bind only sets text.
         */
        public TypeFourViewHolder(View itemView) {
            super(itemView);
            tv_totalPrice = (TextView) itemView.findViewById(R.id.tv_totalPrice);
            tv_amountPrice = (TextView) itemView.findViewById(R.id.tv_amountPrice);
            tv_carriage = (TextView) itemView.findViewById(R.id.tv_carriage);
            tv_commission = (TextView) itemView.findViewById(R.id.tv_commission);
            tv_payments = (TextView) itemView.findViewById(R.id.tv_payments);
            tv_totalScore = (TextView) itemView.findViewById(R.id.tv_totalScore);

        }
    }



}
