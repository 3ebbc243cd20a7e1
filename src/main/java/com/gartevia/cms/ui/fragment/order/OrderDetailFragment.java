/*
 * Shows the details of one order. The order code comes from the fragment arguments, and the order
 * is posted to the server together with the merchant token. A successful reply is kept in jsonObj
 * and also handed to the RecyclerView adapter. Taps on list rows open one of three screens:
 * logistics tracking, the after-sales query, or a browse screen for one of the five order lists.
 * jsonObj is set only by a successful reply, and the list becomes visible only at that point, so
 * the click handlers that read jsonObj can only run after it is filled.
 */
package com.gartevia.cms.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.OrderDetailRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.OrderDetailCallback;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.order.OrderDetailQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 订单详情
 *
 */
public class OrderDetailFragment extends BaseBackFragment implements View.OnClickListener,
        OnItemClickListener, OnItemParentClickListener {
    private static final String TAG = OrderDetailFragment.class.getSimpleName();
    /**
     * Bundle key, written by newInstance and read back in onCreate.
     */
    private static final String ARG_ORDERCODE = "orderCode";

    /**
     * Relative path, appended to the base URL that MainActivity returns.
     */
    private static final String QUERY_ORDER_DETAILS = "order/queryOrder";//订单详情

    private String orderCode;//订单编号

    private Toolbar mToolbar;
    private TextView toolbar_title;

    private RecyclerView mRecyclerView;
    private OrderDetailRecyclerViewAdapter orderDetailRecyclerViewAdapter;

    private LinearLayout ll_bottom;
    /**
     * Stays null until a reply with success code "0x00200" arrives; the item click handlers use it
     * without null checks.
     */
    private OrderDetailQueryItem.ReturnDataBean jsonObj;//json解析对象

    public static OrderDetailFragment newInstance(String orderCode) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDERCODE, orderCode);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value may be null or empty; initView checks for that before any request is sent.
        orderCode = getArguments().getString(ARG_ORDERCODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);


        toolbar_title.setText(getResources().getString(R.string.order_detail_fragment_title));
        initToolbarNav(mToolbar, false);


        view.findViewById(R.id.btn_query).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        orderDetailRecyclerViewAdapter = new OrderDetailRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(orderDetailRecyclerViewAdapter);

        orderDetailRecyclerViewAdapter.setOnItemClickListener(this);
        orderDetailRecyclerViewAdapter.setOnItemParentClickListener(this);

        // Both views start hidden. Only the RecyclerView is made visible, and only after a
        // successful query; ll_bottom stays hidden here.
        ll_bottom.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        // With a null or empty order code, only a toast is shown; no request is made and the list
        // stays hidden.
        if (TextUtils.isEmpty(orderCode)) {
            ToastUtils.showShort("商品订购编码不存在");
        } else {
            //查询订单详情
            response();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The query button and list row 5 lead to the same after-sales query screen for this
        // order.
        if (id == R.id.btn_query) {//售后申请
            start(OrderBackOrExchangeGoodsQueryFragment.newInstance(orderCode));

        }
    }

    /**
     * RecyclerView对象数据点击回调
     *
     * @param position  下标
     * @param view      选择布局
     */
    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder viewHolder) {
        // Row 0 opens logistics tracking. The address is province, city, district and detail
        // joined with no separator, each part passed through CommonUtil.getString. Row 5 opens the
        // after-sales query; every other row does nothing.
        if (position == 0) {//查看订单物流
            String address = CommonUtil.getString(jsonObj.getOrderMasterVo().getProvince()) +
                    CommonUtil.getString(jsonObj.getOrderMasterVo().getCity()) +
                    CommonUtil.getString(jsonObj.getOrderMasterVo().getDistrict()) +
                    CommonUtil.getString(jsonObj.getOrderMasterVo().getAddressDetail());
            start(OrderTrackingFragment.newInstance(
                    orderCode,
                    jsonObj.getOrderMasterVo().getReceiverName(),
                    jsonObj.getOrderMasterVo().getMobileNo(),
                    address));
        } else if (position == 5) {//售后申请
            start(OrderBackOrExchangeGoodsQueryFragment.newInstance(orderCode));
        }
    }


    /**
     * 商品，促销，补差，试用，扶持品点击
     */
    @Override
    public void onItemParentClick(int position, int groupPosition) {
        // Positions 0 to 4 pick the title at the same index of the order_item array, plus one of
        // the goods, promotion, allowance, trial or support lists. For example, position 1 with 3
        // promotions gives title stringArray[1], a content string formatted with 3, and a list of
        // those 3 items. A null list gives a count of 0 and an empty list.
        String[] stringArray = getResources().getStringArray(R.array.order_item);
        String title;
        String content;
        // A new list is built, so the next screen gets its own list object, while the items
        // themselves are shared with jsonObj.
        List<OrderDetailQueryItem.ReturnDataBean.ListBean> list = new ArrayList<>();
        if (position == 0) {
            title = stringArray[0];
            content = String.format(getResources().getString(R.string.shopping_cart_statistical_content),
                    jsonObj.getGoodsList() != null ? jsonObj.getGoodsList().size() : 0);
            if (jsonObj.getGoodsList() != null && jsonObj.getGoodsList().size() > 0) {
                list.addAll(jsonObj.getGoodsList());
            }
        } else if (position == 1) {
            title = stringArray[1];
            content = String.format(getResources().getString(R.string.shopping_cart_statistical_content),
                    jsonObj.getPromotionList() != null ? jsonObj.getPromotionList().size() : 0);
            if (jsonObj.getPromotionList() != null && jsonObj.getPromotionList().size() > 0) {
                list.addAll(jsonObj.getPromotionList());
            }
        } else if (position == 2) {
            title = stringArray[2];
            content = String.format(getResources().getString(R.string.shopping_cart_statistical_content),
                    jsonObj.getAllowanceList() != null ? jsonObj.getAllowanceList().size() : 0);
            if (jsonObj.getAllowanceList() != null && jsonObj.getAllowanceList().size() > 0) {
                list.addAll(jsonObj.getAllowanceList());
            }
        } else if (position == 3) {
            title = stringArray[3];
            content = String.format(getResources().getString(R.string.shopping_cart_statistical_content),
                    jsonObj.getTrialList() != null ? jsonObj.getTrialList().size() : 0);
            if (jsonObj.getTrialList() != null && jsonObj.getTrialList().size() > 0) {
                list.addAll(jsonObj.getTrialList());
            }
        } else if (position == 4) {
            title = stringArray[4];
            content = String.format(getResources().getString(R.string.shopping_cart_statistical_content),
                    jsonObj.getSupportList() != null ? jsonObj.getSupportList().size() : 0);
            if (jsonObj.getSupportList() != null && jsonObj.getSupportList().size() > 0) {
                list.addAll(jsonObj.getSupportList());
            }
        } else {
            // Any other position still opens the browse screen, but with an empty title, empty
            // content and an empty list.
            title = "";
            content = "";
        }
        start(OrderBrowseDetailFragment.newInstance(title, list, content));
    }


    /**
     * 查询订单详情
     */
    private void response() {
        // The progress dialog is shown before the request and hidden again in both onErr and
        // onResponse. The request is tagged with this fragment.
        showProgressDialog(true);
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_ORDER_DETAILS)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())//商家token
                .addParams("orderCode", orderCode)//订单编号
                .tag(this)
                .build()
                .execute(new OrderDetailCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Any exception thrown while hiding the dialog or showing the network
                        // message is caught and printed, so the crash report below still runs.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The caught network exception is reported after the scene tag is set, so
                        // the report is filed under that tag.
                        CrashReport.setUserSceneTag(getContext(), 133764);// 上报后的Crash问题将归类到该标签下
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderDetailQueryItem response, int id) {
                        hideProgressDialog();
                        // Success code "0x00200" shows and fills the list. "0x00100" shows the
                        // server message and opens the login screen. "0x00500" and every other
                        // code only show the server message.
                        String exCode = response.getExCode();

                        if (exCode.equals("0x00200")) {//返回成功数据
                            // Making the list visible only here means no row can be tapped before
                            // jsonObj holds data.
                            mRecyclerView.setVisibility(View.VISIBLE);
                            jsonObj = response.getReturnData();
                            //向适配器添加数据
                            orderDetailRecyclerViewAdapter.setData(response.getReturnData());
                        } else if (exCode.equals("0x00100")) {//未登录
                            ToastUtils.showShort(response.getMessage());

                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {//提交时提示
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * This overload, which also takes a child position, is required by OnItemParentClickListener;
     * it is left empty, so child clicks have no effect.
     */
    @Override
    public void onItemParentClick(int position, int groupPosition, int childPosition) {
    }
}
