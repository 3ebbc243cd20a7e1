/*
 * Runs the preferential-policy step of the shopping cart. It loads the policy data for the current
 * token from the server, puts the image base URL in front of each item's image path, and gives the
 * result to a list adapter whose rows open add-product and detail screens. The loaded
 * returnDataBean is the shared state: child screens started with TAG send an updated bean back
 * through a RefreshEvent, and stock shortages come back as a GoodsNotEnoughEvent. Going back saves
 * the chosen allowed and trial goods first when any exist, then navigates; going forward computes
 * the carriage fee and opens order entry.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartPreferentialPoliciesRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.ShoppingCartPreferentialPoliciesQueryCallback;
import com.gartevia.cms.callback.ShoppingCartPreferentialPoliciesSaveCallback;
import com.gartevia.cms.event.GoodsNotEnoughEvent;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesSaveModelItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.AllowGoodsUtil;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.zyp.ZypUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as click listener for the toolbar texts, refresh listener for the swipe layout and row
 * listener for the adapter, so user input arrives through onClick, onRefresh and
 * onItemParentClick.
 */
public class PreferentialPoliciesFragment extends BaseBackFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnItemParentClickListener {
    /**
     * Simple class name, sent to child fragments as the caller name and used to pick out the
     * EventBus events meant for this screen.
     */
    private static final String TAG = PreferentialPoliciesFragment.class.getSimpleName();
    private TextView tv_left_text, toolbar_title, tv_right_text;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private ShoppingCartPreferentialPoliciesRecyclerViewAdapter adapter;

    private static final String ARG_ORDERCODE = "orderCode";
    /**
     * Relative endpoint paths, appended to the base URL that MainActivity supplies.
     */
    private static final String QUERY_PERFERENTIAL_POLICIES = "cart/intoPolicys";
    private static final String SAVE_PERFERENTIAL_POLICIES_ALLOW = "cart/saveAllow";
    /**
     * Bean from the last successful query or RefreshEvent. It is null until one arrives, so code
     * that reads its lists checks for null first.
     */
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;
    private String orderCode;

    private static final String ARG_BACK_CODES = "back_codes";
    /**
     * Set true by the query's 0x00400 branch and false by its 0x00200 branch. While true, row
     * actions and the next step only show a toast, and going back skips the save.
     */
    private boolean isDeposit;

    private static final String ARG_GOODS_RETURNBEAN = "returnDataBean";
    private static final String ARG_SIMPLENAME = "simpleName";
    /**
     * Simple class name of the screen that opened this one. When it equals
     * PromotionToChooseFragment's name, leaving pops back; otherwise a new
     * PromotionToChooseFragment is started.
     */
    private String simpleName;

    /**
     * Both values travel as arguments so onCreate can read them back. onCreate expects this
     * factory to have set the arguments bundle.
     */
    public static PreferentialPoliciesFragment newInstance(String orderCode, String simpleName) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDERCODE, orderCode);
        args.putString(ARG_SIMPLENAME, simpleName);
        PreferentialPoliciesFragment fragment = new PreferentialPoliciesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        orderCode = bundle.getString(ARG_ORDERCODE);
        simpleName = bundle.getString(ARG_SIMPLENAME);
        // A missing or empty order code becomes "" so it can be posted as a form parameter and
        // handed to child fragments without a null.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_preferential_policies, container, false);
        initLayout(view);
        return view;
    }

    private void initLayout(View view) {
        // Pairs with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the two calls must stay matched across view recreation.
        EventBus.getDefault().register(this);
        tv_left_text = (TextView) view.findViewById(R.id.tv_left_text);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        tv_right_text = (TextView) view.findViewById(R.id.tv_right_text);

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        toolbar_title.setText(getResources().getString(R.string.shopping_cart_preferential_policies_fragment_title));
        tv_left_text.setText(getResources().getString(R.string.shopping_cart_fragment_previous));
        tv_right_text.setText(getResources().getString(R.string.shopping_cart_fragment_next));
        tv_left_text.setOnClickListener(this);
        tv_right_text.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShoppingCartPreferentialPoliciesRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemParentClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        // Starts the first load as soon as the views exist, using the same path as
        // pull-to-refresh.
        onRefresh();
    }

    /**
     * 返回
     */
    @Override
    public boolean onBackPressedSupport() {

        // With nothing to save, or while isDeposit is set, leaving only navigates: a caller other
        // than PromotionToChooseFragment gets a new one started, otherwise default back handling
        // runs.
        if (!isSaveData() || isDeposit) {
            if (!simpleName.equals(PromotionToChooseFragment.class.getSimpleName())) {
                start(PromotionToChooseFragment.newInstance(null, orderCode));
                return true;
            }

            return super.onBackPressedSupport();

        }

        try {
            // Presses within 500 ms of the last one are swallowed so a double press cannot post
            // the save twice.
            if (CommonUtil.isFastClick(500)) {
                return true;
            }
            // The save callback does the navigation on success, so back is consumed here whatever
            // the result.
            response_save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_text:   //上一步
                // Same decision as onBackPressedSupport, but without the fast-click guard. pop()
                // replaces the default back handling.
                if (!isSaveData() || isDeposit) {
                    if (!simpleName.equals(PromotionToChooseFragment.class.getSimpleName())) {
                        start(PromotionToChooseFragment.newInstance(null, orderCode));
                        return;
                    }

                    pop();

                } else {
                    try {
                        response_save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.tv_right_text:  //下一步
                try {

                    // The steps inside goToNextStep run only when AllowGoodsUtil invokes that
                    // callback. An exception thrown while starting the check is shown as a toast.
                    AllowGoodsUtil.response_checkAllow(this, returnDataBean, new AllowGoodsUtil.ResultListener() {
                        @Override
                        public void goToNextStep() {

                            if (isDeposit) {
                                ToastUtils.showShort(getResources().getString(R.string.error_payments_msg));
                            } else {

                                // A press before any data has loaded does nothing.
                                if (returnDataBean == null) {
                                    return;
                                }

                                if (adapter.isNextButtonClickAble()) {
                                    // The carriage fee is stored into returnDataBean, so it must
                                    // be set before the bean is handed to CommitOrderFragment.
                                    setCarriageAmt();
                                    //订单录入
                                    startForResult(CommitOrderFragment.newInstance(returnDataBean, TAG), 0);
                                }

                            }


                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();

                    ToastUtils.showShort(e.getMessage());
                }

                break;
        }

    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the progress dialog inside response() shows the
        // loading state instead.
        mRefreshLayout.setRefreshing(false);
        response();
    }

    @Override
    public void onItemParentClick(int position, int view_id) {

        if (isDeposit) {

            ToastUtils.showShort(getResources().getString(R.string.error_payments_msg));

        } else {

            switch (view_id) {
                case R.id.btn_add:
                case R.id.tv_add:
                    // Rows 0 and 1 open the add screen with type position + 1. Row 0 passes 1 and
                    // the adapter's allow price; row 1 passes 2 and its trial price. Both prices
                    // are sent as strings.
                    if (position == 0) {
                        startForResult(PreferentialPoliciesAddProductFragment.newInstance(position + 1, orderCode, returnDataBean, adapter.getAllowPrice() + "", TAG), 0);
                    } else if (position == 1) {
                        startForResult(PreferentialPoliciesAddProductFragment.newInstance(position + 1, orderCode, returnDataBean, adapter.getTrialPrice() + "", TAG), 0);
                    }
                    break;
                case R.id.ll_content_describe:  //查看说明
                    // The array is indexed by row position, so it needs at least three entries for
                    // rows 0 to 2.
                    String[] notice_content_arr = getResources().getStringArray(R.array.shopping_preferential_item);

                    String title = null;
                    List<GoodsListBean> goodsListBeans = new ArrayList<>();

                    if (position == 0) {
                        title = notice_content_arr[0];
                        if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                            goodsListBeans.addAll(returnDataBean.getAllowList());
                        }
                        start(PreferentialPoliciesBrowseDetailsFragment.newInstance(position + 1, returnDataBean));

                    } else if (position == 1) {

                        title = notice_content_arr[1];
                        if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                            goodsListBeans.addAll(returnDataBean.getTrialList());
                        }
                        start(PreferentialPoliciesBrowseDetailsFragment.newInstance(position + 1, returnDataBean));

                    } else if (position == 2) {

                        title = notice_content_arr[2];

                        // Row 2 has no list in the bean; its goods are built by ZypUtil from
                        // returnDataBean and shown with the row's title in the generic browse
                        // screen.
                        goodsListBeans.addAll(ZypUtil.createZypPageBean(returnDataBean));
                        start(BrowseDetailsFragment.newInstance(title, goodsListBeans, TAG));

                    }

                    break;
            }

        }

    }

    @Override
    public void onItemParentClick(int position, int view_id, int position2) {

    }

    private void response() {

        showProgressDialog(false);

        // Only the token is posted. The request is tagged with this fragment, so it can be found
        // by that tag.
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_PERFERENTIAL_POLICIES)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new ShoppingCartPreferentialPoliciesQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception el) {
                            el.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(PreferentialPoliciesQueryItem queryItem, int id) {
                        hideProgressDialog();

                        String exCode = queryItem.getExCode();
                        // The only branch that stores data. It replaces returnDataBean and clears
                        // isDeposit even when getReturnData() is null, but the adapter is updated
                        // only for a non-null bean.
                        if (exCode.equals("0x00200")) {
                            isDeposit = false;
                            returnDataBean = queryItem.getReturnData();

                            if (queryItem.getReturnData() != null) {

                                if (returnDataBean.getCartList() != null && returnDataBean.getCartList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
                                        // Each path becomes the image base URL plus the server
                                        // path, for example base + "img/a.png". The same rewrite
                                        // is applied to the cart, allow, trial and bp lists.
                                        returnDataBean.getCartList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getCartList().get(i).getFilePath());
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

                                if (returnDataBean.getBpList() != null && returnDataBean.getBpList().size() > 0) {

                                    for (int i = 0; i < returnDataBean.getBpList().size(); i++) {
                                        returnDataBean.getBpList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getBpList().get(i).getFilePath());
                                    }

                                }

                                // Runs before adapter.setData, so the adapter receives the bean
                                // after setZYPCount has been applied to it.
                                ZypUtil.setZYPCount(returnDataBean);

                                adapter.setData(returnDataBean);
                            }


                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(queryItem.getMessage());
                            // This code shows the server message and opens the login screen.
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(queryItem.getMessage());
                        } else if (exCode.equals("0x00400")) {
                            // This code flags the screen as blocked and shows the reminder dialog.
                            // The previous bean stays in place.
                            isDeposit = true;
                            showDialog();
                        } else {
                            ToastUtils.showShort(queryItem.getMessage());
                        }

                    }
                });

    }

    /**
     * Posts the chosen address, the allowed and trial goods as JSON, a fixed client marker and the
     * order code. On success it leaves the screen the same way the no-save path does.
     */
    private void response_save() throws Exception {
        String addrId = "";
        if (returnDataBean != null && returnDataBean.getList() != null && returnDataBean.getList().size() > 0) {
            // Uses the bean's addressPosition as an index into its address list. When the list is
            // absent or empty, an empty addrId is sent.
            addrId = CommonUtil.getString(returnDataBean.getList().get(returnDataBean.getAddressPosition()).getCmsDealerAddressId());
        }

        showProgressDialog();
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + SAVE_PERFERENTIAL_POLICIES_ALLOW)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("addrId", addrId)
                .addParams("allow", AllowGoodsUtil.getAllowJsonString(returnDataBean))
                .addParams("trial", AllowGoodsUtil.getTrialJsonString(returnDataBean))
                .addParams("orderCli", "A")
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartPreferentialPoliciesSaveCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception el) {
                            el.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(PreferentialPoliciesSaveModelItem saveModelItem, int id) {
                        String exCode = saveModelItem.getExCode();
                        if (exCode.equals("0x00200")) {
                            // 保存成功做的操作
                            if (isHidden() == false) {

                                if (!simpleName.equals(PromotionToChooseFragment.class.getSimpleName())) {
                                    start(PromotionToChooseFragment.newInstance(null, orderCode));
                                } else {
                                    try {
                                        pop();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(saveModelItem.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(saveModelItem.getMessage());
                        } else {
                            ToastUtils.showShort(saveModelItem.getMessage());
                        }

                        // The dialog is hidden after every branch, but not if one of the branches
                        // above throws.
                        hideProgressDialog();
                    }
                });
    }


    /**
     * Only the confirm button is shown, and it just dismisses the dialog. The cancel listener is
     * attached to a button that has been set to GONE.
     */
    public void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);

        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);

        tv_content.setText(getResources().getString(R.string.error_payments));

        btn_cancel.setVisibility(View.GONE);

        btn_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //获取返回的数据
    @Subscribe
    public void Refresh(RefreshEvent event) {
        // Handles only events addressed to TAG, the name this fragment passes to the child screens
        // it starts.
        if (event.getFragmentClassName().equals(TAG)) {
            if (event.getObj() != null) {

                // The returned bean replaces the current one wholesale, and the ZYP count is
                // recomputed before the adapter redraws.
                returnDataBean = (PreferentialPoliciesQueryItem.ReturnDataBean) event.getObj();
                ZypUtil.setZYPCount(returnDataBean);
                adapter.setData(returnDataBean);

            }

        }

    }

    @Subscribe
    public void GoodsNotEnough(GoodsNotEnoughEvent goodsNotEnoughEvent) {
        // Shortage reports for other screens are ignored.
        if (goodsNotEnoughEvent.getFragmentClassName().equals(TAG)) {
            setNotEnoughItem(goodsNotEnoughEvent.getCodes());
        }
    }

    /**
     * 设置库存不足的标志
     *
     * @param codes
     */
    private void setNotEnoughItem(String codes) {
        // Does nothing for an empty code string or before any data has loaded.
        if (TextUtils.isEmpty(codes) || returnDataBean == null) {
            return;
        }

        try {
            // For example, "A1,B2" splits into A1 and B2. Every allow or trial item whose goods
            // code equals one of them gets setNotEnough(true); items that match none keep their
            // flag.
            String[] codesItem = codes.split(",");

            for (int i = 0; i < codesItem.length; i++) {

                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {

                    for (int j = 0; j < returnDataBean.getAllowList().size(); j++) {
                        if (codesItem[i].equals(returnDataBean.getAllowList().get(j).getGoodsCode())) {
                            returnDataBean.getAllowList().get(j).setNotEnough(true);
                        }
                    }

                }

                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {

                    for (int j = 0; j < returnDataBean.getTrialList().size(); j++) {
                        if (codesItem[i].equals(returnDataBean.getTrialList().get(j).getGoodsCode())) {
                            returnDataBean.getTrialList().get(j).setNotEnough(true);
                        }
                    }

                }

            }

        } catch (Exception e) {

        }

    }

    /**
     * 设置邮费
     */
    private void setCarriageAmt() {
        // 总商品综合金额
        BigDecimal goodsAmount = new BigDecimal(returnDataBean.getOrderGoodsAmt());

        // 计算平台服务
        BigDecimal valueAdded = new BigDecimal(0);
        // valueAdded is the sum of price times quantity over the allow list. For example, one item
        // at 5 with quantity 2 gives 10. It is 0 when the list is absent or empty.
        if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {

            for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                valueAdded = valueAdded.add(new BigDecimal(returnDataBean.getAllowList().get(i).getItemPrice()).multiply(new BigDecimal(returnDataBean.getAllowList().get(i).getItemQty())));
            }

        }


        // Reads returnDataBean without a null check; the next-step path checks it before calling
        // this method.
        double carriageAmt = 0;

        if (returnDataBean.getCustDeploy() != null) {


            // A fee is charged only while the goods amount is below the free-carriage threshold;
            // otherwise it stays 0.
            if (!(goodsAmount.doubleValue() >= returnDataBean.getCustDeploy().getCarriageFree())) {
                if (valueAdded.doubleValue() > 0) { //有平台服务  (订单综合商品实际金额+平台服务金额) * 邮费费率

                    // Rounded to 2 decimals half-up (setScale mode 4), then raised to the minimum.
                    // For example, goods 80, allow sum 10 and rate 0.05 give 90 × 0.05 = 4.50;
                    // with a minimum of 6 the fee becomes 6.
                    carriageAmt = goodsAmount.add(valueAdded).multiply(new BigDecimal(returnDataBean.getCustDeploy().getCarriageRate())).setScale(2, 4).doubleValue();

                    if (carriageAmt < returnDataBean.getCustDeploy().getCarriageMin()) {
                        carriageAmt = returnDataBean.getCustDeploy().getCarriageMin();
                    }

                } else {

                    // Without allow goods the rate applies to the goods amount alone. For example,
                    // 80 × 0.05 = 4.00 before the minimum is applied.
                    carriageAmt = goodsAmount.multiply(new BigDecimal(returnDataBean.getCustDeploy().getCarriageRate())).setScale(2, 4).doubleValue();

                    if (carriageAmt < returnDataBean.getCustDeploy().getCarriageMin()) {
                        carriageAmt = returnDataBean.getCustDeploy().getCarriageMin();
                    }


                }


            }

            // The maximum caps the fee in both branches. It also runs when the fee is 0, which
            // only matters if the maximum is below 0.
            if (carriageAmt > returnDataBean.getCustDeploy().getCarriageMax()) {
                carriageAmt = returnDataBean.getCustDeploy().getCarriageMax();
            }


        }

        // The computed fee, 0 when there is no cust deploy config, is stored in the bean that is
        // handed to the order-entry screen.
        if (returnDataBean != null) {
            returnDataBean.setCarriageAmt(carriageAmt);
        }

    }

    /**
     * True only when a bean is loaded and its allow or trial list has at least one item. This
     * decides whether leaving the screen saves first.
     */
    private boolean isSaveData() {
        boolean isSaveData = false;
        if (returnDataBean != null) {

            if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                isSaveData = true;
            } else if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                isSaveData = true;
            }

        }

        return isSaveData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initLayout, so a destroyed view no longer receives refresh
        // or shortage events.
        EventBus.getDefault().unregister(this);
    }

}
