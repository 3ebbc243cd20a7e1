/*
 * Runs the shopping-cart step where the user reviews promotions for an order, picks gift or
 * promotional goods and sets how many of each policy to take before moving on. The order data
 * arrives either as a serialized bean in the arguments or, when that bean is null, from the
 * insert-cart request keyed by the order code. It then feeds one of two lists, new or old, into
 * the main adapter, and `isShowNewList` decides which one every later read uses. Item clicks query
 * candidate goods into a right-hand drawer, and confirming in the drawer posts the chosen goods
 * and reloads the whole order. The next-step button checks the counts, then submits them and opens
 * the preferential policies screen.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartPromote2ChooseDrawerRecycleViewAdapter;
import com.gartevia.cms.adapter.ShoppingCartPromote2ChooseRecycleViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.ShoppingCartInsertCallback;
import com.gartevia.cms.callback.ShoppingCartPromote2ChooseCommitCallback;
import com.gartevia.cms.callback.ShoppingCartPromoteToChooseAddGoodsListCallback;
import com.gartevia.cms.callback.ShoppingCartPromoteToChooseQueryGoodsListQueryCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.Promote2ChooseCommitItem;
import com.gartevia.cms.model.shoppingcart.PromoteToChooseAddGoodsListItem;
import com.gartevia.cms.model.shoppingcart.PromoteToChooseQueryGoodsListQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartInsertQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.TimeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click, refresh, count-change and item-click listener for its own views and adapter.
 * Only the overloads that take a count or a type do any work; the shorter overloads and
 * `onRefresh` are empty.
 */
public class PromotionToChooseFragment extends BaseBackFragment
        implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        OnShoppingCartGoodsCountChangedListener,
        OnItemParentClickListener {
    /**
     * Logs under this tag, and `Refresh` also compares incoming `RefreshEvent` class names against
     * it, so it must stay equal to the simple class name.
     */
    private static final String TAG = PromotionToChooseFragment.class.getSimpleName();

    private TextView tv_left_text, toolbar_title, tv_right_text, tv_tab_title1, tv_tab_title2, tv_note, tv_category;
    private LinearLayout ll_right_drawer_layout;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView, drawer_mRecyclerView;
    private DrawerLayout mDrawer;
    private ShoppingCartPromote2ChooseRecycleViewAdapter shoppingCartPromote2ChooseRecycleViewAdapter;
    private ShoppingCartPromote2ChooseDrawerRecycleViewAdapter shoppingDrawAdapter;
    /**
     * Chooses which list (new or old promotions) the adapter shows and which one `getList`, count
     * changes, item clicks, `getDate` and the JSON submit read from. It is set by `initTabData`
     * and by the two tab clicks.
     */
    private boolean isShowNewList = true;
    /**
     * Collects the names of flagged promotions during `isAnalogyCnt`, each followed by "、". It is
     * cleared before each next-step check, so names do not pile up across presses.
     */
    private String promotionName = "";

    private static final String ARG_BEAN = "returnBean";
    private static final String ARG_ORDERCODE = "orderCode";
    /**
     * Holds the order's promotion data. It is null until the arguments or `response_insert` supply
     * it, which is why several click branches return early while it is null.
     */
    private ShoppingCartInsertQueryItem.ReturnDataBean returnDataBean;

    /**
     * Read only when no bean was passed in. Later reloads use `returnDataBean.getOrderCode()`
     * instead.
     */
    private String orderCode;

    /**
     * Relative endpoint paths. Each request appends one to the base URL from
     * `MainActivity.getUrl()` and sends the token as `myToken`.
     */
    private static final String GOODS_INERT = "cart/insertCart";
    private static final String QUERY_ORDER_PROMLIST = "cart/getOrderPromList";
    private static final String QUERY_GOODS_LIST = "cart/queryByCodeForPromotion";
    private static final String QUERY_GOODS_BRAND_LIST = "cart/queryByBrandForPromotion";
    private static final String QUERY_GOODS_ADD = "cart/batchAddGoods";
    private static final String PROMOTION = "cart/promotion";

    /**
     * Stores the bean as Serializable and the order code as a string. `onCreate` reads both back
     * under the same keys, and the bean may be null to make the fragment fetch the data itself.
     */
    public static PromotionToChooseFragment newInstance(ShoppingCartInsertQueryItem.ReturnDataBean returnBean,String orderCode) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_BEAN,returnBean);
        args.putString(ARG_ORDERCODE, orderCode);
        PromotionToChooseFragment fragment = new PromotionToChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Reads the arguments before the view exists, so `initLayout` can already tell whether to
        // show the bean or request it by order code.
        returnDataBean = (ShoppingCartInsertQueryItem.ReturnDataBean) args.getSerializable(ARG_BEAN);
        orderCode = args.getString(ARG_ORDERCODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_promote2choose, container, false);
        initLayout(view);
        return view;
    }

    private void initLayout(View view) {
        // Registers for EventBus each time the view is created. `onDestroyView` unregisters to
        // match, so `Refresh` and `startBrother` only receive events while the view exists.
        EventBus.getDefault().register(this);

        tv_left_text = (TextView) view.findViewById(R.id.tv_left_text);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        tv_right_text = (TextView) view.findViewById(R.id.tv_right_text);
        tv_tab_title1 = (TextView) view.findViewById(R.id.tv_tab_title1);
        tv_tab_title2 = (TextView) view.findViewById(R.id.tv_tab_title2);
        tv_note = (TextView) view.findViewById(R.id.tv_note);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mDrawer = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        drawer_mRecyclerView = (RecyclerView) view.findViewById(R.id.drawer_mRecyclerView);
        tv_category = (TextView) view.findViewById(R.id.tv_category);
        ll_right_drawer_layout = (LinearLayout) view.findViewById(R.id.ll_right_drawer_layout);


        toolbar_title.setText(getResources().getString(R.string.shopping_cart_promote2choose_fragment_title));
        tv_left_text.setText(getResources().getString(R.string.shopping_cart_fragment_previous));
        tv_right_text.setText(getResources().getString(R.string.shopping_cart_fragment_next));
        tv_left_text.setOnClickListener(this);
        tv_right_text.setOnClickListener(this);
        tv_tab_title1.setOnClickListener(this);
        tv_tab_title2.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);

        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) ll_right_drawer_layout.getLayoutParams();
        // Makes the drawer panel four fifths of the screen width, multiplying before dividing in
        // integer math. For example, a width of 1080 gives 4 * 1080 / 5 = 864 px.
        layoutParams.width = 4 * YQRLApplication.SCREEN_WIDTH / 5;
        ll_right_drawer_layout.setLayoutParams(layoutParams);

        //设置右面的抽屉禁止滑动出现
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        /** 初始化促销选赠Recycler */
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        shoppingCartPromote2ChooseRecycleViewAdapter = new ShoppingCartPromote2ChooseRecycleViewAdapter(_mActivity);

        // Wires the adapter back to this fragment. Count edits then come in through
        // `onShoppingCartGoodsCountChanged` with a count, and row clicks come in through
        // `onItemParentClick` with a type.
        mRecyclerView.setAdapter(shoppingCartPromote2ChooseRecycleViewAdapter);
        shoppingCartPromote2ChooseRecycleViewAdapter.setOnShoppingCartGoodsCountChangedListener(this);
        shoppingCartPromote2ChooseRecycleViewAdapter.setOnItemParentClickListener(this);


        mRefreshLayout.setOnRefreshListener(this);
        // Swipe-to-refresh stays disabled. The listener is set, but `onRefresh` is empty, so the
        // data reloads only through `response_insert`.
        mRefreshLayout.setEnabled(false);


        /** 初始化右面抽屉Recycler */
        LinearLayoutManager drawerManager = new LinearLayoutManager(_mActivity);
        drawer_mRecyclerView.setLayoutManager(drawerManager);
        shoppingDrawAdapter = new ShoppingCartPromote2ChooseDrawerRecycleViewAdapter(_mActivity);
        drawer_mRecyclerView.setAdapter(shoppingDrawAdapter);


        // With a bean, the tabs and list are built right away, with purchase counts seeded from
        // the analogy numbers. Without one, a progress dialog is shown and `response_insert`
        // fetches the bean, then runs the same two calls in its response.
        if (null != returnDataBean) {
            initTabData();
            initData(true);
        } else {
            showProgressDialog(false);
            response_insert(orderCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_text:
                //上一步
                EventBus.getDefault().post(new TabSelectedEvent(2));
                // Asks the main screen to select tab 2 and tells the shopping cart to refresh,
                // then returns to the single-task MainFragment. The back key does the same when
                // the drawer is closed.
                RefreshEvent refreshEvent = new RefreshEvent(ShoppingCartFragment.class.getSimpleName());
                EventBus.getDefault().post(refreshEvent);
                start(MainFragment.newInstance(), SINGLETASK);
                break;
            case R.id.tv_right_text:
                //下一步
                if (null == returnDataBean) break;
                // Clears the collected names before `isAnalogyCnt` appends to them again. Without
                // this, names from an earlier press would show up in the dialog.
                promotionName = "";
                // When some promotion's full-flagged policies all have a count of zero, only the
                // reminder dialog is shown and nothing is submitted. Otherwise the counts are
                // posted.
                if (isAnalogyCnt()) {
                    showDialog();
                } else {
                    response_next();
                }
                break;
            case R.id.tv_tab_title1:
                //显示上一次促销
                if (null == returnDataBean) break;
                isShowNewList = false;
                initTabLayout();
                // Passes false so that switching tabs keeps the counts the user has already edited
                // and does not reset them to the analogy numbers.
                initData(false);
                break;
            case R.id.tv_tab_title2:
                //显示本次促销
                if (null == returnDataBean) break;
                isShowNewList = true;
                initTabLayout();
                initData(false);
                break;

            case R.id.btn_cancel:
                // Cancel only closes the drawer, and the selection in the drawer adapter is left
                // as it is.
                if (mDrawer.isDrawerOpen(Gravity.END)) {
                    mDrawer.closeDrawer(Gravity.END);
                    break;
                }
                break;
            case R.id.btn_sure:
                if (mDrawer.isDrawerOpen(Gravity.END)) {
                    mDrawer.closeDrawer(Gravity.END);
                    // Posts the chosen goods only when the drawer is open and the drawer adapter
                    // reports a choice. An exception while building the JSON is logged, and no
                    // request is made.
                    if (shoppingDrawAdapter.isChoose()) {
                        try {
                            //请求购买
                            response_addGoodsCode(shoppingDrawAdapter.getChooseJsonString());
                        } catch (Exception e) {
                            Logger.getLogger(TAG).e("btn_sure_json_e = " + e.toString());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Empty, because the refresh layout is disabled in `initLayout`.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onShoppingCartGoodsCountChanged(int groupPosition, int childPosition) {

    }

    /**
     * 加-数量变化 以及 数量按钮 dialog显示选择数量
     *
     * @param groupPosition
     * @param childPosition
     * @param count         当前输入数量
     */
    @Override
    public void onShoppingCartGoodsCountChanged(int groupPosition, int childPosition, int count) {
        // Rebuilds the current tab's list in the same order the adapter was given, so that
        // `groupPosition` and `childPosition` point at the same beans. `addAll` copies only
        // references, so the count set later lands on the beans that the getter returned.
        List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list = new ArrayList<>();
        if (isShowNewList) {
            if (null != returnDataBean.getNewList())
                list.addAll(returnDataBean.getNewList());
        } else {
            if (null != returnDataBean.getOldList())
                list.addAll(returnDataBean.getOldList());
        }
        // Assumes the positions are valid for the current list. An empty or null source list
        // leaves `list` empty, and `get` would throw.
        setGoodsCount(list, groupPosition, childPosition, count);
    }

    private void setGoodsCount(List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list, int groupPosition, int childPosition, int count) {
        // For groups whose bothFlag is "Y", the input updates the analogy number. For all other
        // groups it updates the purchase count, which is the value `getJsonListArray` submits and
        // `isAnalogyCnt` checks.
        if (list.get(groupPosition).getBothFlag().equals("Y")) {
            list.get(groupPosition).getPolicyVoList().get
                    (childPosition).setAnalogyNum(count);
        } else {
            list.get(groupPosition).getPolicyVoList().get
                    (childPosition).setGoodsNum(count);
        }
        // Redraws the whole adapter, because the changed bean is shared with the adapter's data.
        shoppingCartPromote2ChooseRecycleViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemParentClick(int groupPosition, int childPosition) {

    }

    /**
     * 调商品list接口
     *
     * @param groupPosition
     * @param childPosition
     * @param type
     */
    @Override
    public void onItemParentClick(int groupPosition, int childPosition, int type) {
        List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list = new ArrayList<>();
        // Only clicks on the `tv_project` view lead anywhere. Every other type is ignored.
        if (type == R.id.tv_project) {
            if (isShowNewList) {
                if (null != returnDataBean.getNewList())
                    list.addAll(returnDataBean.getNewList());
            } else {
                if (null != returnDataBean.getOldList())
                    list.addAll(returnDataBean.getOldList());
            }
            OnClick(list, groupPosition, childPosition);
        }
    }

    /**
     * Routes a policy click. If the policy has pool goods codes, its limit type chooses either a
     * drawer query (by code or by brand) or the pool-brand screen. If it has no codes but has a
     * pool amount, the add-product screen opens.
     */
    private void OnClick(List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list, int groupPosition, int childPosition) {
        // The group must have at least one policy. After that, `childPosition` is trusted to be
        // inside the list.
        if (list.get(groupPosition).getPolicyVoList() != null && list.get(groupPosition).getPolicyVoList().size() > 0) {
            Logger.getLogger(TAG).e("poorGoodsCode=" + list.get(groupPosition).getPolicyVoList().
                    get(childPosition).getPoorGoodCodes());

            // A non-empty `poorGoodCodes` selects the drawer or brand flow. Otherwise only
            // `poorAmt` is checked, further down.
            if (!TextUtils.isEmpty(list.get(groupPosition).getPolicyVoList().
                    get(childPosition).getPoorGoodCodes())) {
                //存在商品编号List 即选择促销品

                String goodsCodeList = getQueryGoodsCodeList(list, groupPosition, childPosition);


                // Limit types "100" and "900" share one branch, "200" and "300" each have their
                // own branch, and any other value does nothing.
                if (list.get(groupPosition).getPolicyVoList().
                        get(childPosition).getLimitType().equals("100") ||
                        list.get(groupPosition).getPolicyVoList().
                                get(childPosition).getLimitType().equals("900")) {
                    //分类弹窗
                    String poorGoodName = "";
                    if (null != list.get(groupPosition).getPolicyVoList().
                            get(childPosition).getPoorGoodList()
                            && list.get(groupPosition).getPolicyVoList().
                            get(childPosition).getPoorGoodList().size() > 0) {


                        // Builds the drawer heading from each pool good's name and quantity. For
                        // example, goods A with quantity 2 and B with quantity 1 give "“A”2个 “B”1个
                        // ", and an empty or null pool list leaves "".
                        for (int i = 0; i < list.get(groupPosition).getPolicyVoList().
                                get(childPosition).getPoorGoodList().size(); i++) {
                            ShoppingCartInsertQueryItem.ReturnDataBean.ListBean.PolicyVoListBean.PoorGoodListBean poorGoodListBean = list.get(groupPosition).getPolicyVoList().
                                    get(childPosition).getPoorGoodList().get(i);

                            poorGoodName += ("“" + poorGoodListBean.getGoodsName() + "”"
                                    + poorGoodListBean.getItemQty() + "个 ");

                        }

                    }

                    // The heading is set before the request is made, but the drawer only opens
                    // when the response returns at least one item.
                    tv_category.setText(String.format(getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods), poorGoodName));

                    // Sends the pool codes to the query-by-code endpoint. Its response fills and
                    // opens the drawer.
                    response_query_goodsCode(goodsCodeList);

                } else if (list.get(groupPosition).getPolicyVoList().
                        get(childPosition).getLimitType().equals("200")) {
                    //品牌弹窗
                    if (!TextUtils.isEmpty(list.get(groupPosition).getPolicyVoList().
                            get(childPosition).getPoorTypes())) {


                        String poorTypes = list.get(groupPosition).getPolicyVoList().
                                get(childPosition).getPoorTypes();
                        String subTitle = "";
                        subTitle += String.format(getResources().
                                getString(R.string.shopping_cart_promote2choose_item_enGoods_policyType_pp), poorTypes);

                        tv_category.setText(String.format(getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods), subTitle));


                        // Limit type "200" with pool types is the only case that uses the brand
                        // query endpoint. Every other drawer case queries by code.
                        response_query_collect_goodsCode(goodsCodeList);

                    } else if (!TextUtils.isEmpty(list.get(groupPosition).getPolicyVoList().
                            get(childPosition).getPoorBrand())) {
                        // When there are no pool types but a pool brand exists, a separate screen
                        // is opened with the codes, the limit type passed through
                        // `CommonUtil.getString`, and the brand. If both are empty, nothing
                        // happens.
                        start(PromoteToChooseAddPoorBrandFragment
                                .newInstance(list.get(groupPosition).getPolicyVoList().
                                        get(childPosition).getPoorGoodCodes(),
                                        CommonUtil.getString(list.get(groupPosition).getPolicyVoList().
                                                get(childPosition).getLimitType()),
                                        list.get(groupPosition).getPolicyVoList().
                                                get(childPosition).getPoorBrand()));
                    }

                } else if (list.get(groupPosition).getPolicyVoList().
                        get(childPosition).getLimitType().equals("300")) {
                    //种类弹窗
                    if (!TextUtils.isEmpty(list.get(groupPosition).getPolicyVoList().
                            get(childPosition).getPoorTypes())) {

                        String poorTypes = list.get(groupPosition).getPolicyVoList().
                                get(childPosition).getPoorTypes();
                        String subTitle = "";
                        subTitle += String.format(getResources().
                                getString(R.string.shopping_cart_promote2choose_item_enGoods_policyType_zh), poorTypes);

                        tv_category.setText(String.format(getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods), subTitle));

                        // Limit type "300" builds its heading with a different format string but
                        // queries by code, like "100" and "900".
                        response_query_goodsCode(goodsCodeList);

                    } else if (!TextUtils.isEmpty(list.get(groupPosition).getPolicyVoList().
                            get(childPosition).getPoorBrand())) {

                        start(PromoteToChooseAddPoorBrandFragment
                                .newInstance(list.get(groupPosition).getPolicyVoList().
                                        get(childPosition).getPoorGoodCodes(),
                                        CommonUtil.getString(list.get(groupPosition).getPolicyVoList().
                                                get(childPosition).getLimitType()),
                                        list.get(groupPosition).getPolicyVoList().
                                                get(childPosition).getPoorBrand()));
                    }

                }

            } else {
                //拿货进页面
                Logger.getLogger(TAG).e("poorAmt= " + list.get(groupPosition).getPolicyVoList().
                        get(childPosition).getPoorAmt());

                // With no pool codes, the add-product screen opens only when the pool amount is
                // non-empty. It gets an empty first argument and the amount.
                if (!TextUtils.isEmpty(list.get(groupPosition).getPolicyVoList().
                        get(childPosition).getPoorAmt())) {
                    // That screen is opened with `start`, so this fragment stays underneath it. It
                    // can later ask this fragment to reload through a `RefreshEvent` carrying
                    // `TAG`.
                    start(PromotionToChooseAddProductFragment.newInstance("",
                            list.get(groupPosition).getPolicyVoList().
                                    get(childPosition).getPoorAmt()));
                }


            }

        }
    }

    /**
     * The back key first closes an open drawer. Otherwise it leaves the same way as the
     * previous-step button, and it returns true in both cases so the default back handling never
     * runs.
     */
    @Override
    public boolean onBackPressedSupport() {
        //返回正常
        if (mDrawer.isDrawerOpen(Gravity.END)) {
            mDrawer.closeDrawer(Gravity.END);
        } else {
            EventBus.getDefault().post(new TabSelectedEvent(2));
            RefreshEvent refreshEvent = new RefreshEvent(ShoppingCartFragment.class.getSimpleName());
            EventBus.getDefault().post(refreshEvent);
            start(MainFragment.newInstance(), SINGLETASK);
        }

        return true;
    }

    /**
     * Labels the tabs with dates formatted as yyyy-MM-dd. When an old list exists, tab 1 is the
     * previous promotion and tab 2 the current one, and the old list is shown first.
     */
    private void initTabData() {
        //tab Title

        String groupDate = TimeUtil.convertDateTime(returnDataBean.getDate(), "yyyy-MM-dd");
        String currTitle = getResources().getString(R.string.shopping_cart_promote2choose_fragment_tab_curr_title) + groupDate;

        //是否有上一次促销的list
        if (null != returnDataBean.getOldList() && returnDataBean.getOldList().size() > 0) {
            //先显示上一次促销
            String oldGroupDate = TimeUtil.convertDateTime(returnDataBean.getOldDate(), "yyyy-MM-dd");
            String prevTitle = getResources().getString(R.string.shopping_cart_promote2choose_fragment_tab_pre_title) + oldGroupDate;
            tv_tab_title1.setText(prevTitle);
            tv_tab_title2.setText(currTitle);

            tv_tab_title1.setClickable(true);
            tv_tab_title2.setClickable(true);

            // Starts on the old list. `initData` therefore fills the adapter from `getOldList` the
            // first time.
            isShowNewList = false;
        } else {
            // With no old list, tab 1 carries the current title, tab 2 is blanked, and neither tab
            // responds to clicks, so `isShowNewList` stays true.
            tv_tab_title1.setText(currTitle);
            tv_tab_title2.setText("");

            isShowNewList = true;
            tv_tab_title1.setClickable(false);
            tv_tab_title2.setClickable(false);

        }
    }

    /**
     * Colours the selected tab with the green text colour and the other one dark. It is called
     * only from the two tab clicks.
     */
    private void initTabLayout() {
        if (isShowNewList) {
            tv_tab_title1.setTextColor(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_black_33));
            tv_tab_title2.setTextColor(ContextCompat.getColor(_mActivity, R.color.green_text));
        } else {
            tv_tab_title1.setTextColor(ContextCompat.getColor(_mActivity, R.color.green_text));
            tv_tab_title2.setTextColor(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_black_33));
        }

    }


    /**
     * @param AnalogyAdd 是否加拟货数
     */
    private void initData(boolean AnalogyAdd) {
        // Fills the adapter with the list for the current tab. An empty or null list gives an
        // empty adapter plus a note ("本日无促销" for new, "暂无促销" for old).
        List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list = new ArrayList<>();
        if (AnalogyAdd) {
            //购买数量设为拟货数
            setAnalogyNum();
        }

        if (isShowNewList) {//新促销
            if (null != returnDataBean.getNewList() && returnDataBean.getNewList().size() > 0) {
                tv_note.setText("");
                list.addAll(returnDataBean.getNewList());
            } else {
                tv_note.setText("本日无促销");
            }
        } else {//以前促销
            if (null != returnDataBean.getOldList() && returnDataBean.getOldList().size() > 0) {
                tv_note.setText("");
                list.addAll(returnDataBean.getOldList());
            } else {
                tv_note.setText("暂无促销");

            }

        }

        // Passes a new ArrayList that holds the bean references, so the adapter edits the same
        // objects that `returnDataBean` holds.
        shoppingCartPromote2ChooseRecycleViewAdapter.setData(list);
    }

    /**
     * Seeds each policy's purchase count from its analogy number in both the new and the old
     * lists, skipping groups whose bothFlag is "Y". For example, a policy with analogyNum 5 starts
     * with goodsNum 5.
     */
    private void setAnalogyNum() {//非bothFlag促销的购买数量设为拟货数
        if (null != returnDataBean.getNewList() && returnDataBean.getNewList().size() > 0) {//新促销
            for (int i = 0; i < returnDataBean.getNewList().size(); i++) {
                // A "Y" group keeps its purchase counts untouched. Its input edits the analogy
                // number instead.
                if (returnDataBean.getNewList().get(i).getBothFlag().equals("Y")) {

                } else {
                    if (null != returnDataBean.getNewList().get(i).getPolicyVoList()) {
                        for (int j = 0; j < returnDataBean.getNewList().get(i).getPolicyVoList().size(); j++) {
                            returnDataBean.getNewList().get(i).getPolicyVoList().
                                    get(j).setGoodsNum(returnDataBean.getNewList().get(i).getPolicyVoList().
                                            get(j).getAnalogyNum());
                        }
                    }
                }
            }
        }

        if (null != returnDataBean.getOldList() && returnDataBean.getOldList().size() > 0) {//过去促销

            for (int i = 0; i < returnDataBean.getOldList().size(); i++) {
                if (returnDataBean.getOldList().get(i).getBothFlag().equals("Y")) {

                } else {

                    if (null != returnDataBean.getOldList().get(i).getPolicyVoList()) {
                        for (int j = 0; j < returnDataBean.getOldList().get(i).getPolicyVoList().size(); j++) {
                            returnDataBean.getOldList().get(i).getPolicyVoList().
                                    get(j).setGoodsNum(returnDataBean.getOldList().get(i).getPolicyVoList().
                                            get(j).getAnalogyNum());
                        }
                    }
                }
            }

        }
    }

    /**
     * Shows a reminder that lists the flagged promotions. It has a single confirm button that only
     * dismisses the dialog, and it can't be cancelled by touching outside or pressing back.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));
        btn_cancel.setVisibility(View.GONE);

        String promotionName = this.promotionName;
        // Cuts off the trailing "、" that `isAnalogyCnt` leaves after each name, so "A、B、" becomes
        // "A、B". The dialog is only shown after at least one name was appended, so the string is
        // never empty here.
        tv_content.setText(promotionName.substring(0, promotionName.length() - 1) + " " +
                getResources().getString(R.string.shopping_cart_promote2choose_reminder));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);//点击对话框外面屏幕不能取消对话框
        dialog.setCancelable(false);//返回键不能取消对话框
        dialog.show();
    }

    /**
     * 查询促销品
     *
     * @param goodsCodeList
     */
    private void response_query_goodsCode(String goodsCodeList) {
        showProgressDialog(false);
        // Posts the pool goods codes to the query-by-code endpoint. The call is tagged with this
        // fragment, so `OkHttpUtils` can cancel it by that tag.
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_GOODS_LIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("goodsCode", goodsCodeList)
                .tag(this)
                .build()
                .execute(new ShoppingCartPromoteToChooseQueryGoodsListQueryCallback() {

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
                    public void onResponse(PromoteToChooseQueryGoodsListQueryItem item, int id) {

                        hideProgressDialog();
                        String exCode = item.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (null != item.getReturnData() && item.getReturnData().size() > 0) {

                                // The drawer opens and gets new data only if it is currently
                                // closed. A response that arrives while it is open leaves its
                                // content unchanged.
                                if (!mDrawer.isDrawerOpen(Gravity.END)) {
                                    mDrawer.openDrawer(Gravity.END);

                                    shoppingDrawAdapter.setData(item.getReturnData());
                                }
                            } else {
                                // An empty or null result shows a toast, and the drawer stays
                                // closed.
                                ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                            }
                        } else if (exCode.equals("0x00100")) {
                            // For this code the message is shown and the login screen is started
                            // on top of this fragment.
                            ToastUtils.showShort(item.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(item.getMessage());
                        } else {
                            ToastUtils.showShort(item.getMessage());
                        }

                    }
                });

    }


    /**
     * 查询品牌
     *
     * @param goodsCodeList
     */
    private void response_query_collect_goodsCode(String goodsCodeList) {
        showProgressDialog(false);
        // Same handling as the query by code, but sent to the brand endpoint. Only limit type
        // "200" with pool types calls it.
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_GOODS_BRAND_LIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("goodsCode", goodsCodeList)
                .tag(this)
                .build()
                .execute(new ShoppingCartPromoteToChooseQueryGoodsListQueryCallback() {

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
                    public void onResponse(PromoteToChooseQueryGoodsListQueryItem item, int id) {

                        hideProgressDialog();
                        String exCode = item.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (null != item.getReturnData() && item.getReturnData().size() > 0) {

                                if (!mDrawer.isDrawerOpen(Gravity.END)) {
                                    mDrawer.openDrawer(Gravity.END);

                                    shoppingDrawAdapter.setData(item.getReturnData());
                                }
                            } else {
                                ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(item.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(item.getMessage());
                        } else {
                            ToastUtils.showShort(item.getMessage());
                        }

                    }
                });

    }

    /**
     * 添加促销品
     *
     * @param carts
     */
    private void response_addGoodsCode(String carts) {
        showProgressDialog(false);
        // Posts the drawer selection as the `carts` string. The progress dialog shown here stays
        // open on the first response branch, because `response_insert` hides it after the reload.
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_GOODS_ADD)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("carts", carts)
                .tag(this)
                .build()
                .execute(new ShoppingCartPromoteToChooseAddGoodsListCallback() {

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
                    public void onResponse(PromoteToChooseAddGoodsListItem item, int id) {

                        String exCode = item.getExCode();
                        // On this code the order is fetched again, so the list reflects the added
                        // goods. `initData(true)` then reseeds every purchase count from the
                        // analogy numbers.
                        if (exCode.equals("0x00200")) {

                            //重新请求赠品列表展示
                            response_insert(returnDataBean.getOrderCode());
                        } else if (exCode.equals("0x00100")) {
                            hideProgressDialog();
                            ToastUtils.showShort(item.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            hideProgressDialog();
                            ToastUtils.showShort(item.getMessage());
                        } else {
                            ToastUtils.showShort(item.getMessage());

                            hideProgressDialog();
                        }

                    }
                });

    }

    /**
     * 请求拿货清单进入页面
     *
     * @param orderCode
     */
    private void response_insert(String orderCode) {
        // Turns a null order code into "", so the parameter is always sent.
        orderCode = TextUtils.isEmpty(orderCode) ? "" : orderCode;

        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + GOODS_INERT)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartInsertCallback() {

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
                    public void onResponse(ShoppingCartInsertQueryItem item, int id) {

                        String exCode = item.getExCode();
                        if (exCode.equals("0x00200")) {

                            // Replaces the whole bean and rebuilds the tabs and list. This resets
                            // the tab to old or new by the same rule as the first load and
                            // discards any unsent count edits.
                            returnDataBean = item.getReturnData();
                            initTabData();
                            initData(true);
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(item.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(item.getMessage());
                        } else if (exCode.equals("0x00300")) {
                            ToastUtils.showShort(item.getMessage());
                        } else {
                            ToastUtils.showShort(item.getMessage());
                        }
                        // Hides the progress dialog on every response branch. This also closes the
                        // dialog left open by `initLayout`, `Refresh` or `response_addGoodsCode`.
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 下一步
     */
    private void response_next() {
        // Sends the yyyyMMdd date of the current tab and a JSON array of policy IDs with their
        // counts. The order code from the bean is then used to open the preferential policies
        // screen.
        showProgressDialog();
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + PROMOTION)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("date", getDate())
                .addParams("jsonList", getJsonListArray())
                .tag(this)
                .build()
                .execute(new ShoppingCartPromote2ChooseCommitCallback() {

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
                    public void onResponse(Promote2ChooseCommitItem item, int id) {
                        hideProgressDialog();
                        String exCode = item.getExCode();
                        String message = "";
                        // Turns "<br>" in the server message into line breaks before any toast
                        // shows it.
                        message = item.getMessage().replace("<br>", "\n");
                        if (exCode.equals("0x00200")) {

                            // 跳转到优惠政策
                            start(PreferentialPoliciesFragment.
                                    newInstance(returnDataBean.getOrderCode(), TAG));
                        } else if (exCode.equals("0x00100")) {

                            ToastUtils.showShort(message);

                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {

                            ToastUtils.showShort(message);
                        } else if (exCode.equals("0x00300")) {
                            ToastUtils.showShort(message);
                        } else {

                            ToastUtils.showShort(message);
                        }
                    }
                });

    }

    /**
     * Returns a new list for the current tab, empty when the source list is null. The beans inside
     * are the same objects as in `returnDataBean`.
     */
    private List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> getList() {
        List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list = new ArrayList<>();
        if (isShowNewList) {
            if (null != returnDataBean.getNewList())
                list.addAll(returnDataBean.getNewList());
        } else {
            if (null != returnDataBean.getOldList())
                list.addAll(returnDataBean.getOldList());
        }
        return list;
    }

    /**
     * Collects an object for every policy in groups not flagged "Y", but only when the purchase
     * count is above zero. For example, counts 2 and 0 give
     * [{"cmsPromotionPolicyId":…,"analogyCnt":2}].
     */
    private String getJsonListArray() {
        List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list = getList();

        JSONArray jsonArray = new JSONArray();

        // Any exception while building the array is logged, and whatever was collected so far is
        // still sent.
        try {
            if (null != list) {
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // "Y" groups are left out of the submission, matching how their input
                        // edits only the analogy number.
                        if (list.get(i).getBothFlag().equals("Y")) {

                        } else {
                            if (null != list.get(i).getPolicyVoList()) {
                                for (int j = 0; j < list.get(i).getPolicyVoList().size(); j++) {
                                    //jsonList
                                    Logger.getLogger(TAG).e("CmsPromotionPolicyId = " +
                                            list.get(i).getPolicyVoList().get(j).getCmsPromotionPolicyId());
                                    if (list.get(i).getPolicyVoList().get(j).getGoodsNum() > 0) {
                                        JSONObject itemObject = new JSONObject();
                                        itemObject.put("cmsPromotionPolicyId",
                                                list.get(i).getPolicyVoList().get(j).getCmsPromotionPolicyId());
                                        itemObject.put("analogyCnt",
                                                list.get(i).getPolicyVoList().get(j).getGoodsNum());
                                        jsonArray.put(itemObject);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).e("jsonList e = " + e.toString());
        }

        Logger.getLogger(TAG).e("jsonList = " + jsonArray.toString());
        return jsonArray.toString();
    }

    /**
     * Flags each promotion group in the current tab whose full-flagged (`isFul` "Y") policies add
     * up to a purchase count of zero. The group's name is appended to `promotionName`, and the
     * method returns true if any group was flagged.
     */
    private boolean isAnalogyCnt() {
        List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list = getList();
        boolean isAnalog = false;
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // -1 marks a group with no full-flagged policy, including "Y" groups and groups
                // without policies. Such groups are never flagged. For example, full policies with
                // counts 0 and 0 sum to 0 and are flagged, while 0 and 3 sum to 3 and are not.
                int totalNum = -1;
                if (list.get(i).getBothFlag().equals("Y") || null == list.get(i).getPolicyVoList()) {

                } else {
                    for (int j = 0; j < list.get(i).getPolicyVoList().size(); j++) {
                        if (list.get(i).getPolicyVoList().get(j).getIsFul().equals("Y")) {
                            if (totalNum == -1) {
                                totalNum = 0;
                            }
                            totalNum += list.get(i).getPolicyVoList().get(j).getGoodsNum();
                        }
                    }
                }

                if (totalNum != -1) {
                    if (totalNum == 0) {
                        promotionName += (list.get(i).getPromotionName() + "、");
                        isAnalog = true;
                    }
                }
            }
        }

        return isAnalog;
    }

    /**
     * Formats the date that belongs to the tab being shown, new or old, as yyyyMMdd for the submit
     * request.
     */
    private String getDate() {
        return isShowNewList ? TimeUtil.convertDateTime(returnDataBean.getDate(), "yyyyMMdd") :
                TimeUtil.convertDateTime(returnDataBean.getOldDate(), "yyyyMMdd");
    }

    /**
     * Handles only events that name this class. This is how screens opened from here, such as the
     * add-product screen, can ask this fragment to reload.
     */
    @Subscribe
    public void Refresh(RefreshEvent event) {
        // 根据Tag接收特定事件

        if (event.getFragmentClassName().equals(TAG)) {
            // A null payload also shows the progress dialog, which `response_insert` later hides.
            // With a payload, the reload runs without one.
            if (null == event.getObj()) {
                showProgressDialog(false);

            }

            // Reloads with the bean's own order code. This assumes the bean has already been
            // loaded.
            response_insert(returnDataBean.getOrderCode());
        }

    }

    /**
     * Empty handler, but the subscription still keeps this fragment registered for
     * `StartBrotherEvent`.
     */
    @Subscribe
    public void startBrother(StartBrotherEvent event) {

    }

    /**
     * Returns the policy's pool goods codes, or "" when they are empty or null. `OnClick` calls it
     * only after checking they are non-empty, so there the result equals the codes.
     */
    private String getQueryGoodsCodeList(List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list,
                                         int groupPosition, int childPosition) {
        String goodsCodeList = "";
        String codes = list.get(groupPosition).getPolicyVoList().
                get(childPosition).getPoorGoodCodes();

        if (!TextUtils.isEmpty(codes)) {
            goodsCodeList += codes;
        }

        return goodsCodeList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in `initLayout`. Without it, a fragment whose view is gone
        // would still receive events and could start requests on views that no longer exist.
        EventBus.getDefault().unregister(this);
    }


}
