/*
 * Shows an order's payment screen and runs the requests that pay, cancel or edit that order. The
 * arguments give the order code and the simple name of the screen that opened this one. initView
 * loads the order through response(), which fills returnDataBean; later steps read status,
 * amounts, branch type and corporation code from it. Paying is a chain of callbacks: a policy
 * check, a bottom PopupWindow with two pay buttons, an optional deposit query and choice, then
 * payLogic. payLogic either posts the order directly or loads payment channels into a picker, and
 * the chosen channel is sent to the pay server, whose reply opens a CMB, WeChat mini program or
 * UnionPay flow, or a web page.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmbapi.CMBRequest;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.unionpay.UPPayAssistEx;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartOrderDetailsPayRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.AnlStringCallback;
import com.gartevia.cms.callback.PaymentChannelCallback;
import com.gartevia.cms.callback.QueryDepositeItemCallBack;
import com.gartevia.cms.callback.ShoppingCartOrderPayCallback;
import com.gartevia.cms.callback.ShoppingCartOrderPayOffCallback;
import com.gartevia.cms.callback.ShoppingCartOrderPayToPayCallback;
import com.gartevia.cms.callback.ShoppingCartOrderPayToPayPoliyCallback;
import com.gartevia.cms.callback.ShoppingCartOrderPayToUpdateOrderCallback;
import com.gartevia.cms.callback.YesOrNoDepositeCallback;
import com.gartevia.cms.event.CodeSelectedEvent;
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
import com.gartevia.cms.model.shoppingcart.QueryDepositeItem;
import com.gartevia.cms.model.shoppingcart.YesOrNoDepositeItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.home.FastOrderFragment;
import com.gartevia.cms.ui.fragment.home.WebPaymentFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.UrlUtil;
import com.gartevia.cms.utils.WechatUtil;
import com.gartevia.cms.utils.zyp.ZypUtil;
import com.gartevia.cms.widget.SelectPaymentPopup;
import com.gartevia.cms.widget.data.BizContent;
import com.gartevia.cms.widget.data.BizContentWechat;
import com.gartevia.cms.widget.data.PaymentChannel;
import com.gartevia.cms.widget.data.PaymentQR;
import com.gartevia.cms.widget.data.UnionBizContent;
import com.gartevia.cms.widget.data.UnionPayBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens to its own buttons, the adapter's item and timer callbacks, and the reminder dialog
 * raised for cancelling. Because it registers with EventBus, RefreshEvent posts also reach
 * onPayResultEvent while the view exists.
 */
public class OrderPayFragment extends BaseBackFragment implements View.OnClickListener, OnItemParentClickListener, OnTimerListener, OnReminderDialogListener {
    /**
     * Also serves as the source name passed to BrowseDetailsFragment and
     * PreferentialPoliciesFragment, and as the logger tag inside the static date helpers.
     */
    private static final String TAG = OrderPayFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String ARG_ORDERCODE = "orderCode";
    private static final String ARG_SIMPLENAME = "simpleName";

    //订单详情接口
    private static final String QUERY_ORDER_PAY = "cart/pay";
    /**
     * Paths that start with a slash are appended to UrlUtil.getPayUrl() (the channel list and the
     * pay apply request); the cart/... paths are appended to MainActivity.getUrl() and always
     * carry myToken and orderCode.
     */
    private static final String PAY_CHANNEL = "/queryAppPaysAction.action";//查询支持的支付方式链接
    private static final String PAY_QR = "/npsPaysApplyAction.action";//申请支付
    /**
     * union_pay compares the selected channel's payCode against these codes with equalsIgnoreCase;
     * it has branches for LSYWT, ZFB, WXXCX and YSF, and any other code ends in the unsupported
     * toast.
     */
    private static final String PAY_CODE_ZFB = "ZFB";//ZFB 支付宝扫码支付
    private static final String PAY_CODE_WXXCX = "WXXCX";//微信小程序支付
    private static final String PAY_CODE_LSYWT = "LSYWT";//掌上银币通
    private static final String PAY_CODE_JHZFSM = "JHZFSM";//聚合支付扫码
    private static final String ORDER_OFF = "cart/orderOff";//取消订单接口
    private static final String ORDER_UPDATE = "cart/updateOrder";//修改订单接口
    private static final String PAY_CODE_LSYWTSM = "LSYWTSM";//掌上银币通扫码
    private static final String PAY_CODE_YSF = "YSF";//银联支付

    /**
     * Used by jingXiaoBuPay, which posts the order without choosing a payment channel.
     */
    private static final String ORDER_PAY = "cart/orderPay";//经销部下单支付
    private static final String ZH_PAY = "/zsyhAppAction.action";//掌上银币支付接口
    private static final String ORDER_PAY_POLIY = "cart/queryPoliyForPay";//查询提交订单或支付时优惠政策
    /**
     * The deposit query decides whether showBaoZhengjinDialog appears; the yes/no paths below
     * record the user's answer before the order is reloaded.
     */
    private static final String ORDER_QUERYDEPOSITE = "cart/queryDeposite";//查询订单时是否有抵扣贷金
    private static final String ORDER_YESDEPOSITE = "cart/yesDeposite";//标识是抵扣贷金
    private static final String ORDER_NODEPOSITE = "cart/noDeposite";//标识不是抵扣贷金

    /**
     * Taken from the arguments. Each request first replaces a null or empty value with "", and
     * that replacement is stored back in the field, so later requests send the same empty string.
     */
    private String orderCode;
    /**
     * Simple class name of the screen that opened this one. response_off compares it against
     * FastOrderFragment and OrderFragment to pick the tab to return to, and it is forwarded in
     * RefreshEvent and to the result and success fragments.
     */
    private String simpleName;
    /**
     * Last order detail returned by response or refresh_Response. It stays null until the first
     * reply arrives, or if a reply carries no returnData. Item clicks, isJingXiaoBu, union_pay,
     * requestUnionListData, response_updateOrder and onPayResultEvent all read it.
     */
    private OrderPayQueryItem.ReturnDataBean returnDataBean;
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private Button btn_pay;
    private Button btn_cancel;
    private Button btn_change;
    /**
     * Overlay made visible by showPopupWindow and hidden again by poponDismissListener; tapping it
     * dismisses popupWindow through onClick.
     */
    private View pop_background_layout;
    /**
     * Bottom sheet that shows amount and score and holds the two pay buttons. It is built once in
     * initPopView and reused for every pay attempt.
     */
    private PopupWindow popupWindow;
    private TextView tv_pop_price;
    private TextView tv_pop_score;
    private Button btn_pop_pay;
    /**
     * The second pay button in the sheet. It calls jingXiaoBuPay directly and skips both the
     * deposit query and the channel picker.
     */
    private Button btn_pop_pay_jian;

    /**
     * Shows the order rows. It also runs the timer that reports back through the OnTimerListener
     * methods, so each exit path cancels it.
     */
    private ShoppingCartOrderDetailsPayRecyclerViewAdapter payRecyclerViewAdapter;
    private LinearLayout ll_bottom;
    /**
     * Payment channel picker. Its selected index is used to read from list, so list must hold the
     * same entries, in the same order, that were passed to setList.
     */
    private SelectPaymentPopup popupView;
    /**
     * Only requestUnionListData refills it, by clearing it and adding the latest channel reply;
     * the picker is then given this same list object.
     */
    private List<PaymentChannel> list = new ArrayList<>();

    /**
     * The two strings go into the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static OrderPayFragment newInstance(String orderCode, String simpleName) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDERCODE, orderCode);
        args.putString(ARG_SIMPLENAME, simpleName);
        OrderPayFragment fragment = new OrderPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is dereferenced without a check, so the fragment must be created through
        // newInstance.
        Bundle bundle = getArguments();
        orderCode = bundle.getString(ARG_ORDERCODE);
        simpleName = bundle.getString(ARG_SIMPLENAME);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_order_pay, container, false);
        // initView also registers with EventBus and sends the first order request, so views exist
        // before any reply tries to update them.
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView(View view) {
        // Paired with the unregister in onDestroyView; onPayResultEvent receives events only
        // between these two calls.
        EventBus.getDefault().register(this);
        mToolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        btn_pay = view.findViewById(R.id.btn_pay);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_change = view.findViewById(R.id.btn_change);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        pop_background_layout = view.findViewById(R.id.pop_background_layout);

        toolbar_title.setText(getResources().getString(R.string.shopping_cart_order_pay_title));
        initToolbarNav(mToolbar);

        btn_cancel.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        pop_background_layout.setOnClickListener(this);

        // The adapter reports row clicks and timer events back to this fragment, so the listeners
        // are attached right after it is created.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        payRecyclerViewAdapter = new ShoppingCartOrderDetailsPayRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(payRecyclerViewAdapter);
        payRecyclerViewAdapter.setOnItemParentClickListener(this);
        payRecyclerViewAdapter.setOnTimerListener(this);
        // The sheet must be inflated before response() runs, because the reply writes into
        // tv_pop_price, tv_pop_score and btn_pop_pay.
        initPopView();
        //popupwindow
        initPopup();
        // Sent last, after every view and listener is in place, because its callback updates
        // buttons, the bottom bar and the adapter.
        response();
    }


    /**
     * The sheet's close icon and both pay buttons route to this fragment's onClick, which tells
     * them apart by view id.
     */
    private void initPopView() {
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.pop_order_pay, null);
        tv_pop_price = view.findViewById(R.id.tv_pop_price);
        tv_pop_score = view.findViewById(R.id.tv_pop_score);
        view.findViewById(R.id.iv_pop_cancel).setOnClickListener(this);
        btn_pop_pay = view.findViewById(R.id.btn_pop_pay);
        btn_pop_pay.setOnClickListener(this);
        btn_pop_pay_jian = view.findViewById(R.id.btn_pop_pay_jian);
        btn_pop_pay_jian.setOnClickListener(this);
        // Full screen width and two fifths of the screen height in integer arithmetic; for
        // example, a height of 2000 gives 2000 * 2 / 5 = 800.
        popupWindow = new PopupWindow(view, YQRLApplication.SCREEN_WIDTH, YQRLApplication.SCREEN_HEIGHT * 2 / 5);
        // Focusable, together with outside-touchable and the background drawable set below, lets a
        // tap outside the sheet or the back key dismiss it, which then runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.BottomToTopAnimationFade);
        // The ARGB value has alpha 0x66 over black, so the sheet's backdrop is partly see-through.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // However the sheet closes, this listener hides pop_background_layout again.
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * With fragment navigation, this fragment can be hidden instead of destroyed, so the timer is
     * stopped when it is hidden and the rows are rebound when it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (payRecyclerViewAdapter != null) {
                payRecyclerViewAdapter.cancelTimer();
            }
        } else {
            // Rebinds every row from the data the adapter already holds; no new request is made.
            if (payRecyclerViewAdapter != null) {
                payRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When isFastClick(500) reports true the click is dropped, so a quick repeat cannot start
        // the same request twice.
        if (CommonUtil.isFastClick(500)) return;
        switch (v.getId()) {
            // Start of the pay chain: the policy check decides whether the sheet opens at once or
            // only after the user confirms a message.
            case R.id.btn_pay:
                response_payPoliy(v);
                break;
            case R.id.btn_change:
                response_updateOrder();
                break;
            // The reminder dialog reports back through onReminderDialogListener with request code
            // 0; cancellation depends on the answer it reports.
            case R.id.btn_cancel:
                DialogUtil.reminderDailog(_mActivity, "是否要取消本订单", OrderPayFragment.this, 0);
                break;
            // Both sheet buttons dismiss the sheet first, so the overlay is hidden before the next
            // request starts.
            case R.id.btn_pop_pay_jian:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                jingXiaoBuPay();
                break;
            // This path checks for a deposit before paying; checkBaozhengjin then goes to the
            // dialog or straight to payLogic.
            case R.id.btn_pop_pay:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                checkBaozhengjin(v);
                break;
            // The overlay and the close icon only dismiss the sheet and start no request.
            case R.id.pop_background_layout:
            case R.id.iv_pop_cancel:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }


    /**
     * The three-argument callback from the adapter is not acted on; only the two-argument overload
     * below responds.
     */
    @Override
    public void onItemParentClick(int parentPosition, int resId, int type) {

    }

    /**
     * Only clicks on ll_content_describe open a detail list. Positions 0 to 4 choose, in that
     * order, the goods, sales, allow, trial and zyp lists, each with the title at the same index.
     * For example, position 2 uses stringArray[2] and copies getAllowList(). Any other position
     * opens BrowseDetailsFragment with an empty title and an empty list. All branches require
     * returnDataBean to be loaded.
     */
    @Override
    public void onItemParentClick(int position, int resId) {
        Logger.getLogger(TAG).e(position + "    ===     ");
        if (resId == R.id.ll_content_describe) {
            // The string array must have at least five entries for positions 0 to 4 to index
            // safely.
            String[] stringArray = getResources().getStringArray(R.array.shopping_order_item);
            String titleName = "";
            // A new list receives the items, so the detail screen gets its own list object rather
            // than the bean's; a null or empty source list leaves it empty.
            List<GoodsListBean> cartList = new ArrayList<>();
            if (position == 0) {
                titleName = stringArray[0];
                if (returnDataBean.getGoodsList() != null && returnDataBean.getGoodsList().size() > 0) {
                    cartList.addAll(returnDataBean.getGoodsList());
                }
            } else if (position == 1) {
                titleName = stringArray[1];
                if (returnDataBean.getSalesList() != null && returnDataBean.getSalesList().size() > 0) {
                    cartList.addAll(returnDataBean.getSalesList());
                }
            } else if (position == 2) {
                titleName = stringArray[2];
                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                    cartList.addAll(returnDataBean.getAllowList());
                }
            } else if (position == 3) {
                titleName = stringArray[3];
                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                    cartList.addAll(returnDataBean.getTrialList());
                }
            } else if (position == 4) {
                titleName = stringArray[4];
                if (returnDataBean.getZypList() != null && returnDataBean.getZypList().size() > 0) {
                    cartList.addAll(returnDataBean.getZypList());
                }
            }
            // TAG tells the detail screen which screen opened it.
            start(BrowseDetailsFragment.newInstance(titleName, cartList, TAG));
        }
    }

    /**
     * The timer callbacks only show a toast naming the callback, except onTimerFinish, which also
     * leaves for the order tab.
     */
    @Override
    public void onTimerNetWork() {
        ToastUtils.showShort("onTimerNetWork");
    }

    @Override
    public void onTimerNotification() {
        ToastUtils.showShort("onTimerNotification");
    }

    /**
     * When the adapter's timer runs out, the screen returns to the main screen's order tab, as the
     * back key does.
     */
    @Override
    public void onTimerFinish() {
        ToastUtils.showShort("onTimerFinish");
        startOrderForm();
    }

    /**
     * The toolbar arrow leaves through startOrderForm, like the back key, but does not call
     * cancelTimer first.
     */
    private void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startOrderForm();
            }
        });
    }

    /**
     * Posts the tab selection and a refresh for OrderFragment before navigating, then starts
     * MainFragment with flag 2, the same call response_off uses.
     */
    private void startOrderForm() {
        //进入订单
        EventBus.getDefault().post(new TabSelectedEvent(3));
        // simpleName goes along as the second argument, so OrderFragment receives the name of the
        // screen that opened this one.
        EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName(), simpleName));
        // Every exit that returns to the order list goes through this call.
        start(MainFragment.newInstance(), 2);
    }

    /**
     * Stops the timer, then navigates. Returning true consumes the back press, so the default back
     * navigation does not also run.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (payRecyclerViewAdapter != null) {
            payRecyclerViewAdapter.cancelTimer();
        }
        startOrderForm();
        return true;
    }

    /**
     * Reacts only when the event's obj equals OrderPayResultFragment.TAG. It stops the timer and
     * opens the result screen, passing the order date reformatted by DataFormatTran and the
     * corporation code. returnDataBean and its MaVo must already be loaded.
     */
    @Subscribe
    public void onPayResultEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.getObj().equals(OrderPayResultFragment.TAG)) {
            Logger.getLogger(TAG).e("" + refreshEvent.getFragmentClassName());
            payRecyclerViewAdapter.cancelTimer();
            // Turns a date in the yyyy-MM-dd HH:mm:ss pattern into its eight yyyyMMdd digits,
            // dropping separators and time; an empty or unparsable date becomes "".
            String date = DataFormatTran(returnDataBean.getMaVo().getOrderDate());
            String corporationCode = returnDataBean.getMaVo().getCorporationCode();
            start(OrderPayResultFragment.newInstance(orderCode, simpleName, date, corporationCode));
        }
    }

    /**
     * The timer is cancelled and EventBus unregistered before super, so no timer callback or event
     * reaches a fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        Logger.getLogger(TAG).e("onDestroyView");
        if (payRecyclerViewAdapter != null) {
            payRecyclerViewAdapter.cancelTimer();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Only an answer with yes set to false sends the cancel request; yes set to true closes the
     * dialog with no request. requestCode is not checked, because btn_cancel is the only caller.
     */
    @Override
    public void onReminderDialogListener(boolean yes, int requestCode) {
        if (!yes) {
            response_off();
        }
    }

    //查询订单详情
    private void response() {
        // Replaces a null code with "" so the request parameter is never null.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        Logger.getLogger(TAG).e("orderCode = " + orderCode);
        // Shows a progress dialog that is hidden at the start of both onErr and onResponse, so it
        // closes whichever way the request ends.
        showProgressDialog(false);
        // Posts myToken from MainActivity and the order code. The request is tagged with this
        // fragment. _mActivity is cast to MainActivity, so this screen must be hosted by
        // MainActivity.
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + QUERY_ORDER_PAY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Network failures show the shared error message and report the exception
                        // to Bugly under the scene tag set just before.
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayQueryItem response, int id) {
                        hideProgressDialog();
                        // The reply's exCode selects the branch. Only 0x00200 reads returnData,
                        // 0x00100 opens LoginFragment, and every other code only shows the reply's
                        // message.
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            // Replaces the shared order, so later steps read the newest detail.
                            returnDataBean = response.getReturnData();
                            if (returnDataBean != null) {

                                // Each list's relative filePath is prefixed with
                                // MainActivity.getImageUrl(); for example, base B and path p
                                // become B+p. Null or empty lists are skipped.
                                if (returnDataBean.getGoodsList() != null && returnDataBean.getGoodsList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getGoodsList().size(); i++) {
                                        returnDataBean.getGoodsList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getGoodsList().get(i).getFilePath());
                                    }
                                }
                                if (returnDataBean.getSalesList() != null && returnDataBean.getSalesList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getSalesList().size(); i++) {
                                        returnDataBean.getSalesList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getSalesList().get(i).getFilePath());
                                    }
                                }

                                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                                        returnDataBean.getAllowList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getAllowList().get(i).getFilePath());
                                    }
                                }

                                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                                        returnDataBean.getTrialList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getTrialList().get(i).getFilePath());
                                    }
                                }

                                // The zyp list gets its paths through ZypUtil rather than the
                                // inline prefix loop used for the other lists.
                                if (returnDataBean.getZypList() != null && returnDataBean.getZypList().size() > 0) {
                                    ZypUtil.setupZypFilePath(returnDataBean.getZypList());
                                }

                                if (returnDataBean.getBpList() != null && returnDataBean.getBpList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getBpList().size(); i++) {
                                        returnDataBean.getBpList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getBpList().get(i).getFilePath());
                                    }
                                }

                                // With MaVo present, the corporation code is broadcast as
                                // CodeSelectedEvent and the sheet shows the bill amount and score
                                // amount formatted by getSymbolFormatPrice.
                                if (returnDataBean.getMaVo() != null) {
                                    EventBus.getDefault().post(new CodeSelectedEvent(returnDataBean.getMaVo().getCorporationCode()));
                                    tv_pop_price.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getMaVo().getOrderBillAmt()));
                                    tv_pop_score.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getMaVo().getOrderScoreAmt()));
                                }
                                //付款按鈕獨立出來
                                if (returnDataBean.getMaVo() != null
                                        && !TextUtils.isEmpty(returnDataBean.getMaVo().getOrderStatus())
                                        && returnDataBean.getMaVo().getOrderStatus().equals("200")
                                ) {
                                    // For order status "200", the button labels change only when
                                    // isJingXiaoBu is true; otherwise the layout's labels stay.
                                    if (isJingXiaoBu()) {
                                        btn_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commit));
                                        btn_pop_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commiting));
                                    }
                                } else if (returnDataBean.getMaVo() != null && !TextUtils.isEmpty(returnDataBean.getMaVo().getOrderStatus()) && returnDataBean.getMaVo().getOrderStatus().equals("210")) {
                                    // For status "210", cancel and change are hidden, and the pay
                                    // button is relabelled and made unclickable, so onClick no
                                    // longer receives btn_pay.
                                    btn_cancel.setVisibility(View.GONE);
                                    btn_change.setVisibility(View.GONE);
                                    btn_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commited));
                                    btn_pay.setClickable(false);
                                }

                                // The bottom button bar becomes visible only when the reply
                                // carried returnData.
                                ll_bottom.setVisibility(View.VISIBLE);
                            }
                            // The adapter receives returnDataBean even when it is null.
                            payRecyclerViewAdapter.setDate(returnDataBean);
                        } else if (code.equals("0x00100")) {
                            // After showing the message, the screen opens LoginFragment; the order
                            // is not loaded.
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    //刷新数据，然后进入支付逻辑
    private void refresh_Response(boolean yes) {
        // Repeats response() with the same request, image-path prefixing and button updates, but
        // posts no CodeSelectedEvent. On 0x00200 it continues into payLogic after the adapter has
        // the reloaded order.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        Logger.getLogger("refresh_Response").e("orderCode = " + orderCode);
        showProgressDialog(false);
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + QUERY_ORDER_PAY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayQueryItem response, int id) {
                        hideProgressDialog();
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            // Reloading after the deposit choice lets payLogic and union_pay read
                            // the order's updated amounts and state from returnDataBean.
                            returnDataBean = response.getReturnData();
                            if (returnDataBean != null) {
                                if (returnDataBean.getGoodsList() != null
                                        && returnDataBean.getGoodsList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getGoodsList().size(); i++) {
                                        returnDataBean.getGoodsList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getGoodsList().get(i).getFilePath());
                                    }
                                }

                                if (returnDataBean.getSalesList() != null && returnDataBean.getSalesList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getSalesList().size(); i++) {
                                        returnDataBean.getSalesList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getSalesList().get(i).getFilePath());
                                    }
                                }

                                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                                        returnDataBean.getAllowList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getAllowList().get(i).getFilePath());
                                    }
                                }

                                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                                        returnDataBean.getTrialList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getTrialList().get(i).getFilePath());
                                    }
                                }

                                if (returnDataBean.getZypList() != null && returnDataBean.getZypList().size() > 0) {
                                    ZypUtil.setupZypFilePath(returnDataBean.getZypList());
                                }

                                if (returnDataBean.getBpList() != null && returnDataBean.getBpList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getBpList().size(); i++) {
                                        returnDataBean.getBpList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getBpList().get(i).getFilePath());
                                    }
                                }

                                // Refreshes the sheet's amount and score from the reloaded order.
                                if (returnDataBean.getMaVo() != null) {
                                    tv_pop_price.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getMaVo().getOrderBillAmt()));
                                    tv_pop_score.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getMaVo().getOrderScoreAmt()));
                                }

                                //付款按鈕獨立出來
                                if (returnDataBean.getMaVo() != null
                                        && !TextUtils.isEmpty(returnDataBean.getMaVo().getOrderStatus())
                                        && returnDataBean.getMaVo().getOrderStatus().equals("200")
                                ) {
                                    if (isJingXiaoBu()) {
                                        btn_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commit));
                                        btn_pop_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commiting));
                                    }
                                } else if (returnDataBean.getMaVo() != null && !TextUtils.isEmpty(returnDataBean.getMaVo().getOrderStatus()) && returnDataBean.getMaVo().getOrderStatus().equals("210")) {
                                    btn_cancel.setVisibility(View.GONE);
                                    btn_change.setVisibility(View.GONE);
                                    btn_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commited));
                                    btn_pay.setClickable(false);
                                }

                                ll_bottom.setVisibility(View.VISIBLE);
                            }
                            payRecyclerViewAdapter.setDate(returnDataBean);
                            // Payment starts only after the reload succeeds; any other exCode
                            // stops the chain with a toast or the login screen.
                            payLogic();
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    //取消订单
    private void response_off() {
        // Sends the cancel request for this order. On 0x00200 the screen navigates away from this
        // order; other codes show a message or open login.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + ORDER_OFF)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayOffCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayOffItem response, int id) {
                        hideProgressDialog();
                        String code = response.getExCode();
                        // The tab to show depends on where this screen was opened from, via
                        // simpleName.
                        if (code.equals("0x00200")) {

                            // Opened from FastOrderFragment: tab 0. Opened from OrderFragment: tab
                            // 3 plus a refresh of the order list. Any other origin: tab 2. Every
                            // branch then starts MainFragment with flag 2.
                            if (simpleName.equals(FastOrderFragment.class.getSimpleName())) {
                                EventBus.getDefault().post(new TabSelectedEvent(0));
                                start(MainFragment.newInstance(), 2);
                            } else if (simpleName.equals(OrderFragment.class.getSimpleName())) {
                                EventBus.getDefault().post(new TabSelectedEvent(3));
                                EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName(), simpleName));
                                start(MainFragment.newInstance(), 2);
                            } else {
                                // This branch also covers a simpleName that names neither of the
                                // two screens tested above.
                                EventBus.getDefault().post(new TabSelectedEvent(2));
                                start(MainFragment.newInstance(), 2);
                            }

                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    //修改订单 跳转到 PreferentialPoliciesFragment或fastOrderFragment
    private void response_updateOrder() {

        // On 0x00200, the order's orderWays value picks where editing continues: "100" opens
        // PreferentialPoliciesFragment and "200" opens FastOrderFragment, each with MaVo's order
        // code. An empty or other orderWays value leaves the screen unchanged.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + ORDER_UPDATE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayToUpdateOrderCallback() {

                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayToUpdateOrderModel response, int id) {
                        hideProgressDialog();
                        // The route comes from returnDataBean rather than from this reply, so the
                        // order must already have been loaded by response().
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            //返回原下單路線
                            if (!TextUtils.isEmpty(returnDataBean.getMaVo().getOrderWays())) {
                                if (returnDataBean.getMaVo().getOrderWays().equals("100")) {
                                    //優惠政策下單
                                    start(PreferentialPoliciesFragment.newInstance(returnDataBean.getMaVo().getOrderCode(), TAG));
                                } else if (returnDataBean.getMaVo().getOrderWays().equals("200")) {
                                    //快速下單
                                    start(FastOrderFragment.newInstance(returnDataBean.getMaVo().getOrderCode()));
                                }
                            }
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });

    }

    /**
     * Parses date with the pattern yyyy-MM-dd HH:mm:ss and formats it with formatStr. Both
     * formatters are created per call and use the default locale and time zone, so the time zone
     * does not change the fields. Empty input or a parse failure returns "".
     */
    public static String DataFormatTran2(String date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        SimpleDateFormat sdflong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(date)) {
            try {
                // parse reads from the start of the string, so trailing characters after a full
                // match are ignored.
                return sdf.format(sdflong.parse(date));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getLogger(TAG).e(e.toString());
            }
        }
        // Reached for an empty date or after a caught parse error.
        return "";
    }

    /**
     * Uses yyyyMMdd, which gives the same output as DataFormatTran; union_pay sends this as
     * orderDate.
     */
    public static String DataFormatTran2(String date) {
        return DataFormatTran2(date, "yyyyMMdd");
    }

    /**
     * Same conversion as DataFormatTran2(date): the input pattern yyyy-MM-dd HH:mm:ss becomes
     * yyyyMMdd, and empty or unparsable input becomes "".
     */
    public static String DataFormatTran(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdflong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(date)) {
            try {
                return sdf.format(sdflong.parse(date));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getLogger(TAG).e(e.toString());
            }
        }
        return "";
    }

    //检查保证金， 如果有，就提示，否则就支付逻辑。
    private void checkBaozhengjin(final View view) {
        // Asks whether the order has a deposit. On 0x00200, flag "N" shows the deposit dialog with
        // the amount string; any other flag goes straight to payLogic. The view is only handed on
        // to the dialog.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + ORDER_QUERYDEPOSITE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new QueryDepositeItemCallBack() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(QueryDepositeItem response, int id) {
                        hideProgressDialog();
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            //有保证金，则提示抵扣
                            if (response.getReturnData().getFlag().equals("N")) {
                                // The amount is used as returned, as a string, inside the dialog
                                // message.
                                String amount = response.getReturnData().getDepositAmtStr();
                                showBaoZhengjinDialog(amount, view);
                            } else {
                                // Without the prompt, payment continues with the order as already
                                // loaded; no reload happens.
                                payLogic();
                            }
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    //支付逻辑
    private void payLogic() {
        // The branch type decides the path. isJingXiaoBu posts the order through jingXiaoBuPay;
        // any other type loads payment channels, which opens popupView for a choice.
        if (isJingXiaoBu()) {
            jingXiaoBuPay();
        } else {
            requestUnionListData();
        }
    }

    //经销部下单
    private void jingXiaoBuPay() {
        // Posts ORDER_PAY for this order. The reply handler checks isJingXiaoBu again to decide
        // what success means.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + ORDER_PAY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayToPayCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayToPayItem response, int id) {
                        hideProgressDialog();
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            // Both paths reach this call: payLogic for isJingXiaoBu, and
                            // btn_pop_pay_jian for any type. When isJingXiaoBu is true, the order
                            // is marked submitted in place; otherwise the timer stops and the
                            // success screen opens.
                            if (isJingXiaoBu()) {
                                //已經提交
                                btn_pay.setText(getResources().getString(R.string.shopping_cart_commit_order_commited));
                                btn_change.setVisibility(View.GONE);
                                btn_cancel.setVisibility(View.GONE);
                                btn_pay.setClickable(false);
                            } else {
                                //取消定时器，进入付款成功页面
                                payRecyclerViewAdapter.cancelTimer();
                                // The timer is cancelled first, so it cannot fire onTimerFinish
                                // and navigate away after the success screen opens.
                                start(OrderPaySuccessFragment.newInstance(orderCode, simpleName));
                            }
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    //是否为经销部
    private boolean isJingXiaoBu() {
        // True only when returnDataBean, its FrontUser and a non-empty branchType exist and
        // branchType equals "40006"; before the first reply it is false.
        if (returnDataBean != null
                && returnDataBean.getFrontUser() != null
                && !TextUtils.isEmpty(returnDataBean.getFrontUser().getBranchType())
                && returnDataBean.getFrontUser().getBranchType().equals("40006")
        ) {
            return true;
        }
        return false;
    }

    /**
     * Builds the pay apply GET request from the loaded order and the chosen channel, then hands
     * the reply to the handler for that channel's payCode.
     */
    private void union_pay(final PaymentChannel paymentChannel) {
        try {
            if (TextUtils.isEmpty(orderCode)) {
                orderCode = "";
            }
            // orderDate is sent as yyyyMMdd; an empty or unparsable order date is sent as "".
            String orderDate = DataFormatTran2(returnDataBean.getMaVo().getOrderDate());
            String orderBillAmt = returnDataBean.getMaVo().getOrderBillAmt();
            String corporationCode = returnDataBean.getMaVo().getCorporationCode();
            // An empty corporation code stops here with a toast before any progress dialog or
            // request.
            if (corporationCode.isEmpty()) {
                Toast.makeText(getContext(), "支付失败，获取异常。", Toast.LENGTH_SHORT).show();
                return;
            }
            Logger.getLogger("union_pay").e(orderBillAmt);
            Logger.getLogger(TAG).e("corporationCode = " + corporationCode);
            showProgressDialog();

            // Sends order code, bill amount, yyyyMMdd date, pay code, corporation code, card type
            // and description. Each repeated tag(this) sets the same tag again.
            OkHttpUtils.get().url(UrlUtil.getPayUrl() + PAY_QR)
                    .addParams("cmsOrderCode", orderCode)
                    .tag(this)
                    .addParams("orderBillAmt", orderBillAmt)
                    .tag(this)
                    .addParams("orderDate", orderDate)
                    .tag(this)
                    .addParams("payCode", paymentChannel.getPayCode())
                    .tag(this)
                    .addParams("cpny", corporationCode)
                    .tag(this)
                    .addParams("cardType", paymentChannel.getCardType())
                    .tag(this)
                    .addParams("payDesc", paymentChannel.getPayDesc())
                    .tag(this)
                    .build()
                    .execute(new AnlStringCallback() {
                        @Override
                        public void onErr(Call call, Exception e, int id) {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                            CrashReport.setUserSceneTag(getContext(), 133764);
                            CrashReport.postCatchedException(e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            hideProgressDialog();
                            // The reply is a raw string; each pay code parses it into its own
                            // model type below.
                            Gson gson = new Gson();
                            try {
                                //根据支付方式分支处理
                                if (PAY_CODE_LSYWT.equalsIgnoreCase(paymentChannel.getPayCode())) {
                                    OrderPayReqdata orderPayReqdata = gson.fromJson(response, OrderPayReqdata.class);
                                    String data = orderPayReqdata.getReturnData();
                                    // The picker is closed before the CMB handoff, so it is gone
                                    // when the user returns.
                                    if (!TextUtils.isEmpty(data)) {
                                        hidePopupLogic();
                                        jumpToCMBApp(data);
                                    }
                                } else if (PAY_CODE_ZFB.equalsIgnoreCase(paymentChannel.getPayCode()) || PAY_CODE_WXXCX.equalsIgnoreCase(paymentChannel.getPayCode())) {
                                    // ZFB and WXXCX share the PaymentQR envelope; only respCode
                                    // "SUCCESS" with a non-empty biz_content goes on, and
                                    // biz_content is itself JSON parsed a second time.
                                    PaymentQR paymentQR = gson.fromJson(response, PaymentQR.class);
                                    if (paymentQR != null && paymentQR.getRespCode().equals("SUCCESS")) {
                                        String biz_content = paymentQR.getBiz_content();
                                        if (!TextUtils.isEmpty(biz_content)) {
                                            if (PAY_CODE_ZFB.equals(paymentChannel.getPayCode())) {
                                                // ZFB: the qrCode from biz_content is opened in
                                                // WebPaymentFragment. The picker closes only when
                                                // qrCode is non-empty.
                                                BizContent bizContent = GsonUtils.fromJson(biz_content, BizContent.class);
                                                String qrCode = bizContent.getQrCode();
                                                if (!TextUtils.isEmpty(qrCode)) {
                                                    start(WebPaymentFragment.newInstancePayment("支付页面", qrCode));
                                                    hidePopupLogic();
                                                }
                                            } else if (PAY_CODE_WXXCX.equals(paymentChannel.getPayCode())) {
                                                // WXXCX: biz_content supplies the mini program id
                                                // and the path parameters for wechatPayLogic.
                                                BizContentWechat bizContentWechat = GsonUtils.fromJson(biz_content, BizContentWechat.class);
                                                wechatPayLogic(bizContentWechat);
                                                hidePopupLogic();
                                            }


                                        }
                                    } else {
                                        ToastUtils.showShort(paymentQR.getRespMsg());
                                    }
                                } else if (PAY_CODE_YSF.equalsIgnoreCase(paymentChannel.getPayCode())) {
                                    // YSF: a SUCCESS reply's biz_content holds the tn passed to
                                    // unionPayLogic; a null bean, empty biz_content or other
                                    // respCode each show their own toast.
                                    UnionPayBean unionPayBean = gson.fromJson(response, UnionPayBean.class);
                                    if (null != unionPayBean && unionPayBean.getRespCode().equals("SUCCESS")) {
                                        String biz_content = unionPayBean.getBiz_content();
                                        if (!TextUtils.isEmpty(biz_content)) {
                                            UnionBizContent biz_contentBean = GsonUtils.fromJson(biz_content, UnionBizContent.class);
                                            unionPayLogic(biz_contentBean);
                                            hidePopupLogic();
                                        } else {
                                            ToastUtils.showShort("biz_content 为空");
                                        }
                                    } else {
                                        // A null bean happens when Gson parses an empty reply;
                                        // otherwise respMsg is shown.
                                        if (null == unionPayBean) {
                                            ToastUtils.showShort("unionPayBean 为空");
                                        } else {
                                            ToastUtils.showShort(unionPayBean.getRespMsg());
                                        }
                                    }

                                } else {
                                    // Pay codes without a branch, compared case-insensitively, end
                                    // here.
                                    ToastUtils.showShort("暂不支持");
                                }
                            } catch (Exception e) {
                                // Errors while parsing or dispatching the reply are printed and
                                // shown in a toast together with the exception message.
                                e.printStackTrace();

                                ToastUtils.showShort("支付接口访问报错:"+e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised before the request is sent, for example when MaVo is missing, are
            // only printed; no message is shown.
            e.printStackTrace();
        }
    }

    /**
     * Starts UnionPay with the tn from biz_content and the mode string "00", passing null for the
     * two middle arguments. A null bean or empty tn shows a toast instead.
     */
    private void unionPayLogic(UnionBizContent biz_contentBean) {
        if (null != biz_contentBean && !TextUtils.isEmpty(biz_contentBean.getTn())) {
            //调起银联支付
            String mode = "00";

            // _mActivity is the context for UPPayAssistEx.startPay.
            UPPayAssistEx.startPay(_mActivity, null, null, biz_contentBean.getTn(), mode);
        } else {
            ToastUtils.showShort("tn值异常");
        }
    }

    /**
     * Builds the mini program page path from five fields of biz_content joined with &. With fields
     * A to E the path is
     * pages/newPay/index?cmbOrderId=A&orderId=B&encryptedTradeInfo=C&merId=D&encryptedCmbOrderId=E.
     * The values are appended exactly as returned.
     */
    private void wechatPayLogic(BizContentWechat bizContentWechat) {
        StringBuffer sb = new StringBuffer();
        // The last parameter has no trailing &, so the query string ends cleanly.
        sb.append("pages/newPay/index?");
        sb.append("cmbOrderId=").append(bizContentWechat.getCmbOrderId()).append("&");
        sb.append("orderId=").append(bizContentWechat.getOrderId()).append("&");
        sb.append("encryptedTradeInfo=").append(bizContentWechat.getEncryptedTradeInfo()).append("&");
        sb.append("merId=").append(bizContentWechat.getMerId()).append("&");
        sb.append("encryptedCmbOrderId=").append(bizContentWechat.getEncryptedCmbOrderId());
        //唤起微信小程序
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //一网通小程序原始id
        req.userName = bizContentWechat.getCmbMiniAppId();
        //小程序页面路径
        req.path = sb.toString();
        //0为正式版
        req.miniprogramType = 0;
        // The request goes through the shared API from WechatUtil.getInstance(), so that API must
        // already be set up.
        WechatUtil.getInstance().getApi().sendReq(req);
    }

    //查询支付方式
    private void requestUnionListData() {
        // Loads the payment channels for the order's corporation code. A non-empty reply fills
        // list and opens the picker; an empty or null reply shows a toast.
        try {

            // Read inside the try, so a missing MaVo is printed and no request is sent.
            String corporationCode = returnDataBean.getMaVo().getCorporationCode();
            OkHttpUtils.get().url(UrlUtil.getPayUrl() + PAY_CHANNEL)
                    .addParams("cpny", corporationCode)
                    .tag(this)
                    .build()
                    .execute(new PaymentChannelCallback() {
                        @Override
                        public void onErr(Call call, Exception e, int id) {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                            CrashReport.setUserSceneTag(getContext(), 133764);
                            CrashReport.postCatchedException(e);
                        }

                        @Override
                        public void onResponse(List<PaymentChannel> response, int id) {
                            hideProgressDialog();
                            // list is cleared and refilled rather than replaced, so the picker and
                            // initPopup's click handler index the same object.
                            if (response != null && response.size() > 0) {
                                list.clear();
                                list.addAll(response);
                                popupView.setList(list);
                                showPopupLogic();
                            } else {
                                // The channel list is left unchanged, and no picker opens.
                                ToastUtils.showShort("未开通支付方式，无法支付！");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置是否抵扣保证金
    private void request_Deposite(boolean yes) {

        // The yes/no answer only chooses between two endpoints that take the same parameters.
        String url = ORDER_NODEPOSITE;
        if (yes) {
            url = ORDER_YESDEPOSITE;
        }

        // On 0x00200, only a returned flag "Y" continues to refresh_Response and payment; any
        // other flag ends the chain silently.
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + url)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new YesOrNoDepositeCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(YesOrNoDepositeItem response, int id) {
                        hideProgressDialog();
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            //设置结果成功
                            if (response.getReturnData().getFlag().equals("Y")) {
                                // yes is the method parameter captured by this callback;
                                // refresh_Response then reloads the order and calls payLogic.
                                refresh_Response(yes);
                            }
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }


    /**
     * 已安装招行App时跳转App支付，否则走H5
     */
    private void jumpToCMBApp(String data) {

        // The CMB SDK on MainActivity tells whether the CMB app is installed. If it is, the app
        // URL is sent; if not, the same data goes through the H5 page.
        if (((MainActivity) _mActivity).getCmbApi().isCMBAppInstalled()) {

            CMBRequest cmbReq = this.getCMBRequestByInput(data);

            // The app URL comes from the CURCMBURL string resource; if that is empty the call
            // stops with a toast.
            if (TextUtils.isEmpty(cmbReq.CMBJumpAppUrl)) {
                ToastUtils.showShort("调用失败,cmbJumpUrl不能为空");
                return;
            }
            // The H5 URL is blanked so the request carries only the app route.
            cmbReq.CMBH5Url = "";
            try {
                String ret = ((MainActivity) _mActivity).getCmbApi().sendReq(cmbReq);
                Log.v("------", "-----" + ret);
            } catch (IllegalArgumentException e) {
                ToastUtils.showShort(e.toString());
            }
        } else {
            // Reached only when the CMB app is not installed.
            jumpToH5web(data);
        }
    }

    /**
     * 通过H5页面支付
     */
    private void jumpToH5web(String data) {

        // Mirror of the app path: it needs a non-empty CURH5URL and blanks the app URL, so only
        // the H5 route is sent.
        CMBRequest cmbReq = this.getCMBRequestByInput(data);
        if (TextUtils.isEmpty(cmbReq.CMBH5Url)) {
            ToastUtils.showShort("调用失败,h5Url不能为空");
            return;
        }
        // An IllegalArgumentException from sendReq is shown as a toast; other exceptions are not
        // caught here.
        cmbReq.CMBJumpAppUrl = "";
        try {
            ((MainActivity) _mActivity).getCmbApi().sendReq(cmbReq);
        } catch (IllegalArgumentException e) {
            ToastUtils.showShort(e.toString());
        }
    }

    /**
     * 构造招行支付请求
     */
    private CMBRequest getCMBRequestByInput(String data) {

        // Both routes are filled from string resources; each caller then blanks the one it does
        // not use.
        String CMBJumpAppUrl = getContext().getResources().getString(R.string.CURCMBURL);
        String CMBH5Url = getContext().getResources().getString(R.string.CURH5URL);

        CMBRequest cmbReq = new CMBRequest();

        cmbReq.requestData = data;
        cmbReq.CMBJumpAppUrl = CMBJumpAppUrl;
        cmbReq.CMBH5Url = CMBH5Url;
        // The method is fixed to "pay", the payload is the server's returnData string, and the
        // navigation bar is shown.
        cmbReq.method = "pay";
        cmbReq.isShowNavigationBar = true;
        return cmbReq;
    }

    /**
     * Checks the pay policy before opening the sheet. On 0x00200, flag "Y" opens it directly; flag
     * "N" first shows a confirm dialog with the reply's msg, or with the top-level message when
     * msg is empty. Null returnData or an empty flag does nothing.
     */
    private void response_payPoliy(final View view) {
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        showProgressDialog();
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + ORDER_PAY_POLIY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartOrderPayToPayPoliyCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderPayToPayPoliyItem response, int id) {
                        hideProgressDialog();
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            // Flags other than "Y" and "N" also end here without any action.
                            if (response.getReturnData() != null && !TextUtils.isEmpty(response.getReturnData().getFlag())) {
                                if (response.getReturnData().getFlag().equals("Y")) {
                                    showPopupWindow(view);
                                } else if (response.getReturnData().getFlag().equals("N")) {
                                    //显示提示，确认后继续支付
                                    if (!TextUtils.isEmpty(response.getReturnData().getMsg())) {
                                        // The view is passed through so the dialog's continue
                                        // button can anchor the sheet to it.
                                        showDialog(response.getReturnData().getMsg(), view);
                                    } else {
                                        showDialog(response.getMessage(), view);
                                    }
                                }
                            }
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a reminder dialog that the user must answer with a button. Back only closes it;
     * continue closes it and then opens the pay sheet anchored to rootToast.
     */
    public void showDialog(String message, final View rootToast) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);

        // The labels set from resources are replaced by the literal texts that follow, so only
        // those literals show.
        btn_cancel.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
        btn_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));

        btn_cancel.setText("返回");
        btn_sure.setText("继续支付");

        tv_content.setText(message);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The dialog is dismissed before the sheet opens, so the two are never shown together.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                showPopupWindow(rootToast);
            }
        });

        // Tapping outside and pressing back are both disabled, so a button click is the only way
        // out.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * The overlay is made visible first, then the sheet is shown at the bottom of the window that
     * v belongs to.
     */
    private void showPopupWindow(View v) {
        pop_background_layout.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks whether to use the deposit. Yes records it with request_Deposite(true), no with
     * request_Deposite(false). Both answers go on to the deposit request, and on flag "Y" to a
     * reload and payment.
     */
    public void showBaoZhengjinDialog(String amount, final View rootToast) {

        // The amount string is inserted exactly as the server returned it.
        String message = "您有" + amount + "元履约保证金，是否抵扣贷款？如果想抵扣，请选择是。";

        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);

        btn_cancel.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
        btn_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));

        btn_cancel.setText("否");
        btn_sure.setText("是");

        tv_content.setText(message);

        // The dialog closes before the request; request_Deposite shows no progress dialog of its
        // own.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                //不引用保证金
                request_Deposite(false);
            }
        });

        // Here the request is sent first and the dialog closes afterwards; the order makes no
        // difference to the result.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //抵扣贷金
                request_Deposite(true);
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Creates the channel picker once; later calls keep the existing instance and listener. Only
     * the sure button acts: it takes the channel at the picker's selected index from list and
     * starts union_pay.
     */
    private void initPopup() {
        if (popupView == null) {
            popupView = SelectPaymentPopup.createPopup(getContext());
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int viewId = v.getId();
                        // Other views that report clicks through this listener are ignored.
                        if (viewId == R.id.btn_sure) {
                            try {
                                // If the selected index is out of range for list, the exception is
                                // caught and printed, and no request is sent.
                                PaymentChannel paymentChannel = list.get(popupView.getSelectedIndex());
                                union_pay(paymentChannel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * popupView must already exist from initPopup, which initView runs before any request, since
     * it is used without a null check.
     */
    private void showPopupLogic() {
        if (!popupView.isShow()) {
            popupView.show();
        }
    }

    /**
     * Null-safe, because pay replies can arrive whether or not the picker was created or is still
     * showing.
     */
    private void hidePopupLogic() {
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
        }
    }

    /**
     * Hides the overlay on every dismissal of popupWindow: outside taps, back, and the dismiss
     * calls in onClick.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            pop_background_layout.setVisibility(View.GONE);
        }
    }
}
