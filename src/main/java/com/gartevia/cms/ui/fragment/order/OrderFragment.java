/*
 * Shows the signed-in user's orders in a paged list with three filter tabs (query types "0", "1"
 * and "2"), a search bar that filters by order code, and pull-to-refresh. Every load goes through
 * response, which posts to the order list endpoint. On success it either replaces the list (page
 * 1) or appends a page, depending on the shared loading flag. Scrolling to the last row sets
 * loading, adds a null placeholder row and asks for the next page. While loading is true, tabs,
 * refresh, search and item clicks are all ignored. Item clicks open the pay or detail screen by
 * status, and a row button saves the order as a template after a confirmation dialog.
 */
package com.gartevia.cms.ui.fragment.order;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.OrderRecyclerViewAdapter;
import com.gartevia.cms.base.BaseLazyMainFragment;
import com.gartevia.cms.callback.OrderListCallback;
import com.gartevia.cms.callback.OrderListItemSaveModelCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.order.OrderListItemSaveModeItem;
import com.gartevia.cms.model.order.OrderListQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPayFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.widget.DividerLinearItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单
 */
public class OrderFragment extends BaseLazyMainFragment implements View.OnClickListener,
        TextView.OnEditorActionListener, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener, OnItemClickListener, OnItemParentClickListener {
    private static final String TAG = OrderFragment.class.getSimpleName();
    /**
     * Path appended to MainActivity.getUrl() for the paged list request.
     */
    private static final String QUERY_ORDERLIST = "order/queryOrderList";//查询订单列表
    /**
     * Path appended to MainActivity.getUrl() for the save-as-template request.
     */
    private static final String QUERY_ORDER_MODEL = "order/saveOrderToTemplate";//保存订单为模板
    /**
     * Sent as rowCount, so each page holds at most 15 orders. For example, with a total of 40,
     * pages 1 to 3 give 15, 30 and then 40 rows.
     */
    private static final String QUERY_LIST_ROWCOUNT = "15";//每次查询订单条数
    private AppBarLayout appBar;
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private LinearLayout ll_search;
    private EditText et_search;
    private TextView tv_cancel;
    private TextView tv_all_order;
    private TextView tv_nonPay_order;
    private TextView tv_pay_order;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrderRecyclerViewAdapter orderAdapter;
    /**
     * Backing list handed to the adapter. While a next page loads, its last entry is a null
     * placeholder that both response callbacks remove.
     */
    private List<OrderListQueryItem.ReturnDataBean.RowsBean> list = new ArrayList<>();
    /**
     * Replaced by the total from each successful response. The scroll listener stops asking for
     * pages once the adapter's item count reaches it.
     */
    private int totalCount;//数据总数
    /**
     * Passed unchanged as the queryType request parameter for every page.
     */
    private String queryType = "0";//0：全部订单 1：待支付订单 2已支付订单
    /**
     * Last page merged into list. It is advanced only when a next-page response succeeds, so a
     * failed page is asked for again on the next scroll.
     */
    private int currentPage = 1;//当前页
    /**
     * True from the scroll trigger until that page's response or error. It also tells response to
     * append instead of replace, and to skip the refresh spinner.
     */
    private boolean loading = false;//是否加载更多


    /**
     * Carries an empty argument bundle; the fragment reads no arguments.
     */
    public static OrderFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registered here and unregistered in onDestroyView, so the Refresh subscription lives
        // only as long as the view.
        EventBus.getDefault().register(this);
        appBar = (AppBarLayout) view.findViewById(R.id.appBar);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_all_order = (TextView) view.findViewById(R.id.tv_all_order);
        tv_nonPay_order = (TextView) view.findViewById(R.id.tv_nonPay_order);
        tv_pay_order = (TextView) view.findViewById(R.id.tv_pay_order);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        toolbar_title.setText(_mActivity.getResources().getString(R.string.order_fragment_title));
        mToolbar.inflateMenu(R.menu.order_menu);
        mToolbar.setOnMenuItemClickListener(this);
        tv_all_order.setOnClickListener(this);
        tv_nonPay_order.setOnClickListener(this);
        tv_pay_order.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        tv_cancel.setOnClickListener(this);
        // The page opens in normal toolbar mode with the search bar hidden.
        setHeadLayout(false);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 15, Color.rgb(242, 242, 242)));
        orderAdapter = new OrderRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(orderAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        orderAdapter.setOnItemClickListener(this);
        orderAdapter.setOnItemParentClickListener(this);
        // Infinite scroll: the next page is asked for when the last row becomes visible and fewer
        // rows are shown than the server total.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: totalCount 40 with 15 rows, so itemCount is 15 and lastVisible is 14.
                // Then 14 + 1 == 15 and 15 < 40, so page currentPage + 1 is requested.
                if (!loading && !mRefreshLayout.isRefreshing() && (totalItemCount < totalCount) && (lastVisibleItem + 1 == totalItemCount)) {
                    loading = true;
                    if (list != null && list.size() > 0) {
                        // The placeholder is added only to a non-empty list, so the adapter shows
                        // an extra trailing row while the page loads.
                        list.add(null);
                        orderAdapter.setData(list);
                    }
                    response(queryType, currentPage + 1);
                }
            }
        });
        // Initial load: page 1 of all orders, with the refresh spinner shown.
        response(queryType, currentPage);
    }

    /**
     * Loading is done in initView, so this lazy hook has nothing to do.
     */
    @Override
    protected void initLazyView(Bundle savedInstanceState) {

    }

    /**
     * Each time the fragment becomes visible again, it goes back to the all-orders tab and reloads
     * page 1, unless a next page is still loading.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initLayout();
        }
    }

    /**
     * Resets the tab highlight, search field, query type and page, then reloads the first page of
     * all orders. While a next page is loading it does nothing, so the two responses cannot mix.
     */
    private void initLayout() {
        if (loading) {
            return;
        }
        // The active tab is shown in the highlight colour and the other two in black. The same
        // pattern appears in onClick for the other tabs.
        tv_all_order.setTextColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
        tv_nonPay_order.setTextColor(Color.BLACK);
        tv_pay_order.setTextColor(Color.BLACK);
        et_search.setText("");
        setHeadLayout(false);
        queryType = "0";
        currentPage = 1;
        // Literals match the fields just reset, so later next-page requests keep the same type.
        response("0", 1);
    }

    @Override
    public void onClick(View v) {
        // Each tab first ignores the click during a spinner refresh or a next-page load, so that
        // no second page-1 request races the pending one.
        if (v == tv_all_order) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {// 刷新中
                return;

            }
            if (loading) {
                return;
            }
            initLayout();
        } else if (v == tv_nonPay_order) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {// 刷新中
                return;

            }
            if (loading) {
                return;
            }
            tv_all_order.setTextColor(Color.BLACK);
            tv_nonPay_order.setTextColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
            tv_pay_order.setTextColor(Color.BLACK);
            // Clearing the field makes the request send an empty orderCode, which drops any
            // earlier search filter.
            et_search.setText("");
            queryType = "1";
            currentPage = 1;
            response("1", 1);
        } else if (v == tv_pay_order) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {// 刷新中
                return;
            }
            if (loading) {
                return;
            }
            tv_all_order.setTextColor(Color.BLACK);
            tv_nonPay_order.setTextColor(Color.BLACK);
            tv_pay_order.setTextColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
            et_search.setText("");
            queryType = "2";
            currentPage = 1;
            response("2", 1);

        } else if (v == tv_cancel) {
            hideSoftInput();
            et_search.setText("");
            setHeadLayout(false);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Search shows the search bar in place of the app bar. The statistics item opens
        // OrderGoodsMessageStatisticalFragment. Both return false.
        int id = item.getItemId();
        if (id == R.id.search_message) {
            setHeadLayout(true);
        } else if (id == R.id.statistical_message) {
            EventBus.getDefault().post(new StartBrotherEvent(OrderGoodsMessageStatisticalFragment.newInstance()));

        }
        return false;
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {// 刷新中
            return;
        }
        if (loading) {
            return;
        }
        // Routing by status string: 200 or 210 opens the pay page, 300, 400 or 500 opens the order
        // detail, and any other or empty status does nothing.
        if (!TextUtils.isEmpty(list.get(position).getStatus())) {
            if (list.get(position).getStatus().equals("210") || list.get(position).getStatus().equals("200")) {
                EventBus.getDefault().post(new StartBrotherEvent(OrderPayFragment.newInstance(list.get(position).getOrderCode(), TAG)));//跳转支付页
            } else if (list.get(position).getStatus().equals("300") || list.get(position).getStatus().equals("400") || list.get(position).getStatus().equals("500")) {
                EventBus.getDefault().post(new StartBrotherEvent(OrderDetailFragment.newInstance(list.get(position).getOrderCode())));//跳转订单详情
            }
        }
    }

    //cell按钮点击
    @Override
    public void onItemParentClick(int position, int ID) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {// 刷新中
            return;
        }
        if (loading) {
            return;
        }
        // Only the tv_order_model button is handled; it asks for confirmation before saving the
        // order as a template.
        if (ID == R.id.tv_order_model) {
            showDialog(list.get(position).getOrderCode());
        }
    }

    /**
     * The grouped-list overload from OnItemParentClickListener needs no handling in this flat
     * list.
     */
    @Override
    public void onItemParentClick(int groupPosition, int parentID, int childPosition) {
    }


    /**
     * Pull-to-refresh restarts at page 1 of the current type. It is ignored while a next page is
     * loading, so loading is false and the response replaces the list.
     */
    @Override
    public void onRefresh() {
        if (loading) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        currentPage = 1;
        response(queryType, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Fires on the search or done IME action, or on the Enter key's down event. The action is
        // consumed even when the field is empty or a next page is still loading.
        if (i == EditorInfo.IME_ACTION_SEARCH
                || i == EditorInfo.IME_ACTION_DONE
                || keyEvent != null
                && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                && KeyEvent.ACTION_DOWN == keyEvent.getAction()) {
            if (!loading && !TextUtils.isEmpty(et_search.getText().toString().trim())) {
                String content = et_search.getText().toString().trim();
                hideSoftInput();
                // A search starts at page 1. The field keeps the number, so response sends it with
                // the further pages too; the tabs, cancel and initLayout clear it.
                currentPage = 1;
                response(queryType, 1);
                setHeadLayout(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Search mode swaps the app bar for the search bar and opens the keyboard. Normal mode swaps
     * them back but leaves the keyboard as it is, which is why cancel hides it first.
     */
    private void setHeadLayout(boolean isSearch) {
        if (isSearch) {
            ll_search.setVisibility(View.VISIBLE);
            showSoftInput(et_search);
            appBar.setVisibility(View.GONE);
        } else {
            appBar.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
        }
    }

    /**
     * 查询订单列表
     *
     * @param queryType
     */
    private void response(String queryType, final int pagerIndex) {
        Logger.getLogger(TAG).e("Loading=" + loading);
        // The spinner marks page-1 loads only. A next-page load relies on the placeholder row, and
        // isRefreshing then stays false.
        if (!loading) {
            mRefreshLayout.setRefreshing(true);
        }
        // The current search text is sent as orderCode on every page, so paging through search
        // results keeps the filter.
        String orderNumber = et_search.getText().toString().trim();
        // Parameters: token, query type, order code, 1-based page index in current, and page size.
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + QUERY_ORDERLIST).addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("queryType", queryType).addParams("orderCode", orderNumber).addParams("current", String.valueOf(pagerIndex)).
                addParams("rowCount", QUERY_LIST_ROWCOUNT).tag(this).build().execute(new OrderListCallback() {
            @Override
            public void onErr(Call call, Exception e, int id) {
                // Network failure: a pending next page is abandoned by dropping the placeholder.
                // currentPage stays the same, so scrolling retries that page.
                try {
                    if (loading) {
                        loading = false;
                        list.remove(list.size() - 1);
                        orderAdapter.setData(list);
                    }
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {// 刷新中
                        mRefreshLayout.setRefreshing(false);
                    }
                    CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // 上报网络错误
                CrashReport.setUserSceneTag(getContext(), 133764);
                CrashReport.postCatchedException(e);
            }

            @Override
            public void onResponse(OrderListQueryItem response, int id) {
                String code = response.getExCode();
                // Only this code's branch reads returnData. Every other code shows the server
                // message, and 0x00100 also opens the login screen.
                if (code.equals("0x00200")) {
                    if (response.getReturnData() != null) {
                        totalCount = response.getReturnData().getTotal();
                        // Next page: drop the placeholder, then append. Example: 15 rows plus null
                        // is 16 entries, minus one is 15, plus 15 new rows is 30.
                        if (loading) {
                            currentPage++;
                            loading = false;
                            list.remove(list.size() - 1);
                            list.addAll(response.getReturnData().getRows());
                            orderAdapter.setData(list);
                        } else {
                            // Page 1, refresh, tab change or search replaces the whole list.
                            list.clear();
                            list.addAll(response.getReturnData().getRows());
                            orderAdapter.setData(list);
                        }
                    }
                    // The empty-result toast appears only while this fragment is visible, so
                    // reloads triggered in the background stay silent.
                    if (!isHidden() && list.size() == 0) {
                        ToastUtils.showShort(getResources().getString(R.string.response_query__list_noOrder_toast));
                    }
                } else if (code.equals("0x00100")) {//未登录
                    ToastUtils.showShort(response.getMessage());
                    EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                } else if (code.equals("0x00500")) {
                    ToastUtils.showShort(response.getMessage());
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
                // The spinner is stopped after every code, not only on success.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {// 刷新中
                    mRefreshLayout.setRefreshing(false);
                }
                // Loading is still true here only when the response was not a success or had no
                // returnData. The placeholder is then removed and currentPage is not advanced.
                if (loading) {
                    loading = false;
                    list.remove(list.size() - 1);
                    orderAdapter.setData(list);
                }
            }
        });
    }

    /**
     * Builds a two-button confirmation from dialog_reminder. Confirm starts the save request and
     * then dismisses; cancel only dismisses.
     */
    public void showDialog(final String orderCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        final View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        tv_content.setText(getResources().getString(R.string.order_fragment_setting_model_content));
        btn_cancel.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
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
                responseModel(orderCode);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Posts the order code to the save-as-template endpoint behind a progress dialog, which both
     * callbacks hide. On success the server message is shown through netWorkShow.
     */
    private void responseModel(String orderCode) {
        showProgressDialog(true);
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + QUERY_ORDER_MODEL).
                addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode).build().execute(new OrderListItemSaveModelCallback() {
            @Override
            public void onErr(Call call, Exception e, int id) {
                try {
                    hideProgressDialog();
                    CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // 上报网络错误
                CrashReport.setUserSceneTag(getContext(), 133764);
                CrashReport.postCatchedException(e);
            }

            @Override
            public void onResponse(OrderListItemSaveModeItem response, int id) {
                hideProgressDialog();
                String code = response.getExCode();
                if (code.equals("0x00200")) {
                    CommonUtil.netWorkShow(_mActivity, response.getMessage());
                } else if (code.equals("0x00100")) {//未登录
                    ToastUtils.showShort(response.getMessage());
                    EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                } else if (code.equals("0x00500")) {
                    ToastUtils.showShort(response.getMessage());
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        });
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
    }

    @Subscribe
    public void Refresh(RefreshEvent event) {
        if (event.getFragmentClassName().equals(TAG)) {
            EventBus.getDefault().post(new RefreshEvent(ShoppingCartFragment.class.getSimpleName(), TAG));
            if (String.valueOf(event.getObj()).equals(TAG)) {
                initLayout();
            }
        }
    }
}
