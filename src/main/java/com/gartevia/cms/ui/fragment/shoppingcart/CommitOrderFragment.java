/*
 * Drives the order-confirmation screen. It shows a price-policy result (returnDataBean) with its
 * address, goods and totals, lets the user pick shipping and deposit options, and submits the
 * order to one of two server endpoints. Data arrives through the newInstance arguments and is
 * cloned in onCreate; later changes to the address list, carriage and deposit are written back
 * into that one bean, after which refreshPage recomputes the total and rebinds the list.
 * Submission runs from the commit button to the confirmation popup or the report-code dialog, then
 * getIPAddress, actionByOrderType, noDingZhiRequest or dingZhiRequest, and finally
 * responseNormalOrder or responseQuickOrder, with isFromFastOrder choosing the endpoint. EventBus
 * is registered in initView and unregistered in onDestroyView, and delivers address reloads,
 * report codes and dialog-close requests.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartCommitOrderEnNormalPopUpWindowRecyclerViewAdapter;
import com.gartevia.cms.adapter.ShoppingCartCommitOrderPopUpWindowRecyclerViewAdapter;
import com.gartevia.cms.adapter.ShoppingCartCommitOrderRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.PersonalAddressCallback;
import com.gartevia.cms.callback.ShoppingCartCommitOrderCallback;
import com.gartevia.cms.callback.ShoppingCartCommitOrderFastOrderCommitCallback;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.event.CloseDialogEvent;
import com.gartevia.cms.event.GoodsNotEnoughEvent;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.SelectReportEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.account.AddressItem;
import com.gartevia.cms.model.shoppingcart.CommitOrderFastOrderCommitModel;
import com.gartevia.cms.model.shoppingcart.CommitOrderItem;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.activity.SelectTestReportNumActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.entity.DepositMoney;
import com.gartevia.cms.ui.fragment.entity.ShopBean;
import com.gartevia.cms.ui.fragment.home.FastOrderFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.utils.AllowGoodsUtil;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.OutNetIp;
import com.gartevia.cms.utils.zyp.ZypUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Des   :提交订单界面
 */

public class CommitOrderFragment extends BaseBackFragment implements View.OnClickListener,
        com.gartevia.cms.listener.OnItemClickListener, OnItemParentClickListener {
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;
    private RecyclerView mPopRecyclerView;
    private TextView tv_orderPrice;
    /**
     * Bottom confirmation popup, built once in initPopView. Its dismissal goes through
     * poponDismissListener, which hides the mask and sets clickAble back to true.
     */
    private PopupWindow popupWindow;
    /**
     * Second bottom popup, sized to 2/5 of the screen height. It shares the dismiss listener and
     * is closed together with the other popup by dismissPopView.
     */
    private PopupWindow enNormalPopupWindow;
    private RelativeLayout rl_bottom;
    private SwipeRefreshLayout refresh_layout;
    private ShoppingCartCommitOrderRecyclerViewAdapter commitAdapter;
    private ShoppingCartCommitOrderPopUpWindowRecyclerViewAdapter popAdapter;
    private ShoppingCartCommitOrderEnNormalPopUpWindowRecyclerViewAdapter enNormalPopAdapter;
    /**
     * Full-screen mask shown when the confirmation popup opens and hidden again by
     * poponDismissListener; clicks on it only log.
     */
    private View pop_background_layout;
    /**
     * The order being confirmed, cloned from the arguments in onCreate. Address list, carriage and
     * deposit changes are written into it, and calculateOrderPrice and both submit requests read
     * from it.
     */
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;
    /**
     * Argument keys shared by both newInstance overloads and onCreate; ARG_PROMOTION_JSON_STRING
     * is read only when the caller is the fast-order screen.
     */
    private static final String ARG_RETURNDATA = "returnData";
    private static final String ARG_SIMPLENAME = "simpleName";
    private static final String ARG_PROMOTION_JSON_STRING = "promotionJsonString";
    private static final String ARG_BACK_CODES = "back_codes";

    /**
     * Endpoint paths appended to MainActivity.getUrl(), in order: the address list, the fast-order
     * submit, the cart-order submit and the deposit query.
     */
    private static final String ADDRESS_LIST = "personal/address/queryAddress";
    private static final String COMMIT_GOODS_LIST = "quickOrder/quickOrderSubmit";
    private static final String QUERY_PERFERENTIAL_POLICIES_NEXT = "cart/commitPolicys";
    private static final String SEARCH_MONEY_URL = "cart/queryOrderMaVo";
    private static final int REQUEST_CODE_ZERO = 0;
    private static final int REQUEST_CODE_ONE = 1;
    private static final int TYPE_NOT_DING_ZHI = 0;
    private static final int TYPE_DING_ZHI = 1;
    private List<String> enNormalPopList = new ArrayList<>();
    private boolean isEnNormalPop = false;
    /**
     * Address id carried by the last RefreshEvent addressed to this class. setAddressList uses it
     * to pick the selected row, and it stays null until such an event arrives.
     */
    private String cmsDealerAddressId;
    /**
     * True while an address reload triggered by Refresh is in flight. It makes the address
     * callback rebind the adapter without redrawing the totals, and the address callback resets it
     * on every server response.
     */
    private boolean isRefresh;
    /**
     * Cleared when the confirmation popup opens, so back navigation, address changes and detail
     * views are ignored. It is set again by the popup's dismiss listener, by the cancel and back
     * buttons and by noDingZhiRequest.
     */
    private boolean clickAble = true;
    /**
     * Guards getOutIp: set before the lookup thread starts and cleared on the main thread when
     * handler receives the result.
     */
    private boolean lookingUpIp;//外网IP查询中
    private static final String TAG = CommitOrderFragment.class.getSimpleName();
    private String simpleName;
    /**
     * Sent unchanged as data_promList in responseQuickOrder; it is read from the arguments only on
     * the fast-order path and is null otherwise.
     */
    private String promotionJsonString;//快速下单promotionJsonString回传参数
    /**
     * Carriage as received, kept so that choosing shipment after delayed shipment can restore it;
     * the delayed option writes 0.00 into the bean instead.
     */
    private double originalCarriageAmt;//原始运费
    /**
     * Sent as dispatchGoods. While it is still -1, the commit button shows an explanatory dialog
     * instead of opening the popup.
     */
    private int fhTag = -1;//-1 未选择 ==0：发货 == 1 ：延迟发货
    private LinearLayout linSearch;
    private RadioGroup rgSearch;
    private RadioGroup rgFh;
    /**
     * Read by actionByOrderType once an IP is known. The popup's confirm button sets it to 0 and
     * showDingZhiPop sets it to 1.
     */
    private int dingZhiTag = 0;//==0：普通订单 == 1：定制订单
    /**
     * Sent as payOnce with every submit and deposit query. getOrderPrice forces it to -1 and hides
     * the deposit choice when the deposit is zero.
     */
    private int searchTag = 0;//押金缴纳方式   == 0：一次性 == 1分期 == -1没有押金
    /**
     * Summary text inside the confirmation popup, refreshed by setupDialogContent on each
     * refreshPage.
     */
    private TextView tv_OrderAmt;
    /**
     * Report-code dialog created by showDingZhiPop. closeDialog and dingZhiRequest dismiss it, and
     * onSelectReportData updates rows only while it is showing.
     */
    AlertDialog dingZhiDialog;

    /**
     * Builds the fragment without a promotion string, so promotionJsonString is only ever read
     * back as absent.
     */
    public static CommitOrderFragment newInstance(PreferentialPoliciesQueryItem.ReturnDataBean item, String simpleName) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_RETURNDATA, item);
        args.putString(ARG_SIMPLENAME, simpleName);
        CommitOrderFragment fragment = new CommitOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overload that also stores the promotion JSON. onCreate reads it back only when simpleName
     * equals FastOrderFragment's simple name.
     */
    public static CommitOrderFragment newInstance(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean, String simpleName, String promotionJsonString) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_RETURNDATA, returnDataBean);
        args.putString(ARG_SIMPLENAME, simpleName);
        args.putString(ARG_PROMOTION_JSON_STRING, promotionJsonString);
        CommitOrderFragment fragment = new CommitOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Works on the object returned by clone() rather than on the argument itself, because this
        // screen later overwrites the bean's carriage, deposit and address fields. Both
        // newInstance overloads put ARG_RETURNDATA, which this line requires.
        returnDataBean = ((PreferentialPoliciesQueryItem.ReturnDataBean) bundle.getSerializable(ARG_RETURNDATA)).clone();
        originalCarriageAmt=returnDataBean.getCarriageAmt();
        simpleName = bundle.getString(ARG_SIMPLENAME);
        if (isFromFastOrder()) {//从快速下单过来的数据
            promotionJsonString = bundle.getString(ARG_PROMOTION_JSON_STRING);
        }
    }

    private boolean isFromFastOrder() {
        // The caller's simple name decides the flow throughout: address loading in initView, the
        // popup button text, the submit endpoint, and where the back and shortage buttons lead.
        return simpleName.equals(FastOrderFragment.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shoppingcart_commit_order, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        // Registered on every view creation and unregistered in onDestroyView, so the subscriber
        // methods fire only while the view exists.
        EventBus.getDefault().register(this);

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        tv_orderPrice = (TextView) view.findViewById(R.id.tv_orderPrice);
        pop_background_layout = (View) view.findViewById(R.id.pop_background_layout);

        view.findViewById(R.id.btn_commit).setOnClickListener(this);
        pop_background_layout.setOnClickListener(this);

        toolbar_title.setText(getResources().getString(R.string.shopping_cart_commit_order_title));
        initToolbarNav(mToolbar, false);

        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(mlinearLayoutManager);
        commitAdapter = new ShoppingCartCommitOrderRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(commitAdapter);
        commitAdapter.setOnItemClickListener(this);
        commitAdapter.setOnItemParentClickListener(this);
        // Both popups are built before any data is loaded; initPopView fills its summary from
        // returnDataBean right away.
        initPopView();
        initEnNormalPopView();
        linSearch = (LinearLayout) view.findViewById(R.id.lin_search);
        // On the fast-order path the address list is fetched from the server and the page is drawn
        // in its callback. Otherwise the bean is drawn at once, and with no bean the bottom bar is
        // hidden.
        if (isFromFastOrder()) {
            response_getAddressList();
        } else {
            if (returnDataBean != null) {
                refreshPage();
            } else {
                rl_bottom.setVisibility(View.GONE);
            }
        }

        rgFh = (RadioGroup) view.findViewById(R.id.rg_fh);
        rgSearch = (RadioGroup) view.findViewById(R.id.rg_search);

        //发货监听
        rgFh.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is resolved against the root view to read the button's label; the
                // label, not the id, decides between the two options.
                String text = ((RadioButton) view.findViewById(i)).getText().toString();
                if ("发货".equals(text)) {
                    fhTag = 0;
                    // Shipment restores the carriage saved in onCreate, and any other label zeroes
                    // it. refreshPage then recomputes the total: goods 100.00 with carriage 15.00
                    // shows 115.00 for shipment and 100.00 for delayed shipment, with deposit and
                    // fee at zero.
                    returnDataBean.setCarriageAmt(originalCarriageAmt);
                } else {
                    fhTag = 1;
                    returnDataBean.setCarriageAmt(0.00);
                }


                //刷新页面，刷新订单金额
                refreshPage();
            }
        });
        //押金缴纳方式监听
        rgSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String text = ((RadioButton) view.findViewById(i)).getText().toString();
                // Any label other than the one-time option selects instalments, so searchTag
                // becomes 1.
                if ("一次性缴纳".equals(text)) {
                    searchTag = 0;
                } else {
                    searchTag = 1;
                }
                //根据选择结果获取后台查询到的押金
                response_searchMoneyUrl(searchTag + "");
            }
        });
    }

    /*******************
     * 初始化Toolbar
     ***************/
    @Override
    protected void initToolbarNav(Toolbar toolbar, boolean isMenu) {
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back taps within 500 ms of the previous click, and taps while the confirmation
                // popup is open, are ignored, so the screen is not popped during a submit.
                if (CommonUtil.isFastClick(500)) {
                    return;
                }
                if (!clickAble) {
                    return;
                }
                pop();
            }
        });
        if (isMenu) {
            initToolbarMenu(toolbar);
        }
    }

    @Override
    public void onClick(View v) {
        // One click-debounce guard covers every view routed here, including the popup buttons.
        if (CommonUtil.isFastClick(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_commit:
                // A shipment mode is mandatory. With no choice yet, the explanatory dialog is
                // shown and nothing is submitted.
                if (fhTag == -1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.CustomDialog);
                    View v1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sure, null);
                    TextView tv_content = v1.findViewById(R.id.tv_title);
                    tv_content.setText("您好，请您在“物流信息”一栏内选择：【发货】或【延迟发货】\n选择【发货】将立刻生成发货订单，发货到您指定的收货地址。\n" +
                            "选择【延迟发货】将暂不发货，该订单产品会在示例平台“店铺管理”内生成虚拟库存。最终发货以示例平台中有效订单为准。");
                    TextView tv_sure = v1.findViewById(R.id.tv_sure);
                    AlertDialog dialog = builder.setView(v1).create();
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                // clickAble lets the popup open at most once until it is dismissed; the dismiss
                // listener turns it back on.
                if (clickAble) {
                    clickAble = false;
                    pop_background_layout.setVisibility(View.VISIBLE);
                    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.iv_cancel:
                dismissPopView();
                clickAble = true;
                break;
            case R.id.btn_sure_commit:
                // Selects the plain-order path before the IP lookup. actionByOrderType reads
                // dingZhiTag only when the IP arrives, which on WiFi happens later through
                // handler.
                dingZhiTag = 0;//赋值不定制
                getIPAddress(getContext());
                break;
            case R.id.pop_background_layout:
                Logger.getLogger(TAG).e("*******************");
                break;
            case R.id.btn_back_shoppingCart:
                dismissPopView();
                clickAble = true;
                // From fast order this only returns to the previous screen. From the cart it
                // switches the main tab, posts a refresh for the cart fragment and starts
                // MainFragment.
                if (isFromFastOrder()) {
                    pop();
                } else {
                    EventBus.getDefault().post(new TabSelectedEvent(2));
                    EventBus.getDefault().post(new RefreshEvent(ShoppingCartFragment.class.getSimpleName()));
                    start(MainFragment.newInstance(), 2);
                }
                break;
            case R.id.btn_back_noNormal_shoppingCart:
                dismissPopView();
                // Leaving from the second popup switches the tab and starts MainFragment without
                // the cart refresh event.
                EventBus.getDefault().post(new TabSelectedEvent(2));
                start(MainFragment.newInstance(), 2);
                break;
        }
    }

    /*******************
     * 跳转到更换收货地址的界面
     *****************/
    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
        // Any row opens the address chooser for a result, except while the popup is open.
        if (clickAble) {
            startForResult(AddressChooseFragment.newInstance(returnDataBean), REQUEST_CODE_ZERO);
        }
    }

    /*********************
     * 跳转到查看商品，允供品，试用品界面
     ****************************/
    @Override
    public void onItemParentClick(int position, int viewId) {
        if (!clickAble) {
            return;
        }
        // Only the row's describe area reacts. Adapter positions 0 to 3 map to title indexes 0, 2,
        // 3 and 4: cart goods, allowances, trials, and the list ZypUtil builds from the bean. A
        // null or empty list opens the details with no items, and any other position opens them
        // with an empty title.
        if (viewId == R.id.ll_content_describe) {
            String[] titles = getResources().getStringArray(R.array.shopping_order_item);
            List<GoodsListBean> itemList = new ArrayList<>();
            String title = "";
            if (position == 0) {
                title = titles[0];
                if (returnDataBean.getCartList() != null && returnDataBean.getCartList().size() > 0) {
                    itemList.addAll(returnDataBean.getCartList());
                }
            } else if (position == 1) {
                title = titles[2];
                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                    itemList.addAll(returnDataBean.getAllowList());
                }
            } else if (position == 2) {
                title = titles[3];
                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                    itemList.addAll(returnDataBean.getTrialList());
                }
            } else if (position == 3) {
                title = titles[4];
                itemList.addAll(ZypUtil.createZypPageBean(returnDataBean));
            }
            start(BrowseDetailsFragment.newInstance(title, itemList, TAG));
        }
    }


    /*****************初始化底部价格*/
    private void getOrderPrice() {
        // A deposit of exactly 0.00 means no deposit and no instalments: searchTag becomes -1 and
        // the payment-mode row is hidden.
        if (0.00 == returnDataBean.getDepositAmt() || 0.00 == returnDataBean.getDepositAmt()) {//如果押金是0   则没有押金   也没有分期
            searchTag=-1;
          linSearch.setVisibility(View.GONE);
        }
        BigDecimal orderPrice = calculateOrderPrice();
        tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(orderPrice.doubleValue()));
    }

    /**
     * 计算订单金额：商品金额+运费+押金+定制服务费
     */
    private BigDecimal calculateOrderPrice() {
        // Each double goes through new BigDecimal(double), which keeps its exact binary value, so
        // rounding happens only when the result is formatted. Example: goods 100.00 + carriage
        // 12.50 + deposit 50.00 + service fee 20.00 gives 182.50. Without a custom-deploy object
        // the fee is left out.
        BigDecimal orderGoodsAmt = new BigDecimal(returnDataBean.getOrderGoodsAmt());//商品金额
        BigDecimal carriageAmt = new BigDecimal(returnDataBean.getCarriageAmt());//运费
        BigDecimal orderPrice = orderGoodsAmt.add(carriageAmt);//订单金额
        BigDecimal depositGoodsAmt = new BigDecimal(returnDataBean.getDepositAmt());//押金
        orderPrice = orderPrice.add(depositGoodsAmt);//订单金额+押金

        if (returnDataBean.getCustDeploy() != null) {//定制金额
            BigDecimal custDeployGoodsAmt = new BigDecimal(returnDataBean.getCustDeploy().getServiceFee());//定制金额
            orderPrice = orderPrice.add(custDeployGoodsAmt);
        }

        return orderPrice;
    }

    private void initPopView() {
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.pop_shoppingcart_commit_order, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure_commit).setOnClickListener(this);
        Button backBtn = (Button) view.findViewById(R.id.btn_back_shoppingCart);
        backBtn.setOnClickListener(this);
        if (isFromFastOrder()) {
            backBtn.setText(getResources().getString(R.string.shopping_cart_commit_order_btn_back_fastOrder));
        }
        tv_OrderAmt = (TextView) view.findViewById(R.id.tv_OrderAmt);
        // Called after tv_OrderAmt is looked up, because setupDialogContent skips the update while
        // that view is still null.
        setupDialogContent();
        // Full screen width and a quarter of the height. 3/12 is applied as (height*3)/12 in
        // integers, so a 1920-pixel screen gives 480 pixels.
        popupWindow = new PopupWindow(view, YQRLApplication.SCREEN_WIDTH, YQRLApplication.SCREEN_HEIGHT * 3 / 12);
        // Focusable and outside-touchable with a background set, so a tap outside or the back key
        // dismisses it and poponDismissListener runs.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.BottomToTopAnimationFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    private void setupDialogContent() {
        try {
            // Any exception, for example from a null getMaVo(), is printed and leaves the previous
            // text in place.
            BigDecimal orderPrice = calculateOrderPrice();
            if (tv_OrderAmt != null) {
                tv_OrderAmt.setText("总金额 : " + CommonUtil.getSymbolFormatPrice(orderPrice.doubleValue()) + "\n" +
                         "合计积分 : " + CommonUtil.getUnSymbolFormatPrice_NoT(returnDataBean.getMaVo().getOrderScoreAmt()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************
     * 初始化待定状态的订单的popupWindow
     ************************/
    private void initEnNormalPopView() {
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.pop_shoppingcart_commit_order_ennormal, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        Button backBtn = (Button) view.findViewById(R.id.btn_back_noNormal_shoppingCart);
        backBtn.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Same behaviour as the confirmation popup, but 2/5 of the screen height: a 1920-pixel
        // screen gives 768 pixels.
        enNormalPopupWindow = new PopupWindow(view, YQRLApplication.SCREEN_WIDTH, YQRLApplication.SCREEN_HEIGHT * 2 / 5);
        enNormalPopupWindow.setFocusable(true);
        enNormalPopupWindow.setOutsideTouchable(true);
        enNormalPopupWindow.setAnimationStyle(R.style.BottomToTopAnimationFade);
        enNormalPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        enNormalPopupWindow.setOnDismissListener(new poponDismissListener());

    }

    /**
     * 当Popupwindow关闭时隐藏背景遮罩
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            pop_background_layout.setVisibility(View.GONE);
            clickAble = true;
        }
    }

    /*********设置窗口背景透明度*******/
    private void backgroundAlpha(float v) {
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = v;
        _mActivity.getWindow().setAttributes(lp);
    }

    /*******************************************
     * 关闭PopView
     *******************************************/
    private void dismissPopView() {
        // Each popup is dismissed only if it is showing. Each dismissal fires
        // poponDismissListener, which also sets clickAble back to true.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (enNormalPopupWindow.isShowing()) {
            enNormalPopupWindow.dismiss();
        }
    }

    /****************************************
     * 显示商品不足或不可售的Dialog
     **************************************/
    public void showDialog(final CommitOrderItem.ReturnDataBean returnDate) {
        // Builds the shortage dialog for a cart-order rejection. With itemType "0" the title
        // follows the cause, and the button returns to the cart and posts the failing codes. Any
        // other itemType shows the allowance and trial message, and its button returns through the
        // preferential-policy event.
        AlertDialog.Builder builderNoOrder = new AlertDialog.Builder(_mActivity);
        View viewNoOrder = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_commit_order_ennormal, null);
        builderNoOrder.setView(viewNoOrder);
        AlertDialog dialogNoOrder = builderNoOrder.create();
        TextView tv_title = (TextView) viewNoOrder.findViewById(R.id.tv_dialog_title);
        TextView tv_name = (TextView) viewNoOrder.findViewById(R.id.tv_name);
        TextView tv_count = (TextView) viewNoOrder.findViewById(R.id.tv_count);
        TextView tv_status = (TextView) viewNoOrder.findViewById(R.id.tv_status);
        Button btn_sure = (Button) viewNoOrder.findViewById(R.id.btn_sure);

        // Each comma-separated code is matched against the cart list's goods codes and written
        // with its material name. Codes "A1,B2", both in the cart, give "\nA1\nname of
        // A1\nB2\nname of B2\n". Codes not in the cart add nothing, and an exception while
        // building leaves tv_name untouched.
        if (!TextUtils.isEmpty(returnDate.getCodes())) {
            try {
                String[] str = returnDate.getCodes().split(",");
                String codeName = "\n";
                if (str.length > 0) {
                    for (int i = 0; i < str.length; i++) {
                        Logger.getLogger(TAG).e("String[] =" + str[i]);
                        for (int j = 0; j < returnDataBean.getCartList().size(); j++) {
                            Logger.getLogger(TAG).e("returnDataBean =" + returnDataBean.getCartList().get(j).getGoodsCode());
                            if (returnDataBean.getCartList().get(j).getGoodsCode().equals(str[i])) {
                                codeName = codeName + str[i] + "\n" + returnDataBean.getCartList().get(j).getMaterielName() + "\n";
                            }
                        }
                    }
                }
                tv_name.setText(codeName);
            } catch (Exception e) {
                Logger.getLogger(TAG).e("showDialog_e =" + e.toString());
            }
        }


        // getItemType() and getCause() are compared as strings. A cause other than noStock or
        // noSales leaves the layout's default title.
        if (returnDate.getItemType().equals("0")) {
            if (returnDate.getCause().equals("noStock")) {
                tv_title.setText(getResources().getString(R.string.shopping_cart_order_not_enough));
            } else if (returnDate.getCause().equals("noSales")) {
                tv_title.setText(getResources().getString(R.string.shopping_cart_order_not_sale));
            }
            btn_sure.setText(getResources().getString(R.string.shopping_cart_back_cart));
            tv_status.setVisibility(View.GONE);
            tv_count.setVisibility(View.GONE);

            // After layout, if the dialog is taller than a third of the screen, tv_name is capped
            // at that height and made scrollable. The listener removes itself only after capping,
            // so it checks again on each layout change until then.
            viewNoOrder.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    viewNoOrder.getHeight();
                    int height = viewNoOrder.getHeight();
                    Logger.getLogger(TAG).e("height:" + height);
                    int showHeight = YQRLApplication.SCREEN_HEIGHT / 3;
                    if (height > showHeight) {
                        tv_name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showHeight));
                        tv_name.setMovementMethod(ScrollingMovementMethod.getInstance());
                        viewNoOrder.removeOnLayoutChangeListener(this);
                    }
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tab switch and the GoodsNotEnoughEvent with the failing codes are posted
                    // before MainFragment starts; the event is addressed by the cart fragment's
                    // simple name.
                    EventBus.getDefault().post(new TabSelectedEvent(2));
                    EventBus.getDefault().post(new GoodsNotEnoughEvent(ShoppingCartFragment.class.getSimpleName(), returnDate.getCodes()));
                    start(MainFragment.newInstance(), 2);
                    dialogNoOrder.dismiss();
                }
            });

        } else {
            tv_name.setText(getResources().getString(R.string.shopping_cart_allow_trial_not_enough));
            tv_status.setText(getResources().getString(R.string.shopping_cart_not_enough));
            btn_sure.setText(getResources().getString(R.string.shopping_cart_back_preferential));
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the failing codes under the preferential-policy fragment's simple
                    // name, then pops this screen.
                    EventBus.getDefault().post(new GoodsNotEnoughEvent(PreferentialPoliciesFragment.class.getSimpleName(), returnDate.getCodes()));
                    pop();
                    dialogNoOrder.dismiss();
                }
            });
        }

        dialogNoOrder.show();
    }

    /***********************************
     * 快速下单返回结果界面
     **************************************/
    public void showFastOrderCommitForResultDialog(final CommitOrderFastOrderCommitModel.ReturnDataBean returnDate) {
        // Only the confirm button is visible. It posts the failing codes under FastOrderFragment's
        // simple name and pops this screen before closing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        tv_content.setText(getResources().getString(R.string.shopping_cart_not_enough));
        btn_cancel.setVisibility(View.GONE);
        btn_sure.setText(getResources().getString(R.string.shopping_cart_back_fastOrder));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new GoodsNotEnoughEvent(FastOrderFragment.class.getSimpleName(), returnDate.getCodes()));
                pop();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * type is the cause reported by the server. isCommit opens payment for the bean's order code.
     * NoPay switches to tab 3, refreshes the order list and starts MainFragment. Any other value,
     * such as "N", only closes the dialog.
     */
    public void showCommitResultDialog(String message, final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        tv_content.setText(message);
        btn_cancel.setVisibility(View.GONE);
        btn_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("isCommit")) {
                        start(OrderPayFragment.newInstance(returnDataBean.getOrderCode(), simpleName));
                    } else if (type.equals("NoPay")) {
                        EventBus.getDefault().post(new TabSelectedEvent(3));
                        EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName(), simpleName));
                        start(MainFragment.newInstance(), 2);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /***************************
     * 获取用户的地址信息
     ***********************************/
    private void response_getAddressList() {
        // The progress dialog is skipped while the fragment is hidden, but the request runs either
        // way.
        if (!isHidden()) {
            showProgressDialog(false);
        }
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + ADDRESS_LIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new PersonalAddressCallback() {

                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, CommitOrderFragment.this.getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(AddressItem response, int id) {
                        // Status codes are compared as strings. Only 0x00200 applies the
                        // addresses, 0x00100 also opens the login screen, and every other code
                        // shows the server message.
                        String stateCode = response.getExCode();
                        if (stateCode.equals("0x00200")) {
                            // With a null cmsDealerAddressId no row is matched, and the position
                            // stays as setAddressList left it.
                            setAddressList(response, cmsDealerAddressId);
                            // The first load draws the whole page; a reload after a RefreshEvent
                            // only rebinds the list and leaves the totals as they are.
                            if (!isRefresh) {
                                if (returnDataBean != null) {
                                    refreshPage();
                                } else {
                                    rl_bottom.setVisibility(View.GONE);
                                }
                            } else {
                                commitAdapter.setData(returnDataBean);
                            }

                        } else if (stateCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (stateCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                        // Reset on every response, so the next load is treated as a first load
                        // unless another RefreshEvent arrives.
                        isRefresh = false;
                        hideProgressDialog();
                    }

                });
    }

    /**
     * getOrderPrice runs first because it may set searchTag to -1 and hide the deposit row. The
     * adapter then rebinds the bean, and the popup summary is recomputed from the same values.
     */
    private void refreshPage() {
        getOrderPrice();
        commitAdapter.setData(returnDataBean);
        setupDialogContent();
    }

    /**
     * 赋值 地址栏
     */
    private void setAddressList(AddressItem addressItem, String cmsDealerAddressId) {
        // The bean's address list is rebuilt in place. An existing list is cleared and the
        // position reset to 0, so an id that matches nothing falls back to the first address.
        if (returnDataBean.getList() == null) {
            returnDataBean.setList(new ArrayList<PreferentialPoliciesQueryItem.ReturnDataBean.ListBean>());
        } else {
            returnDataBean.getList().clear();
            returnDataBean.setAddressPosition(0);
        }
        if (addressItem.getReturnData() != null && addressItem.getReturnData().size() > 0) {
            // Each field is copied one by one from the server item into the bean's own ListBean
            // type, which the adapter and both submit requests read.
            for (int i = 0; i < addressItem.getReturnData().size(); i++) {
                PreferentialPoliciesQueryItem.ReturnDataBean.ListBean listBean = new PreferentialPoliciesQueryItem.ReturnDataBean.ListBean();
                    listBean.setCmsDealerAddressId(addressItem.getReturnData().get(i).getCmsDealerAddressId());
                    listBean.setAddressDetail(addressItem.getReturnData().get(i).getAddressDetail());
                    listBean.setCity(addressItem.getReturnData().get(i).getCity());
                    listBean.setCmsUserId(addressItem.getReturnData().get(i).getCmsUserId());
                    listBean.setCreateBy(addressItem.getReturnData().get(i).getCreateBy());
                    listBean.setDealerAddressCode(addressItem.getReturnData().get(i).getDealerAddressCode());
                    listBean.setCreateDate(addressItem.getReturnData().get(i).getCreateDate());
                    listBean.setDealerCode(addressItem.getReturnData().get(i).getDealerCode());
                    listBean.setDealerName(addressItem.getReturnData().get(i).getDealerName());
                    listBean.setDefultFlag(addressItem.getReturnData().get(i).getDefultFlag());
                    listBean.setDistrict(addressItem.getReturnData().get(i).getDistrict());
                    listBean.setReceiverName(addressItem.getReturnData().get(i).getReceiverName());
                    listBean.setUseFlag(addressItem.getReturnData().get(i).getUseFlag());
                    listBean.setPhoneNo(addressItem.getReturnData().get(i).getPhoneNo());
                    listBean.setPostCode(addressItem.getReturnData().get(i).getPostCode());
                    listBean.setProvince(addressItem.getReturnData().get(i).getProvince());
                    listBean.setRownum(addressItem.getReturnData().get(i).getRownum());

                returnDataBean.getList().add(listBean);
                // Example: server ids [a, b, c] with cmsDealerAddressId b selects position 1. If
                // an id appears twice, the later index wins.
                if (cmsDealerAddressId != null) {
                    if (cmsDealerAddressId.equals(addressItem.getReturnData().get(i).getCmsDealerAddressId())) {
                        returnDataBean.setAddressPosition(i);
                    }
                }
            }
        }
    }

    /*************************
     * 获取快速下单传递的goodsList数据
     *****************************/
    private String getGoodsListJsonString() {
        // Serialises the cart goods for data_goods. Only lines with a quantity above 0 are sent;
        // itemAmt carries getItemPrice(), and ZypUtil adds its own keys. A cart of [X qty 2, Y qty
        // 0] yields one object, for X. An exception stops the loop and returns the objects added
        // so far, so a null cart list gives "[]".
        JSONArray goodsListArray = new JSONArray();
        try {
            for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
                GoodsListBean goodsListBean = returnDataBean.getCartList().get(i);
                if (goodsListBean.getItemQty() > 0) {
                    JSONObject JsonObject = new JSONObject();
                    JsonObject.put("goodsCode", goodsListBean.getGoodsCode());
                    JsonObject.put("itemQty", goodsListBean.getItemQty());
                    JsonObject.put("itemAmt", goodsListBean.getItemPrice());
                    JsonObject.put("itemDcRate", goodsListBean.getItemDcRate());
                    JsonObject.put("materielName", goodsListBean.getMaterielName());
                    JsonObject.put("cosmeticFlag", goodsListBean.getCosmeticFlag());
                    ZypUtil.addZypJson(JsonObject, goodsListBean);
                    goodsListArray.put(JsonObject);
                }
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).e("getGoodsListJsonString().e=" + e.toString());
        }
        Logger.getLogger(TAG).e("getGoodsListJsonString().e=" + goodsListArray.toString());
        return goodsListArray.toString();
    }


    /*************************
     * 获取快速下单传递的allow数据
     *****************************/
    private String getAllowceListJsonString() {
        // Same serialisation as getGoodsListJsonString, applied to the allowance list and sent as
        // data_allowances.
        JSONArray goodsListArray = new JSONArray();
        try {
            for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                GoodsListBean goodsListBean = returnDataBean.getAllowList().get(i);
                if (goodsListBean.getItemQty() > 0) {
                    JSONObject JsonObject = new JSONObject();
                    JsonObject.put("goodsCode", goodsListBean.getGoodsCode());
                    JsonObject.put("itemQty", goodsListBean.getItemQty());
                    JsonObject.put("itemAmt", goodsListBean.getItemPrice());
                    JsonObject.put("itemDcRate", goodsListBean.getItemDcRate());
                    JsonObject.put("materielName", goodsListBean.getMaterielName());
                    JsonObject.put("cosmeticFlag", goodsListBean.getCosmeticFlag());
                    ZypUtil.addZypJson(JsonObject, goodsListBean);
                    goodsListArray.put(JsonObject);
                }
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).e("getAllowceListJsonString().e=" + e.toString());
        }
        Logger.getLogger(TAG).e("getAllowceListJsonString().e=" + goodsListArray.toString());
        return goodsListArray.toString();
    }

    /*************************
     * 获取快速下单传递的trial数据
     *****************************/
    private String getTrialListJsonString() {
        // Same serialisation again for the trial list, sent as data_trials.
        JSONArray goodsListArray = new JSONArray();
        try {
            for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                GoodsListBean goodsListBean = returnDataBean.getTrialList().get(i);
                if (goodsListBean.getItemQty() > 0) {
                    JSONObject JsonObject = new JSONObject();
                    JsonObject.put("goodsCode", goodsListBean.getGoodsCode());
                    JsonObject.put("itemQty", goodsListBean.getItemQty());
                    JsonObject.put("itemAmt", goodsListBean.getItemPrice());
                    JsonObject.put("itemDcRate", goodsListBean.getItemDcRate());
                    JsonObject.put("materielName", goodsListBean.getMaterielName());
                    JsonObject.put("cosmeticFlag", goodsListBean.getCosmeticFlag());
                    ZypUtil.addZypJson(JsonObject, goodsListBean);
                    goodsListArray.put(JsonObject);
                }
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).e("getTrialListJsonString().e=" + e.toString());
        }
        Logger.getLogger(TAG).e("getTrialListJsonString().e=" + goodsListArray.toString());
        return goodsListArray.toString();
    }

    @Subscribe
    public void Refresh(RefreshEvent event) {
        // Only events addressed to this class's simple name are handled. Their object is cast to
        // String and becomes the address id to select once the list reloads.
        if (event.getFragmentClassName().equals(TAG)) {
            isRefresh = true;
            cmsDealerAddressId = (String) event.getObj();
            Logger.getLogger(TAG).e("event+cmsDealerAddressId=" + cmsDealerAddressId);
            response_getAddressList();
        }
    }

    @Subscribe
    public void closeDialog(CloseDialogEvent closeDialogEvent) {
        // Closes the report-code dialog if it is open; nothing happens when it was never created.
        if (dingZhiDialog != null && dingZhiDialog.isShowing()) {
            dingZhiDialog.dismiss();
        }
    }

    @Override
    public void onItemParentClick(int position, int viewId, int childPosition) {

    }
    //选择报告编号后接收到事件
    @Subscribe
    public void onSelectReportData(SelectReportEvent event) {
        if (event != null) {
            // Updates apply only while the report dialog is open. The event's index selects the
            // row in shopBeanList, and notifyItemChanged redraws that row with the new code. An
            // index outside the list is caught and printed.
            if (dingZhiDialog != null && dingZhiDialog.isShowing()) {
                try{
                    String reportCode = event.getReportCode();
                    int shopBeanIndex = event.getShopBeanIndex();
                    shopBeanList.get(shopBeanIndex).setMsg(reportCode);
                    customAdapter.notifyItemChanged(shopBeanIndex);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Rows of the report-code dialog, each with a name and a code held in msg. dingZhiRequest
     * requires every msg to be filled in and distinct.
     */
    List<ShopBean> shopBeanList=new ArrayList<>();
    /**
     * Declared after shopBeanList, so the list already exists when this initializer passes it to
     * the adapter constructor.
     */
    private BaseQuickAdapter customAdapter=new BaseQuickAdapter<ShopBean,BaseViewHolder>(R.layout.item_shop,(ArrayList<ShopBean>)shopBeanList) {
        @Override
        protected void convert(final BaseViewHolder helper, ShopBean item) {
            helper.setText(R.id.tv_name,item.getName());
            final TextView tvSelectTestReportNum = helper.itemView.findViewById(R.id.tvSelectTestReportNum);
            if (!TextUtils.isEmpty(item.getMsg())) {
                tvSelectTestReportNum.setText(item.getMsg());
            }
            tvSelectTestReportNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position at click time is passed to the selection screen.
                    // onSelectReportData later picks the row by the event's index, so both must
                    // refer to the same position.
                    int shopBeanIndex = helper.getLayoutPosition();
                    SelectTestReportNumActivity.launch(CommitOrderFragment.this.getContext(),shopBeanIndex);

                }
            });
        }
    };


    /**
     * 定制功能
     * 弹出定制框
     */
    private void showDingZhiPop() {
        // Selects the custom-order path before showing the dialog, so the IP lookup started by its
        // submit button ends in dingZhiRequest. Touching outside does not close the dialog.
        dingZhiTag = 1;//==1：定制 ==0不定制
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_shopping, null);
        dingZhiDialog = builder.setView(view).create();
        dingZhiDialog.setCanceledOnTouchOutside(false);
        RecyclerView recy = (RecyclerView) view.findViewById(R.id.recyc_shop);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        recy.setItemViewCacheSize(1000000);
        recy.setAdapter(customAdapter);

        Button btn_submit_sure = (Button) view.findViewById(R.id.btn_submit_sure);
        btn_submit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getIPAddress(getContext());//先获取IP，再请求接口
            }
        });

        ((ImageView) view.findViewById(R.id.ivCloseDialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dingZhiDialog.dismiss();
            }
        });
        dingZhiDialog.show();
    }

    /**
     * 定制   校验报告编号后请求接口下订单
     *
     * @param ip
     */
    private void dingZhiRequest(String ip) {
        // Each row's msg is its report code, and every row must have one. With three rows and two
        // codes filled in, the counts differ (2 vs 3) and a toast stops the submit.
        List<String> shopListCode = new ArrayList<>();//存放报告编号
        for (int i = 0; i < shopBeanList.size(); i++) {
            ShopBean orderCodeBean = shopBeanList.get(i);
            String msg = orderCodeBean.getMsg();
            if (!msg.equals("")) {
                shopListCode.add(msg);
            }
        }
        if (shopListCode.size() != shopBeanList.size()) {
            ToastUtils.showShort("请把报告编号输入完整");
            return;
        }
        // A HashSet drops duplicates, so codes [R1, R2, R1] give a set of 2 against a list of 3,
        // and the submit is refused.
        Set<String> shopCodeSet = new HashSet<>();//存放所有的报告编号
        shopCodeSet.addAll(shopListCode);//添加到set中判断是否有重复
        if (shopListCode.size() != shopCodeSet.size()) {//有重复
            ToastUtils.showShort("您填写的报告编号有重复，请检查后重新填写");
            return;
        } else {//不重复则拼接报告编号，请求接口下单
            // Codes are joined with commas and no trailing comma, so [R1, R2] gives "R1,R2", which
            // is sent as pcReport together with isReported Y.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < shopListCode.size(); i++) {
                String code = shopListCode.get(i);
                if (i != shopListCode.size() - 1) {
                    buffer.append(code + ",");
                } else {
                    buffer.append(code);
                }
            }
            // The dialog closes before the request, whichever endpoint isFromFastOrder selects.
            dingZhiDialog.dismiss();
            if (isFromFastOrder()) {//快速下单逻辑
                responseQuickOrder(buffer.toString(), ip);
                Log.i("tagaa", "快速下单");
            } else {//不是快速下单
                responseNormalOrder(buffer.toString(), ip);
                Log.i("tagaa", "不是快速下单");
            }
        }
    }

    /**
     * 不定制下单
     *
     * @param ip
     */
    private void noDingZhiRequest(String ip) {
        // Closes the confirmation popup and re-enables clicks first, so the screen is usable again
        // whatever the address check decides.
        dismissPopView();
        clickAble = true;
        // An order needs a selected address that exists: the list must be non-empty and the
        // position inside it. Two addresses with position 2 show the empty-address toast instead
        // of submitting.
        if (returnDataBean.getList() != null && returnDataBean.getList().size() > 0 && returnDataBean.getList().size() > returnDataBean.getAddressPosition()) {
            if (isFromFastOrder()) {
                responseQuickOrder(null, ip);
            } else {
                responseNormalOrder(null, ip);
            }

        } else {
            ToastUtils.showShort(getResources().getString(R.string.shopping_cart_commit_order_address_empty));
        }
    }

    private List<ShopBean> getCodesData(String codes) {//按逗号拆分编号，生成报告编号列表
        List<ShopBean> shopBeanOrder=new ArrayList<>();
        String[] strings = codes.split(",");
        for (String str:strings) {
            shopBeanOrder.add(new ShopBean(str,""));
        }

        return shopBeanOrder;
    }




    /*************************
     * 获取当前的网络状态  移动网络取本机IP，wifi取外网IP
     */
    private void getIPAddress(Context context) {
        // Chooses how the client IP is found. With no connected network only a toast is shown; on
        // mobile data the first local IPv4 address is used at once; on WiFi the public address is
        // fetched in the background. Other network types, and mobile interfaces with no IPv4
        // address, end without a submit.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);//获取网络服务
        NetworkInfo networkInfo = conn.getActiveNetworkInfo(); //取得活跃状态的网络
        if (networkInfo == null || !networkInfo.isConnected()) {
            ToastUtils.showShort("请检查网络是否连接正常");
        } else if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//当前移动网络
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface networkInterface = en.nextElement();
                        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            // Loopback and IPv6 addresses are skipped. The first address that
                            // passes this filter is sent with the order, once.
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                actionByOrderType(inetAddress.getHostAddress());//定制  或者 不定制  根据type区分方法
                                return;
                            }
                        }
                    }
                } catch (SocketException ex) {
                    // A failure while listing interfaces is printed, and nothing is submitted.
                    ex.printStackTrace();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {//当前wifi网络
                getOutIp();
            }
        }
    }

    /**
     * 根据不同订单操作不同的方法
     *
     * @param ip
     */
    private void actionByOrderType(String ip) {
        // dingZhiTag is read when the IP is available, not when the lookup starts; values other
        // than 0 and 1 do nothing.
        if (dingZhiTag == 1) {//定制操作方法
            dingZhiRequest(ip);
        } else if (dingZhiTag == 0) {//不定制
            noDingZhiRequest(ip);
        }
    }

    /**
     * 子线程获取外网IP，通过handler回到主线程下单
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Cleared before submitting, so a later tap can start a new lookup.
                lookingUpIp = false;
                actionByOrderType((String) msg.obj);
            }
        }
    };
    /**
     * OutNetIp.getOutNetIP runs on a new thread to keep the network call off the main thread. The
     * result is handed back through handler, so the order submission still happens on the main
     * thread. A tap while a lookup is still running starts no second one, so the order is sent
     * once.
     */
    private void getOutIp() {
        if (lookingUpIp) {
            return;
        }
        lookingUpIp = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Whatever OutNetIp returns is forwarded as the IP. The message uses what 0, the
                // only code handleMessage acts on.
                String outNetIP = OutNetIp.getOutNetIP(getContext(), 0);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = outNetIP;
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 将int形式的IP转换为点分字符串
     *
     * @param ip
     * @return
     */
    private String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }






    /******************
     * 押金查询的网络请求
     **************************************/
    private void response_searchMoneyUrl(String realPayInfo) {
        // Posts the order code, searchTag as payOnce, and realPayInfo. The rgSearch listener
        // passes searchTag as realPayInfo as well, so both hold the same 0 or 1.
        showProgressDialog();
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + SEARCH_MONEY_URL)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", returnDataBean.getOrderCode())
                .addParams("payOnce", searchTag+"")
                .addParams("realPayInfo", realPayInfo)
                .tag(this)
                .build()
                .execute(new SearchMoneyCallback() {

                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        // Besides the toast, network errors are sent to Bugly's CrashReport along
                        // with a scene tag.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(DepositMoney response, int id) {
                        hideProgressDialog();
                        String stateCode = response.getExCode();
                        if (stateCode.equals("0x00200")) {
                            if (response.getReturnData() != null) {//向服务器查询押金
                                try {
                                    // The returned deposit is parsed as a double (200.00 becomes
                                    // 200.0), stored in the bean, and the page is redrawn. If
                                    // parsing throws, the error is printed and the old deposit
                                    // stays. A returned deposit of 0 makes getOrderPrice hide the
                                    // deposit row.
                                    double depositAmt = Double.valueOf(response.getReturnData().getQueryDepositAmt());
                                    returnDataBean.setDepositAmt(depositAmt);
                                    refreshPage();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else if (stateCode.equals("0x00100")) {

                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (stateCode.equals("0x00500")) {

                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Abstract callback that turns the deposit-query body into a DepositMoney with Gson; the
     * anonymous subclass in response_searchMoneyUrl supplies the result handlers. The body is read
     * once into a string, which is logged and then parsed.
     */
    public abstract class SearchMoneyCallback extends AnlCallback<DepositMoney> {
        private final String TAG = OrderPayFragment.class.getSimpleName();

        @Override
        public DepositMoney parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Logger.getLogger(TAG).e(jsonString);
            Gson gson = new Gson();
            return gson.fromJson(jsonString, DepositMoney.class);
        }
    }


    /**
     * 购物车下单
     * @param pcReport
     * @param ip
     */
    private void responseNormalOrder(String pcReport, String ip) {
        // Submits a cart order with the selected address id, the allowance and trial JSON from
        // AllowGoodsUtil, the shipment mode and the payment mode. pcReport is null for plain
        // orders; a non-null value adds the report codes and isReported Y.
        try{

            PostFormBuilder builder = OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + QUERY_PERFERENTIAL_POLICIES_NEXT)
                    .addParams("myToken", ((MainActivity) _mActivity).getToken())
                    .addParams("addrId", returnDataBean.getList().get(returnDataBean.getAddressPosition()).getCmsDealerAddressId())
                    .addParams("allow", AllowGoodsUtil.getAllowJsonString(returnDataBean))
                    .addParams("trial", AllowGoodsUtil.getTrialJsonString(returnDataBean))
                    .addParams("orderCli", "A")
                    .addParams("ip", ip)
                    .addParams("dispatchGoods", fhTag+"")
                    .addParams("payOnce", searchTag+"");
            // Shown only after the builder is complete, so an exception while reading the address
            // or building the JSON skips the progress dialog and is printed by the outer catch.
            showProgressDialog();
            if(pcReport!=null){
                builder.addParams("pcReport",pcReport);
                builder.addParams("isReported","Y");
            }

            builder.tag(this)
                    .build()
                    .execute(new ShoppingCartCommitOrderCallback() {

                        @Override
                        public void onErr(Call call, Exception e, int id) {
                            try {
                                hideProgressDialog();
                                CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(CommitOrderItem response, int id) {
                            hideProgressDialog();
                            String stateCode = response.getExCode();
                            if (stateCode.equals("0x00200")) {
                                // Success opens payment for the order code the bean already holds.
                                start(OrderPayFragment.newInstance(returnDataBean.getOrderCode(), simpleName));
                            } else if (stateCode.equals("0x00100")) {
                                ToastUtils.showShort(response.getMessage());
                                start(LoginFragment.newInstance());
                            } else if (stateCode.equals("0x00500")) {
                                ToastUtils.showShort(response.getMessage());
                            } else if (stateCode.equals("0x00300")) {
                                if ((response.getReturnData() != null) && !TextUtils.isEmpty(response.getReturnData().getCause())) {
                                    if (response.getReturnData().getCause().equals("noStock")||response.getReturnData().getCause().equals("noSales")) {
                                        showDialog(response.getReturnData());
                                    } else if (response.getReturnData().getCause().equals("isCommit")) {
                                        showCommitResultDialog(response.getMessage(),response.getReturnData().getCause());
                                    } else if (response.getReturnData().getCause().equals("NoPay")) {
                                        showCommitResultDialog(response.getMessage(),response.getReturnData().getCause());
                                    }else{
                                        showCommitResultDialog(response.getMessage(),response.getReturnData().getCause());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        showCommitResultDialog(response.getMessage(),"N");
                                    }
                                }
                            } else {
                                ToastUtils.showShort(response.getMessage());
                            }
                        }

                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Submits a fast order. Unlike the cart path, it sends the address code instead of the id, the
     * three goods lists serialised in this class, and the promotion JSON received at creation. The
     * progress dialog is shown before the selected address is read.
     */
    private void responseQuickOrder(String pcReport, String ip) {
        showProgressDialog();
        Logger.getLogger(TAG).e("orderCode=" + returnDataBean.getOrderCode());
        Logger.getLogger(TAG).e("dealerAddressCode=" + returnDataBean.getList().get(returnDataBean.getAddressPosition()).getDealerAddressCode());
        Logger.getLogger(TAG).e("data_promList=" + promotionJsonString);
        PostFormBuilder builder = OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + COMMIT_GOODS_LIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", returnDataBean.getOrderCode())
                .addParams("dealerAddressCode", returnDataBean.getList().get(returnDataBean.getAddressPosition()).getDealerAddressCode())
                .addParams("data_goods", getGoodsListJsonString())//订单
                .addParams("data_allowances", getAllowceListJsonString())//允供品
                .addParams("data_trials", getTrialListJsonString())//试用品
                .addParams("data_promList", promotionJsonString)
                .addParams("orderCli", "A")
                .addParams("ip", ip)
                .addParams("dispatchGoods", fhTag+"")
                .addParams("payOnce", searchTag+"");
        if (pcReport != null) {
            builder.addParams("pcReport", pcReport);
            builder.addParams("isReported", "Y");
        }
        builder.tag(this)
                .build()
                .execute(new ShoppingCartCommitOrderFastOrderCommitCallback() {

                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(CommitOrderFastOrderCommitModel response, int id) {
                        hideProgressDialog();
                        String stateCode = response.getExCode();
                        // A 0x00200 answer still needs resultFlag Y to go to payment. Any other
                        // non-empty flag shows the fast-order shortage dialog, and a missing flag
                        // only hides the progress dialog.
                        if (stateCode.equals("0x00200")) {
                            if (response.getReturnData() != null
                                    && !TextUtils.isEmpty(response.getReturnData().getResultFlag())) {
                                if (response.getReturnData().getResultFlag().equals("Y")) {
                                    start(OrderPayFragment.newInstance(returnDataBean.getOrderCode(), simpleName));
                                } else {
                                    showFastOrderCommitForResultDialog(response.getReturnData());
                                }
                            }
                        } else if (stateCode.equals("0x00100")) {

                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (stateCode.equals("0x00500")) {

                            ToastUtils.showShort(response.getMessage());
                        } else if (stateCode.equals("0x00300")) {

                            ToastUtils.showShort(response.getMessage());
                        } else {

                            ToastUtils.showShort(response.getMessage());
                        }
                    }

                });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
