/*
 * Shows the result of a paid order as a fixed list of five rows built from one
 * OrderPaySuccessQueryItem.ReturnDataBean. The rows are an order-success header with the order
 * code, the receiver's name, phone and address, the dealer, branch and RDC names, a nested list of
 * order goods, and an amount breakdown with the order time. setDate stores the bean and redraws.
 * getItemCount then reports five rows, getItemViewType maps each position to its own view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills that row from the
 * bean's getMaVo() data. The nested goods list gets a new adapter on each bind, and its
 * two-argument clicks are passed on to the listener set on this adapter.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.shoppingcart.OrderPaySuccessQueryItem;
import com.gartevia.cms.utils.CommonUtil;

import java.math.BigDecimal;

/**
 * Rows are fixed by position rather than by list data: positions 0 to 4 always yield view types 1
 * to 5, so adding or reordering a section means changing getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder together.
 */
public class ShoppingCartOrderPaySuccessRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = ShoppingCartOrderPaySuccessRecyclerViewAdapter.class.getSimpleName();

    /**
     * View type ids for the five rows; they start at 1, so none equals the 0 that
     * RecyclerView.Adapter.getItemViewType returns by default.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    private static final int TYPE_FIVE = 5;


    /**
     * Single source for every row; while it is null the adapter reports no rows, so
     * onBindViewHolder is not called.
     */
    private OrderPaySuccessQueryItem.ReturnDataBean returnDataBean;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Receives clicks forwarded from the nested goods list in row four; it may stay null, because
     * it is checked at click time rather than at bind time.
     */
    private OnItemParentClickListener mItemParentClickListener;

    public ShoppingCartOrderPaySuccessRecyclerViewAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Replaces the whole data set and redraws all rows; passing null empties the list because
     * getItemCount then returns 0.
     */
    public void setDate(OrderPaySuccessQueryItem.ReturnDataBean returnDataBean) {
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();
    }

    public void setOnItemParentClickListener(OnItemParentClickListener itemParentClickListener) {
        this.mItemParentClickListener = itemParentClickListener;
    }

    /**
     * Inflates the layout that matches the type from getItemViewType; each layout must contain the
     * view ids that the matching holder looks up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ONE) {
            view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_one, parent, false);
            return new TypeOneViewHolder(view);
        } else if (viewType == TYPE_TWO) {
            view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_two, parent, false);
            return new TypeTwoViewHolder(view);
        } else if (viewType == TYPE_THREE) {
            view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_three, parent, false);
            return new TypeThreeViewHolder(view);
        } else if (viewType == TYPE_FOUR) {
            view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_four, parent, false);
            return new TypeFourViewHolder(view);
        } else if (viewType == TYPE_FIVE) {
            view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_five, parent, false);
            return new TypeFiveViewHolder(view);
        }
        return null;
    }


    /**
     * Dispatches on the holder class; the branches that check getMaVo() leave the row's text views
     * as inflated when it is null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        viewHolder.itemView.setTag(position);

        // The header layout holds both a pay section and a success section; this adapter always
        // hides the first and shows the second.
        if (viewHolder instanceof ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeOneViewHolder) {

            ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeOneViewHolder) viewHolder).ll_order_pay.setVisibility(View.GONE);
            ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeOneViewHolder) viewHolder).ll_order_success.setVisibility(View.VISIBLE);

            if (returnDataBean.getMaVo() != null) {
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeOneViewHolder) viewHolder).tv_orderSuccessNum.setText(returnDataBean.getMaVo().getOrderCode());
            }
        } else if (viewHolder instanceof ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeTwoViewHolder) {
            // Unlike the other branches, this one also checks returnDataBean itself. The address
            // line is the label string followed by province, city, district and detail, each
            // passed through CommonUtil.getString and joined without separators.
            if (returnDataBean == null || returnDataBean.getMaVo() == null) {
                return;
            }
            ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeTwoViewHolder) viewHolder).tv_name.setText(returnDataBean.getMaVo().getReceiverName());
            ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeTwoViewHolder) viewHolder).tv_tel.setText(returnDataBean.getMaVo().getMobileNo());

            //收货地址
            String address = context.getResources().getString(R.string.shopping_cart_commit_order_item_one_address)//地址:
                    + CommonUtil.getString(returnDataBean.getMaVo().getProvince())
                    + CommonUtil.getString(returnDataBean.getMaVo().getCity())
                    + CommonUtil.getString(returnDataBean.getMaVo().getDistrict())
                    + CommonUtil.getString(returnDataBean.getMaVo().getAddressDetail());

            ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeTwoViewHolder) viewHolder).tv_address.setText(address);

        } else if (viewHolder instanceof ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeThreeViewHolder) {
            // Dealer name, dealer code, branch name and RDC name each go through
            // CommonUtil.getString before being shown.
            if (returnDataBean.getMaVo() != null) {
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeThreeViewHolder) viewHolder).tv_dealerName.setText(CommonUtil.getString(returnDataBean.getMaVo().getDealerName()));
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeThreeViewHolder) viewHolder).tv_dealerNum.setText(CommonUtil.getString(returnDataBean.getMaVo().getDealerCode()));
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeThreeViewHolder) viewHolder).tv_branchName.setText(CommonUtil.getString(returnDataBean.getMaVo().getBranchName()));
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeThreeViewHolder) viewHolder).tv_RDC.setText(CommonUtil.getString(returnDataBean.getMaVo().getRdcName()));
            }
        } else if (viewHolder instanceof ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeFourViewHolder) {
            // A new layout manager and a new ShoppingCartOrderPaySuccessItemAdapter are created on
            // every bind of this row. The nested adapter receives the whole bean rather than a
            // goods list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            ((TypeFourViewHolder) viewHolder).mRecyclerView.setLayoutManager(layoutManager);
            ShoppingCartOrderPaySuccessItemAdapter mAdapter = new ShoppingCartOrderPaySuccessItemAdapter(context);
            ((TypeFourViewHolder) viewHolder).mRecyclerView.setAdapter(mAdapter);
            mAdapter.setData(returnDataBean);
            // Nested clicks are re-sent with the nested adapter's own position p and view id, not
            // this adapter's position; the three-argument callback is not forwarded.
            mAdapter.setOnItemParentClickListener(new OnItemParentClickListener() {
                @Override
                public void onItemParentClick(int p, int whichId) {
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(p, whichId);
                    }
                }

                @Override
                public void onItemParentClick(int i, int parentId, int childId) {

                }
            });
        } else if (viewHolder instanceof ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeFiveViewHolder) {
            // Each amount is formatted by CommonUtil.getFormatPrice. The discount amount from
            // getOrderGoodsDcAmt is shown but is not part of the order total computed below.
            if (returnDataBean.getMaVo() != null) {
                //订单金额明细
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeFiveViewHolder) viewHolder).tv_totalPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsAmt()));
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeFiveViewHolder) viewHolder).tv_amountPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsDcAmt()));
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeFiveViewHolder) viewHolder).tv_carriage.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getCarriageRealAmt()));
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeFiveViewHolder) viewHolder).tv_commission.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getServiceFeeAmt()));
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeFiveViewHolder) viewHolder).tv_payments.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getDepositAmt()));

                // Order total = goods amount + carriage + service fee + deposit. For example,
                // amounts of 100, 10, 5 and 20 give 135, which is shown through
                // getSymbolFormatPrice(135.0). Starting from zero keeps the total at 0 when every
                // term counts as zero.
                BigDecimal decimal = new BigDecimal(0);

                // Terms are added in this order. A term that is null or not a number is logged and
                // counts as zero; the other terms are still added.
                try {
                    decimal = decimal.add(OrderDetailRecyclerViewAdapter.toAmount(returnDataBean.getMaVo().getOrderGoodsAmt()));
                    decimal = decimal.add(OrderDetailRecyclerViewAdapter.toAmount(returnDataBean.getMaVo().getCarriageRealAmt()));
                    decimal = decimal.add(OrderDetailRecyclerViewAdapter.toAmount(returnDataBean.getMaVo().getServiceFeeAmt()));
                    decimal = decimal.add(OrderDetailRecyclerViewAdapter.toAmount(returnDataBean.getMaVo().getDepositAmt()));
                } catch (Exception ex) {
                    // Whatever was added before an exception stays in decimal, and that total is
                    // still displayed.
                    ex.printStackTrace();
                }

                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeFiveViewHolder) viewHolder).tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(decimal.doubleValue()));

                //订单时间
                ((ShoppingCartOrderPaySuccessRecyclerViewAdapter.TypeFiveViewHolder) viewHolder).tv_orderTime.setText(CommonUtil.getString(returnDataBean.getMaVo().getOrderDate()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Five rows whenever data is set, even when getMaVo() is null, so every section row is
        // created and bound in that case too.
        if (returnDataBean != null) {
            return 5;
        } else {
            return 0;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 the receiver, 2 the dealer, 3 the goods list and 4 the
        // amounts.
        if (position == 0) {
            return TYPE_ONE;
        }
        if (position == 1) {
            return TYPE_TWO;
        }

        if (position == 2) {
            return TYPE_THREE;
        }

        if (position == 3) {
            return TYPE_FOUR;
        }

        if (position == 4) {
            return TYPE_FIVE;
        }

        // Positions outside 0 to 4 do not occur while getItemCount returns at most 5; they would
        // fall back to the default type.
        return super.getItemViewType(position);
    }


    /**
     * Header row views; only the two sections and the order code text are set by onBindViewHolder.
     */
    public class TypeOneViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image;
        private LinearLayout ll_order_pay;
        private LinearLayout ll_order_success;
        private TextView tv_orderSuccessNum;


        public TypeOneViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            ll_order_pay = (LinearLayout) itemView.findViewById(R.id.ll_order_pay);
            ll_order_success = (LinearLayout) itemView.findViewById(R.id.ll_order_success);
            tv_orderSuccessNum = (TextView) itemView.findViewById(R.id.tv_orderSuccessNum);
        }
    }

    /**
     * Receiver row: name, phone and the composed address line.
     */
    public class TypeTwoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_tel;
        private TextView tv_address;

        public TypeTwoViewHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);

        }
    }

    /**
     * Dealer row: dealer name and code, branch name and RDC name.
     */
    public class TypeThreeViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_dealerName;
        private TextView tv_dealerNum;
        private TextView tv_branchName;
        private TextView tv_RDC;

        public TypeThreeViewHolder(View itemView) {
            super(itemView);
            tv_dealerName = (TextView) itemView.findViewById(R.id.tv_dealerName);
            tv_dealerNum = (TextView) itemView.findViewById(R.id.tv_dealerNum);
            tv_branchName = (TextView) itemView.findViewById(R.id.tv_branchName);
            tv_RDC = (TextView) itemView.findViewById(R.id.tv_RDC);


        }
    }

    /**
     * Holds the RecyclerView that a new goods adapter is attached to on each bind.
     */
    public class TypeFourViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;

        public TypeFourViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }
    }

    /**
     * Amount breakdown row; tv_orderPrice is the only value computed here rather than read
     * directly from the bean.
     */
    public class TypeFiveViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_totalPrice;//订单总金额
        private TextView tv_amountPrice;//优惠总金额
        private TextView tv_carriage;//运费
        private TextView tv_commission;//服务费
        private TextView tv_payments;//已付
        private TextView tv_orderPrice;//订单金额
        private TextView tv_orderTime;//订单时间


        public TypeFiveViewHolder(View itemView) {
            super(itemView);
            tv_totalPrice = (TextView) itemView.findViewById(R.id.tv_totalPrice);
            tv_amountPrice = (TextView) itemView.findViewById(R.id.tv_amountPrice);
            tv_carriage = (TextView) itemView.findViewById(R.id.tv_carriage);
            tv_commission = (TextView) itemView.findViewById(R.id.tv_commission);
            tv_payments = (TextView) itemView.findViewById(R.id.tv_payments);
            tv_orderPrice = (TextView) itemView.findViewById(R.id.tv_orderPrice);
            tv_orderTime = (TextView) itemView.findViewById(R.id.tv_orderTime);

        }
    }
}
