/*
 * Shows an order awaiting payment as a fixed list of five rows, each with its own layout and
 * holder: a header with a countdown, the delivery address, dealer details, a nested product list,
 * and a price summary with two choice groups. setDate supplies the data object and must run first,
 * since the item count is zero until then and setMavo writes into that object. The price row's
 * radio groups update fhTag and searchTag, which the adapter keeps across rebinds and reports
 * together through OnGroupButtonListener. The header row starts one process-wide countdown that
 * keeps running until cancelTimer clears it, and the countdown's finish is passed on to the
 * OnTimerListener.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnTimerListener;
import com.gartevia.cms.model.shoppingcart.OrderPayQueryItem;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.TimeUtil;

import java.math.BigDecimal;

public class ShoppingCartOrderDetailsPayRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OrderPayQueryItem.ReturnDataBean returnDataBean;
    private LayoutInflater mInflater;
    private OnItemParentClickListener mItemParentClickListener;
    private OnTimerListener onTimerListener;
    private static final String TAG = ShoppingCartOrderDetailsPayRecyclerViewAdapter.class.getSimpleName();
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    private static final int TYPE_FIVE = 5;
    /**
     * Shared by both radio group listeners set in onBindViewHolder. It keeps its value when rows
     * are rebound, so a choice made before a data refresh is still reported afterwards.
     */
    private int fhTag = -1;//-1 未选择，0 发货，1 其他
    /**
     * The -1 value is never set by the radio group, only by the deposit check while the price row
     * is bound.
     */
    private int searchTag = 0;// 0 一次性缴纳，1 其他，-1 无需选择
    /**
     * Receives the current pair of fhTag and searchTag whenever either radio group in the price
     * row changes; while null, changes are only recorded in the fields.
     */
    private OnGroupButtonListener onGroupButtonListener;

    public void setOnGroupButtonListener(OnGroupButtonListener onGroupButtonListener) {
        this.onGroupButtonListener = onGroupButtonListener;
    }

    public ShoppingCartOrderDetailsPayRecyclerViewAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole data object and rebinds all rows. Before the first call getItemCount
     * returns 0, so no bind reads the null field.
     */
    public void setDate(OrderPayQueryItem.ReturnDataBean returnDataBean) {
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();
    }

    public void setOnItemParentClickListener(OnItemParentClickListener itemParentClickListener) {
        this.mItemParentClickListener = itemParentClickListener;
    }


    public void setOnTimerListener(OnTimerListener onTimerListener) {
        this.onTimerListener = onTimerListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType returns only types 1 to 5, one per position, so each branch serves
        // exactly one row and the final return is reached only for other type values.
        if (viewType == TYPE_ONE) {
            View view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_one, viewGroup, false);
            return new TypeOneViewHolder(view);
        } else if (viewType == TYPE_TWO) {
            View view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_two, viewGroup, false);
            return new TypeTwoViewHolder(view);
        } else if (viewType == TYPE_THREE) {
            View view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_three, viewGroup, false);
            return new TypeThreeViewHolder(view);
        } else if (viewType == TYPE_FOUR) {
            View view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_four, viewGroup, false);
            return new TypeFourViewHolder(view);
        } else if (viewType == TYPE_FIVE) {
            View view = mInflater.inflate(R.layout.shoppingcart_order_details_pay_recyclerview_item_five, viewGroup, false);
            return new TypeFiveViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        if (holder instanceof TypeOneViewHolder) {
            ((TypeOneViewHolder) holder).ll_order_pay.setVisibility(View.VISIBLE);
            ((TypeOneViewHolder) holder).ll_order_success.setVisibility(View.GONE);
            String promotion = context.getResources().getString(R.string.shopping_cart_order_details_pay_item_one_promotion);
            ((TypeOneViewHolder) holder).tv_promotion.setText(Html.fromHtml(promotion));//促销政策
            // The order number, expiry date and countdown all depend on MaVo; without it the row
            // shows only the promotion text inside the pay layout.
            if (returnDataBean.getMaVo() != null) {
                ((TypeOneViewHolder) holder).tv_orderNum.setText(CommonUtil.getString(returnDataBean.getMaVo().getOrderCode()));//订单号
                ((TypeOneViewHolder) holder).tv_date.setText(TimeUtil.convertDateTime(returnDataBean.getExpiryDate(), context.getResources().getString(R.string.shopping_cart_commit_time_format)) + " 24时");
                //开启倒计时
                if (TypeOneCountDownTimer.getInstance() == null) {
                    try {
                        // onTick truncates to whole seconds, and some milliseconds may pass before
                        // the first tick. Adding 1000 ms makes the first display show the full
                        // whole-second difference rather than one second less: 3,725,000 ms would
                        // first show 01:02:04 without it and 01:02:05 with it.
                        TypeOneCountDownTimer.getInstance((TimeUtil.getDifftime(returnDataBean.getExpiryDate()) + 1000), 1000).mTextView =
                                ((TypeOneViewHolder) holder).tv_orderTime;
                        // onFinish calls this listener. It is the adapter's listener at the moment
                        // the timer is created, so later calls to setOnTimerListener do not reach
                        // a timer that is already running.
                        TypeOneCountDownTimer.getInstance().onTimerListener = onTimerListener;
                        TypeOneCountDownTimer.getInstance().start();
                    } catch (Exception e) {
                        // A failure here, for instance while computing the time difference, is
                        // only logged and the row shows no countdown. If the failure comes before
                        // the timer is created, the instance stays null and the next bind of this
                        // row tries again.
                        Logger.getLogger(TAG).e(e.toString());
                    }
                }
            }
        } else if (holder instanceof TypeTwoViewHolder) {
            ((TypeTwoViewHolder) holder).tv_name.setText(returnDataBean.getAddress().getReceiverName());//收货人
            ((TypeTwoViewHolder) holder).tv_tel.setText(returnDataBean.getAddress().getPhoneNo());//电话
            // Concatenates a prefix string with province, city, district and detail, passing each
            // part through CommonUtil.getString. Receiver name and phone are set directly without
            // that call.
            String addressStr = context.getResources().getString(R.string.shopping_cart_commit_order_item_one_address) + CommonUtil.getString(returnDataBean.getAddress().getProvince()) +
                    CommonUtil.getString(returnDataBean.getAddress().getCity()) + CommonUtil.getString(returnDataBean.getAddress().getDistrict()) + CommonUtil.getString(returnDataBean.getAddress().getAddressDetail());
            ((TypeTwoViewHolder) holder).tv_address.setText(addressStr);
        } else if (holder instanceof TypeThreeViewHolder) {// TypeThreeViewHolder
            // Without user data the four dealer fields keep the text they already had.
            if (returnDataBean.getFrontUser() != null) {
                ((TypeThreeViewHolder) holder).tv_dealerName.setText(CommonUtil.getString(returnDataBean.getFrontUser().getDealerName()));//经销商
                ((TypeThreeViewHolder) holder).tv_dealerNum.setText(CommonUtil.getString(returnDataBean.getFrontUser().getDealerCode()));//代码
                ((TypeThreeViewHolder) holder).tv_branchName.setText(CommonUtil.getString(returnDataBean.getFrontUser().getBranchName()));//分销公司
                ((TypeThreeViewHolder) holder).tv_RDC.setText(CommonUtil.getString(returnDataBean.getFrontUser().getRdcName()));//RDC
            }
        } else if (holder instanceof TypeFourViewHolder) {
            // A new layout manager and a new nested adapter are created on every bind of this row,
            // so the product list is rebuilt from returnDataBean each time.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            ((TypeFourViewHolder) holder).mRecyclerView.setLayoutManager(manager);
            ShoppingCartOrderItemAdapter itemAdapter = new ShoppingCartOrderItemAdapter(context);
            ((TypeFourViewHolder) holder).mRecyclerView.setAdapter(itemAdapter);
            itemAdapter.setData(returnDataBean);
            // Only the two-argument click is forwarded to the outer listener; the three-argument
            // variant is ignored here.
            itemAdapter.setOnItemParentClickListener(new OnItemParentClickListener() {
                @Override
                public void onItemParentClick(int headerPosition, int position) {
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(headerPosition, position);
                    }
                }

                @Override
                public void onItemParentClick(int headerPosition, int position, int groupPosition) {

                }
            });
        } else if (holder instanceof TypeFiveViewHolder) {
            if (returnDataBean.getMaVo() != null) {

                ((TypeFiveViewHolder) holder).tv_totalPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsAmt()));//总价格
                ((TypeFiveViewHolder) holder).tv_amountPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsDcAmt()));
                ((TypeFiveViewHolder) holder).tv_carriage.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getCarriageRealAmt()));//运费
                ((TypeFiveViewHolder) holder).tv_commission.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getServiceFeeAmt()));//手续费
                ((TypeFiveViewHolder) holder).tv_payments.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getDepositAmt()));
                ((TypeFiveViewHolder) holder).tv_totalScore.setText(returnDataBean.getMaVo().getOrderScoreAmt());//积分
                // Adds goods amount, carriage, service fee and deposit, each parsed from a string.
                // For example, "100" + "10" + "2" + "50" gives 162. A null term counts as zero. If
                // one term is not numeric, no total is shown.
                BigDecimal allPrice = new BigDecimal(0);
                // The catch keeps the bind going after amountOrZero throws. The discounted goods
                // amount shown above takes no part in this sum.
                try {
                    allPrice = allPrice.add(amountOrZero(returnDataBean.getMaVo().getOrderGoodsAmt()));//订单商品总额
                    allPrice = allPrice.add(amountOrZero(returnDataBean.getMaVo().getCarriageRealAmt()));//运费
                    allPrice = allPrice.add(amountOrZero(returnDataBean.getMaVo().getServiceFeeAmt()));//手续费
                    allPrice = allPrice.add(amountOrZero(returnDataBean.getMaVo().getDepositAmt()));
                } catch (Exception e) {
                    e.printStackTrace();
                    allPrice = null;
                }
                ((TypeFiveViewHolder) holder).tv_orderPrice.setText(allPrice == null ? "" : CommonUtil.getSymbolFormatPrice(allPrice.doubleValue()));//订单金额
                ((TypeFiveViewHolder) holder).tv_orderTime.setText(CommonUtil.getString(returnDataBean.getMaVo().getOrderDate()));//下单日期

                Log.i("tagaa", String.valueOf(returnDataBean.getMaVo().getDepositAmt()));
                // Only the exact strings "0.0" and "0" count as no deposit. In that case the
                // payment-method group is hidden and searchTag becomes -1, so listeners learn that
                // no choice is needed.
                if ("0.0".equals(returnDataBean.getMaVo().getDepositAmt()) || "0".equals(returnDataBean.getMaVo().getDepositAmt())) {
                    searchTag = -1;
                    ((TypeFiveViewHolder) holder).linSearch.setVisibility(View.GONE);
                } else {
                    // A previous user choice of 1 survives a rebind; only a -1 left by an earlier
                    // zero deposit is reset to the default 0.
                    if (searchTag == -1) {
                        searchTag = 0;
                    }
                    ((TypeFiveViewHolder) holder).linSearch.setVisibility(View.VISIBLE);
                }
                //是否发货
                ((TypeFiveViewHolder) holder).rgFh.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Reads the checked button's label. The choice is decided by comparing
                        // label text, so the layout's button texts must match the literal exactly.
                        String fh = ((RadioButton) group.findViewById(checkedId)).getText().toString();
                        // Checking the button whose label equals the literal gives fhTag 0, and
                        // any other button gives 1. The listener then receives that value together
                        // with the current searchTag.
                        if ("发货".equals(fh)) {
                            fhTag = 0;
                        } else {
                            fhTag = 1;
                        }
                        if (onGroupButtonListener != null) {
                            onGroupButtonListener.listener(fhTag, searchTag);
                        }
                    }
                });

                //是否一次性缴纳
                ((TypeFiveViewHolder) holder).rgSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Uses the same label comparison for the payment method. The button whose
                        // text equals the literal sets searchTag 0, any other sets 1, and the
                        // result is reported together with the current fhTag.
                        String fh = ((RadioButton) group.findViewById(checkedId)).getText().toString();
                        if ("一次性缴纳".equals(fh)) {
                            searchTag = 0;
                        } else {
                            searchTag = 1;
                        }
                        if (onGroupButtonListener != null) {
                            onGroupButtonListener.listener(fhTag, searchTag);
                        }
                    }
                });


            }
        }
    }

    /**
     * Requires setDate to have been called, since it writes into the held data object. It then
     * rebinds every row, so the header, the countdown check and the price summary all see the new
     * MaVo.
     */
    public void setMavo(OrderPayQueryItem.ReturnDataBean.MaVoBean maVo) {
        returnDataBean.setMaVo(maVo);
        notifyDataSetChanged();
    }

    /**
     * A null amount counts as zero. Any other string goes to the BigDecimal constructor, which
     * rejects non-numeric text with NumberFormatException.
     */
    private static BigDecimal amountOrZero(String value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(value);
    }

    @Override
    public int getItemCount() {
        // Once data is present the list always has these five positions, whatever the number of
        // products; the products are shown by the nested list at position 3.
        if (returnDataBean != null) {
            return 5;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ONE;
        }
        if (position == 1) {
            return TYPE_TWO;
        }
        //配送市场分销商
        if (position == 2) {
            return TYPE_THREE;
        }
        //产品清单
        if (position == 3) {
            return TYPE_FOUR;
        }
        //价格
        if (position == 4) {
            return TYPE_FIVE;
        }
        return super.getItemViewType(position);
    }


    /**
     * Holds the header row views. The bind toggles the pay and success layouts and hands
     * tv_orderTime to the countdown timer.
     */
    public class TypeOneViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image;
        private LinearLayout ll_order_pay;
        private LinearLayout ll_order_success;
        private TextView tv_orderNum;
        private TextView tv_orderTime;
        private TextView tv_date;
        private TextView tv_promotion;

        public TypeOneViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            ll_order_pay = (LinearLayout) itemView.findViewById(R.id.ll_order_pay);
            ll_order_success = (LinearLayout) itemView.findViewById(R.id.ll_order_success);
            tv_orderNum = (TextView) itemView.findViewById(R.id.tv_orderNum);
            tv_orderTime = (TextView) itemView.findViewById(R.id.tv_orderTime);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_promotion = (TextView) itemView.findViewById(R.id.tv_promotion);
        }
    }


    /**
     * 收货地址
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
     * 配送市场分销商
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
     * Wraps the nested RecyclerView that shows the product list.
     */
    public class TypeFourViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;

        public TypeFourViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }
    }


    public class TypeFiveViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_totalPrice;
        private TextView tv_amountPrice;
        private TextView tv_carriage;
        private TextView tv_commission;
        private TextView tv_payments;
        private TextView tv_orderPrice;
        /**
         * In this row the field shows the order date, not a countdown as the header's field of the
         * same name does.
         */
        private TextView tv_orderTime;
        private TextView tv_totalScore;
        private RadioGroup rgFh;
        private RadioGroup rgSearch;
        private LinearLayout linSearch;

        public TypeFiveViewHolder(View itemView) {
            super(itemView);
            tv_totalPrice = (TextView) itemView.findViewById(R.id.tv_totalPrice);
            tv_amountPrice = (TextView) itemView.findViewById(R.id.tv_amountPrice);
            tv_carriage = (TextView) itemView.findViewById(R.id.tv_carriage);
            tv_commission = (TextView) itemView.findViewById(R.id.tv_commission);
            tv_payments = (TextView) itemView.findViewById(R.id.tv_payments);
            tv_orderPrice = (TextView) itemView.findViewById(R.id.tv_orderPrice);
            tv_orderTime = (TextView) itemView.findViewById(R.id.tv_orderTime);
            tv_totalScore = (TextView) itemView.findViewById(R.id.tv_totalScore);
            rgFh = itemView.findViewById(R.id.rg_fh); //是否发货
            rgSearch = itemView.findViewById(R.id.rg_search); //缴纳方式
            linSearch = itemView.findViewById(R.id.lin_search); //缴纳方式

        }
    }


    /**
     * 定时器--- 使用单例模式
     */
    private static class TypeOneCountDownTimer extends CountDownTimer {
        /**
         * One instance for the whole process, shared by every adapter. getInstance() returns null
         * until the two-argument overload creates it, and again after cancelTimer.
         */
        private static TypeOneCountDownTimer typeOneCountDownTimer;
        private TextView mTextView;
        private OnTimerListener onTimerListener;

        public static TypeOneCountDownTimer getInstance() {
            return typeOneCountDownTimer;
        }

        /**
         * The arguments matter only when no instance exists; otherwise the running timer is
         * returned unchanged.
         */
        public static TypeOneCountDownTimer getInstance(long millisInFuture, long countDownInterval) {
            if (typeOneCountDownTimer == null) {
                typeOneCountDownTimer = new TypeOneCountDownTimer(millisInFuture, countDownInterval);
            }
            return typeOneCountDownTimer;
        }

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TypeOneCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String time = "";
            // Splits the remaining time by integer division. For 3,725,000 ms: hour = 1, minute =
            // 125,000 / 60,000 = 2, and second = (3,725,000 − 120,000 − 3,600,000) / 1000 = 5,
            // which gives "01:02:05".
            long hour = millisUntilFinished / 1000 / 60 / 60;
            long minute = (millisUntilFinished - (hour * 60 * 60) * 1000) / 1000 / 60;
            long second = (millisUntilFinished - (minute * 60 * 1000) - (hour * 60 * 60) * 1000) / 1000;
            // Each part is padded to two digits, and zero becomes "00". Hours of 100 or more are
            // written in full, so the first field has no upper limit.
            if (hour > 0) {
                if (hour < 10) {
                    time += "0" + hour + ":";
                } else {
                    time += hour + ":";
                }
            } else {
                time += "00:";
            }
            if (minute > 0) {
                if (minute < 10) {
                    time += "0" + minute + ":";
                } else {
                    time += minute + ":";
                }
            } else {
                time += "00:";
            }
            if (second > 0) {
                if (second < 10) {
                    time += "0" + second;
                } else {
                    time += second;
                }
            } else {
                time += "00";
            }
            mTextView.setText(time);
        }

        @Override
        public void onFinish() {
            // Runs once when the countdown reaches zero. cancelTimer cancels before it clears this
            // listener, so a cancelled timer gets no further callbacks.
            onTimerListener.onTimerFinish();
        }
    }

    /**
     * Cancels first, then clears the listener and the static reference. After this the next bind
     * of the header row creates and starts a fresh timer.
     */
    public void cancelTimer() {
        if (TypeOneCountDownTimer.getInstance() != null) {
            TypeOneCountDownTimer.getInstance().cancel();
            TypeOneCountDownTimer.getInstance().onTimerListener = null;
            TypeOneCountDownTimer.typeOneCountDownTimer = null;
        }
    }

    /**
     * Called with the shipping choice (-1 none yet, otherwise 0 or 1) and the payment choice (-1
     * not needed, otherwise 0 or 1).
     */
    public interface OnGroupButtonListener {
        void listener(int fhTag, int searchTag);
    }

}
