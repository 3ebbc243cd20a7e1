/*
 * Drives a quick-order screen. It loads an existing order's details, turns them into one editable
 * model (returnDataBean) with a goods cart, an allowance list and a trial list, and keeps totals,
 * allowance, trial quota, carriage and the bp count in step as the user edits. A right-hand
 * drawer, opened only from code, searches goods in one of four modes held in draw_type and pages
 * the results into draw_data; its confirm button copies the checked rows into the matching list.
 * Category popups set the drawer's filters, and a bottom popup collects promotion quantities
 * before the order moves on to CommitOrderFragment. Every recalculation goes through setPrice or
 * setAllowceAndTrialPrice, which need returnDataBean and orderDetailReturnDataBean set by
 * response_into first.
 */
package com.gartevia.cms.ui.fragment.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.HomeFastOrderDrawerPopClassificationMenuRecyclerViewAdapter;
import com.gartevia.cms.adapter.HomeFastOrderDrawerRecyclerViewAdapter;
import com.gartevia.cms.adapter.HomeFastOrderPopChoosePromoteGoodsRecyclerViewAdapter;
import com.gartevia.cms.adapter.HomeFastOrderRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.FastOrderCommitPromoteCallback;
import com.gartevia.cms.callback.FastOrderLastBuyGoodsListCallback;
import com.gartevia.cms.callback.FastOrderPromoteQueryCallback;
import com.gartevia.cms.callback.FastOrderQueryOrderDetailCallback;
import com.gartevia.cms.callback.FastOrder_OrderOffCallback;
import com.gartevia.cms.callback.GoodsTypeQueryCallback;
import com.gartevia.cms.callback.SearchResultCallback;
import com.gartevia.cms.callback.ShoppingCartPreferentialPoliciesAddProductQueryCallback;
import com.gartevia.cms.event.GoodsNotEnoughEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.home.FastOrderCommitPromoteModel;
import com.gartevia.cms.model.home.FastOrderLastBuyGoodsListModel;
import com.gartevia.cms.model.home.FastOrderPromoteQueryModel;
import com.gartevia.cms.model.home.FastOrderQueryOrderDetailQueryItem;
import com.gartevia.cms.model.home.FastOrder_OrderOffModel;
import com.gartevia.cms.model.home.SearchResultModel;
import com.gartevia.cms.model.order.GoodsTypeItemQueryItem;
import com.gartevia.cms.model.order.GoodsTypeQueryItem;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesAddProductQueryItem;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.CommitOrderFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.GoodsTypeUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.zyp.ZypMapBean;
import com.gartevia.cms.utils.zyp.ZypUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快捷下单界面
 */
public class FastOrderFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener,
        View.OnClickListener,
        OnItemParentClickListener,
        OnShoppingCartGoodsCountChangedListener,
        OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Simple class name. It is the log tag, the value GoodsNotEnough compares against, and the
     * source name passed to CommitOrderFragment.newInstance.
     */
    private static final String TAG = FastOrderFragment.class.getSimpleName();
    /**
     * Page size sent as rowCount by both paged drawer queries. With a reported total of 40, pages
     * 1, 2 and 3 bring 15, 15 and 10 rows, and scrolling stops asking once 40 rows are held.
     */
    private static final String QUERY_LIST_ROWCOUNT = "15";
    /**
     * Path suffixes appended to MainActivity.getUrl(). Every POST below also sends myToken.
     */
    private static final String QUICKORDER_ORDEROFF = "quickOrder/orderOff";
    private static final String QUERY_QUERY_ORDER_DETAIL = "quickOrder/queryOrderDetails";
    private static final String QUERY_GOODS = "goods/queryAll";
    private static final String QUERY_GOODS_ALLOWANCE = "goods/queryGoodsPhysicalInfo";
    private static final String QUERY_GOODS_TRIAL = "goods/queryGoodsSampleInfo";
    private static final String QUERY_PROMOTE = "quickOrder/selectPromotion";
    private static final String QUERY_LASTBUYGOODSLIST = "quickOrder/lastBuyGoodsList";
    private static final String COMMIT_PROMOTE = "quickOrder/promotion";
    private static final String QUERY_GOODSTYPE = "goodsType/queryAllGoodsType";
    /**
     * Drawer modes stored in draw_type. The mode picks the request in response_draw_search, the
     * list the confirm button fills, and whether a selection is checked against a quota. Modes 1
     * to 3 load more pages on scroll; mode 4 loads the last-bought list in a single request.
     */
    private static final int TYPE_DRAW_GOODS_QUERY = 1;
    private static final int TYPE_DRAW_ALLOWCE_QUERY = 2;
    private static final int TYPE_DRAW_TRIAL_QUERY = 3;
    private static final int TYPE_DRAW_ORG_ORDERS = 4;
    private static final String ARG_BACK_CODES = "back_codes";
    /**
     * Bundle key written by newInstance and read in onCreate.
     */
    private static final String ARG_ORDERCODE = "orderCode";
    /**
     * Dialog type codes passed to showDialog(String,int). N1 to N6 match the returnFlag values of
     * the same names, and N covers any other non-empty flag. They are only compared by value,
     * never changed.
     */
    private static int RETURN_MESSAGE_N1 = 1;
    private static int RETURN_MESSAGE_N2 = 2;
    private static int RETURN_MESSAGE_N3 = 3;
    private static int RETURN_MESSAGE_N4 = 4;
    private static int RETURN_MESSAGE_N5 = 5;
    private static int RETURN_MESSAGE_N6 = 6;
    private static int RETURN_MESSAGE_N = 0;
    private static int RETURN_MESSAGE_S = -1;
    //region 页面共用
    private Toolbar mToolbar;
    private TextView toolbar_title;
    /**
     * Shown outside edit mode and swapped with rl_delete by changeBottomLayout.
     */
    private RelativeLayout rl_promote;//左下角布局
    private TextView tv_orderPrice;

    private Button btn_promote;

    private RelativeLayout rl_delete;//右下角布局
    private LinearLayout ll_choose;//全选布局
    private ImageView iv_choose;
    private Button btn_delete;
    private SwipeRefreshLayout mRefreshLayout;//刷新
    private RecyclerView mRecyclerView;//展示列表
    /**
     * Holds the dialog most recently built by showDialog(String,int), so that
     * response_quickOrder_off can dismiss it. showDialog() uses its own local dialog and leaves
     * this field as it is.
     */
    private AlertDialog dialog;    //提示信息dialog
    private HomeFastOrderRecyclerViewAdapter homeFastOrderRecyclerViewAdapter;
    /**
     * Working order model for this screen. setPreferentialPoliciesData builds it, and taps, drawer
     * confirms, deletes and price recalculations then change it in place. It stays null until the
     * first detail response arrives.
     */
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;
    /**
     * Raw detail from the last successful response_into. setPrice reads the customer settings and
     * dealer flags from it, and response_into reuses its order code when no argument code was
     * given.
     */
    private FastOrderQueryOrderDetailQueryItem.ReturnDataBean orderDetailReturnDataBean;
    /**
     * Set only when returnFlag is N6 and cleared on every successful detail load. While it is
     * true, the promote button and both add-goods entries show a toast instead of acting.
     */
    private boolean isDeposit;
    private String orderCode;
    //region 弹出窗用
    private PopupWindow popupFirstWindow;//一级分类弹出框
    private PopupWindow popupSecondWindow;//二级级分类弹出框
    /**
     * Overlay that stays visible while the promotion popup is open. Tapping it closes the popup,
     * and popWinDismissListener hides the overlay again.
     */
    private View pop_background_layout;
    private ImageView iv_pop_cancel;
    private PopupWindow popupPromoteWindow;
    private HomeFastOrderPopChoosePromoteGoodsRecyclerViewAdapter popChoosePromoteGoodsAdapter;
    private HomeFastOrderDrawerPopClassificationMenuRecyclerViewAdapter drawerPopFirstMenuAdapter;//一级分类列表适配器
    private HomeFastOrderDrawerPopClassificationMenuRecyclerViewAdapter drawerPopSecondMenuAdapter;//二级分类列表适配器
    private TextView tv_note;//补充说明
    private Button btn_pop_sure_commit;//继续下单
//endregion
    //endregion

    //region 右侧抽屉
    private DrawerLayout mDrawer;
    private RelativeLayout rl_right_drawer_layout;
    private LinearLayout ll_classification;
    private LinearLayout ll_drawer_root;
    private TextView tv_drawer_root;
    private ImageView iv_drawer_root;
    private LinearLayout ll_drawer_sub;
    private TextView tv_drawer_sub;
    private ImageView iv_drawer_sub;
    private RelativeLayout rl_input;
    private EditText et_drawer_search;
    private ImageView iv_drawer_search;
    private RecyclerView drawer_mRecyclerView;
    private Button btn_drawer_sure;
    /**
     * Rows shown in the drawer. While a further page is loading, a null entry at the end stands
     * for the loading row, and the response or error handler removes it. getCombList moves the
     * checked rows of this list, as the same objects, into the order lists.
     */
    private List<GoodsListBean> draw_data = new ArrayList();
    private HomeFastOrderDrawerRecyclerViewAdapter drawerAdapter;//列表适配器
    /**
     * Current drawer filters, sent as codeOrName, first and second. An empty string means no
     * filter. Every new query sets all three and then asks for page 1.
     */
    private String search, first, second;
    /**
     * Last page merged into draw_data. It moves forward only when a load-more response succeeds,
     * not when the request is sent.
     */
    private int currentPage = 1;//当前页
    /**
     * Indexes into firstRootList and secondRootList. Index 0 is the 全部 entry at both levels, which
     * the sub popup handler reads as no filter.
     */
    private int firstSelectedPosition = 0, secondSelectedPosition = 0;
    /**
     * Category tree returned by goodsType/queryAllGoodsType. It is empty until responseGoodsType
     * succeeds, and while it is empty a tap on either category selector fetches it before opening
     * the popup.
     */
    private List<GoodsTypeQueryItem.ReturnDataBean> goodsStatisticalList = new ArrayList<>();
    private List<GoodsTypeItemQueryItem> firstRootList = new ArrayList<>();//一级分类数据源
    private List<GoodsTypeItemQueryItem> secondRootList = new ArrayList<>();//二级分类数据源
    /**
     * Refilled by each promotion query. isAnalogyCnt checks the goodsNum values on its policy
     * entries, and getPromoteListJsonString sends them.
     */
    private List<FastOrderPromoteQueryModel.ReturnDataBean.ListBean> popChoosePromoteGoodsList = new ArrayList<>();//弹出框中选择促销列表数据源
    private boolean isAllChoose = false;//是否全选
    /**
     * Last promotion response; its list is copied into popChoosePromoteGoodsList.
     */
    private FastOrderPromoteQueryModel.ReturnDataBean promoteReturnDataBean;
    private int draw_type = TYPE_DRAW_GOODS_QUERY;
    /**
     * True from the moment a further page is requested until its response or error arrives. While
     * true, it blocks onClick, blocks drawer row taps and stops the scroll listener from asking
     * again.
     */
    private boolean loading = false;
    /**
     * Total row count reported by the last paged response. Closing the drawer sets it to -1, which
     * keeps the scroll test total < totalCount false until a new response arrives.
     */
    private int totalCount;
    /**
     * isAnalogyCnt fills this with promotion names, each followed by 、. It is reset before every
     * check, and showDialog() drops the last character when displaying it.
     */
    private String promotionName = "";

    //endregion

    public static FastOrderFragment newInstance(String orderCode) {
        // The code travels in the arguments so that onCreate can read it back. A null or empty
        // code makes response_into send no orderCode unless an earlier detail supplied one.
        Bundle args = new Bundle();
        args.putString(ARG_ORDERCODE, orderCode);
        FastOrderFragment fragment = new FastOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was created through newInstance.
        orderCode = getArguments().getString(ARG_ORDERCODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_fast_order, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registered on every view creation and unregistered in onDestroyView, so GoodsNotEnough
        // events arrive only while the view exists.
        EventBus.getDefault().register(this);
        //region 页面共用
        mToolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        rl_promote = view.findViewById(R.id.rl_promote);
        tv_orderPrice = view.findViewById(R.id.tv_orderPrice);
        btn_promote = view.findViewById(R.id.btn_promote);
        rl_delete = view.findViewById(R.id.rl_delete);
        ll_choose = view.findViewById(R.id.ll_choose);
        iv_choose = view.findViewById(R.id.iv_choose);
        btn_delete = view.findViewById(R.id.btn_delete);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        //region 弹出窗用
        pop_background_layout = view.findViewById(R.id.pop_background_layout);

//endregion
        //endregion

        //region 右侧抽屉
        mDrawer = view.findViewById(R.id.drawer_layout);
        rl_right_drawer_layout = view.findViewById(R.id.rl_right_drawer_layout);
        ll_classification = view.findViewById(R.id.ll_classification);
        ll_drawer_root = view.findViewById(R.id.ll_drawer_root);
        tv_drawer_root = view.findViewById(R.id.tv_drawer_root);
        iv_drawer_root = view.findViewById(R.id.iv_drawer_root);
        ll_drawer_sub = view.findViewById(R.id.ll_drawer_sub);
        tv_drawer_sub = view.findViewById(R.id.tv_drawer_sub);
        iv_drawer_sub = view.findViewById(R.id.iv_drawer_sub);
        rl_input = view.findViewById(R.id.rl_input);
        et_drawer_search = view.findViewById(R.id.et_drawer_search);
        iv_drawer_search = view.findViewById(R.id.iv_drawer_search);
        drawer_mRecyclerView = view.findViewById(R.id.drawer_mRecyclerView);
        btn_drawer_sure = view.findViewById(R.id.btn_drawer_sure);
        //endregion

        toolbar_title.setText(_mActivity.getResources().getString(R.string.home_fast_order_fragment_title));
        // The screen starts in normal mode: editor menu shown, promote area visible, delete area
        // hidden.
        getToolbarMenuEditorLayout();
        changeBottomLayout(false);
        mToolbar.setOnMenuItemClickListener(this);
        //设置 ToolBar
        initToolbarNav(mToolbar);
        //刷新事件
        mRefreshLayout.setOnRefreshListener(this);//请求刷新
        // The refresh layout is wired to onRefresh but disabled, so a swipe gesture does not
        // trigger it.
        mRefreshLayout.setEnabled(false);
        btn_promote.setOnClickListener(this);
        ll_choose.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        pop_background_layout.setOnClickListener(this);
        ll_drawer_root.setOnClickListener(this);
        ll_drawer_sub.setOnClickListener(this);
        iv_drawer_search.setOnClickListener(this);
        btn_drawer_sure.setOnClickListener(this);

        //设置抽屉宽度
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rl_right_drawer_layout.getLayoutParams();
        // The drawer takes three quarters of the screen width, for example 810 px on a 1080 px
        // wide screen.
        params.width = YQRLApplication.SCREEN_WIDTH * 3 / 4;
        rl_right_drawer_layout.setLayoutParams(params);
        //关闭手势滑动
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //开来抽屉监听事件
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // -1 stops scroll paging until the next response. The adapter is handed null,
                // while draw_data keeps its rows until the next first-page response clears them.
                totalCount = -1;
                hideSoftInput();
                drawerAdapter.setData(null);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        //region 初始化列表 加载数据
        //初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        //创建并设置Adapter
        mRecyclerView.setLayoutManager(layoutManager);
        // Section taps and typed counts from the main list come back through
        // onItemParentClick(int,int,int) and onShoppingCartGoodsCountChanged.
        homeFastOrderRecyclerViewAdapter = new HomeFastOrderRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(homeFastOrderRecyclerViewAdapter);
        homeFastOrderRecyclerViewAdapter.setOnItemParentClickListener(this);
        homeFastOrderRecyclerViewAdapter.setOnShoppingCartGoodsCountChangedListener(this);
        //endregion

        //region 初始化侧标列表
        //初始化列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(_mActivity);
        //创建并设置Adapter
        drawer_mRecyclerView.setLayoutManager(layoutManager2);
        // Drawer row taps go to onItemClick, which toggles selection. Inner-view clicks go to
        // onItemParentClick(int,int).
        drawerAdapter = new HomeFastOrderDrawerRecyclerViewAdapter(_mActivity);
        drawer_mRecyclerView.setAdapter(drawerAdapter);
        drawerAdapter.setOnItemParentClickListener(this);
        drawerAdapter.setOnItemClickListener(this);

        // Loads the next page when the last row becomes visible. The lastBuy mode is excluded
        // because it arrives in a single request.
        drawer_mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (draw_type == TYPE_DRAW_GOODS_QUERY || draw_type == TYPE_DRAW_ALLOWCE_QUERY || draw_type == TYPE_DRAW_TRIAL_QUERY) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int total = layoutManager.getItemCount();//获取总条目
                    int lastPositon = layoutManager.findLastVisibleItemPosition();//获取加载完成后最后一个条目的位置
                    if (loading == false) {
                        // Example: totalCount is 40 and 15 rows are loaded. When the last visible
                        // index is 14, 14 + 1 == 15 and 15 < 40, so page 2 is requested. After
                        // three pages 40 rows are held and the test fails.
                        if ((total < totalCount) && ((lastPositon + 1) == total)) {//当最后一条条目的位置为所有条目数-1时展示下一页内容
                            loading = true;
                            // The null loading row is added only when the list already has rows.
                            // The response and error handlers still remove the last element
                            // whenever loading is true.
                            if (draw_data != null && draw_data.size() > 0) {
                                draw_data.add(null);
                                drawerAdapter.setData(draw_data);//添加加载框 并刷新适配器
                            }
                            // The page asked for is currentPage + 1; currentPage itself advances
                            // only in the success handler.
                            response_draw_search(currentPage + 1);
                        }
                    }
                }
            }
        });
        //endregion

        //region 弹出框
        //region 一级分类弹出框
        initRootPopView();
        //endregion

        //region 二级分类弹出框
        initSubPopView();
        //endregion
        initBottomPopView();

        //region 初始化抽屉数据
        initDrawLayout();
        //endregion

        response_into();//请求数据
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once; response_into then shows its own progress dialog.
        mRefreshLayout.setRefreshing(false);
        response_into();//请求数据
    }

    /**
     * Builds the first-level category popup once. Each time the popup opens, showFirstRoot refills
     * its adapter.
     */
    private void initRootPopView() {
        View recyclerPop = LayoutInflater.from(_mActivity).inflate(R.layout.pop_home_fast_order_drawer_right, null);
        RecyclerView mPopRecyclerView = recyclerPop.findViewById(R.id.mRecyclerView);
        mPopRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        drawerPopFirstMenuAdapter = new HomeFastOrderDrawerPopClassificationMenuRecyclerViewAdapter(_mActivity);
        mPopRecyclerView.setAdapter(drawerPopFirstMenuAdapter);
        drawerPopFirstMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                // Picking a first-level category resets the second level to 全部, relabels both
                // selectors, and goes straight on to the second-level popup. If the category tree
                // is still empty, it is fetched first.
                firstSelectedPosition = position;
                secondSelectedPosition = 0;
                showFirstRoot();
                tv_drawer_root.setText(firstRootList.get(position).getName());
                tv_drawer_sub.setText(_mActivity.getResources().getString(R.string.goods_type_add_all_name));
                if (popupFirstWindow.isShowing()) {
                    popupFirstWindow.dismiss();
                }
                //展示二级分类
                if (goodsStatisticalList != null && goodsStatisticalList.size() > 0) {
                    backgroundAlpha(0.5f);
                    popupSecondWindow.showAsDropDown(ll_drawer_sub);
                    showSecondRoot();
                } else {
                    showProgressDialog(true);
                    responseGoodsType(ll_drawer_sub, popupSecondWindow);
                }
            }
        });
        // 创建一个PopuWidow对象
        CommonUtil.getViewWidth(ll_drawer_root);
        // The popup is 3/8 of the screen wide and half its height, for example 405 × 960 px on a
        // 1080 × 1920 screen. Being focusable and outside-touchable with a background, it closes
        // on an outside tap, and that runs popWinDismissListener.
        popupFirstWindow = new PopupWindow(recyclerPop, YQRLApplication.SCREEN_WIDTH * 3 / 8, YQRLApplication.SCREEN_HEIGHT / 2);
        popupFirstWindow.setFocusable(true);//设置window可点击
        popupFirstWindow.setOutsideTouchable(true);//设置window外部可点击
        popupFirstWindow.setAnimationStyle(R.style.AnimationFade);
        popupFirstWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupFirstWindow.setOnDismissListener(new popWinDismissListener());
    }

    /**
     * Builds the second-level category popup. Picking an entry sets the drawer filters and starts
     * a fresh page-1 search.
     */
    private void initSubPopView() {
        View recyclerPop = LayoutInflater.from(_mActivity).inflate(R.layout.pop_home_fast_order_drawer_right, null);
        RecyclerView mPopRecyclerView = recyclerPop.findViewById(R.id.mRecyclerView);
        mPopRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        drawerPopSecondMenuAdapter = new HomeFastOrderDrawerPopClassificationMenuRecyclerViewAdapter(_mActivity);
        mPopRecyclerView.setAdapter(drawerPopSecondMenuAdapter);
        drawerPopSecondMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                // The search field shows the chosen label but search is cleared, so only category
                // ids filter the query.
                secondSelectedPosition = position;
                showSecondRoot();
                tv_drawer_sub.setText(secondRootList.get(position).getName());
                if (popupSecondWindow.isShowing()) {
                    popupSecondWindow.dismiss();
                }
                // Three cases. If the first level is 全部, no filters are sent. If the first level
                // is chosen and the second is 全部, only first carries that category's id. If both
                // are chosen, first and second carry both ids. Every case restarts at page 1.
                if (firstSelectedPosition == 0) {//全部
                    et_drawer_search.setText(_mActivity.getResources().getString(R.string.goods_type_add_all_name));
                    search = "";
                    first = "";
                    second = "";
                    currentPage = 1;
                    response_draw_search(currentPage);
                } else {
                    if (secondSelectedPosition == 0) {//该目录全部
                        et_drawer_search.setText(firstRootList.get(firstSelectedPosition).getName());
                        search = "";
                        first = firstRootList.get(firstSelectedPosition).getId();
                        second = "";
                        currentPage = 1;
                        response_draw_search(currentPage);
                    } else {//具体项
                        et_drawer_search.setText(secondRootList.get(secondSelectedPosition).getName());
                        search = "";
                        first = firstRootList.get(firstSelectedPosition).getId();
                        second = secondRootList.get(secondSelectedPosition).getId();
                        currentPage = 1;
                        response_draw_search(currentPage);
                    }
                }
            }
        });
        // 创建一个PopuWidow对象
        CommonUtil.getViewWidth(ll_drawer_root);
        popupSecondWindow = new PopupWindow(recyclerPop, YQRLApplication.SCREEN_WIDTH * 3 / 8, YQRLApplication.SCREEN_HEIGHT / 2);
        popupSecondWindow.setFocusable(true);//设置window可点击
        popupSecondWindow.setOutsideTouchable(true);//设置window外部可点击
        popupSecondWindow.setAnimationStyle(R.style.AnimationFade);
        popupSecondWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupSecondWindow.setOnDismissListener(new popWinDismissListener());
    }

    /**
     * Builds the bottom promotion popup with its close button, note text and continue button. All
     * three popups share popWinDismissListener.
     */
    private void initBottomPopView() {
        View recyclerPop = LayoutInflater.from(_mActivity).inflate(R.layout.pop_home_fast_order_choose_promote_goods, null);
        RecyclerView mPopRecyclerView = recyclerPop.findViewById(R.id.mRecyclerView);
        iv_pop_cancel = recyclerPop.findViewById(R.id.iv_pop_cancel);
        tv_note = recyclerPop.findViewById(R.id.tv_note);
        btn_pop_sure_commit = recyclerPop.findViewById(R.id.btn_pop_sure_commit);
        iv_pop_cancel.setOnClickListener(this);
        btn_pop_sure_commit.setOnClickListener(this);
        mPopRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        popChoosePromoteGoodsAdapter = new HomeFastOrderPopChoosePromoteGoodsRecyclerViewAdapter(_mActivity);
        mPopRecyclerView.setAdapter(popChoosePromoteGoodsAdapter);
        // parentPosition indexes the promotion and childPosition its policy entry. The typed count
        // becomes goodsNum, which isAnalogyCnt and getPromoteListJsonString read later.
        popChoosePromoteGoodsAdapter.setOnShoppingCartGoodsCountChangedListener(new OnShoppingCartGoodsCountChangedListener() {
            @Override
            public void onShoppingCartGoodsCountChanged(int parentPosition, int childPosition, int count) {
                //设置促销中商品的数量变化
                popChoosePromoteGoodsList.get(parentPosition).getPolicyVoList().get(childPosition).setGoodsNum(count);
                popChoosePromoteGoodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onShoppingCartGoodsCountChanged(int parentPosition, int childPosition) {

            }
        });
        // 创建一个PopuWidow对象
        popupPromoteWindow = new PopupWindow(recyclerPop, YQRLApplication.SCREEN_WIDTH, YQRLApplication.SCREEN_HEIGHT * 8 / 11);
        popupPromoteWindow.setFocusable(true);//设置window可点击
        popupPromoteWindow.setOutsideTouchable(true);//设置window外部可点击
        popupPromoteWindow.setAnimationStyle(R.style.BottomToTopAnimationFade);
        popupPromoteWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupPromoteWindow.setOnDismissListener(new popWinDismissListener());
    }

    /**
     * GoodsTypeUtil rebuilds firstRootList from goodsStatisticalList with the 全部 label and the
     * current selection, and the adapter then shows that list.
     */
    private void showFirstRoot() {
        String allName = _mActivity.getResources().getString(R.string.goods_type_add_all_name);
        GoodsTypeUtil.getFirstList(goodsStatisticalList, firstRootList, allName, firstSelectedPosition);
        drawerPopFirstMenuAdapter.setData(firstRootList);
    }

    /**
     * The first-level index is passed minus one because index 0 of firstRootList is the 全部 entry.
     * So the first real category, at position 1, is passed as 0.
     */
    private void showSecondRoot() {
        String allName = _mActivity.getResources().getString(R.string.goods_type_add_all_name);
        GoodsTypeUtil.getSecondList(goodsStatisticalList, secondRootList, allName, firstSelectedPosition - 1, secondSelectedPosition);
        drawerPopSecondMenuAdapter.setData(secondRootList);
    }

    /**
     * Clears the search text and resets both category selectors to 全部 before a new drawer mode is
     * opened.
     */
    private void initDrawLayout() {
        et_drawer_search.setText("");
        initDrawStatistical();
    }

    /**
     * Returns both selection indexes to 0 and both selector labels to 全部. The filter strings are
     * left to the caller.
     */
    private void initDrawStatistical() {
        firstSelectedPosition = 0;
        secondSelectedPosition = 0;
        tv_drawer_root.setText(_mActivity.getResources().getString(R.string.goods_type_add_all_name));
        tv_drawer_sub.setText(_mActivity.getResources().getString(R.string.goods_type_add_all_name));
    }

    /**
     * ToolBar menu 点击
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Always returns false. Each branch pushes returnDataBean back to the adapter so the
        // choose boxes redraw.
        switch (item.getItemId()) {
            // Entering edit mode shows a choose box on every row of all three lists, all
            // unchecked, and switches the bottom bar to select-all and delete.
            case R.id.editor_message://点击编辑
                //获得编辑模式下的 ToolBar menu
                getToolbarMenuCompleteLayout();
                //底部布局改为可编辑模式
                changeBottomLayout(true);
                if (returnDataBean != null) {
                    if (returnDataBean.getCartList() != null) {
                        for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
                            returnDataBean.getCartList().get(i).setChooseVisible(true);
                            returnDataBean.getCartList().get(i).setChoose(false);
                        }
                    }
                    if (returnDataBean.getAllowList() != null) {
                        for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                            returnDataBean.getAllowList().get(i).setChooseVisible(true);
                            returnDataBean.getAllowList().get(i).setChoose(false);
                        }
                    }
                    if (returnDataBean.getTrialList() != null) {
                        for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                            returnDataBean.getTrialList().get(i).setChooseVisible(true);
                            returnDataBean.getTrialList().get(i).setChoose(false);
                        }
                    }
                }
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
                break;
            // setCompleteLayout hides the boxes again and returns to the editor menu and the
            // promote bar.
            case R.id.complete_message://点击完成
                setCompleteLayout();
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while a further drawer page is loading, and any click that
        // CommonUtil.isFastClick(500) reports.
        if (loading) {
            return;
        }
        if (CommonUtil.isFastClick(500)) {
            return;
        }
        //region 页面共用
        if (v == btn_promote) {//促销
            if (!isDeposit) {
                if (returnDataBean != null && !TextUtils.isEmpty(returnDataBean.getOrderCode())) {
                    if (returnDataBean.getCartList().size() > 0) {
                        response_promoteQuery();
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.home_fast_order_fragment_goods_empty));
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N));
                }
            } else {
                ToastUtils.showShort(getResources().getString(R.string.error_payments_msg));
            }
        } else if (v == ll_choose) {//全选
            // Flips isAllChoose, then applies the new value to every row of all three lists.
            setItenChooseStatus(isAllChoose = !isAllChoose);
        } else if (v == btn_delete) {//删除
            // Deletion runs only when returnDataBean has an order code; otherwise a toast is
            // shown.
            if (!TextUtils.isEmpty(returnDataBean.getOrderCode())) {
                deleteItem();
            } else {
                ToastUtils.showShort(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N));
            }
        } else if (v == pop_background_layout) {//关闭弹窗
            if (popupPromoteWindow.isShowing()) {
                popupPromoteWindow.dismiss();
            }
        } else if (v == iv_pop_cancel) {//关闭弹窗
            if (popupPromoteWindow.isShowing()) {
                popupPromoteWindow.dismiss();
            }
        }
        //endregion

        //region 右侧抽屉
        else if (v == ll_drawer_root) {//一级分类点击
            hideSoftInput();
            if (goodsStatisticalList != null && goodsStatisticalList.size() > 0) {
                backgroundAlpha(0.5f);
                popupFirstWindow.showAsDropDown(ll_drawer_root);
                showFirstRoot();
            } else {
                showProgressDialog(true);
                responseGoodsType(ll_drawer_root, popupFirstWindow);
            }
        } else if (v == ll_drawer_sub) {//二级分类点击
            hideSoftInput();
            if (goodsStatisticalList != null && goodsStatisticalList.size() > 0) {
                backgroundAlpha(0.5f);
                popupSecondWindow.showAsDropDown(ll_drawer_sub);
                showSecondRoot();
            } else {
                showProgressDialog(true);
                responseGoodsType(ll_drawer_sub, popupSecondWindow);
            }
        } else if (v == iv_drawer_search) {//点击搜索 搜出全部类目
            hideSoftInput();
            et_drawer_search.clearFocus();
            initDrawStatistical();
            search = et_drawer_search.getText().toString();
            first = "";
            second = "";
            currentPage = 1;
            response_draw_search(currentPage);
        } else if (v == btn_drawer_sure) {//点击确定
            Logger.getLogger(TAG).e("右侧边确定点击>>>>>>>>>>>>" + draw_type);
            showProgressDialog(true);
            if (mDrawer.isDrawerOpen(GravityCompat.END)) {
                hideSoftInput();
                mDrawer.closeDrawer(GravityCompat.END);
            }
            // The cart modes (last-bought and goods query) recalculate through setPrice, which
            // also refreshes the adapter. The allowance and trial modes only recompute their own
            // totals and then refresh.
            if (draw_type == TYPE_DRAW_ORG_ORDERS) {
                getCombList(returnDataBean.getCartList());
                setPrice();
            } else if (draw_type == TYPE_DRAW_GOODS_QUERY) {//货物查询
                getCombList(returnDataBean.getCartList());
                setPrice();
            } else if (draw_type == TYPE_DRAW_ALLOWCE_QUERY) {//实物查询
                getCombList(returnDataBean.getAllowList());
                setAllowceAndTrialPrice();
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
            } else if (draw_type == TYPE_DRAW_TRIAL_QUERY) {//样品领用查询
                getCombList(returnDataBean.getTrialList());
                setAllowceAndTrialPrice();
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
            }
            hideProgressDialog();
        }
        //endregion
        else if (v == btn_pop_sure_commit) {//继续下单
            promotionName = "";
            if (isAnalogyCnt()) {
                showDialog();
            } else if (isSuccess()) {
                response_commit_promote();
            }
        }
    }

    //region RecyclerView item 点击事件
    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        if (loading) {
            return;
        }
        if (draw_type == TYPE_DRAW_ORG_ORDERS) {
            draw_data.get(position).setChoose(!draw_data.get(position).isChoose());
            drawerAdapter.setData(draw_data);
        } else if (draw_type == TYPE_DRAW_GOODS_QUERY) {//货物查询
            draw_data.get(position).setChoose(!draw_data.get(position).isChoose());
            drawerAdapter.setData(draw_data);
        } else if (draw_type == TYPE_DRAW_ALLOWCE_QUERY) {//实物查询
            if (draw_data.get(position).isChoose()) {
                draw_data.get(position).setChoose(!draw_data.get(position).isChoose());
                drawerAdapter.setData(draw_data);
            } else if (isSetDrawPrice(returnDataBean.getAllowance(), returnDataBean.getAllowOrderPrice(), draw_data.get(position).getItemPrice(), 1)) {
                draw_data.get(position).setChoose(!draw_data.get(position).isChoose());
                drawerAdapter.setData(draw_data);
            }
        } else if (draw_type == TYPE_DRAW_TRIAL_QUERY) {//样品领用查询
            if (draw_data.get(position).isChoose()) {
                draw_data.get(position).setChoose(!draw_data.get(position).isChoose());
                drawerAdapter.setData(draw_data);
            } else if (isSetDrawPrice(returnDataBean.getOrderTrial(), returnDataBean.getTrialOrderPrice(), draw_data.get(position).getItemPrice(), 1)) {
                draw_data.get(position).setChoose(!draw_data.get(position).isChoose());
                drawerAdapter.setData(draw_data);
            }
        }
    }
    //endregion

    //region RecyclerView item 内部控件点击事件
    @Override
    public void onItemParentClick(int position, int id) {
        // The last-bought mode hides the category bar and the search input, since
        // response_lastBuyGoodsList sends no filters or page.
        if (id == R.id.tv_orderGoods) {
            if (!isDeposit) {
                draw_type = TYPE_DRAW_ORG_ORDERS;
                setCompleteLayout();
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
                //初始化抽屉
                initDrawLayout();
                ll_classification.setVisibility(View.GONE);
                rl_input.setVisibility(View.GONE);
                response_draw_search(currentPage);
            } else {
                ToastUtils.showShort(getResources().getString(R.string.error_payments_msg));
            }
        } else if (id == R.id.btn_add_goods) {
            if (!isDeposit) {
                ll_classification.setVisibility(View.VISIBLE);
                rl_input.setVisibility(View.VISIBLE);
                setCompleteLayout();
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
                if (position == 0) {
                    draw_type = TYPE_DRAW_GOODS_QUERY;
                    //初始化抽屉
                    initDrawLayout();
                    search = "";
                    first = "";
                    second = "";
                    currentPage = 1;
                    response_draw_search(currentPage);
                } else if (position == 1) {
                    //实物查询
                    if (returnDataBean != null && returnDataBean.getCartList().size() > 0) {
                        draw_type = TYPE_DRAW_ALLOWCE_QUERY;
                        //初始化抽屉
                        initDrawLayout();
                        search = "";
                        first = "";
                        second = "";
                        currentPage = 1;
                        response_draw_search(currentPage);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.home_fast_order_fragment_goods_empty));
                    }
                } else if (position == 2) {
                    //样品领用查询
                    if (returnDataBean != null && returnDataBean.getCartList().size() > 0) {
                        draw_type = TYPE_DRAW_TRIAL_QUERY;
                        //初始化抽屉
                        initDrawLayout();
                        search = "";
                        first = "";
                        second = "";
                        currentPage = 1;
                        response_draw_search(currentPage);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.home_fast_order_fragment_goods_empty));
                    }
                }
            } else {
                ToastUtils.showShort(getResources().getString(R.string.error_payments_msg));
            }
        }
    }

    //endregion
    @Override
    public void onItemParentClick(int parentPosition, int childPosition, int id) {
        // After toggling one row, putImageAllChooseLayout works out again whether every row is
        // checked and sets the select-all icon to match.
        if (id == R.id.iv_choose) {//选中
            if (parentPosition == 0) {//购物车
                returnDataBean.getCartList().get(childPosition).setChoose(!returnDataBean.getCartList().get(childPosition).isChoose());
            } else if (parentPosition == 1) {//实物
                returnDataBean.getAllowList().get(childPosition).setChoose(!returnDataBean.getAllowList().get(childPosition).isChoose());
            } else if (parentPosition == 2) {//样品
                returnDataBean.getTrialList().get(childPosition).setChoose(!returnDataBean.getTrialList().get(childPosition).isChoose());
            }
            putImageAllChooseLayout();
            homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
        } else if (id == R.id.btn_sub) {
            if (parentPosition == 0) {//购物车
                int qty = returnDataBean.getCartList().get(childPosition).getItemQty();
                returnDataBean.getCartList().get(childPosition).setItemQty(qty - 1);
                setPrice();
            } else if (parentPosition == 1) {//实物
                int qty = returnDataBean.getAllowList().get(childPosition).getItemQty();
                returnDataBean.getAllowList().get(childPosition).setItemQty(qty - 1);
                setAllowceAndTrialPrice();
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
            } else if (parentPosition == 2) {//样品
                int qty = returnDataBean.getTrialList().get(childPosition).getItemQty();
                returnDataBean.getTrialList().get(childPosition).setItemQty(qty - 1);
                setAllowceAndTrialPrice();
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
            }
        } else if (id == R.id.btn_add) {
            if (parentPosition == 0) {//购物车
                int qty = returnDataBean.getCartList().get(childPosition).getItemQty();
                returnDataBean.getCartList().get(childPosition).setItemQty(qty + 1);
                setPrice();
            } else if (parentPosition == 1) {//实物
                // Example: allowance 100, allowOrderPrice 90, item price 15. 100 − 90 − 15 = −5,
                // so the quantity stays and a toast is shown.
                if (isSetPrice(returnDataBean.getAllowance(),
                        returnDataBean.getAllowOrderPrice(),
                        returnDataBean.getAllowList().get(childPosition).getItemPrice(),
                        1)) {
                    int qty = returnDataBean.getAllowList().get(childPosition).getItemQty();
                    returnDataBean.getAllowList().get(childPosition).setItemQty(qty + 1);
                }
                setAllowceAndTrialPrice();
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
            } else if (parentPosition == 2) {//样品
                if (isSetPrice(returnDataBean.getOrderTrial(),
                        returnDataBean.getTrialOrderPrice(),
                        returnDataBean.getTrialList().get(childPosition).getItemPrice(),
                        1)) {

                    int qty = returnDataBean.getTrialList().get(childPosition).getItemQty();
                    returnDataBean.getTrialList().get(childPosition).setItemQty(qty + 1);
                }
                setAllowceAndTrialPrice();
                homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
            }
        }
    }

    /**
     * The two-argument form is not used here; only the form with a count acts.
     */
    @Override
    public void onShoppingCartGoodsCountChanged(int parentPosition, int childPosition) {
    }

    @Override
    public void onShoppingCartGoodsCountChanged(int parentPosition, int childPosition, int count) {
        if (count > 0) {
            //region 键盘输入
        int affectOfQuantity;
        if (parentPosition == 0) {//购物车
            returnDataBean.getCartList().get(childPosition).setItemQty(count);
            setPrice();
        } else if (parentPosition == 1) {//实物
            // The quota check is for the difference only. Example: current 3, typed 5, so
            // isSetPrice is asked about 2 extra units. Typing 2 gives −1, and the lower count is
            // stored without a check.
            affectOfQuantity = count - returnDataBean.getAllowList().get(childPosition).getItemQty();
            if (affectOfQuantity > 0) {
                //大于0时，批量添加产品如果超过最大限制时提示
                if (isSetPrice(returnDataBean.getAllowance(),
                        returnDataBean.getAllowOrderPrice(),
                        returnDataBean.getAllowList().get(childPosition).getItemPrice(),
                        affectOfQuantity)) {
                    returnDataBean.getAllowList().get(childPosition).setItemQty(count);
                }
            } else {
                returnDataBean.getAllowList().get(childPosition).setItemQty(count);
            }
            setAllowceAndTrialPrice();
            homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
        } else if (parentPosition == 2) {//样品
            affectOfQuantity = count - returnDataBean.getTrialList().get(childPosition).getItemQty();
            if (affectOfQuantity > 0) {
                if (isSetPrice(returnDataBean.getOrderTrial(),
                        returnDataBean.getTrialOrderPrice(),
                        returnDataBean.getTrialList().get(childPosition).getItemPrice(),
                        affectOfQuantity)) {
                    returnDataBean.getTrialList().get(childPosition).setItemQty(count);
                }
            } else {
                returnDataBean.getTrialList().get(childPosition).setItemQty(count);
            }
            setAllowceAndTrialPrice();
            homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
        }
        //endregion
        } else {
            ToastUtils.showShort("购买数量不能少于1");
        }
    }
//endregion


    //region 修改底部布局  全选、删除、促销、删除布局的切换
    private void getToolbarMenuEditorLayout() {
        //清除 ToolBar 全部menu视图
        mToolbar.getMenu().clear();
        //填充新的menu视图
        mToolbar.inflateMenu(R.menu.shopping_cart_fragment_editor);
    }

    /**
     * Replaces the toolbar menu with the one holding complete_message, the edit-mode menu.
     */
    private void getToolbarMenuCompleteLayout() {
        //清除 ToolBar 全部menu视图
        mToolbar.getMenu().clear();
        //填充新的menu视图
        mToolbar.inflateMenu(R.menu.shopping_cart_fragment_complete);
    }

    /**
     * 切换 效果
     *
     * @param isChange true -->编辑效果
     */
    private void changeBottomLayout(boolean isChange) {
        // Leaving edit mode shows the promote bar. Entering it shows the delete bar and resets the
        // select-all icon to unchecked.
        if (isChange == false) {
            rl_promote.setVisibility(View.VISIBLE);
            rl_delete.setVisibility(View.GONE);
        } else {
            rl_promote.setVisibility(View.GONE);
            rl_delete.setVisibility(View.VISIBLE);
            isAllChoose = false;
            putImageAllChooseView(false);
        }
    }
    //endregion

    /**
     * 设置添加屏幕的背景透明度
     * <p/>
     * params bgAlpha
     */

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 while a category popup is open,
        // restored to 1.0 by popWinDismissListener.
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        _mActivity.getWindow().setAttributes(lp);
    }


    //设置 ToolBar 的 Navigation 导航
    private void initToolbarNav(Toolbar mToolbar) {
        // Navigation taps leave the screen the same way the back key does once nothing else is
        // open.
        mToolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderForm();
            }
        });
    }

    //start order form
    private void startOrderForm() {
        // Posts TabSelectedEvent(0) before starting MainFragment with launch mode 2, so the event
        // is already on the bus when MainFragment starts.
        EventBus.getDefault().post(new TabSelectedEvent(0));
        start(MainFragment.newInstance(),2);
    }

    //回退
    @Override
    public boolean onBackPressedSupport() {
        // An open drawer takes the back press for itself. Otherwise tagged requests are cancelled,
        // open category popups are closed and MainFragment is started. The method always returns
        // true.
        if (mDrawer.isDrawerOpen(GravityCompat.END)) {
            mDrawer.closeDrawer(GravityCompat.END);
            return true;
        }
        // Cancels only requests built with tag(this). response_into and responseGoodsType carry no
        // tag and keep running.
        OkHttpUtils.getInstance().cancelTag(this);
        if (popupFirstWindow.isShowing()) {//关闭一级标签弹窗
            popupFirstWindow.dismiss();
        }
        if (popupSecondWindow.isShowing()) {//关闭二级标签弹窗
            popupSecondWindow.dismiss();
        }
        startOrderForm();
        return true;
    }

    @Subscribe
    public void GoodsNotEnough(GoodsNotEnoughEvent event) {
        // Only events whose fragment class name equals TAG are applied.
        if (event.getFragmentClassName().equals(TAG)) {
            setNotEnoughItem(event.getCodes());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 标记库存不足的商品
     *
     * @param codes 以逗号分隔的货物编码
     */
    private void setNotEnoughItem(String codes) {
        // Example: codes "A1,B2" marks as not enough every row in the cart, allowance and trial
        // lists whose goodsCode is A1 or B2. Marks are never cleared here, and any exception
        // during matching is swallowed.
        if (!TextUtils.isEmpty(codes) && returnDataBean != null) {
            try {
                String[] codes_array = codes.split(",");
                for (int i = 0; i < codes_array.length; i++) {
                    if (returnDataBean.getCartList() != null && returnDataBean.getCartList().size() > 0) {
                        for (int j = 0; j < returnDataBean.getCartList().size(); j++) {
                            if (codes_array[i].equals(returnDataBean.getCartList().get(j).getGoodsCode())) {
                                returnDataBean.getCartList().get(j).setNotEnough(true);
                            }
                        }
                    }
                    if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                        for (int j = 0; j < returnDataBean.getAllowList().size(); j++) {
                            if (codes_array[i].equals(returnDataBean.getAllowList().get(j).getGoodsCode())) {
                                returnDataBean.getAllowList().get(j).setNotEnough(true);
                            }
                        }
                    }
                    if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                        for (int j = 0; j < returnDataBean.getTrialList().size(); j++) {
                            if (codes_array[i].equals(returnDataBean.getTrialList().get(j).getGoodsCode())) {
                                returnDataBean.getTrialList().get(j).setNotEnough(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        // The adapter is refreshed even when codes is empty or returnDataBean is null.
        homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
    }

    /**
     * Returns to normal mode: editor menu and promote bar, with choose boxes hidden and unchecked
     * on every row. The caller must still push returnDataBean to the adapter.
     */
    private void setCompleteLayout() {
        getToolbarMenuEditorLayout();
        changeBottomLayout(false);
        if (returnDataBean != null) {
            if (returnDataBean.getCartList() != null) {
                for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
                    returnDataBean.getCartList().get(i).setChooseVisible(false);
                    returnDataBean.getCartList().get(i).setChoose(false);
                }
            }
            if (returnDataBean.getAllowList() != null) {
                for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                    returnDataBean.getAllowList().get(i).setChooseVisible(false);
                    returnDataBean.getAllowList().get(i).setChoose(false);
                }
            }
            if (returnDataBean.getTrialList() != null) {
                for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                    returnDataBean.getTrialList().get(i).setChooseVisible(false);
                    returnDataBean.getTrialList().get(i).setChoose(false);
                }
            }
        }
    }

    /**
     * 设置全选图标
     *
     * @param isChoose 是否选中
     */
    private void putImageAllChooseView(boolean isChoose) {
        // Keeps isAllChoose in step with the icon, so the next select-all tap flips from the state
        // shown.
        isAllChoose = isChoose;
        if (isChoose == true) {//选中
            Glide.with(_mActivity).load(R.mipmap.mz_btn_nor).into(iv_choose);
        } else {//未选中
            Glide.with(_mActivity).load(R.mipmap.xk_btn_nor).into(iv_choose);
        }
    }

    /**
     * set 对应数据源状态
     *
     * @param isChoose
     */
    private void setItenChooseStatus(boolean isChoose) {
        //由 isChoose 来设置全选图片效果
        putImageAllChooseView(isChoose);
        // Sets choose to the same value on every row of all three lists; null lists are skipped.
        if (isChoose == true) {
            if (returnDataBean != null) {
                if (returnDataBean.getCartList() != null) {
                    for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
                        returnDataBean.getCartList().get(i).setChoose(true);
                    }
                }
                if (returnDataBean.getAllowList() != null) {
                    for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                        returnDataBean.getAllowList().get(i).setChoose(true);
                    }
                }
                if (returnDataBean.getTrialList() != null) {
                    for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                        returnDataBean.getTrialList().get(i).setChoose(true);
                    }
                }
            }

        } else {
            if (returnDataBean != null) {
                if (returnDataBean.getCartList() != null) {
                    for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
                        returnDataBean.getCartList().get(i).setChoose(false);
                    }
                }
                if (returnDataBean.getAllowList() != null) {
                    for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                        returnDataBean.getAllowList().get(i).setChoose(false);
                    }
                }
                if (returnDataBean.getTrialList() != null) {
                    for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                        returnDataBean.getTrialList().get(i).setChoose(false);
                    }
                }
            }
        }
        homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
    }

    /**
     * set 对应数据源状态  判断是否全选
     */
    private void putImageAllChooseLayout() {
        // Starts from true and drops to false at the first unchecked row in cart, allowance or
        // trial order. Empty lists, or a null returnDataBean, therefore count as all checked.
        boolean isChoose = true;
        if (returnDataBean != null) {
            if (returnDataBean.getCartList() != null) {
                for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
                    if (returnDataBean.getCartList().get(i).isChoose() == false) {
                        isChoose = false;
                        break;
                    }
                }
            }
            if (isChoose == true && returnDataBean.getAllowList() != null) {
                for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                    if (returnDataBean.getAllowList().get(i).isChoose() == false) {
                        isChoose = false;
                        break;
                    }
                }
            }
            if (isChoose == true && returnDataBean.getTrialList() != null) {
                for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                    if (returnDataBean.getTrialList().get(i).isChoose() == false) {
                        isChoose = false;
                        break;
                    }
                }
            }
        }
        putImageAllChooseView(isChoose);
    }

    /**
     * 删除选中
     */
    private void deleteItem() {
        // Removes checked rows from all three lists. After each removal, i-- looks again at the
        // same index. Example: [A*, B*, C] removes A at 0, steps back, removes B now at 0, and
        // keeps C.
        if (returnDataBean != null) {
            if (returnDataBean.getCartList() != null) {
                for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
                    if (returnDataBean.getCartList().get(i).isChoose()) {
                        returnDataBean.getCartList().remove(i);
                        i--;
                    }
                }
            }
            if (returnDataBean.getAllowList() != null) {
                for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                    if (returnDataBean.getAllowList().get(i).isChoose()) {
                        returnDataBean.getAllowList().remove(i);
                        i--;
                    }
                }
            }
            if (returnDataBean.getTrialList() != null) {
                for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                    if (returnDataBean.getTrialList().get(i).isChoose()) {
                        returnDataBean.getTrialList().remove(i);
                        i--;
                    }
                }
            }
        }
        // Recalculates everything from the remaining rows and refreshes the adapter.
        setPrice();
    }
    //endregion

    /**
     * 获取增加的总购买价格
     */
    private BigDecimal getDrawOrderPrice() {
        // Adds the price of every checked drawer row at quantity 1, for example three checked rows
        // at 10, 20 and 5 give 35. getCombList also merges checked rows at quantity 1.
        BigDecimal drawOrderPrice = new BigDecimal(0);
        for (int i = 0; i < draw_data.size(); i++) {
            if (draw_data.get(i).isChoose()) {
                BigDecimal itemPrice = BigDecimal.valueOf(draw_data.get(i).getItemPrice()).multiply(new BigDecimal(1));
                drawOrderPrice = drawOrderPrice.add(itemPrice);
            }
        }
        return drawOrderPrice;
    }

    /**
     * 添加总额判断是否能够添加数据
     *
     * @param allowance       可用额度
     * @param allowOrderPrice 已下单金额
     * @param itemPrice       添加货物单价
     * @param itemQty         添加货物数量
     * @return -- false -->不可添加
     */
    private boolean isSetPrice(double allowance, double allowOrderPrice, double itemPrice, int itemQty) {
        // Remaining quota is allowance − allowOrderPrice − itemPrice × itemQty, and zero left
        // still passes. Example: 100 − 60 − 15 × 2 = 10 passes; with itemQty 3 it is −5, so a
        // toast is shown and false is returned.
        BigDecimal surPrice = BigDecimal.valueOf(allowance).subtract(BigDecimal.valueOf(allowOrderPrice));
        BigDecimal orderPrice = BigDecimal.valueOf(itemPrice).multiply(new BigDecimal(itemQty));
        surPrice = surPrice.subtract(orderPrice);
        if (surPrice.doubleValue() >= 0) {
            return true;
        } else {
            ToastUtils.showShort("添加数额过多，超出总额度范围");
            return false;
        }
    }

    /**
     * 添加总额判断是否能够添加数据（含抽屉中已选货物）
     *
     * @param allowance       可用额度
     * @param allowOrderPrice 已下单金额
     * @param itemPrice       添加货物单价
     * @param itemQty         添加货物数量
     * @return -- false -->不可添加
     */
    private boolean isSetDrawPrice(double allowance, double allowOrderPrice, double itemPrice, int itemQty) {
        // Same test as isSetPrice, but the drawer rows already checked are also subtracted, so
        // several selections together cannot exceed the quota.
        BigDecimal surPrice = BigDecimal.valueOf(allowance).subtract(BigDecimal.valueOf(allowOrderPrice));
        BigDecimal drawOrderprice = getDrawOrderPrice();
        surPrice = surPrice.subtract(drawOrderprice);
        BigDecimal orderPrice = BigDecimal.valueOf(itemPrice).multiply(new BigDecimal(itemQty));
        surPrice = surPrice.subtract(orderPrice);
        if (surPrice.doubleValue() >= 0) {
            return true;
        } else {
            ToastUtils.showShort("添加数额过多，超出总额度范围");
            return false;
        }
    }

    /**
     * 判断是否符合提交条件
     */
    private boolean isSuccess() {
        // Blocks the order when the allowance goods exceed the allowance amount, or the trial
        // goods exceed the trial quota. Each case has its own toast, and the allowance check comes
        // first.
        if (new BigDecimal(returnDataBean.getAllowance()).doubleValue() < new BigDecimal(returnDataBean.getAllowOrderPrice()).doubleValue()) {
            ToastUtils.showShort(getResources().getString(R.string.home_fast_order_fragment_allowance_price_enough));
            return false;
        } else if (new BigDecimal(returnDataBean.getOrderTrial()).doubleValue() < new BigDecimal(returnDataBean.getTrialOrderPrice()).doubleValue()) {
            ToastUtils.showShort(getResources().getString(R.string.home_fast_order_fragment_trial_price_enough));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否符合不同类促销的数量
     */
    private boolean isAnalogyCnt() {
        // For each promotion whose bothFlag is not Y, the goodsNum of its entries with isFul Y is
        // added up. If there is at least one such entry and the sum is 0, the name is appended.
        // Example: two Y entries at 0 and 0 mark the promotion; 0 and 1 do not; no Y entries do
        // not.
        boolean isAnalogyCnt = false;
        if (popChoosePromoteGoodsList != null && popChoosePromoteGoodsList.size() > 0) {
            for (int i = 0; i < popChoosePromoteGoodsList.size(); i++) {
                int anolagyCnt = -1;
                if (!popChoosePromoteGoodsList.get(i).getBothFlag().equals("Y") && popChoosePromoteGoodsList.get(i).getPolicyVoList() != null) {
                    for (int j = 0; j < popChoosePromoteGoodsList.get(i).getPolicyVoList().size(); j++) {
                        //判断促销没有数量
                        if (popChoosePromoteGoodsList.get(i).getPolicyVoList().get(j).getIsFul().equals("Y")) {
                            if (anolagyCnt == -1) {
                                anolagyCnt = 0;
                            }
                            anolagyCnt += popChoosePromoteGoodsList.get(i).getPolicyVoList().get(j).getGoodsNum();
                        }
                    }
                }
                if (anolagyCnt != -1 && anolagyCnt == 0) {
                    promotionName += (popChoosePromoteGoodsList.get(i).getPromotionName() + "、");
                    isAnalogyCnt = true;
                }
            }
        }
        return isAnalogyCnt;
    }

    /**
     * dialog
     */
    public void showDialog(final String content, final int type) {
        // Reminder dialog. The type decides the buttons, where the confirm button goes, and
        // whether the back key leaves the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        dialog = builder.create();
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        // Only N5 shows the cancel button, with its own labels. Every other type shows a single
        // confirm button.
        if (type == RETURN_MESSAGE_N5) {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N5_btn_cancel));
            btn_sure.setText(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N5_btn_sure));
        } else {
            btn_cancel.setVisibility(View.GONE);
            btn_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));
        }
        tv_content.setText(content);
        // The cancel button, visible only for N5, asks the server to switch quick ordering off.
        // The dialog stays open until that response has flag Y.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response_quickOrder_off();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // N1 to N3 pop this fragment. N4 and N5 post TabSelectedEvent(3) or
                // TabSelectedEvent(2) and start MainFragment. N and N6 just close the dialog.
                if (type == RETURN_MESSAGE_N1) {
                    pop();
                } else if (type == RETURN_MESSAGE_N2) {
                    pop();
                } else if (type == RETURN_MESSAGE_N3) {
                    pop();
                } else if (type == RETURN_MESSAGE_N4) {
                    EventBus.getDefault().post(new TabSelectedEvent(3));
                    start(MainFragment.newInstance(),2);
                } else if (type == RETURN_MESSAGE_N5) {
                    EventBus.getDefault().post(new TabSelectedEvent(2));
                    start(MainFragment.newInstance(),2);
                }
                dialog.dismiss();
            }
        });

        // An outside tap does not close the dialog; only the buttons and the key handler below do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // For every type except N6, the back key pops this fragment and closes the dialog.
                // For N6 the key is left to the dialog's default handling.
                if (type != RETURN_MESSAGE_N6) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        pop();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
    }

    /**
     * dialog
     */
    public void showDialog() {
        // Lists the promotions that isAnalogyCnt found with no quantity chosen. It cannot be
        // cancelled, so only its confirm button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));
        btn_cancel.setVisibility(View.GONE);
        // Drops the trailing 、 that isAnalogyCnt leaves after the last name. Example: "A、B、"
        // becomes "A、B".
        tv_content.setText(promotionName.substring(0, promotionName.length() - 1) + " " + getResources().getString(R.string.shopping_cart_promote2choose_reminder));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * 根据类型 查询
     */
    private void response_draw_search(int page) {
        // Sends the current filters and the given page to the request for draw_type. The
        // last-bought request ignores both.
        if (draw_type == TYPE_DRAW_GOODS_QUERY) {
            queryByAll(search, page, first, second);
        } else if (draw_type == TYPE_DRAW_ALLOWCE_QUERY) {
            response_queryAllowceOrTrial(QUERY_GOODS_ALLOWANCE, search, page, first, second);
        } else if (draw_type == TYPE_DRAW_TRIAL_QUERY) {
            response_queryAllowceOrTrial(QUERY_GOODS_TRIAL, search, page, first, second);
        } else if (draw_type == TYPE_DRAW_ORG_ORDERS) {
            response_lastBuyGoodsList();
        }
    }

    private void responseGoodsType(final View view, final PopupWindow popupWindow) {
        // Loads the category tree. When a popup and its anchor are given, it opens the popup after
        // a successful load; with nulls it only stores the data.
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_GOODSTYPE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .build()
                .execute(new GoodsTypeQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception n) {
                            n.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(GoodsTypeQueryItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        // The tree is replaced, not merged, so repeated loads leave no duplicates.
                        if (exCode.equals("0x00200")) {
                            goodsStatisticalList.clear();
                            goodsStatisticalList.addAll(response.getReturnData());
                            // response_into passes nulls to preload the tree; only the selector
                            // taps pass a popup to open.
                            if (!(view == null) && !(popupWindow == null)) {
                                backgroundAlpha(0.5f);
                                popupWindow.showAsDropDown(view);
                                showFirstRoot();
                                showSecondRoot();
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * response 数据
     */
    private void response_into() {
        // Loads the order detail the whole screen is built from. returnFlag then decides whether
        // categories are preloaded or a reminder dialog is shown.
        showProgressDialog(false);
        PostFormBuilder builder = OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_QUERY_ORDER_DETAIL)
                .addParams("myToken", ((MainActivity) _mActivity).getToken());
        // The argument order code wins. When it is empty, the code from the last detail is used;
        // with neither, no orderCode is sent at all.
        if (!TextUtils.isEmpty(orderCode)) {
            builder.addParams("orderCode", orderCode);
        } else if (orderDetailReturnDataBean != null && orderDetailReturnDataBean.getOrderMasterInfo() != null && !TextUtils.isEmpty(orderDetailReturnDataBean.getOrderMasterInfo().getOrderCode())) {
            builder.addParams("orderCode", orderDetailReturnDataBean.getOrderMasterInfo().getOrderCode());
        }
        builder.build()
                .execute(new FastOrderQueryOrderDetailCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception n) {
                            n.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(FastOrderQueryOrderDetailQueryItem response, int id) {
                        String exCode = response.getExCode();
                        // On exCode 0x00200 the detail is stored and converted before returnFlag
                        // is read, so every dialog branch still leaves a filled returnDataBean
                        // behind.
                        if (exCode.equals("0x00200")) {
                            hideProgressDialog();
                            if (response.getReturnData() != null) {
                                orderDetailReturnDataBean = response.getReturnData();
                                String returnFlag = response.getReturnData().getReturnFlag();
                                setPreferentialPoliciesData(response.getReturnData());
                                // The deposit state is cleared on each load and set again only for
                                // N6.
                                isDeposit = false;
                                if (!TextUtils.isEmpty(returnFlag)) {
                                    // S preloads the category tree without opening a popup. N1 to
                                    // N6 and any other non-empty flag show the matching reminder
                                    // dialog.
                                    if (returnFlag.equals("S")) {
                                        responseGoodsType(null, null);
                                    } else if (returnFlag.equals("N1")) {
                                        hideProgressDialog();
                                        showDialog(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N1), RETURN_MESSAGE_N1);
                                    } else if (returnFlag.equals("N2")) {
                                        hideProgressDialog();
                                        showDialog(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N2), RETURN_MESSAGE_N2);
                                    } else if (returnFlag.equals("N3")) {
                                        hideProgressDialog();
                                        showDialog(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N3), RETURN_MESSAGE_N3);
                                    } else if (returnFlag.equals("N4")) {
                                        hideProgressDialog();
                                        showDialog(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N4), RETURN_MESSAGE_N4);
                                    } else if (returnFlag.equals("N5")) {
                                        hideProgressDialog();
                                        showDialog(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N5), RETURN_MESSAGE_N5);
                                    } else if (returnFlag.equals("N6")) {
                                        isDeposit = true;
                                        hideProgressDialog();
                                        showDialog(getResources().getString(R.string.error_payments), RETURN_MESSAGE_N6);
                                    } else {
                                        showDialog(getResources().getString(R.string.home_fast_order_fragment_remind_msg_N), RETURN_MESSAGE_N);
                                        hideProgressDialog();
                                    }
                                } else {
                                    hideProgressDialog();
                                }
                            }
                        } else if (exCode.equals("0x00100")) {
                            hideProgressDialog();
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            hideProgressDialog();
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            hideProgressDialog();
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取历史购买商品
     */
    private void response_lastBuyGoodsList() {
        // Loads the last-bought goods in one request, with no filters and no paging, and opens the
        // drawer with them.
        showProgressDialog(false);
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_LASTBUYGOODSLIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new FastOrderLastBuyGoodsListCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            if (!e.getMessage().contains("Cancel")) {
                                CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            }
                        } catch (Exception n) {
                            n.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(FastOrderLastBuyGoodsListModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            // draw_data is cleared before filling, and the drawer is opened even
                            // when no rows come back; in that case a no-data toast is added.
                            draw_data.clear();
                            if (response.getReturnData() != null) {
                                if (response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                    setGoodsListBean(response.getReturnData());
                                }
                            }
                            drawerAdapter.setData(draw_data);
                            if (!mDrawer.isDrawerOpen(GravityCompat.END)) {
                                mDrawer.openDrawer(GravityCompat.END);
                            }
                            if (draw_data.size() == 0) {
                                ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 根据条件查询
     */
    private void queryByAll(String codeOrName, final int currentPage, final String first, final String second) {
        // The progress dialog is shown only for page 1; later pages use the null loading row. The
        // parameters currentPage, first and second hide the fields of the same names.
        if (currentPage == 1) {
            showProgressDialog(false);
        }
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_GOODS)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("codeOrName", codeOrName)
                .addParams("first", first)
                .addParams("second", second)
                .addParams("sort[goods_code]", "asc")
                .addParams("current", String.valueOf(currentPage))
                .addParams("rowCount", QUERY_LIST_ROWCOUNT)
                .tag(this)
                .build()
                .execute(new SearchResultCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            // A failed page load removes the null loading row and clears loading,
                            // so scrolling can try again.
                            if (loading) {
                                loading = false;
                                draw_data.remove(draw_data.size() - 1);//移除加载项
                                drawerAdapter.setData(draw_data);//更新适配器，相当于删除了加载项
                            }
                            hideProgressDialog();
                            if (!e.getMessage().contains("Cancel")) {
                                CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            }
                        } catch (Exception n) {
                            n.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(SearchResultModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                // Load-more path: the page counter advances through
                                // FastOrderFragment.this, because the parameter hides the field.
                                // The loading row is dropped and the new rows are appended.
                                if (loading) {
                                    FastOrderFragment.this.currentPage = FastOrderFragment.this.currentPage + 1;
                                    loading = false;
                                    draw_data.remove(draw_data.size() - 1);//移除加载项
                                    if (response.getReturnData() != null) {
                                        if (response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                            setGoodsListBean(response.getReturnData());
                                        }
                                    }
                                } else {
                                    // First-page path: the old rows are replaced.
                                    draw_data.clear();
                                    if (response.getReturnData() != null) {
                                        if (response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                            setGoodsListBean(response.getReturnData());
                                        }
                                    }
                                }
                            }
                            // Opens the drawer on a success code even when returnData is null.
                            if (!mDrawer.isDrawerOpen(GravityCompat.END)) {
                                mDrawer.openDrawer(GravityCompat.END);
                            }
                            if (draw_data.size() == 0) {
                                ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                        // loading is still true here only when the success path above did not run,
                        // such as another exCode or null returnData. In that case the loading row
                        // is removed before the adapter refresh.
                        if (loading) {
                            loading = false;
                            draw_data.remove(draw_data.size() - 1);//移除加载项
                        }
                        drawerAdapter.setData(draw_data);//更新适配器，相当于删除了加载项
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 查询 类似货物查询
     *
     * @param urlType 实物或样品领用的查询地址
     * @param page
     */
    private void response_queryAllowceOrTrial(String urlType, String codeOrName, int page, String first, String second) {
        // Same flow as queryByAll for the allowance or trial endpoint given in urlType. It sorts
        // by create_date and maps rows with setAllowceOrTrialListBean. Here the field currentPage
        // is not hidden, so it is updated directly.
        if (page == 1) {
            showProgressDialog(false);
        }
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + urlType)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("codeOrName", codeOrName)
                .addParams("first", first)
                .addParams("second", second)
                .addParams("sort[create_date]", "asc")
                .addParams("current", String.valueOf(page))
                .addParams("rowCount", QUERY_LIST_ROWCOUNT)
                .tag(this)
                .build()
                .execute(new ShoppingCartPreferentialPoliciesAddProductQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            if (loading) {
                                loading = false;
                                draw_data.remove(draw_data.size() - 1);//移除加载项
                                drawerAdapter.setData(draw_data);//更新适配器，相当于删除了加载项
                            }
                            hideProgressDialog();
                            if (!e.getMessage().contains("Cancel")) {
                                CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            }
                        } catch (Exception n) {
                            n.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(PreferentialPoliciesAddProductQueryItem response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                if (loading) {
                                    // Advances the page only for a load-more response, as in
                                    // queryByAll.
                                    currentPage = currentPage + 1;
                                    loading = false;
                                    draw_data.remove(draw_data.size() - 1);//移除加载项
                                    if (response.getReturnData() != null) {
                                        if (response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                            setAllowceOrTrialListBean(response.getReturnData());
                                        }
                                    }
                                } else {
                                    draw_data.clear();
                                    if (response.getReturnData() != null) {
                                        if (response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                            setAllowceOrTrialListBean(response.getReturnData());
                                        }
                                    }
                                }
                            }
                            if (!mDrawer.isDrawerOpen(GravityCompat.END)) {
                                mDrawer.openDrawer(GravityCompat.END);
                            }
                            if (draw_data.size() == 0) {
                                ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                        if (loading) {
                            loading = false;
                            draw_data.remove(draw_data.size() - 1);//移除加载项
                        }
                        drawerAdapter.setData(draw_data);//更新适配器，相当于删除了加载项
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 查询促销商品
     */
    private void response_promoteQuery() {
        // Sends the cart as JSON in data_goods and shows the promotion popup with the promotions
        // returned.
        Logger.getLogger(TAG).e("======>>>>>>" + getGoodsListJsonString());
        showProgressDialog();
        Logger.getLogger("OkHttp").e(getGoodsListJsonString());
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_PROMOTE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("data_goods", getGoodsListJsonString())
                .tag(this)
                .build()
                .execute(new FastOrderPromoteQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            if (!e.getMessage().contains("Cancel")) {
                                CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            }
                        } catch (Exception n) {
                            n.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(FastOrderPromoteQueryModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            // The result is applied only while the fragment is visible; otherwise
                            // the popup is not shown.
                            if (!isHidden()) {
                                promoteReturnDataBean = response.getReturnData();
                                popChoosePromoteGoodsList.clear();
                                if (promoteReturnDataBean != null && promoteReturnDataBean.getList() != null && promoteReturnDataBean.getList().size() > 0) {
                                    tv_note.setText("");
                                    //以预选数量初始化促销商品数量
                                    for (int i = 0; i < promoteReturnDataBean.getList().size(); i++) {
                                        // Each policy entry of a promotion whose bothFlag is not Y
                                        // starts with goodsNum equal to its analogyNum, so the
                                        // popup opens with the suggested quantities.
                                        if (!promoteReturnDataBean.getList().get(i).getBothFlag().equals("Y") && promoteReturnDataBean.getList().get(i).getPolicyVoList() != null) {
                                            for (int j = 0; j < promoteReturnDataBean.getList().get(i).getPolicyVoList().size(); j++) {
                                                promoteReturnDataBean.getList().get(i).getPolicyVoList().get(j).setGoodsNum(promoteReturnDataBean.getList().get(i).getPolicyVoList().get(j).getAnalogyNum());
                                            }
                                        }
                                    }
                                    //设置显示的数据源
                                    popChoosePromoteGoodsList.addAll(promoteReturnDataBean.getList());
                                } else {
                                    // With no promotions the list is left empty and the note says
                                    // so, but the popup still opens, so the user can continue.
                                    tv_note.setText("本日无促销");
                                }
                                popChoosePromoteGoodsAdapter.setData(popChoosePromoteGoodsList);
                                pop_background_layout.setVisibility(View.VISIBLE);
                                // Opened at the bottom of the window, anchored through
                                // btn_promote. The overlay is shown first and hidden again on
                                // dismiss.
                                popupPromoteWindow.showAtLocation(btn_promote, Gravity.BOTTOM, 0, 0);
                            }
                        } else if (exCode.equals("0x00100")) {//token失效,请重新登录
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                        hideProgressDialog();
                    }
                });
    }

    /**
     * quickOrder/orderOff
     */
    private void response_quickOrder_off() {
        // Asks the server to turn quick ordering off for this user. It is reached only from the N5
        // dialog's cancel button.
        showProgressDialog(false);
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUICKORDER_ORDEROFF)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new FastOrder_OrderOffCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception n) {
                            n.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(FastOrder_OrderOffModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (response.getReturnData() != null && !TextUtils.isEmpty(response.getReturnData().getFlag())) {
                                // Flag Y closes the N5 dialog held in the dialog field and
                                // confirms with a toast. Flag N only shows the server's message,
                                // so the dialog stays open.
                                if (response.getReturnData().getFlag().equals("Y")) {
                                    dialog.dismiss();
                                    ToastUtils.showShort(CommonUtil.getString("可以使用快捷下单喽~"));
                                } else if (response.getReturnData().getFlag().equals("N")) {
                                    ToastUtils.showShort(CommonUtil.getString(response.getReturnData().getMsg()));
                                }
                            }
                        } else if (exCode.equals("0x00100")) {//token失效,请重新登录
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 提交促销
     */
    private void response_commit_promote() {

        // Sends the order code, the cart JSON and the chosen promotion quantities. Only a success
        // code with flag Y moves on to CommitOrderFragment.
        showProgressDialog();
        Logger.getLogger("OkHttp_orderCode").e(returnDataBean.getOrderCode());
        Logger.getLogger("OkHttp_data_goods").e(getGoodsListJsonString());
        Logger.getLogger("OkHttp_data_promList").e(getPromoteListJsonString());
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + COMMIT_PROMOTE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", returnDataBean.getOrderCode())
                .addParams("data_goods", getGoodsListJsonString())
                .addParams("data_promList", String.valueOf(getPromoteListJsonString()))//[{"cmsPromotionPolicyId":"...","analogyCnt":n}]
                .tag(this)
                .build()
                .execute(new FastOrderCommitPromoteCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception n) {
                            n.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(FastOrderCommitPromoteModel response, int id) {
                        String exCode = response.getExCode();
                        // Turns the <br> tags in the server message into line breaks before any
                        // toast.
                        String message = response.getMessage().replace("<br>", "\n");
                        boolean closePopup = false;
                        if (exCode.equals("0x00200")) {
                            // Flag Y is required, in addition to the success code, before moving
                            // on.
                            if (response.getReturnData() != null && !TextUtils.isEmpty(response.getReturnData().getFlag()) && response.getReturnData().getFlag().equals("Y")) {
                                double depositAmt = 0;
                                try {
                                    // A missing or unparsable deposit amount leaves 0, and 0 is
                                    // then stored on returnDataBean.
                                    depositAmt = Double.valueOf(response.getReturnData().getDepositAmt()).doubleValue();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                returnDataBean.setDepositAmt(depositAmt);
                                // The same promotion JSON that was just sent is also handed to the
                                // next screen.
                                start(CommitOrderFragment.newInstance(returnDataBean, TAG, getPromoteListJsonString()));
                                closePopup = true;
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(message);
                            start(LoginFragment.newInstance());
                            closePopup = true;
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(message);
                        } else if (exCode.equals("0x00300")) {
                            ToastUtils.showShort(message);
                        } else {
                            ToastUtils.showShort(message);
                        }
                        // Only the move to CommitOrderFragment or to login closes the popup. Other
                        // codes keep it open so the user can change the quantities.
                        if (closePopup) {
                            if (popupPromoteWindow.isShowing()) {
                                popupPromoteWindow.dismiss();
                            }
                        }
                        hideProgressDialog();
                    }
                });
    }


    //将订单详情数据转换为购物车数据源
    private void setPreferentialPoliciesData(FastOrderQueryOrderDetailQueryItem.ReturnDataBean preferentialPoliciesQueryResultItemBean) {
        // Created on first use. Each missing part is replaced with an empty instance so that later
        // code can call its getters without null checks.
        if (returnDataBean == null) {
            returnDataBean = new PreferentialPoliciesQueryItem.ReturnDataBean();
        }
        if (returnDataBean.getMaVo() == null) {
            returnDataBean.setMaVo(new PreferentialPoliciesQueryItem.ReturnDataBean.MaVo());
        }
        if (returnDataBean.getZypMap() == null) {
            returnDataBean.setZypMap(new ZypMapBean());
        }
        if (returnDataBean.getZypMapCalculate() == null) {
            returnDataBean.setZypMapCalculate(new ZypMapBean());
        }
        if (returnDataBean.getCartList() == null) {
            returnDataBean.setCartList(new ArrayList<GoodsListBean>());
        }
        if (returnDataBean.getAllowList() == null) {
            returnDataBean.setAllowList(new ArrayList<GoodsListBean>());
        }
        if (returnDataBean.getTrialList() == null) {
            returnDataBean.setTrialList(new ArrayList<GoodsListBean>());
        }
        if (returnDataBean.getBpList() == null) {
            returnDataBean.setBpList(new ArrayList<>());
        }
        if (returnDataBean.getCustDeploy() == null) {
            returnDataBean.setCustDeploy(new PreferentialPoliciesQueryItem.ReturnDataBean.CustDeploy());
        }

        // Copies the master info (branch, dealer, RDC, order code, date), the service fee and the
        // deposit. Both the current and the displayed bp numbers start at the detail's salerCnt.
        if (preferentialPoliciesQueryResultItemBean != null && preferentialPoliciesQueryResultItemBean.getOrderMasterInfo() != null) {
            if (preferentialPoliciesQueryResultItemBean.getOrderMasterInfo() != null) {
                // setBranchName and setRdcName receive the name fields of the detail data.
                returnDataBean.getMaVo().setBranchName(preferentialPoliciesQueryResultItemBean.getOrderMasterInfo().getBranchName()); //部门
                returnDataBean.getMaVo().setDealerName(preferentialPoliciesQueryResultItemBean.getOrderMasterInfo().getDealerName()); //分销商名字
                returnDataBean.getMaVo().setDealerCode(preferentialPoliciesQueryResultItemBean.getOrderMasterInfo().getDealerCode()); //分销商代码
                returnDataBean.getMaVo().setRdcName(preferentialPoliciesQueryResultItemBean.getOrderMasterInfo().getRdcName());  //RDC
                returnDataBean.getMaVo().setOrderCode(preferentialPoliciesQueryResultItemBean.getOrderMasterInfo().getOrderCode());  //订单代码
                returnDataBean.getMaVo().setOrderDate(preferentialPoliciesQueryResultItemBean.getOrderMasterInfo().getOrderDate());  //下单日期
                returnDataBean.setOrderCode(preferentialPoliciesQueryResultItemBean.getOrderMasterInfo().getOrderCode());
            }
            if (preferentialPoliciesQueryResultItemBean != null) {
                if (preferentialPoliciesQueryResultItemBean.getCustDeploy() != null) {
                    returnDataBean.setServiceFeeAmt(preferentialPoliciesQueryResultItemBean.getCustDeploy().getServiceFee());
                }
            }
            // Only a non-empty deposit string is parsed; otherwise the previous value stays.
            if (preferentialPoliciesQueryResultItemBean != null && !TextUtils.isEmpty(preferentialPoliciesQueryResultItemBean.getDepositAmt())) {
                returnDataBean.setDepositAmt(Double.parseDouble(preferentialPoliciesQueryResultItemBean.getDepositAmt()));
            }
            returnDataBean.setCurrBpNum(preferentialPoliciesQueryResultItemBean.getSalerCnt());
            returnDataBean.setBpNum(preferentialPoliciesQueryResultItemBean.getSalerCnt());
            if (preferentialPoliciesQueryResultItemBean.getBpList() != null) {
                returnDataBean.setBpList(preferentialPoliciesQueryResultItemBean.getBpList());
            }
            // The server lists are appended to the lists returnDataBean already holds.
            if (preferentialPoliciesQueryResultItemBean.getGoodsList() != null) {
                returnDataBean.getCartList().addAll(preferentialPoliciesQueryResultItemBean.getGoodsList());
            }
            if (preferentialPoliciesQueryResultItemBean.getAllowList() != null) {
                returnDataBean.getAllowList().addAll(preferentialPoliciesQueryResultItemBean.getAllowList());
            }
            if (preferentialPoliciesQueryResultItemBean.getTrialList() != null) {
                returnDataBean.getTrialList().addAll(preferentialPoliciesQueryResultItemBean.getTrialList());
            }
            // Each zypList row whose goodsCode equals one of six code strings from the resources
            // sets that quantity in both ZypMap and ZypMapCalculate.
            if (preferentialPoliciesQueryResultItemBean.getZypList() != null) {
                for (int i = 0; i < preferentialPoliciesQueryResultItemBean.getZypList().size(); i++) {
                    if (preferentialPoliciesQueryResultItemBean.getZypList().get(i).getGoodsCode().equals(getResources().getString(R.string.support_DLPD_goodsCode))) {
                        returnDataBean.getZypMap().setDLPD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                        returnDataBean.getZypMapCalculate().setDLPD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                    }
                    if (preferentialPoliciesQueryResultItemBean.getZypList().get(i).getGoodsCode().equals(getResources().getString(R.string.support_XLPD_goodsCode))) {
                        returnDataBean.getZypMap().setXLPD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                        returnDataBean.getZypMapCalculate().setXLPD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                    }
                    if (preferentialPoliciesQueryResultItemBean.getZypList().get(i).getGoodsCode().equals(getResources().getString(R.string.support_DSLD_goodsCode))) {
                        returnDataBean.getZypMap().setDSLD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                        returnDataBean.getZypMapCalculate().setDSLD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                    }
                    if (preferentialPoliciesQueryResultItemBean.getZypList().get(i).getGoodsCode().equals(getResources().getString(R.string.support_XSLD_goodsCode))) {
                        returnDataBean.getZypMap().setXSLD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                        returnDataBean.getZypMapCalculate().setXSLD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                    }
                    if (preferentialPoliciesQueryResultItemBean.getZypList().get(i).getGoodsCode().equals(getResources().getString(R.string.support_JKSPD_goodsCode))) {
                        returnDataBean.getZypMap().setJKSPD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                        returnDataBean.getZypMapCalculate().setJKSPD(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                    }
                    if (preferentialPoliciesQueryResultItemBean.getZypList().get(i).getGoodsCode().equals(getResources().getString(R.string.support_JKSPX_goodsCode))) {
                        returnDataBean.getZypMap().setJKSPX(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                        returnDataBean.getZypMapCalculate().setJKSPX(preferentialPoliciesQueryResultItemBean.getZypList().get(i).getItemQty());
                    }
                }
            }
        }
        // Copies the carriage settings and trial rate into returnDataBean's own CustDeploy, which
        // setCarriageAmt reads.
        if (preferentialPoliciesQueryResultItemBean != null) {
            if (preferentialPoliciesQueryResultItemBean.getCustDeploy() != null) {
                returnDataBean.getCustDeploy().setCarriageFree(preferentialPoliciesQueryResultItemBean.getCustDeploy().getCarriageFree());
                returnDataBean.getCustDeploy().setCarriageMax(preferentialPoliciesQueryResultItemBean.getCustDeploy().getCarriageMax());
                returnDataBean.getCustDeploy().setCarriageMin(preferentialPoliciesQueryResultItemBean.getCustDeploy().getCarriageMin());
                returnDataBean.getCustDeploy().setCarriageRate(preferentialPoliciesQueryResultItemBean.getCustDeploy().getCarriageRate());
                returnDataBean.getCustDeploy().setServiceFee(preferentialPoliciesQueryResultItemBean.getCustDeploy().getServiceFee());
                returnDataBean.getCustDeploy().setTrialRate(preferentialPoliciesQueryResultItemBean.getCustDeploy().getTrialRate());
            }
        }
        // Carriage must be computed before the total, because the total below includes it.
        setCarriageAmt();
        // Total = goods amount + carriage + deposit + service fee. It is displayed only in the
        // empty-cart branch; setPrice shows its own total.
        BigDecimal bigDecimal = new BigDecimal(returnDataBean.getOrderGoodsAmt()).add(new BigDecimal(returnDataBean.getCarriageAmt()))
                .add(new BigDecimal(returnDataBean.getDepositAmt()))
                .add(new BigDecimal(returnDataBean.getServiceFeeAmt()));

        // With cart rows, setPrice recomputes everything and refreshes. Without them, the bp
        // number is clamped and the total computed above is shown.
        if (returnDataBean.getCartList() != null && returnDataBean.getCartList().size() > 0) {
            setPrice();
        } else {
            // The bp number becomes the smaller of the current count and getMaxBpNum(). Example:
            // current 5 and a maximum of 2 give 2.
            int maxBpNum = getMaxBpNum();
            if (maxBpNum < returnDataBean.getCurrBpNum()) {
                returnDataBean.setBpNum(maxBpNum);
            } else {
                returnDataBean.setBpNum(returnDataBean.getCurrBpNum());
            }
            tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
            homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
        }
    }

    /**
     * 设置预选商品的界面更新
     */
    private void setPrice() {
        // Recomputes every cart-derived amount: goods total, discounted total, score, trial quota
        // and allowance. It then updates the zyp counts, the allowance and trial totals, carriage,
        // the bp number, and the adapter.
        BigDecimal price = new BigDecimal("0");
        BigDecimal drawPrice = new BigDecimal("0");
        BigDecimal trialPrice = new BigDecimal("0");
        BigDecimal orderScoreAmt = new BigDecimal("0");
        double trialRate = 0;
        // The trial rate comes from the detail's customer settings and stays 0 when they are
        // absent.
        if (orderDetailReturnDataBean.getCustDeploy() != null) {
            trialRate = orderDetailReturnDataBean.getCustDeploy().getTrialRate();
        }


        int jkspddQty = 0;
        int jkspdxQty = 0;
        int xxldQty = 0;
        int dxldQty = 0;
        int xlpdQty = 0;
        int dlpdQty = 0;

        // Example: A priced 10, quantity 3, dcRate 0.9, score "2", cosmetic Y; B priced 20,
        // quantity 1, dcRate 1, no score. Goods total is 50, score 6, discounted total 47, and
        // with a trial rate of 0.1 the trial amount is 3.
        for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
            BigDecimal drawGoodPrice = new BigDecimal(returnDataBean.getCartList().get(i).getItemPrice());

            price = price.add(drawGoodPrice
                    .multiply(new BigDecimal(returnDataBean.getCartList().get(i).getItemQty())));
            //积分
            orderScoreAmt = orderScoreAmt.add((new BigDecimal(returnDataBean.getCartList().get(i).getScore()==null? "0":returnDataBean.getCartList().get(i).getScore()))
                    .multiply(new BigDecimal(returnDataBean.getCartList().get(i).getItemQty())));
            drawPrice = drawPrice.add(drawGoodPrice
                    .multiply(new BigDecimal(returnDataBean.getCartList().get(i).getItemDcRate()))
                    .multiply(new BigDecimal(returnDataBean.getCartList().get(i).getItemQty())));
            if (!TextUtils.isEmpty(returnDataBean.getCartList().get(i).getCosmeticFlag()) && returnDataBean.getCartList().get(i).getCosmeticFlag().equals("Y")) {
                trialPrice = trialPrice.add(drawGoodPrice
                        .multiply(new BigDecimal(returnDataBean.getCartList().get(i).getItemQty()))
                        .multiply(new BigDecimal(trialRate)));
            }
            if (!TextUtils.isEmpty(returnDataBean.getCartList().get(i).getDlpdFlag()) && returnDataBean.getCartList().get(i).getDlpdFlag().equals("Y")) {
                dlpdQty += returnDataBean.getCartList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getCartList().get(i).getXlpdFlag()) && returnDataBean.getCartList().get(i).getXlpdFlag().equals("Y")) {
                xlpdQty += returnDataBean.getCartList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getCartList().get(i).getDxldFlag()) && returnDataBean.getCartList().get(i).getDxldFlag().equals("Y")) {
                dxldQty += returnDataBean.getCartList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getCartList().get(i).getXxldFlag()) && returnDataBean.getCartList().get(i).getXxldFlag().equals("Y")) {
                xxldQty += returnDataBean.getCartList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getCartList().get(i).getJkspddFlag()) && returnDataBean.getCartList().get(i).getJkspddFlag().equals("Y")) {
                jkspddQty += returnDataBean.getCartList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getCartList().get(i).getJkspdxFlag()) && returnDataBean.getCartList().get(i).getJkspdxFlag().equals("Y")) {
                jkspdxQty += returnDataBean.getCartList().get(i).getItemQty();
            }
        }

        // Both zyp maps get the cart-only counts. setAllowceAndTrialPrice then adds the allowance
        // and trial counts on top in ZypMapCalculate, leaving ZypMap as the cart base.
        if (returnDataBean.getZypMapCalculate() != null) {
            returnDataBean.getZypMapCalculate().setXSLD(xxldQty);
            returnDataBean.getZypMapCalculate().setDSLD(dxldQty);
            returnDataBean.getZypMapCalculate().setXLPD(xlpdQty);
            returnDataBean.getZypMapCalculate().setDLPD(dlpdQty);
            returnDataBean.getZypMapCalculate().setJKSPD(jkspddQty);
            returnDataBean.getZypMapCalculate().setJKSPX(jkspdxQty);
        }
        if (returnDataBean.getZypMap() != null) {
            returnDataBean.getZypMap().setXSLD(xxldQty);
            returnDataBean.getZypMap().setDSLD(dxldQty);
            returnDataBean.getZypMap().setXLPD(xlpdQty);
            returnDataBean.getZypMap().setDLPD(dlpdQty);
            returnDataBean.getZypMap().setJKSPD(jkspddQty);
            returnDataBean.getZypMap().setJKSPX(jkspdxQty);
        }

        double maxAllowanceLimit = 0;
        double allowanceLimit = 0;
        double maxAllowanceRate = 0;
        double allowanceRate = 0;
        if (orderDetailReturnDataBean != null && orderDetailReturnDataBean.getCustDeploy() != null) {
            maxAllowanceLimit = orderDetailReturnDataBean.getCustDeploy().getAllowanceMaxLimit();
            allowanceLimit = orderDetailReturnDataBean.getCustDeploy().getAllowanceLimit();
            maxAllowanceRate = orderDetailReturnDataBean.getCustDeploy().getAllowanceMaxRate();
            allowanceRate = orderDetailReturnDataBean.getCustDeploy().getAllowanceMinRate();
        }
        // The rate starts as the minimum rate. Goods total ≥ maxAllowanceLimit raises it to the
        // maximum rate only for a new dealer or a previous-month sale ≥ that limit. A total below
        // allowanceLimit sets it to 0, and totals in between keep the minimum rate.
        if (price.doubleValue() >= maxAllowanceLimit) {
            if (orderDetailReturnDataBean.getNewDealerFlag().equals("Y") ||//新成立分销商
                    new BigDecimal(orderDetailReturnDataBean.getPrevMonSale()).doubleValue() >= maxAllowanceLimit) {
                allowanceRate = maxAllowanceRate;
            }
        } else if (price.doubleValue() < allowanceLimit) {
            allowanceRate = 0;
        }
        // Branch type 40006 adds 0.003 to a non-zero rate, for example 0.02 becomes 0.023.
        if (allowanceRate != 0 && (orderDetailReturnDataBean != null && orderDetailReturnDataBean.getOrderMasterInfo() != null && !TextUtils.isEmpty(orderDetailReturnDataBean.getOrderMasterInfo().getBranchType()) && orderDetailReturnDataBean.getOrderMasterInfo().getBranchType().equals("40006"))) {
            allowanceRate += 0.003;
        }
        // The detail's getMaxAllowanceRate() is a floor applied last, so it also lifts a rate set
        // to 0. Example: total 3000 under a limit of 5000 gives 0, then a floor of 0.005 gives
        // 15.00.
        if (allowanceRate < orderDetailReturnDataBean.getMaxAllowanceRate()) {
            allowanceRate = orderDetailReturnDataBean.getMaxAllowanceRate();
        }
        // Example: total 25000 at rate 0.023 gives an allowance of 575.00 after rounding.
        BigDecimal allowancePrice = price.multiply(new BigDecimal(allowanceRate));

        returnDataBean.setOrderGoodsAmt(price.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        returnDataBean.setOrderGoodsDcAmt(drawPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        returnDataBean.setAllowance(allowancePrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        // The trial quota is rounded down to a whole number, for example 1234.56 becomes 1234.0.
        returnDataBean.setOrderTrial(Math.floor(trialPrice.doubleValue()));
        returnDataBean.setOrderScoreAmt(orderScoreAmt.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        returnDataBean.getMaVo().setOrderScoreAmt(returnDataBean.getOrderScoreAmt());

        // The allowance and trial totals, carriage and the displayed total depend on the amounts
        // just stored, so they are recomputed after them.
        setAllowceAndTrialPrice();
        // Caps the bp number at getMaxBpNum() for the new goods total.
        int maxBpNum = getMaxBpNum();
        if (maxBpNum < returnDataBean.getCurrBpNum()) {
            returnDataBean.setBpNum(maxBpNum);
        } else {
            returnDataBean.setBpNum(returnDataBean.getCurrBpNum());
        }
        homeFastOrderRecyclerViewAdapter.setData(returnDataBean);
    }

    /**
     * 计算实物与样品金额并更新总价显示
     */
    private void setAllowceAndTrialPrice() {
        // Totals the allowance and trial lists. It sets ZypMapCalculate to the ZypMap cart counts
        // plus these lists' counts, recomputes carriage, and shows the overall total. setPrice
        // must have filled ZypMap beforehand.
        BigDecimal allowceprice = new BigDecimal("0");
        BigDecimal trialprice = new BigDecimal("0");

        int jkspddQty = 0;
        int jkspdxQty = 0;
        int xxldQty = 0;
        int dxldQty = 0;
        int xlpdQty = 0;
        int dlpdQty = 0;

        // Example: allowance rows priced 15 × 2 and 10 × 1 give an allowOrderPrice of 40.00.
        for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
            allowceprice = allowceprice.add(new BigDecimal(returnDataBean.getAllowList().get(i).getItemPrice())
                    .multiply(new BigDecimal(returnDataBean.getAllowList().get(i).getItemQty())));

            if (!TextUtils.isEmpty(returnDataBean.getAllowList().get(i).getDlpdFlag()) && returnDataBean.getAllowList().get(i).getDlpdFlag().equals("Y")) {
                dlpdQty += returnDataBean.getAllowList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getAllowList().get(i).getXlpdFlag()) && returnDataBean.getAllowList().get(i).getXlpdFlag().equals("Y")) {
                xlpdQty += returnDataBean.getAllowList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getAllowList().get(i).getDxldFlag()) && returnDataBean.getAllowList().get(i).getDxldFlag().equals("Y")) {
                dxldQty += returnDataBean.getAllowList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getAllowList().get(i).getXxldFlag()) && returnDataBean.getAllowList().get(i).getXxldFlag().equals("Y")) {
                xxldQty += returnDataBean.getAllowList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getAllowList().get(i).getJkspddFlag()) && returnDataBean.getAllowList().get(i).getJkspddFlag().equals("Y")) {
                jkspddQty += returnDataBean.getAllowList().get(i).getItemQty();
            }
            if (!TextUtils.isEmpty(returnDataBean.getAllowList().get(i).getJkspdxFlag()) && returnDataBean.getAllowList().get(i).getJkspdxFlag().equals("Y")) {
                jkspdxQty += returnDataBean.getAllowList().get(i).getItemQty();
            }
        }
        if (returnDataBean.getTrialList() != null) {
            for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                trialprice = trialprice
                        .add(new BigDecimal(returnDataBean.getTrialList().get(i).getItemPrice())
                                .multiply(new BigDecimal(returnDataBean.getTrialList().get(i).getItemQty())));

                if (!TextUtils.isEmpty(returnDataBean.getTrialList().get(i).getDlpdFlag()) && returnDataBean.getTrialList().get(i).getDlpdFlag().equals("Y")) {
                    dlpdQty += returnDataBean.getTrialList().get(i).getItemQty();
                }
                if (!TextUtils.isEmpty(returnDataBean.getTrialList().get(i).getXlpdFlag()) && returnDataBean.getTrialList().get(i).getXlpdFlag().equals("Y")) {
                    xlpdQty += returnDataBean.getTrialList().get(i).getItemQty();
                }
                if (!TextUtils.isEmpty(returnDataBean.getTrialList().get(i).getDxldFlag()) && returnDataBean.getTrialList().get(i).getDxldFlag().equals("Y")) {
                    dxldQty += returnDataBean.getTrialList().get(i).getItemQty();
                }
                if (!TextUtils.isEmpty(returnDataBean.getTrialList().get(i).getXxldFlag()) && returnDataBean.getTrialList().get(i).getXxldFlag().equals("Y")) {
                    xxldQty += returnDataBean.getTrialList().get(i).getItemQty();
                }
                if (!TextUtils.isEmpty(returnDataBean.getTrialList().get(i).getJkspddFlag()) && returnDataBean.getTrialList().get(i).getJkspddFlag().equals("Y")) {
                    jkspddQty += returnDataBean.getTrialList().get(i).getItemQty();
                }
                if (!TextUtils.isEmpty(returnDataBean.getTrialList().get(i).getJkspdxFlag()) && returnDataBean.getTrialList().get(i).getJkspdxFlag().equals("Y")) {
                    jkspdxQty += returnDataBean.getTrialList().get(i).getItemQty();
                }
            }
        }

        // Example: ZypMap holds XSLD 3 from the cart and the allowance and trial rows add 2, so
        // ZypMapCalculate gets 5.
        if (returnDataBean.getZypMapCalculate() != null) {
            returnDataBean.getZypMapCalculate().setXSLD(returnDataBean.getZypMap().getXSLD() + xxldQty);
            returnDataBean.getZypMapCalculate().setDSLD(returnDataBean.getZypMap().getDSLD() + dxldQty);
            returnDataBean.getZypMapCalculate().setXLPD(returnDataBean.getZypMap().getXLPD() + xlpdQty);
            returnDataBean.getZypMapCalculate().setDLPD(returnDataBean.getZypMap().getDLPD() + dlpdQty);
            returnDataBean.getZypMapCalculate().setJKSPD(returnDataBean.getZypMap().getJKSPD() + jkspddQty);
            returnDataBean.getZypMapCalculate().setJKSPX(returnDataBean.getZypMap().getJKSPX() + jkspdxQty);
        }
        // These two totals are what isSetPrice, isSetDrawPrice and isSuccess compare against the
        // allowance and trial quota.
        returnDataBean.setAllowOrderPrice(allowceprice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        returnDataBean.setTrialOrderPrice(trialprice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        // Carriage depends on allowOrderPrice, so it runs after that is stored.
        setCarriageAmt();
        // Displayed total = goods amount + carriage + deposit + service fee. Allowance and trial
        // amounts appear here only through carriage.
        BigDecimal bigDecimal = new BigDecimal(returnDataBean.getOrderGoodsAmt()).add(new BigDecimal(returnDataBean.getCarriageAmt()))
                .add(new BigDecimal(returnDataBean.getDepositAmt()))
                .add(new BigDecimal(returnDataBean.getServiceFeeAmt()));

        tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
    }


    /**
     * 计算运费
     */
    private void setCarriageAmt() {
        // No carriage once the goods total reaches carriageFree. Otherwise it is the rate times
        // the goods total, plus the allowance total when that is positive, raised to at least
        // carriageMin. Any result is then capped at carriageMax.
        BigDecimal orderGoodsAmtBig = new BigDecimal(0);
        BigDecimal allownceOrderBig = new BigDecimal(0);
        if (returnDataBean != null) {
            orderGoodsAmtBig = new BigDecimal(returnDataBean.getOrderGoodsAmt());
            allownceOrderBig = new BigDecimal(returnDataBean.getAllowOrderPrice());
        }
        BigDecimal finalCarriageAmtBigDecimal = new BigDecimal("0");
        if (returnDataBean.getCustDeploy() == null) {
            finalCarriageAmtBigDecimal = new BigDecimal("0");
        } else {
            // Example: carriageFree 3000, goods 1000, allowance 200, rate 0.02, so (1000 + 200) ×
            // 0.02 = 24.00. A carriageMin of 30 lifts it to 30, and a carriageMax of 100 leaves it
            // there.
            if (orderGoodsAmtBig.doubleValue() >= returnDataBean.getCustDeploy().getCarriageFree()) {
                finalCarriageAmtBigDecimal = new BigDecimal("0");
            } else {
                //实物金额
                if (allownceOrderBig.doubleValue() > 0) {
                    finalCarriageAmtBigDecimal = (orderGoodsAmtBig.add(allownceOrderBig))
                            .multiply(new BigDecimal(returnDataBean.getCustDeploy().getCarriageRate()))
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (finalCarriageAmtBigDecimal.doubleValue() < returnDataBean.getCustDeploy().getCarriageMin()) {
                        finalCarriageAmtBigDecimal = new BigDecimal(returnDataBean.getCustDeploy().getCarriageMin());
                    }
                } else {
                    finalCarriageAmtBigDecimal = (orderGoodsAmtBig)
                            .multiply(new BigDecimal(returnDataBean.getCustDeploy().getCarriageRate()))
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (finalCarriageAmtBigDecimal.doubleValue() < returnDataBean.getCustDeploy().getCarriageMin()) {
                        finalCarriageAmtBigDecimal = new BigDecimal(returnDataBean.getCustDeploy().getCarriageMin());
                    }
                }
            }
            if (finalCarriageAmtBigDecimal.doubleValue() > returnDataBean.getCustDeploy().getCarriageMax()) {
                finalCarriageAmtBigDecimal = new BigDecimal(returnDataBean.getCustDeploy().getCarriageMax());
            }
        }
        if (returnDataBean != null) {
            returnDataBean.setCarriageAmt(finalCarriageAmtBigDecimal.doubleValue());
        }

    }


    /**
     * 根据订单货物金额 计算最大可用数（每满5000可用2）
     */
    private int getMaxBpNum() {
        // Uses the integer part of the goods total. Examples: 12000 gives 12000 / 5000 = 2, so 4.
        // Exactly 10000 gives (2 − 1) × 2 = 2. 10000.50 gives 2 × 2 = 4. 4999 gives 0. Zero or
        // negative totals give 0.
        int num = 0;
        BigDecimal bigDecimal = new BigDecimal(returnDataBean.getOrderGoodsAmt());
        if (bigDecimal.intValue() > 0) {
            //如果能整除，判断是否包含小数位
            if (bigDecimal.intValue() % 5000 == 0) {//如果能整除
                if (bigDecimal.compareTo(new BigDecimal(bigDecimal.intValue())) <= 0) {//不含小数位
                    num = ((int) Math.floor(bigDecimal.intValue() / 5000) - 1) * 2;
                } else {
                    num = (int) (Math.floor(bigDecimal.intValue() / 5000) * 2);
                }
            } else {
                num = (int) (Math.floor(bigDecimal.intValue() / 5000) * 2);
            }
        }
        return num;
    }

    /**
     * 根据分类 设置数据源
     */
    private void setGoodsListBean(SearchResultModel.ReturnDataBean returnDataBean) {
        // Maps goods search rows into draw_data. The quantity comes from the row's count, and the
        // image path is used as returned.
        for (int i = 0; i < returnDataBean.getRows().size(); i++) {
            GoodsListBean goodsListBean = new GoodsListBean();
            // Only checked rows leave the drawer, and getCombList resets their quantity to 1, so
            // this count is what the drawer shows.
            goodsListBean.setItemQty(returnDataBean.getRows().get(i).getCount());
            goodsListBean.setMaterielName(returnDataBean.getRows().get(i).getMaterielName()); //获取商品的货物描述
            goodsListBean.setGoodsCode(returnDataBean.getRows().get(i).getGoodsCode()); //获取商品的货物号码
            goodsListBean.setItemStock(returnDataBean.getRows().get(i).getGoodsStock()); //获取商品库存
            goodsListBean.setItemPrice(returnDataBean.getRows().get(i).getPrice()); //获取商品价格
            goodsListBean.setUnit(returnDataBean.getRows().get(i).getUnit()); //获取单位
            goodsListBean.setCosmeticFlag(returnDataBean.getRows().get(i).getCosmeticFlag()); //获取商品的属性
            goodsListBean.setXxldFlag(returnDataBean.getRows().get(i).getXxldFlag()); //获取商品的属性
            goodsListBean.setXlpdFlag(returnDataBean.getRows().get(i).getXlpdFlag()); //获取商品的属性
            goodsListBean.setDxldFlag(returnDataBean.getRows().get(i).getDxldFlag()); //获取商品的属性
            goodsListBean.setDlpdFlag(returnDataBean.getRows().get(i).getDlpdFlag()); //获取商品的属性
            goodsListBean.setJkspddFlag(returnDataBean.getRows().get(i).getJkspddFlag()); //获取商品的属性
            goodsListBean.setJkspdxFlag(returnDataBean.getRows().get(i).getJkspdxFlag()); //获取商品的属性
            goodsListBean.setItemDcRate(returnDataBean.getRows().get(i).getDcRate()); //获取商品的属性
            goodsListBean.setAttribute1(returnDataBean.getRows().get(i).getCmsGoodsType1()); //获取商品的属性
            goodsListBean.setFilePath(returnDataBean.getRows().get(i).getFilePath()); //获取商品图片
            goodsListBean.setGoodsModel(returnDataBean.getRows().get(i).getGoodsModel());

            goodsListBean.setScore(returnDataBean.getRows().get(i).getScore()); //获取积分
            draw_data.add(goodsListBean);
        }
    }

    /**
     * 根据历史购买 设置数据源
     */
    private void setGoodsListBean(FastOrderLastBuyGoodsListModel.ReturnDataBean returnDataBean) {
        // Maps last-bought rows into draw_data. The quantity starts at 0, the row's master id goes
        // into attribute1, and the score comes from itemScore.
        for (int i = 0; i < returnDataBean.getRows().size(); i++) {
            GoodsListBean goodsListBean = new GoodsListBean();
            goodsListBean.setItemQty(0);//默认购买数量0
            goodsListBean.setMaterielName(returnDataBean.getRows().get(i).getMaterielName()); //获取商品的货物描述
            goodsListBean.setGoodsCode(returnDataBean.getRows().get(i).getGoodsCode()); //获取商品的货物号码
            goodsListBean.setItemStock(returnDataBean.getRows().get(i).getGoodsStock()); //获取商品库存
            goodsListBean.setItemPrice(returnDataBean.getRows().get(i).getPrice()); //获取商品价格
            goodsListBean.setUnit(returnDataBean.getRows().get(i).getUnit()); //获取单位
            goodsListBean.setCosmeticFlag(returnDataBean.getRows().get(i).getCosmeticFlag()); //获取商品的属性
            goodsListBean.setXxldFlag(returnDataBean.getRows().get(i).getXxldFlag()); //获取商品的属性
            goodsListBean.setXlpdFlag(returnDataBean.getRows().get(i).getXlpdFlag()); //获取商品的属性
            goodsListBean.setDxldFlag(returnDataBean.getRows().get(i).getDxldFlag()); //获取商品的属性
            goodsListBean.setDlpdFlag(returnDataBean.getRows().get(i).getDlpdFlag()); //获取商品的属性
            goodsListBean.setJkspddFlag(returnDataBean.getRows().get(i).getJkspddFlag()); //获取商品的属性
            goodsListBean.setJkspdxFlag(returnDataBean.getRows().get(i).getJkspdxFlag()); //获取商品的属性
            goodsListBean.setItemDcRate(returnDataBean.getRows().get(i).getDcRate()); //获取商品的属性
            goodsListBean.setAttribute1(returnDataBean.getRows().get(i).getCmsGoodsMasterId()); //获取商品的属性
            // This endpoint returns a relative image path, so MainActivity.getImageUrl() is put in
            // front of it.
            goodsListBean.setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getRows().get(i).getFilePath()); //获取商品图片
            goodsListBean.setGoodsModel(returnDataBean.getRows().get(i).getGoodsModel());
            goodsListBean.setScore(returnDataBean.getRows().get(i).getItemScore());//获取积分
            draw_data.add(goodsListBean);
        }
    }

    /**
     * Maps allowance or trial rows into draw_data. Stock comes from the available stock field, and
     * no score is set.
     */
    private void setAllowceOrTrialListBean(PreferentialPoliciesAddProductQueryItem.ReturnDataBean returnDataBean) {

        for (int i = 0; i < returnDataBean.getRows().size(); i++) {
            GoodsListBean goodsListBean = new GoodsListBean();
            goodsListBean.setItemQty(returnDataBean.getRows().get(i).getCount());
            goodsListBean.setMaterielName(returnDataBean.getRows().get(i).getMaterielName()); //获取商品的货物描述
            goodsListBean.setGoodsCode(returnDataBean.getRows().get(i).getGoodsCode()); //获取商品的货物号码
            goodsListBean.setItemStock(returnDataBean.getRows().get(i).getGoodsAvailableStock()); //获取商品可用库存
            goodsListBean.setItemPrice(returnDataBean.getRows().get(i).getPrice()); //获取商品价格
            goodsListBean.setUnit(returnDataBean.getRows().get(i).getUnit()); //获取单位
            goodsListBean.setCosmeticFlag(returnDataBean.getRows().get(i).getCosmeticFlag()); //获取商品的属性
            goodsListBean.setXxldFlag(returnDataBean.getRows().get(i).getXxldFlag()); //获取商品的属性
            goodsListBean.setXlpdFlag(returnDataBean.getRows().get(i).getXlpdFlag()); //获取商品的属性
            goodsListBean.setDxldFlag(returnDataBean.getRows().get(i).getDxldFlag()); //获取商品的属性
            goodsListBean.setDlpdFlag(returnDataBean.getRows().get(i).getDlpdFlag()); //获取商品的属性
            goodsListBean.setJkspddFlag(returnDataBean.getRows().get(i).getJkspddFlag()); //获取商品的属性
            goodsListBean.setJkspdxFlag(returnDataBean.getRows().get(i).getJkspdxFlag()); //获取商品的属性
            goodsListBean.setItemDcRate(returnDataBean.getRows().get(i).getDcRate()); //获取商品的属性
            goodsListBean.setAttribute1(returnDataBean.getRows().get(i).getCmsGoodsType1()); //获取商品的属性
            goodsListBean.setFilePath(returnDataBean.getRows().get(i).getFilePath()); //获取商品图片
            goodsListBean.setGoodsModel(returnDataBean.getRows().get(i).getGoodsModel());
            draw_data.add(goodsListBean);
        }

    }

    /**
     * 将抽屉中选中的商品以数量1加入列表
     */
    private void getCombList(List<GoodsListBean> list) {
        // Appends each checked drawer row to the given list, as the same object, with its quantity
        // reset to 1. Rows already in the list are not checked for duplicates.
        for (int i = 0; i < draw_data.size(); i++) {
            if (draw_data.get(i).isChoose()) {
                draw_data.get(i).setItemQty(1);
                list.add(draw_data.get(i));
            }
        }
    }

    /**
     * 获取购物车商品 JSON String
     */
    private String getGoodsListJsonString() {
        // Builds a JSON array of the cart rows with code, quantity, price, discount rate, name and
        // cosmetic flag, plus what ZypUtil.addZypJson adds. If an exception occurs, the rows built
        // before it are still returned.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < returnDataBean.getCartList().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsCode", returnDataBean.getCartList().get(i).getGoodsCode());
                jsonObject.put("itemQty", returnDataBean.getCartList().get(i).getItemQty());
                jsonObject.put("itemAmt", returnDataBean.getCartList().get(i).getItemPrice());
                jsonObject.put("itemDcRate", returnDataBean.getCartList().get(i).getItemDcRate());
                jsonObject.put("materielName", returnDataBean.getCartList().get(i).getMaterielName());
                jsonObject.put("cosmeticFlag", returnDataBean.getCartList().get(i).getCosmeticFlag());
                ZypUtil.addZypJson(jsonObject, returnDataBean.getCartList().get(i));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).e(">>>>> getPromoteQuery().e=" + e.toString());
        }
        return jsonArray.toString();
    }

    /**
     * 获取 促销主参数 String
     */
    private String getPromoteListJsonString() {
        // Builds [{cmsPromotionPolicyId, analogyCnt}] from the policy entries with goodsNum above
        // 0, skipping promotions whose bothFlag is Y. Example: entries at 2, 0 and 1 produce two
        // objects.
        JSONArray jsonArray = new JSONArray();
        try {
            if (popChoosePromoteGoodsList != null && popChoosePromoteGoodsList.size() > 0) {
                for (int i = 0; i < popChoosePromoteGoodsList.size(); i++) {
                    if (!popChoosePromoteGoodsList.get(i).getBothFlag().equals("Y") && popChoosePromoteGoodsList.get(i).getPolicyVoList() != null) {
                        for (int j = 0; j < popChoosePromoteGoodsList.get(i).getPolicyVoList().size(); j++) {
                            if (popChoosePromoteGoodsList.get(i).getPolicyVoList().get(j).getGoodsNum() > 0) {
                                //保存不是0的才可以提交
                                JSONObject childObject = new JSONObject();
                                childObject.put("cmsPromotionPolicyId", popChoosePromoteGoodsList.get(i).getPolicyVoList().get(j).getCmsPromotionPolicyId());
                                childObject.put("analogyCnt", popChoosePromoteGoodsList.get(i).getPolicyVoList().get(j).getGoodsNum());
                                jsonArray.put(childObject);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).e("getCommitPromote().e.toString=" + e.toString());
        }
        Logger.getLogger(TAG).e("getCommitPromote().e.toString=" + jsonArray.toString());
        return jsonArray.toString();
    }

    /**
     * Shared by all three popups. Every dismiss hides the overlay and restores full window alpha,
     * whichever popup closed.
     */
    class popWinDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            pop_background_layout.setVisibility(View.GONE);
            backgroundAlpha(1.0f);
        }
    }
}
