/*
 * Shows whether an order's payment has been settled. It posts the order date, order code and cpny
 * value to the pay server's query action, then updates a tip text and a single button from the
 * reply. onCreate reads the arguments that newInstance stored, and onCreateView hands the inflated
 * layout to initView, which wires the views and sends the first query. Unsettled replies trigger
 * automatic repeat queries until the shared retryCount reaches 5, after which the button becomes a
 * manual refresh. The button, toolbar arrow and back key all leave through startMain.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.ShoppingCartOrderPayResultCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.model.shoppingcart.PayResultBean;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付清算信息查询
 */
public class OrderPayResultFragment extends BaseBackFragment {
    /**
     * Key for the optional cpny value; newInstance without it leaves the key absent, so cpnyCode
     * is null.
     */
    private static final String ARG_ORDERCODE = "orderCode";
    /**
     * Only the four-argument newInstance writes this key. onCreate reads it with an empty-string
     * default, so cpnyCode is not null after onCreate.
     */
    public static final String ARG_CPNY = "ARG_CPNY";
    public static final String ARG_ORDERDATE = "orderDate";
    private static final String ARG_SIMPLENAME = "simpleName";
    public static final String QUERY_ACTION = "/queryOrderAction.action";
    public static final String TAG = OrderPayResultFragment.class.getSimpleName();
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private String orderCode;
    private String simpleName;
    private String orderDate;
    public TextView tvTip;
    public Button btStatus;
    /**
     * Holds the latest query reply and stays null until the first onResponse. While it is null, a
     * button press simply sends a new query.
     */
    public PayResultBean resultBean;
    private String cpnyCode;


    /**
     * No ARG_CPNY entry is stored here, so the query later sends an empty cpny parameter.
     */
    public static OrderPayResultFragment newInstance(String orderCode, String simpleName,String orderDate) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDERCODE, orderCode);
        args.putString(ARG_SIMPLENAME, simpleName);
        args.putString(ARG_ORDERDATE, orderDate);
        OrderPayResultFragment fragment = new OrderPayResultFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static OrderPayResultFragment newInstance(String orderCode, String simpleName,String orderDate,String cpny) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDERCODE, orderCode);
        args.putString(ARG_SIMPLENAME, simpleName);
        args.putString(ARG_ORDERDATE, orderDate);
        args.putString(ARG_CPNY,cpny);
        OrderPayResultFragment fragment = new OrderPayResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // These values may be null if the caller passed null. response later turns a null or empty
        // orderCode into an empty string before sending.
        orderCode = args.getString(ARG_ORDERCODE);
        simpleName = args.getString(ARG_SIMPLENAME);
        orderDate=args.getString(ARG_ORDERDATE);
        // Empty when the three-argument newInstance was used; it is still sent as the cpny
        // parameter.
        cpnyCode=args.getString(ARG_CPNY, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_order_pay_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.shopping_cart_order_pay_success_title));
        initToolbarNav(mToolbar);

        tvTip=view.findViewById(R.id.tv_tip);
        btStatus=view.findViewById(R.id.bt_status);

        // The first query is sent before the click listener is attached. Each query hides the
        // button, so it cannot be pressed while a request is pending.
        response();
        btStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultBean!=null){
                    String queryrspCode =  resultBean.getQueryrspCode();
                    String queryorderStatus =  resultBean.getQueryorderStatus();
                    // This uses the same settled test as onResponse: only SUC0000 together with
                    // status 0 finishes, and any other pair sends another query.
                    if (queryrspCode.equals("SUC0000") && queryorderStatus.equals("0")) {
                        startMain();
                    }else {
                        //清算中 继续请求
                        response();
                    }
                }else {
                    response();
                }
            }
        });
    }

    private void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMain();
            }
        });
    }

    private void response() {
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        Logger.getLogger(TAG).e("orderCode = " + orderCode);
        showProgressDialog(false);
        tvTip.setText(R.string.shopping_cart_order_pay_result_load);
        // The button is hidden here and made visible again in both callbacks, so a visible button
        // always follows a finished query.
        btStatus.setVisibility(View.GONE);
        String url=UrlUtil.getPayUrl()+QUERY_ACTION;
        Logger.getLogger(TAG).e(url);
        // Sends orderDate, cmsOrderCode and cpny as form parameters to the pay base URL plus
        // QUERY_ACTION, with this fragment as the request tag.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("orderDate",orderDate)
                .addParams("cmsOrderCode",orderCode)
                .tag(this)
                .addParams("cpny",cpnyCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayResultCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        // Tags the crash-report scene, reports the exception, and then shows the
                        // button with the text it already had so the user can query again.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                        btStatus.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(PayResultBean response, int id) {
                        hideProgressDialog();
                        btStatus.setVisibility(View.VISIBLE);
                        //是否清算
                        resultBean = response;
                        String queryrspCode =  response.getQueryrspCode();
                        String queryorderStatus =  response.getQueryorderStatus();
                        // Shows success only when both fields match. Every other reply counts
                        // toward the retry limit below.
                        if (queryrspCode.equals("SUC0000") && queryorderStatus.equals("0")) {
                            //清算成功
                            tvTip.setText(R.string.shopping_cart_order_pay_result_suc);
                            btStatus.setText("完成");
                        }else {
                            // retryCount is never reset. Unsettled replies at counts 1 to 4 each
                            // send another query, and count 5 stops the loop, so at most five
                            // automatic queries run. After that, each refresh press sends exactly
                            // one query, because the count is already 5 or more.
                            retryCount++;
                            //直到5次 停止
                            if (retryCount<5){
                                //延时 查询
                                SystemClock.sleep(400);
                                OrderPayResultFragment.this.response();
                            }else {
                                //清算中,换成刷新键
                                btStatus.setText("刷新");
                                tvTip.setText(R.string.shopping_cart_order_pay_result_load);
                            }
                        }
                    }
                });
    }

    /**
     * Starts at 0 for each fragment instance and is shared by every response call. onResponse is
     * its only reader and writer.
     */
    int retryCount=0;



    @Override
    public boolean onBackPressedSupport() {
        startMain();
        return true;
    }

    private void startMain() {
        // Both events are posted before MainFragment is started. The RefreshEvent carries
        // OrderFragment's simple name together with the simpleName given to newInstance.
        EventBus.getDefault().post(new TabSelectedEvent(3));
        EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName(), simpleName));
        start(MainFragment.newInstance(), 2);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
