/*
 * Shows the tracking records of one order. newInstance packs the order code and the recipient's
 * name, phone and address into the argument Bundle, and onCreate reads them back. initView fills
 * the header views and, only when the order code is non-empty, posts it with the user token to the
 * tracking endpoint. Returned records are appended to list, which the adapter displays, and
 * tapping a row opens a detail page built from that record and the same order code. A "0x00100"
 * reply pushes the login page instead.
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
import com.gartevia.cms.adapter.OrderTrackingRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.OrderTrackingCallback;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.order.OrderTrackingQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 单据跟踪页面
 */
public class OrderTrackingFragment extends BaseBackFragment implements OnItemClickListener {
    private static final String TAG = OrderTrackingFragment.class.getSimpleName();
    /**
     * Relative path that is appended to the base URL from MainActivity.getUrl() to build the
     * request URL.
     */
    private static final String QUERY_ORDER_TRACKING = "order/queryOrderTrack";
    private OrderTrackingRecyclerViewAdapter adapter;
    /**
     * Backing data for the adapter. onItemClick indexes into it by adapter position, so it must
     * hold the same items in the same order as the adapter was given.
     */
    private List<OrderTrackingQueryItem.ReturnDataBean> list=new ArrayList<>();
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_orderCode;
    private LinearLayout ll_address;
    private TextView tv_orderNum,tv_name,tv_tel,tv_address;

    private static final String ARG_ORDERCODE = "orderCode";
    private static final String ARG_NAME = "name";
    private static final String ARG_PHONE = "phone";
    private static final String ARG_ADDRESS = "address";
    private String orderCode;
    private String name,phone,address;

    /**
     * All values travel in the argument Bundle so they survive the system recreating the fragment.
     * Any of them may be null, and a null or empty order code means no query is sent.
     */
    public static OrderTrackingFragment newInstance(String orderCode, String name, String phone,String address) {

        Bundle args = new Bundle();

        args.putString(ARG_ORDERCODE,orderCode);
        args.putString(ARG_NAME,name);
        args.putString(ARG_PHONE,phone);
        args.putString(ARG_ADDRESS,address);

        OrderTrackingFragment fragment = new OrderTrackingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        Bundle args = getArguments();
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        orderCode = args.getString(ARG_ORDERCODE);
        name = args.getString(ARG_NAME);
        phone = args.getString(ARG_PHONE);
        address = args.getString(ARG_ADDRESS);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_tracking, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     *
     * @param view 布局
     */
    private void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ll_orderCode=(LinearLayout)view.findViewById(R.id.ll_orderCode);
        ll_address=(LinearLayout)view.findViewById(R.id.ll_address);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        tv_orderNum=(TextView)view.findViewById(R.id.tv_orderNum);
        tv_name=(TextView)view.findViewById(R.id.tv_name);
        tv_tel=(TextView)view.findViewById(R.id.tv_tel);
        tv_address=(TextView)view.findViewById(R.id.tv_address);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        toolbar_title.setText(getResources().getString(R.string.order_tracking_fragment_title));
        initToolbarNav(mToolbar, false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderTrackingRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        // Row taps come back to onItemClick in this class.
        adapter.setOnItemClickListener(this);

        // The header texts come straight from the arguments and are filled in before any server
        // reply. The order-code and address rows stay in their layout-defined visibility until a
        // successful reply.
        tv_orderNum.setText(orderCode);
        tv_name.setText(name);
        tv_tel.setText(phone);
        tv_address.setText(address);

        // Without an order code there is nothing to query, so the page shows only the header
        // values and an empty list.
        if(!TextUtils.isEmpty(orderCode)){
            response();
        }
    }

    @Override
    public void onItemClick(int position, View itemView, RecyclerView.ViewHolder viewHolder) {
        // position 从0开始
        OrderTrackingQueryItem.ReturnDataBean returnDataBean=list.get(position);
        // The detail page receives this page's order code plus the tapped record's delivery master
        // id, msg and nu values.
        start(OrderTrackingDetailsFragment.newInstance(orderCode,returnDataBean.getCmsDeliveryMasterId(), returnDataBean.getMsg(), returnDataBean.getNu()));
    }
    /**
     * 查询订单跟踪
     */
    private void response() {
        // The progress dialog is hidden again in both onErr and onResponse.
        showProgressDialog(true);
        // The base URL and token are both read by casting the host to MainActivity, so hosting
        // this fragment in any other activity throws ClassCastException.
        OkHttpUtils.post().url(((MainActivity)_mActivity).getUrl()+QUERY_ORDER_TRACKING)
                .addParams("myToken", ((MainActivity)_mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new OrderTrackingCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // hideProgressDialog and getString can throw once the fragment is detached
                        // from its activity. The exception is only printed so that the crash
                        // reporting after the block still runs.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception o) {
                            o.printStackTrace();
                        }
                        // Tags the report with a fixed scene id, then posts the network exception
                        // to Bugly.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);

                    }

                    @Override
                    public void onResponse(OrderTrackingQueryItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        // On this code the order-code and address rows become visible, even when
                        // no records come back.
                        if (exCode.equals("0x00200")) {
                            ll_orderCode.setVisibility(View.VISIBLE);
                            ll_address.setVisibility(View.VISIBLE);
                            // Null or empty return data leaves list and the adapter unchanged.
                            // Otherwise the records are appended to list, and the whole list is
                            // handed to the adapter.
                            if(response.getReturnData()!=null && response.getReturnData().size()>0) {
                                list.addAll(response.getReturnData());
                                adapter.setData(list);
                            }
                        } else if (exCode.equals("0x00100")) {
                            // The server message is shown, then LoginFragment is started on top of
                            // this page.
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            // "0x00500" and every other code take the same action: only the server
                            // message is toasted.
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }
}
