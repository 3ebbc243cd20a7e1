/*
 * Shows tracking details for one delivery: a list of delivery data from the server and, beneath
 * it, either a status text or a tracking web page for the courier number. newInstance packs the
 * order code, delivery id, status text and courier number into arguments, and onCreate reads them.
 * initView sets up the list and WebView and sends the request when the order code and delivery id
 * are present. On success the adapter gets the data and showNuLogic picks which view to show.
 * Tapping a row opens OrderTrackingDetailGoodsListFragment for the same order and delivery.
 */
package com.gartevia.cms.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.OrderTrackingDetailsRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.OrderTrackingDetailQueryCallback;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.order.OrderTrackingDetailQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.widget.CustWebView;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class OrderTrackingDetailsFragment extends BaseBackFragment implements OnItemParentClickListener {

    private static final String TAG = OrderTrackingDetailsFragment.class.getSimpleName();
    private static final String ARG_ORDERCODE = "orderCode";
    private static final String ARG_CMSDELIVERYMASTERID = "cmsDeliveryMasterId";
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_MSG = "ARG_MSG";//快递信息第一条
    private static final String ARG_nuValue = "ARG_nuValue";//快递单号

    private Toolbar mToolbar;
    private TextView toolbar_title;

    private RecyclerView mRecyclerView;
    private OrderTrackingDetailsRecyclerViewAdapter adapter;
    /**
     * Relative path appended to MainActivity.getUrl() in response().
     */
    private static final String QUERY_ORDER_TRACKING_DETAIL = "order/qyeryDeliveryMaster";

    private String orderCode;
    private String cmsDeliveryMasterId;
    private String msg;//快递信息第一条
    private String nuValue;//快递信息单号

    /**
     * Assigned on a success response and handed only to the adapter.
     */
    private OrderTrackingDetailQueryItem.ReturnDataBean returnDataBean;

    private TextView tvNuValue;
    private CustWebView nuWebView;

    public OrderTrackingDetailsFragment() {
    }

    /**
     *
     * @param orderCode 订单编号
     * @param cms_delivery_master_id 物流单号
     * @param msg 当前物流状态 如：在途中
     * @param nu_value  快递单号
     * @return fragment
     */
    public static OrderTrackingDetailsFragment newInstance(String orderCode, String cms_delivery_master_id, String msg, String nu_value) {
        // Stored as arguments so the four values come back when the fragment is recreated.
        Bundle b=new Bundle();
        b.putString(ARG_ORDERCODE,orderCode);
        b.putString(ARG_CMSDELIVERYMASTERID,cms_delivery_master_id);
        b.putString(ARG_MSG,msg);
        b.putString(ARG_nuValue,nu_value);
        OrderTrackingDetailsFragment f=new OrderTrackingDetailsFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Requires creation through newInstance; with the bare constructor getArguments() is null.
        orderCode=arguments.getString(ARG_ORDERCODE);
        cmsDeliveryMasterId=arguments.getString(ARG_CMSDELIVERYMASTERID);
        msg = arguments.getString(ARG_MSG);
        nuValue = arguments.getString(ARG_nuValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_tracking_details, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        toolbar_title.setText(getResources().getString(R.string.order_tracking_details_fragment_title));
        initToolbarNav(mToolbar, false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderTrackingDetailsRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemParentClickListener(this);

        // The text view and the WebView share this screen; showNuLogic makes exactly one of them
        // visible after a success response.
        tvNuValue = (TextView) view.findViewById(R.id.tvNuValue);
        nuWebView = (CustWebView) view.findViewById(R.id.nuWebView);
        // The WebView is configured before any page is loaded into it.
        initWebView(nuWebView);

        //请求订单详情数据
        if (!TextUtils.isEmpty(orderCode)&&!TextUtils.isEmpty(cmsDeliveryMasterId)){
            response();
        }



    }

    private void initWebView(WebView custWebView) {
        // JavaScript and DOM storage are enabled for the tracking page; LOAD_DEFAULT uses cached
        // content according to the usual HTTP cache rules.
        custWebView.getSettings().setJavaScriptEnabled(true);
        custWebView.getSettings().setDomStorageEnabled(true);//开启DOM
        custWebView.getSettings().setAppCacheEnabled(true);//开启缓存
        custWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        custWebView.getSettings().setDomStorageEnabled(true);

        // 页面内跳转仍在当前 WebView 中加载
        custWebView.setWebViewClient(new WebViewClient() {

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                // Returning true after loading the URL in this view marks the navigation as
                // handled, so no other app is asked to open it.
                return true;

            }

        });
    }

    /**
     * 监听
     * @param groupPosition
     * @param clickViewId
     */
    @Override
    public void onItemParentClick(int groupPosition, int clickViewId) {
        // Every row opens the same goods list; groupPosition and clickViewId are ignored.
        start(OrderTrackingDetailGoodsListFragment.newInstance(orderCode,cmsDeliveryMasterId));
    }

    /**
     * 请求服务器数据
     */
    private void response() {
        showProgressDialog(true);
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_ORDER_TRACKING_DETAIL)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .addParams("cmsDeliveryMasterId", cmsDeliveryMasterId)
                .tag(this)
                .build()
                .execute(new OrderTrackingDetailQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // getString throws if the fragment is detached. The catch shows the message
                        // through the activity's resources instead.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        }catch (Exception e1){
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        // Same Bugly scene tag and exception upload as the goods list screen.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderTrackingDetailQueryItem itembean, int id) {
                        hideProgressDialog();
                        String exCode =  itembean.getExCode();
                        if (exCode.equals("0x00200")) {//服务器返回数据:成功
                            if (itembean.getReturnData()!=null){
                                returnDataBean=itembean.getReturnData();
                                // The adapter is filled before showNuLogic runs, so the list
                                // appears even if the courier view step fails.
                                adapter.setData(returnDataBean);
                                showNuLogic();
                            }
                        } else if (exCode.equals("0x00100")) { //重新登录SESSION过期，提示用户后跳转到登录
                            ToastUtils.showShort(itembean.getMessage());
                            // The login screen is pushed after the session-expired message.
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {//服务器返回数据:无数据
                            ToastUtils.showShort(itembean.getMessage());
                        }else {
                            ToastUtils.showShort(itembean.getMessage());
                        }
                    }
                });
    }

    /**
     * 判断物流信息
     */
    private void showNuLogic() {
        // Any exception here is caught silently. For example, a null nuValue makes equals throw,
        // and both views then keep their layout visibility.
        try {
            // When the courier number equals the fixed value "10086", the status text is shown
            // instead of the web page.
            if (nuValue.equals("10086")){
                tvNuValue.setVisibility(View.VISIBLE);
                nuWebView.setVisibility(View.GONE);
                // Concatenating with "" turns a null msg into the text "null" rather than
                // throwing.
                tvNuValue.setText(""+msg);
            }else {
                tvNuValue.setVisibility(View.GONE);
                nuWebView.setVisibility(View.VISIBLE);

                // The courier number is appended as the nu query parameter, so number 123 ends the
                // URL with &nu=123.
                String nuUrl="https://www.kuaidi100.com/chaxun?&nu="+nuValue;
                nuWebView.loadUrl(nuUrl);
            }
        }catch (Exception e){

        }


    }

    /**
     * Child-level clicks are accepted but do nothing.
     */
    @Override
    public void onItemParentClick(int groupPosition, int childPosition, int clickViewId) {

    }
}
