/*
 * Shows one order's details as six fixed rows in a RecyclerView, each row with its own layout and
 * all filled from a single ReturnDataBean. setData stores the bean, getItemCount reports six rows
 * only while a bean is held, and getItemViewType maps positions 0 to 5 onto types 1 to 6, which
 * choose the layout in onCreateViewHolder and the binding branch in onBindViewHolder. The fourth
 * row holds a nested RecyclerView whose own adapter gets the same bean, and whose parent-click
 * events are passed on to this adapter's parent listener. The first and last rows use this adapter
 * as their click listener, and the position saved as each row's tag is what onClick reports.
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
import com.gartevia.cms.model.order.OrderDetailQueryItem;
import com.gartevia.cms.utils.CommonUtil;

import java.math.BigDecimal;

/**
 * 功能模块：订单追踪-----》订单详情-----》订单明细
 * 功能描述：订单追踪-----》订单详情-----》订单明细适配器
 */

public class OrderDetailRecyclerViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private final static String TAG = OrderDetailRecyclerViewAdapter.class.getSimpleName();

    private LayoutInflater mInflater;
    private Context context;
    /**
     * The six type values match the six positions one to one, position n having type n+1.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    private static final int TYPE_FIVE = 5;
    private static final int TYPE_SIX = 6;
    /**
     * The only data source for every row; while it is null the list has no rows and nothing is
     * bound.
     */
    private OrderDetailQueryItem.ReturnDataBean jsonObj;
    /**
     * Receives the events that the nested goods adapter in the fourth row passes on.
     */
    private OnItemParentClickListener mItemParentClickListener;

    /**
     * The inflater is created once here and reused for every row layout.
     */
    public OrderDetailRecyclerViewAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    //设置数据
    public void setData(OrderDetailQueryItem.ReturnDataBean jsonObj) {
        // A null bean is still stored, which makes getItemCount return 0, but a refresh is
        // requested only for a non-null bean.
        this.jsonObj = jsonObj;
        if (jsonObj != null) {
            notifyDataSetChanged();
        }
    }

    //设置监听
    private OnItemClickListener mItemClickListener;

    /**
     * Called from onClick, which only the type one and type six rows are wired to.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    //设置父容器监听
    public void setOnItemParentClickListener(OnItemParentClickListener listener) {
        mItemParentClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // viewType always comes from getItemViewType, so each branch matches one fixed position.
        if (viewType == TYPE_ONE) {
            // 加载不同的布局文件
            View view = mInflater.inflate(R.layout.order_detail_recyclerview_item_one,
                    parent, false);
            // Only this row and the type six row send taps to onClick; the other rows register no
            // click listener here.
            view.setOnClickListener(this);
            TypeOneViewHolder mViewHolder = new TypeOneViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_TWO) {
            // 加载不同的布局文件
            View view = mInflater.inflate(R.layout.order_detail_recyclerview_item_two,
                    parent, false);
            TypeTwoViewHolder mViewHolder = new TypeTwoViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_THREE) {
            // 加载不同的布局文件
            View view = mInflater.inflate(R.layout.order_detail_recyclerview_item_three,
                    parent, false);
            TypeThreeViewHolder mViewHolder = new TypeThreeViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_FOUR) {
            // 加载不同的布局文件
            View view = mInflater.inflate(R.layout.order_detail_recyclerview_item_four,
                    parent, false);
            TypeFourViewHolder mViewHolder = new TypeFourViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_FIVE) {
            // 加载不同的布局文件
            View view = mInflater.inflate(R.layout.order_detail_recyclerview_item_five,
                    parent, false);
            TypeFiveViewHolder mViewHolder = new TypeFiveViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_SIX) {
            // 加载不同的布局文件
            View view = mInflater.inflate(R.layout.order_detail_recyclerview_item_six,
                    parent, false);
            view.setOnClickListener(this);
            TypeSixViewHolder mViewHolder = new TypeSixViewHolder(view);
            return mViewHolder;
        }
        // Not reached with the current types, because getItemCount allows only positions 0 to 5
        // and each of them has a branch above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // The tag is reset on every bind, so a recycled view always carries its current position,
        // which onClick reads back.
        holder.itemView.setTag(position);
        if (jsonObj != null) {
            if (holder instanceof TypeOneViewHolder) {//订单号  订单状态
                ((TypeOneViewHolder) holder).tv_orderNum.setText(jsonObj
                        .getOrderMasterVo().getOrderCode());
                // The status code is compared as a string, so "300" shows the fourth label while
                // 300 with spaces or any other code matches no branch and the text is left
                // unchanged.
                if (jsonObj.getOrderMasterVo().getOrderStatus().equals("100")) {
                    ((TypeOneViewHolder) holder).tv_orderStatus
                            .setText("暂存");
                } else if (jsonObj.getOrderMasterVo().getOrderStatus().equals("200")) {
                    ((TypeOneViewHolder) holder).tv_orderStatus
                            .setText("提交");
                } else if (jsonObj.getOrderMasterVo().getOrderStatus().equals("210")) {
                    ((TypeOneViewHolder) holder).tv_orderStatus
                            .setText("未划款");
                } else if (jsonObj.getOrderMasterVo().getOrderStatus().equals("300")) {
                    ((TypeOneViewHolder) holder).tv_orderStatus
                            .setText("已划款");
                } else if (jsonObj.getOrderMasterVo().getOrderStatus().equals("400")) {
                    ((TypeOneViewHolder) holder).tv_orderStatus
                            .setText("取消");
                } else if (jsonObj.getOrderMasterVo().getOrderStatus().equals("500")) {
                    ((TypeOneViewHolder) holder).tv_orderStatus
                            .setText("过期");
                }
            } else if (holder instanceof TypeTwoViewHolder) {//收货人  电话  详细地址
                ((TypeTwoViewHolder) holder).tv_name.setText(jsonObj.getOrderMasterVo().getReceiverName());
                ((TypeTwoViewHolder) holder).tv_tel.setText(jsonObj.getOrderMasterVo().getMobileNo());
                // The address is a string resource prefix followed by province, city, district and
                // detail, each passed through CommonUtil.getString and joined with no separator.
                String address = context.getResources().getString(R.string.shopping_cart_commit_order_item_one_address)
                        + CommonUtil.getString(jsonObj.getOrderMasterVo().getProvince())
                        + CommonUtil.getString(jsonObj.getOrderMasterVo().getCity())
                        + CommonUtil.getString(jsonObj.getOrderMasterVo().getDistrict())
                        + CommonUtil.getString(jsonObj.getOrderMasterVo().getAddressDetail());
                ((TypeTwoViewHolder) holder).tv_address.setText(address);
            } else if (holder instanceof TypeThreeViewHolder) {//经销商名称  代码
                ((TypeThreeViewHolder) holder).tv_dealerName.setText(jsonObj.getOrderMasterVo().getDealerName());
                ((TypeThreeViewHolder) holder).tv_dealerNum.setText(jsonObj.getOrderMasterVo().getDealerCode());
                ((TypeThreeViewHolder) holder).tv_branchName.setText(jsonObj.getOrderMasterVo().getBranchCode());
                ((TypeThreeViewHolder) holder).tv_RDC.setText(jsonObj.getOrderMasterVo().getRdcCode());
            } else if (holder instanceof TypeFourViewHolder) {
                // A new layout manager and nested adapter are created on each bind of this row, so
                // the goods list is rebuilt whenever the row is bound again.
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
                ((TypeFourViewHolder) holder).mRecyclerView.setLayoutManager(mLinearLayoutManager);
                OrderDetailItemRecyclerViewAdapter mRecyclerviewAdapter = new OrderDetailItemRecyclerViewAdapter(context);
                ((TypeFourViewHolder) holder).mRecyclerView.setAdapter(mRecyclerviewAdapter);
                // Both overloads forward to the outer listener and check it for null at click
                // time, so a listener set after binding is still used.
                mRecyclerviewAdapter.setOnItemParentClickListener(new OnItemParentClickListener() {
                    @Override
                    public void onItemParentClick(int groupPosition, int childPosition) {
                        if (mItemParentClickListener != null) {
                            mItemParentClickListener.onItemParentClick(groupPosition, childPosition);
                        }
                    }

                    @Override
                    public void onItemParentClick(int groupPosition, int childPosition, int parentPosition) {
                        if (mItemParentClickListener != null) {
                            mItemParentClickListener.onItemParentClick(groupPosition, childPosition, parentPosition);
                        }
                    }
                });
                // The nested adapter receives the whole bean rather than a goods list and takes
                // what it needs from it.
                mRecyclerviewAdapter.setData(jsonObj);
            } else if (holder instanceof TypeFiveViewHolder) {//商品总额  优惠金额  运费  手续费  定金  积分
                ((TypeFiveViewHolder) holder).tv_totalPrice.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getOrderGoodsAmt()));
                ((TypeFiveViewHolder) holder).tv_amountPrice.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getOrderGoodsDcAmt()));
                ((TypeFiveViewHolder) holder).tv_carriage.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getCarriageRealAmt()));
                ((TypeFiveViewHolder) holder).tv_commission.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getServiceFeeAmt()));
                ((TypeFiveViewHolder) holder).tv_payments.setText(CommonUtil.getFormatPrice(jsonObj.getOrderMasterVo().getDepositAmt()));
                // A null score shows "0"; any other value is shown as returned.
                if (jsonObj.getOrderMasterVo().getOrderScoreAmt() != null) {
                    ((TypeFiveViewHolder) holder).tv_totalScore.setText(jsonObj.getOrderMasterVo().getOrderScoreAmt());
                } else {
                    ((TypeFiveViewHolder) holder).tv_totalScore.setText("0");
                }
                //订单金额(商品总额+运费+手续费+定金)
                BigDecimal totalAmount = new BigDecimal(0);
                // If any amount is null or not a number, that field counts as zero and the other
                // fields are still added, e.g. goods 100 with a null carriage and fee 2.5 shows
                // 102.5. Normally goods 100 + carriage 10 + fee 2.5 + deposit
                // 0 shows 112.5 with the currency symbol. The discount amount is not part of this
                // sum.
                try {
                    // Each add is assigned back to totalAmount, so if an exception stops the block
                    // part way, the fields already added stay in the total that is displayed
                    // below.
                    totalAmount = totalAmount.add(toAmount(jsonObj.getOrderMasterVo().getOrderGoodsAmt()));
                    totalAmount = totalAmount.add(toAmount(jsonObj.getOrderMasterVo().getCarriageRealAmt()));
                    totalAmount = totalAmount.add(toAmount(jsonObj.getOrderMasterVo().getServiceFeeAmt()));
                    totalAmount = totalAmount.add(toAmount(jsonObj.getOrderMasterVo().getDepositAmt()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((TypeFiveViewHolder) holder).tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(totalAmount.doubleValue()));
                //下单时间
                ((TypeFiveViewHolder) holder).tv_orderTime.setText(jsonObj.getOrderMasterVo().getOrderDate());
            } else if (holder instanceof TypeSixViewHolder) {
                //存在关联记录或促销时显示查询入口
                if(null != jsonObj && null!= jsonObj.getOrderMasterVo()){
                    // The query entry is shown when either count is positive, e.g. asCount 0 with
                    // promotionCount 2 shows it, and it is set in both branches so a recycled view
                    // never keeps an old visibility.
                    if((jsonObj.getOrderMasterVo().getAsCount()>0)
                            ||(jsonObj.getOrderMasterVo().getPromotionCount()>0)){
                        ((TypeSixViewHolder) holder).tv_query.setVisibility(View.VISIBLE);
                    } else {
                        ((TypeSixViewHolder) holder).tv_query.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Parses the value's String.valueOf text as an exact decimal, so "12.50" gives 12.50, while
     * null becomes the text "null" and text with spaces or letters fails to parse, giving zero.
     */
    static BigDecimal toAmount(Object value) {
        try {
            return new BigDecimal(String.valueOf(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return BigDecimal.ZERO;
        }
    }

    @Override
    public int getItemCount() {
        if (jsonObj != null) {
            // The row count is fixed at six whatever the bean contains, one row per section.
            return 6;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions fix the section order: header, receiver, dealer, goods list, amounts, query
        // entry.
        if (position == 0) {
            return TYPE_ONE;
        } else if (position == 1) {
            return TYPE_TWO;
        } else if (position == 2) {
            return TYPE_THREE;
        } else if (position == 3) {
            return TYPE_FOUR;
        } else if (position == 4) {
            return TYPE_FIVE;
        } else if (position == 5) {
            return TYPE_SIX;
        } else {
            return super.getItemViewType(position);
        }
    }

    public class TypeOneViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_orderNum, tv_orderStatus;
        private LinearLayout ll_order_trace;

        public TypeOneViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets text on these cached
            // references.
            tv_orderNum = (TextView) itemView.findViewById(R.id.tv_orderNum);
            tv_orderStatus = (TextView) itemView.findViewById(R.id.tv_orderStatus);
            ll_order_trace = (LinearLayout) itemView.findViewById(R.id.ll_order_trace);
        }
    }

    public class TypeTwoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_tel, tv_address;

        public TypeTwoViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    public class TypeThreeViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_dealerName, tv_dealerNum, tv_branchName, tv_RDC;

        public TypeThreeViewHolder(View itemView) {
            super(itemView);
            tv_dealerName = (TextView) itemView.findViewById(R.id.tv_dealerName);
            tv_dealerNum = (TextView) itemView.findViewById(R.id.tv_dealerNum);
            tv_branchName = (TextView) itemView.findViewById(R.id.tv_branchName);
            tv_RDC = (TextView) itemView.findViewById(R.id.tv_RDC);
        }
    }

    /**
     * Wraps the nested list; its layout manager and adapter are attached in onBindViewHolder.
     */
    public class TypeFourViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;

        public TypeFourViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }
    }

    /**
     * Holds the amount, score, order total and order time views filled by the type five branch.
     */
    public class TypeFiveViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_totalPrice, tv_amountPrice, tv_carriage, tv_commission,
                tv_payments, tv_orderPrice, tv_orderTime, tv_totalScore;

        public TypeFiveViewHolder(View itemView) {
            super(itemView);
            tv_totalPrice = (TextView) itemView.findViewById(R.id.tv_totalPrice);
            tv_amountPrice = (TextView) itemView.findViewById(R.id.tv_amountPrice);
            tv_carriage = (TextView) itemView.findViewById(R.id.tv_carriage);
            tv_commission = (TextView) itemView.findViewById(R.id.tv_commission);
            tv_payments = (TextView) itemView.findViewById(R.id.tv_payments);
            tv_orderPrice = (TextView) itemView.findViewById(R.id.tv_orderPrice);
            tv_orderTime = (TextView) itemView.findViewById(R.id.tv_orderTime);
            tv_totalScore = (TextView) itemView.findViewById(R.id. tv_totalScore);
        }
    }

    /**
     * Holds the single query entry, whose visibility depends on the record and promotion counts.
     */
    public class TypeSixViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_query;

        public TypeSixViewHolder(View itemView) {
            super(itemView);
            tv_query = (TextView) itemView.findViewById(R.id.tv_query);
        }
    }

    // 点击条目时回调条目点击监听
    @Override
    public void onClick(View v) {
        // The tag is the Integer position stored in onBindViewHolder, so only views bound by this
        // adapter are safe to pass here; the third argument is always null.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }
}
