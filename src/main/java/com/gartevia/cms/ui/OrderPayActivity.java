/*
 * Shows one pending order and drives its cancel, change and pay actions against the server, plus a
 * hand-off to the CMB app for the payment itself. onCreate reads the order code and caller name
 * from the intent, reads the saved token, builds the views and the pay popup, and then posts the
 * order query. The query result is kept in returnDataBean; its image paths are rewritten, it sets
 * the button states and it is handed to the adapter. Later actions read returnDataBean, so they
 * need that query to have succeeded first. Paying goes from a policy check, to the popup
 * (sometimes after a confirm dialog), to a request-data fetch, and then to cmbApi.sendReq; the
 * result comes back through handleIntent into onResp.
 */
package com.gartevia.cms.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBConstants;
import cmbapi.CMBEventHandler;
import cmbapi.CMBRequest;
import cmbapi.CMBResponse;

import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartOrderDetailsPayRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.callback.ShoppingCartOrderPayCallback;
import com.gartevia.cms.callback.ShoppingCartOrderPayOffCallback;
import com.gartevia.cms.callback.ShoppingCartOrderPayReqDataCallback;
import com.gartevia.cms.callback.ShoppingCartOrderPayToPayCallback;
import com.gartevia.cms.callback.ShoppingCartOrderPayToPayPoliyCallback;
import com.gartevia.cms.callback.ShoppingCartOrderPayToUpdateOrderCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnReminderDialogListener;
import com.gartevia.cms.listener.OnTimerListener;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.OrderPayOffItem;
import com.gartevia.cms.model.shoppingcart.OrderPayQueryItem;
import com.gartevia.cms.model.shoppingcart.OrderPayReqdata;
import com.gartevia.cms.model.shoppingcart.OrderPayToPayItem;
import com.gartevia.cms.model.shoppingcart.OrderPayToPayPoliyItem;
import com.gartevia.cms.model.shoppingcart.OrderPayToUpdateOrderModel;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.home.FastOrderFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.BrowseDetailsFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPaySuccessFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PreferentialPoliciesFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.utils.UrlUtil;
import com.gartevia.cms.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class OrderPayActivity extends SupportActivity implements CMBEventHandler, View.OnClickListener, OnItemParentClickListener, OnTimerListener, OnReminderDialogListener {
    /**
     * Used as the log tag. It is also passed as the caller name to BrowseDetailsFragment and
     * PreferentialPoliciesFragment.
     */
    private static final String TAG = OrderPayActivity.class.getSimpleName();
    /**
     * 查询待支付订单(cart/pay)
     */
    private static final String QUERY_ORDER_PAY = "cart/pay";

    /**
     * 订单支付回馈(cart/orderPay)
     */
    private static final String ORDER_PAY = "cart/orderPay";

    /**
     * 订单变更(cart/updateOrder)
     */
    private static final String ORDER_UPDATE = "cart/updateOrder";


    /**
     * 订单取消(cart/orderOff)
     */
    private static final String ORDER_OFF = "cart/orderOff";

    /**
     * queryPoliyForPay(cart/queryPoliyForPay)
     */
    private static final String ORDER_PAY_POLIY = "cart/queryPoliyForPay";

    /**
     * These views are bound in initView. The network callbacks write to them, so initView must run
     * before any response arrives.
     */
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;

    /**
     * Renders returnDataBean through setDate and runs a countdown that reports back through
     * OnTimerListener. onDestroy and the non-40006 success branch of response_pay stop it with
     * cancelTimer.
     */
    private ShoppingCartOrderDetailsPayRecyclerViewAdapter payRecyclerViewAdapter;
    private Button btn_pay, btn_cancel, btn_change;
    private LinearLayout ll_bottom;

    /**
     * Read from shared preferences (key TOKEN, default ""). It is sent as myToken by every request
     * built on getUrl(); zhaoHang_pay does not send it.
     */
    public String token;
    /**
     * Taken from the intent extra and may be null at first. Each request method replaces a null or
     * empty value with "" before sending, so the form parameter is never null.
     */
    private String orderCode;//订单编号
    /**
     * The caller's name from the intent. response_off calls equals on it after a successful
     * cancel, so it must be non-null by then. startOrderForm and OrderPaySuccessFragment also
     * receive it.
     */
    private String simpleName;

    /**
     * Holds the last successful order query and stays null until then. onItemParentClick,
     * response_updateOrder, zhaoHang_pay and response_pay dereference it, and the last three also
     * dereference getMaVo() or getFrontUser().
     */
    private OrderPayQueryItem.ReturnDataBean returnDataBean;

    /**
     * The bottom payment sheet. pop_background_layout is a mask made visible just before each
     * showAtLocation call and hidden again by poponDismissListener.
     */
    private PopupWindow popupWindow;
    private View pop_background_layout;
    private TextView tv_pop_price;
    private Button btn_pop_pay;

    /**
     * Intent extra keys that onCreate reads orderCode and simpleName from.
     */
    private static final String ARG_ORDERCODE = "orderCode";
    private static final String ARG_SIMPLENAME = "simpleName";

    /**
     * At most one instance is held at a time. showProgressDialog replaces it and
     * hideProgressDialog nulls it.
     */
    public ProgressDialog mProfressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shoppingcart_order_pay);
        // getStringExtra returns null when the extra is absent; the request methods later turn a
        // null orderCode into "".
        orderCode = getIntent().getStringExtra(ARG_ORDERCODE);
        simpleName = getIntent().getStringExtra(ARG_SIMPLENAME);

        // Must be created before handleIntent below and before any other cmbApi use, because the
        // field starts as null.
        cmbApi = CMBApiFactory.createCMBAPI(this, "YOUR_CMB_APP_ID");

        // The launch intent also goes through handleIntent, so a CMB result that arrives with the
        // intent starting this activity still reaches onResp.
        cmbApi.handleIntent(getIntent(), this);

        // Read before initView, because initView ends by calling response(), which sends the
        // token.
        token = SharedPreferencesUtil.readToSharedPreferences(this, "TOKEN", "", "personal_file");

        initView();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cmbApi.handleIntent(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        cmbApi.handleIntent(intent, this);
    }

    /**
     * Stays null until onCreate assigns it. onNewIntent, onActivityResult, checkCMBApp and
     * jumpToCMBApp all assume onCreate has already run.
     */
    public CMBApi cmbApi = null;

    /**
     * Toasts whether the CMB app is installed. jumpToCMBApp uses the same check to decide whether
     * to send a request.
     */
    private void checkCMBApp() {
        if (cmbApi.isCMBAppInstalled()) {
            Toast.makeText(this, "招行App已经安装", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "还没有安装招行App", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResp(CMBResponse resp) {
        Log.d(CMBConstants.TAG, "MainActivity-onResp 进入:");

        if (resp.respCode == 0) {
            Log.d(CMBConstants.TAG, "MainActivity-onResp responseMSG:" + resp.respMsg + "responseCODE= " + resp.respCode);
            Toast.makeText(this, "调用成功" + ".str:" + resp.respMsg, Toast.LENGTH_SHORT).show();
        } else {
            Log.d(CMBConstants.TAG, "MainActivity-onResp 调用失败:");
            Toast.makeText(this, "调用失败", Toast.LENGTH_SHORT).show();
        }

        // %s formats the numeric respCode through String.valueOf. For example, respCode 0 with
        // respMsg "ok" gives "onResp：respcode:0.respmsg:ok".
        String resMsg = String.format("onResp：respcode:%s.respmsg:%s",
                resp.respCode, resp.respMsg);

        LogManager.getInstance().addFirst(resMsg);
        Log.d(CMBConstants.TAG, "Mainactivity-onResp-resMsg= " + resMsg);
    }


    private void initView() {
        // EventBus.register throws EventBusException when the class has no @Subscribe methods or
        // is already registered. Catching and logging it lets the rest of the view setup run.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            Logger.getLogger(TAG).e(e.toString());
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_change = (Button) findViewById(R.id.btn_change);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        pop_background_layout = findViewById(R.id.pop_background_layout);
        toolbar_title.setText(getResources().getString(R.string.shopping_cart_order_pay_title));

        // Replaces the navigation icon and routes back-arrow taps to startOrderForm rather than a
        // plain finish.
        initToolbarNav(mToolbar);

        btn_cancel.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        btn_pay.setOnClickListener(this);

        // A tap on the mask goes to onClick, which dismisses the popup in that case.
        pop_background_layout.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter and its listeners are attached before response() runs, so the first setDate
        // and any timer callback find them in place.
        payRecyclerViewAdapter = new ShoppingCartOrderDetailsPayRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(payRecyclerViewAdapter);
        payRecyclerViewAdapter.setOnItemParentClickListener(this);
        payRecyclerViewAdapter.setOnTimerListener(this);

        // The popup must exist before response(), because the success callback writes tv_pop_price
        // and btn_pop_pay.
        initPopView();

        response();


    }

    /**
     * Inflates the payment sheet and routes its cancel icon and pay button to onClick. The window
     * is full screen width and two fifths of the screen height. With a screen height of 1920, 1920
     * * 2 = 3840 and 3840 / 5 = 768 px. Multiplying before the integer division keeps the result
     * exact.
     */
    private void initPopView() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_order_pay, null, false);

        tv_pop_price = (TextView) popView.findViewById(R.id.tv_pop_price);

        popView.findViewById(R.id.iv_pop_cancel).setOnClickListener(this);

        btn_pop_pay = (Button) popView.findViewById(R.id.btn_pop_pay);
        btn_pop_pay.setOnClickListener(this);

        popupWindow = new PopupWindow(popView, YQRLApplication.SCREEN_WIDTH,
                YQRLApplication.SCREEN_HEIGHT * 2 / 5);
        // Focusable lets the popup take touches and the back key, and outside-touchable lets a tap
        // outside close it. Both go through the dismiss listener.
        popupWindow.setFocusable(true);// 是否允许获取焦点
        popupWindow.setOutsideTouchable(true);// 设置外界是否可点击

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setAnimationStyle(R.style.BottomToTopAnimationFade);
        // The ARGB value has alpha 0x66 = 102 of 255, about 40 percent black. A background
        // drawable is also needed for outside touches to dismiss a PopupWindow on older platform
        // levels.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));

        //关闭时隐藏背景遮罩
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Whatever closes the sheet (cancel icon, mask tap, outside tap, back key or the pay button),
     * the mask shown beside it is hidden again.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            pop_background_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // When CommonUtil.isFastClick(500) returns true, the tap is dropped, so a quick double tap
        // cannot start two requests.
        if (CommonUtil.isFastClick(500)) return;
        switch (v.getId()) {
            // The cancel icon and the mask share the same dismiss-only path.
            case R.id.iv_pop_cancel:
            case R.id.pop_background_layout:
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            case R.id.btn_pop_pay://付款
                if (popupWindow.isShowing()) {
                    // The sheet is closed before zhaoHang_pay shows its progress dialog and starts
                    // the request-data call.
                    popupWindow.dismiss();
                }
                zhaoHang_pay();
                break;
            case R.id.btn_cancel://取消
                // Status 0 is passed through to onReminderDialogListener, which receives the
                // user's answer.
                DialogUtil.reminderDailog(this, "是否要取消本订单", this, 0);
                break;
            case R.id.btn_change://变更
                // Change posts cart/updateOrder at once, with no confirmation dialog.
                response_updateOrder();
                break;
            case R.id.btn_pay://立即支付
                // Pay first checks the policy endpoint. The button is passed along because the
                // popup and the confirm dialog anchor to its window.
                response_payPoliy(v);
                break;
        }
    }


    @Override
    public void onItemParentClick(int index, int viewId) {
        if (viewId == R.id.ll_content_describe) {
            String[] shopping_order_item = getResources().getStringArray(R.array.shopping_order_item);
            String describe = "";
            List<GoodsListBean> list = new ArrayList<>();
            if (index == 0) {//商品
                describe = shopping_order_item[0];
                if (returnDataBean.getGoodsList() != null && returnDataBean.getGoodsList().size() > 0) {
                    list.addAll(returnDataBean.getGoodsList());
                }
            } else if (index == 1) {//优惠
                describe = shopping_order_item[1];
                if (returnDataBean.getSalesList() != null && returnDataBean.getSalesList().size() > 0) {
                    list.addAll(returnDataBean.getSalesList());
                }
            } else if (index == 12) {
                describe = shopping_order_item[2];
                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                    list.addAll(returnDataBean.getAllowList());
                }
            } else if (index == 13) {
                describe = shopping_order_item[3];
                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                    list.addAll(returnDataBean.getTrialList());
                }
            } else if (index == 2) {
                describe = shopping_order_item[4];
                if (returnDataBean.getZypList() != null && returnDataBean.getZypList().size() > 0) {
                    list.addAll(returnDataBean.getZypList());
                }
            }
            start(BrowseDetailsFragment.newInstance(describe, list, TAG));
        }
    }


    @Override
    public void onItemParentClick(int viewId, int index2, int position) {

    }

    /**
     * Only shows a toast with the callback's name.
     */
    @Override
    public void onTimerNetWork() {
        CommonUtil.showToast(this, "onTimerNetWork");
    }


    @Override
    public void onTimerNotification() {
        CommonUtil.showToast(this, "onTimerNotification");
    }

    @Override
    public void onTimerFinish() {
        CommonUtil.showToast(this, "onTimerFinish");
        startOrderForm();
    }

    private void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderForm();

            }
        });
    }

    /**
     * Posts a tab-3 selection and a RefreshEvent for OrderFragment that carries simpleName. It
     * then finishes this activity and starts MainFragment with launch mode 2. The events are
     * posted before finish, while the activity still exists.
     */
    private void startOrderForm() {
        EventBus.getDefault().post(new TabSelectedEvent(3));
        EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName(), simpleName));
        finish();
        start(MainFragment.newInstance(), 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getLogger(TAG).e("onDestroyView");
        if (payRecyclerViewAdapter != null) {
            payRecyclerViewAdapter.cancelTimer();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReminderDialogListener(boolean sure, int status) {
        if (!sure) {

            response_off();
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * An existing dialog is destroyed before a new one is made, so overlapping requests show only
     * one. The first callback to call hideProgressDialog removes it, even if another request is
     * still running.
     */
    public void showProgressDialog() {
        if (mProfressDialog == null) {
            mProfressDialog = new ProgressDialog(this, false);
        } else {
            hideProgressDialog();
            mProfressDialog = new ProgressDialog(this, false);
        }
    }


    public void hideProgressDialog() {
        // Nulling the reference makes a second hide call do nothing.
        if (mProfressDialog != null) {
            mProfressDialog.destroyProgressDialog();
            mProfressDialog = null;
        }
    }

    /**
     * Base URL plus "/cms/app/". For example, getUrl() + QUERY_ORDER_PAY ends in
     * "/cms/app/cart/pay".
     */
    public String getUrl() {
        return UrlUtil.getUrl() + "/cms/app/";
    }

    /**
     * Base URL plus "/cms/", used to turn the relative file paths in the query result into full
     * image URLs.
     */
    public String getImageUrl() {
        return UrlUtil.getUrl() + "/cms/";
    }


    /**
     * The bare base URL, joined directly with entries of zyp_url_array in the query callback.
     */
    public String getUrlSimple() {
        return UrlUtil.getUrl();
    }

    //查询待支付订单
    private void response() {
        // Posts the order query. The callback keeps the result in returnDataBean and rewrites its
        // image paths in place, so the adapter and BrowseDetailsFragment receive full URLs.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        Logger.getLogger(TAG).e("orderCode = " + orderCode);
        showProgressDialog();
        OkHttpUtils.post()
                .url(getUrl() + QUERY_ORDER_PAY)
                .addParams("myToken", token)
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(OrderPayActivity.this, getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(OrderPayActivity.this, 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayQueryItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {//成功
                            // returnDataBean is replaced even when the server returns null. The
                            // null check below then skips all rewriting and button changes.
                            returnDataBean = response.getReturnData();
                            if (returnDataBean != null) {
                                if (returnDataBean.getGoodsList() != null && returnDataBean.getGoodsList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getGoodsList().size(); i++) {
                                        // Prefixes in place. A server path "upload/a.jpg" becomes
                                        // getImageUrl() + "upload/a.jpg", ending in
                                        // "/cms/upload/a.jpg". response() runs once, from
                                        // initView, so no path gets the prefix twice.
                                        returnDataBean.getGoodsList().get(i).setFilePath(getImageUrl() + returnDataBean.getGoodsList().get(i).getFilePath());
                                    }
                                }
                                if (returnDataBean.getSalesList() != null && returnDataBean.getSalesList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getSalesList().size(); i++) {
                                        returnDataBean.getSalesList().get(i).setFilePath(getImageUrl() + returnDataBean.getSalesList().get(i).getFilePath());
                                    }
                                }
                                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                                        returnDataBean.getAllowList().get(i).setFilePath(getImageUrl() + returnDataBean.getAllowList().get(i).getFilePath());
                                    }
                                }
                                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                                        returnDataBean.getTrialList().get(i).setFilePath(getImageUrl() + returnDataBean.getTrialList().get(i).getFilePath());
                                    }
                                }

                                if (returnDataBean.getZypList() != null && returnDataBean.getZypList().size() > 0) {
                                    // 按商品编码对应图片地址
                                    String urlSimple = getUrlSimple();
                                    // Zyp items are not prefixed. Each item's goods code is
                                    // compared with the first four entries of
                                    // shopping_zyp_good_code_array, and a match takes urlSimple
                                    // plus the zyp_url_array entry at the same index.
                                    String[] zyp_good_code_array = getResources().getStringArray(R.array.shopping_zyp_good_code_array);
                                    String[] zyp_url_array = getResources().getStringArray(R.array.zyp_url_array);
                                    // An item that matches none of the four codes keeps its server
                                    // path. Both arrays need at least four entries, or indexing
                                    // throws ArrayIndexOutOfBoundsException.
                                    for (int i = 0; i < returnDataBean.getZypList().size(); i++) {
                                        if (returnDataBean.getZypList().get(i).getGoodsCode().equals(zyp_good_code_array[0])) {
                                            returnDataBean.getZypList().get(i).setFilePath(urlSimple + zyp_url_array[0]);
                                        }
                                        if (returnDataBean.getZypList().get(i).getGoodsCode().equals(zyp_good_code_array[1])) {
                                            returnDataBean.getZypList().get(i).setFilePath(urlSimple + zyp_url_array[1]);
                                        }
                                        if (returnDataBean.getZypList().get(i).getGoodsCode().equals(zyp_good_code_array[2])) {
                                            returnDataBean.getZypList().get(i).setFilePath(urlSimple + zyp_url_array[2]);
                                        }
                                        if (returnDataBean.getZypList().get(i).getGoodsCode().equals(zyp_good_code_array[3])) {
                                            returnDataBean.getZypList().get(i).setFilePath(urlSimple + zyp_url_array[3]);
                                        }
                                    }

                                }

                                if (returnDataBean.getBpList() != null && returnDataBean.getBpList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getBpList().size(); i++) {
                                        returnDataBean.getBpList().get(i).setFilePath(getImageUrl() + returnDataBean.getBpList().get(i).getFilePath());
                                    }
                                }

                                if (returnDataBean.getMaVo() != null) {
                                    // The popup's price text is the order bill amount formatted by
                                    // CommonUtil.getSymbolFormatPrice.
                                    tv_pop_price.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getMaVo().getOrderBillAmt()));
                                }
                                // Only the combination of orderStatus "200" and branchType "40006"
                                // relabels the two pay buttons. Status "200" with any other branch
                                // type keeps the labels from the layout.
                                if (returnDataBean.getMaVo() != null && !TextUtils.isEmpty(returnDataBean.getMaVo().getOrderStatus()) && returnDataBean.getMaVo().getOrderStatus().equals("200")) {
                                    if (returnDataBean.getFrontUser() != null && !TextUtils.isEmpty(returnDataBean.getFrontUser().getBranchType()) && returnDataBean.getFrontUser().getBranchType().equals("40006")) {

                                        btn_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commit));
                                        btn_pop_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commiting));

                                    }
                                } else if (returnDataBean.getMaVo() != null && !TextUtils.isEmpty(returnDataBean.getMaVo().getOrderStatus()) && returnDataBean.getMaVo().getOrderStatus().equals("210")) {
                                    // Status "210" hides cancel and change, sets the pay label and
                                    // makes pay unclickable, so a tap on it no longer reaches
                                    // onClick.
                                    btn_cancel.setVisibility(View.GONE);
                                    btn_change.setVisibility(View.GONE);
                                    btn_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commited));
                                    btn_pay.setClickable(false);
                                }
                                // The bottom bar becomes visible only when returnDataBean is
                                // non-null, so a null result leaves the action buttons hidden.
                                ll_bottom.setVisibility(View.VISIBLE);
                            }
                            // setDate runs with the new value even when it is null.
                            payRecyclerViewAdapter.setDate(returnDataBean);
                        } else if (exCode.equals("0x00100")) {//token过期
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                            // The exCode "0x00100" branch shows the server message and opens
                            // LoginFragment.
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {//服务器异常
                            // This branch and the final else behave the same: they only toast the
                            // server message.
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        } else {
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        }
                    }
                });
    }


    //订单取消
    private void response_off() {
        // Posts the cancel request. On success it picks the MainFragment tab from simpleName:
        // FastOrderFragment gives tab 0, OrderFragment gives tab 3 plus a RefreshEvent, and
        // anything else gives tab 2. Every case then starts MainFragment with mode 2, and this
        // activity is not finished here.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        OkHttpUtils.post()
                .url(getUrl() + ORDER_OFF)
                .addParams("myToken", token)
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayOffCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(OrderPayActivity.this, getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(OrderPayActivity.this, 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayOffItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (simpleName.equals(FastOrderFragment.class.getSimpleName())) {
                                EventBus.getDefault().post(new TabSelectedEvent(0));
                                start(MainFragment.newInstance(), 2);
                            } else if (simpleName.equals(OrderFragment.class.getSimpleName())) {
                                EventBus.getDefault().post(new TabSelectedEvent(3));
                                EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName(), simpleName));
                                start(MainFragment.newInstance(), 2);
                            } else {
                                EventBus.getDefault().post(new TabSelectedEvent(2));
                                start(MainFragment.newInstance(), 2);
                            }
                        } else if (exCode.equals("0x00100")) {//token过期
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {//服务器异常
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        } else {
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        }


                    }

                });
    }


    //订单变更(cart/updateOrder)
    private void response_updateOrder() {
        // On success it routes by returnDataBean's orderWays. "100" opens
        // PreferentialPoliciesFragment with TAG, "200" opens FastOrderFragment, and any other
        // value or an empty one does nothing. Both routes pass the order code held in getMaVo(),
        // not the orderCode field.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        OkHttpUtils.post()
                .url(getUrl() + ORDER_UPDATE)
                .addParams("myToken", token)
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayToUpdateOrderCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(OrderPayActivity.this, getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(OrderPayActivity.this, 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayToUpdateOrderModel response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (!TextUtils.isEmpty(returnDataBean.getMaVo().getOrderWays())) {
                                if (returnDataBean.getMaVo().getOrderWays().equals("100")) {
                                    start(PreferentialPoliciesFragment.newInstance(returnDataBean.getMaVo().getOrderCode(), TAG));
                                } else if (returnDataBean.getMaVo().getOrderWays().equals("200")) {
                                    start(FastOrderFragment.newInstance(returnDataBean.getMaVo().getOrderCode()));
                                }
                            }
                        } else if (exCode.equals("0x00100")) {//token过期
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {//服务器异常
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        } else {
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        }
                    }
                });
    }


    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" form and reformats it as eight digits "yyyyMMdd". Null or
     * empty input returns "", and so does a parse failure, after being logged. New formatters are
     * built on each call because SimpleDateFormat is not thread-safe. Both use the default time
     * zone, so the calendar day does not shift.
     */
    public static String DataFormatTran2(String time) {
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(time)) {
            try {
                return sf2.format(sf3.parse(time));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getLogger(TAG).e(e.toString());
            }
        }
        return "";
    }


    /**
     * Sends orderCode, the bill amount and the converted order date as form fields to a payment
     * action endpoint, with no token. Only a non-empty returnData string goes on to jumpToCMBApp;
     * otherwise the progress dialog closes with no message. returnDataBean and its getMaVo() must
     * be non-null when this runs.
     */
    private void zhaoHang_pay() {

        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        String orderDate = DataFormatTran2(returnDataBean.getMaVo().getOrderDate());
        String orderBillAmt = returnDataBean.getMaVo().getOrderBillAmt();
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        ((PostFormBuilder) ((PostFormBuilder) ((PostFormBuilder) ((PostFormBuilder) OkHttpUtils.post().url("https://203.0.113.10/zsyhAppAction.action")
                .addParams("cmsOrderCode", orderCode)
                .tag(this))
                .addParams("orderBillAmt", orderBillAmt))
                .tag(this))
                .addParams("orderDate", orderDate))
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayReqDataCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(OrderPayActivity.this, getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(OrderPayActivity.this, 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayReqdata response, int id) {
                        hideProgressDialog();
                        String returnData = response.getReturnData();
                        if (!TextUtils.isEmpty(returnData)) {
                            jumpToCMBApp(returnData);
                        }
                    }
                });
    }


    /**
     * If the CMB app is installed, it builds a request from the server data. An empty jump URL
     * stops with a toast. The H5 URL set by getCMBRequestByInput is cleared before sending, so the
     * request carries only the app jump URL. An IllegalArgumentException from sendReq is shown as
     * a toast. When the app is not installed, only a toast is shown, with no other payment route.
     */
    private void jumpToCMBApp(String requestData) {

        if (cmbApi.isCMBAppInstalled()) {
            CMBRequest cmbReq = getCMBRequestByInput(requestData);

            if (TextUtils.isEmpty(cmbReq.CMBJumpAppUrl)) {
                Toast.makeText(this, "调用失败,cmbJumpUrl不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            cmbReq.CMBH5Url = "";
            try {
                cmbApi.sendReq(cmbReq);
            } catch (IllegalArgumentException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "还没有安装招行App", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fills a CMBRequest with the server's request data, a fixed jump URL ending in
     * app_start_parms, an H5 URL, method "pay" and a visible navigation bar. The jump URL built
     * here is never empty, so the empty check in jumpToCMBApp cannot trigger for requests made by
     * this method.
     */
    private CMBRequest getCMBRequestByInput(String requestData) {
        CMBRequest request = new CMBRequest();

        request.requestData = requestData;

        String app_start_parms = "cmb_app_trans_parms_start=here";

        request.CMBJumpAppUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&"
                + "funcid=200013&serverid=CMBEUserPay&requesttype=post&"
                + app_start_parms;

        request.CMBH5Url = "http://203.0.113.66:801/netpayment/BaseHttp.dll?H5PayJsonSDK";

        request.method = "pay";
        request.isShowNavigationBar = true;

        return request;
    }


    //订单支付回馈(cart/orderPay)
    private void response_pay() {
        // Posts the payment feedback. On success, branchType "40006" keeps the user here and marks
        // the order in place: pay label changed, cancel and change hidden, pay unclickable. Any
        // other branch type stops the countdown before opening OrderPaySuccessFragment, so
        // onTimerFinish cannot navigate away afterwards.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        OkHttpUtils.post()
                .url(getUrl() + ORDER_PAY)
                .addParams("myToken", token)
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayToPayCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(OrderPayActivity.this, getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(OrderPayActivity.this, 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayToPayItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (returnDataBean.getFrontUser() != null && !TextUtils.isEmpty(returnDataBean.getFrontUser().getBranchType()) && returnDataBean.getFrontUser().getBranchType().equals("40006")) {
                                btn_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commited));
                                btn_change.setVisibility(View.GONE);
                                btn_cancel.setVisibility(View.GONE);
                                btn_pay.setClickable(false);
                            } else {
                                payRecyclerViewAdapter.cancelTimer();
                                start(OrderPaySuccessFragment.newInstance(orderCode, simpleName));
                            }
                        } else if (exCode.equals("0x00100")) {//token过期
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {//服务器异常
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        } else {
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        }
                    }

                });
    }


    //queryPoliyForPay(cart/queryPoliyForPay)
    private void response_payPoliy(View v) {
        // Asks whether payment may go ahead. Flag "Y" shows the mask and the popup at the bottom
        // of v's window. Flag "N" shows showDialog with returnData's msg, or the top-level message
        // when msg is empty. A missing or different flag only closes the progress dialog.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        OkHttpUtils.post()
                .url(getUrl() + ORDER_PAY_POLIY)
                .addParams("myToken", token)
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayToPayPoliyCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(OrderPayActivity.this, getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(OrderPayActivity.this, 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayToPayPoliyItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {//成功
                            if (response.getReturnData() != null && !TextUtils.isEmpty(response.getReturnData().getFlag())) {
                                if (response.getReturnData().getFlag().equals("Y")) {
                                    pop_background_layout.setVisibility(View.VISIBLE);
                                    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                                } else if (response.getReturnData().getFlag().equals("N")) {
                                    if (!TextUtils.isEmpty(response.getReturnData().getMsg())) {
                                        showDialog(response.getReturnData().getMsg(), v);
                                    } else {
                                        showDialog(response.getMessage(), v);
                                    }
                                }
                            }
                        } else if (exCode.equals("0x00100")) {//token过期
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {//服务器异常
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        } else {
                            CommonUtil.showToast(OrderPayActivity.this, response.getMessage());
                        }
                    }
                });
    }

    /**
     * 自定义对话框
     */
    public void showDialog(String title, final View rootView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_dialog_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_dialog_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_dialog_cancel.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
        btn_dialog_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));

        btn_dialog_cancel.setText("返回");
        btn_dialog_sure.setText("继续支付");
        tv_content.setText(title);

        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pop_background_layout.setVisibility(View.VISIBLE);
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


}
