/*
 * Shows two paged statistics lists on one screen, owed goods and ordered goods, switched by the
 * two toolbar titles and each filtered by a date range and a goods classification. Each tab keeps
 * its own state in paired fields: date picker, classification, page, server total, row list and
 * summary text. currentPage and totalCount hold the visible tab's copy, and
 * initOweView/initOrderView save them and swap them when the tab changes. Every load goes through
 * response, which works out the page and filters, then through getOweOrOrderList, which posts the
 * form and merges the reply into that tab's list and summary. Reaching the end of the list appends
 * a null placeholder row and sets loading, which blocks tab, date and classification clicks until
 * a page callback clears it.
 */
package com.gartevia.cms.ui.fragment.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.OrderGoodsMessageStatisticalRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.OweOrOderStatisticsCallback;
import com.gartevia.cms.model.order.OweOrOrderStatisticsModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.TimeUtil;
import com.gartevia.cms.widget.AnlDatePicker;
import com.gartevia.cms.widget.ClassificationBottomPopup;
import com.gartevia.cms.widget.data.ClassificationData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 欠货与订货统计列表
 */

public class OrderGoodsMessageStatisticalFragment extends BaseBackFragment implements View.OnClickListener {


    private static final String TAG = OrderGoodsMessageStatisticalFragment.class.getSimpleName();
    //请求数量
    private static final String QUERY_LIST_ROWCOUNT = "15";
    //欠货列表接口
    private static final String QUERY_OWNLIST = "personal/oweStatistics/queryOweList";
    //订货列表
    private static final String QUERY_ORDERLIST = "personal/orderStatistics/queryOrderStatistics";

    private TextView toolbar_title_owe;
    private TextView toolbar_title_order;
    /**
     * Both tabs share these two views: the layout methods write the active picker's dates into
     * them, and response reads the dates back from them, so a request uses whatever dates are
     * currently displayed.
     */
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_statistical_name;
    /**
     * When the tab changes, the text here is saved into the leaving tab's summary field before the
     * other tab's summary replaces it.
     */
    private TextView tv_statistical_content;
    private TextView tv_list_count_title;

    //true为订货界面，false为欠货界面
    private boolean isOrderFragment = false;


    private RecyclerView mRecyclerView;
    private TextView tv_classification;
    /**
     * A null classification means no filter: the title shows the 'all' string resource and no
     * goodsType parameters are sent.
     */
    private ClassificationData orderClassificationData;
    private ClassificationData oweClassificationData;
    private ClassificationBottomPopup popupView;
    private TextView tv_indicator1;
    private TextView tv_indicator2;
    //欠货页码
    private int owe_page = 1;
    //订货页码
    private int order_page = 1;
    /**
     * Each tab's picker keeps its own dates, but both are bound to the same start and end views;
     * currentPicker points at the visible tab's picker.
     */
    private AnlDatePicker orderPicker;
    private AnlDatePicker owePicker;
    /**
     * Per-tab summary text, built in onResponse from the row count and the summed quantities, and
     * restored when the tab is shown again.
     */
    private String order_statistical_content;
    private String owe_statistical_content;
    private OrderGoodsMessageStatisticalRecyclerViewAdapter goodsStatisticalAdapter;
    /**
     * Per-tab server totals, stored on each successful reply and on a tab switch, and copied back
     * into totalCount when that tab becomes visible.
     */
    private int order_totle_count;
    private int owe_totle_count;
    /**
     * These list objects are handed to the adapter through setData and filled in place, so a list
     * may end with a null placeholder while a page request is pending.
     */
    private List<OweOrOrderStatisticsModel.ReturnDataBean.RowsBean> order_list =
            new ArrayList<>();
    private List<OweOrOrderStatisticsModel.ReturnDataBean.RowsBean> owe_list =
            new ArrayList<>();
    private AnlDatePicker currentPicker;

    /**
     * Lets only the first onStart also load the owe list; later starts reload only the order list.
     */
    boolean isFirst = true;

    public static OrderGoodsMessageStatisticalFragment newInstance() {
        Bundle args = new Bundle();
        OrderGoodsMessageStatisticalFragment fragment = new OrderGoodsMessageStatisticalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_goods_message_statistical, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setTvIndicator();
    }


    /**
     * Last page loaded for the visible tab. Any fresh call to response resets it to 1, and only a
     * successful page reply increases it.
     */
    private int currentPage = 1;

    /**
     * Server total for the visible tab. The scroll listener stops requesting pages once the
     * adapter holds this many items.
     */
    private int totalCount;


    private void initView(View view) {
        toolbar_title_owe = (TextView) view.findViewById(R.id.toolbar_title_owe);
        toolbar_title_order = (TextView) view.findViewById(R.id.toolbar_title_order);
        tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
        tv_classification = (TextView) view.findViewById(R.id.tv_classification);
        tv_statistical_name = (TextView) view.findViewById(R.id.tv_statistical_name);
        tv_statistical_content = (TextView) view.findViewById(R.id.tv_statistical_content);
        tv_list_count_title = (TextView) view.findViewById(R.id.tv_list_count_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        view.findViewById(R.id.iv_back).setOnClickListener(this);
        toolbar_title_owe.setOnClickListener(this);
        toolbar_title_order.setOnClickListener(this);
        view.findViewById(R.id.ll_startTime).setOnClickListener(this);
        view.findViewById(R.id.ll_endTime).setOnClickListener(this);
        view.findViewById(R.id.ll_classification).setOnClickListener(this);

        initPopup();
        //日历控件
        owePicker = new AnlDatePicker(_mActivity, tv_startTime, tv_endTime, new AnlDatePicker.OnDateListener() {
            @Override
            public void onDateSelected() {
                // isOrderFragment is read when a date is picked, not when the picker is built, so
                // choosing a date reloads whichever tab is visible, starting from page 1.
                response(false, isOrderFragment);
            }
        });
        orderPicker = new AnlDatePicker(_mActivity, tv_startTime, tv_endTime, new AnlDatePicker.OnDateListener() {
            @Override
            public void onDateSelected() {
                response(false, isOrderFragment);
            }
        });
        // This is only the first choice; onStart's layout call sets currentPicker again.
        currentPicker = isOrderFragment ? orderPicker : owePicker;


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);

        goodsStatisticalAdapter = new OrderGoodsMessageStatisticalRecyclerViewAdapter(_mActivity);

        mRecyclerView.setAdapter(goodsStatisticalAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set just above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The next page is loaded only while no request is in flight and fewer rows are
                // shown than the server total, and only once the last row of a non-empty list is
                // visible, so the placeholder is always there. Example: a
                // total of 40 with 15 rows per page stops after the third page brings the list to
                // 40.
                if (!loading && totalItemCount < totalCount) {
                    if (totalItemCount > 0 && lastVisibleItem + 1 == totalItemCount) {
                        // loading is set before the request so later scroll events in the same
                        // gesture cannot start a second page request.
                        loading = true;
                        //追加空项作为加载更多的占位
                        if (isOrderFragment) {
                            if (order_list != null && order_list.size() > 0) {
                                // The null row is the load-more placeholder; each callback for a
                                // page request removes the list's last element to drop it.
                                order_list.add(null);
                                goodsStatisticalAdapter.setData(order_list);
                            }
                        } else {
                            if (owe_list != null && owe_list.size() > 0) {
                                owe_list.add(null);
                                goodsStatisticalAdapter.setData(owe_list);
                            }
                        }
                        // A load-more call makes response ask for currentPage + 1. For example,
                        // with page 2 loaded it asks for page 3.
                        response(true, isOrderFragment);
                    }
                }
            }
        });
    }


    /**
     * Set while a page request is pending. onClick ignores tab, date and classification clicks
     * while it is true.
     */
    private boolean loading = false;


    @Override
    public void onStart() {
        super.onStart();
        if (isOrderFragment) {
            initOrderLayout();
        } else {
            initOweLayout();
        }
        response(false, true);
        if (isFirst) {
            isFirst = false;
            response(false, false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.toolbar_title_owe:
                if (loading) return;
                if (isOrderFragment) {
                    FromRightToLeft();
                    initOweView();
                    setAdapterLayout();
                }

                break;
            case R.id.toolbar_title_order:
                if (loading) return;
                if (!isOrderFragment) {
                    FromLeftToRight();
                    initOrderView();
                    setAdapterLayout();
                }
                break;
            case R.id.ll_startTime:
                if (loading) return;
                currentPicker.showStartTimeDialog();
                break;
            case R.id.ll_endTime:
                if (loading) return;
                currentPicker.showEndTimeDialog();
                break;
            case R.id.ll_classification:
                if (loading) return;
                showPopupLogic();
                break;
        }
    }

    /**
     * Copies the owe tab's saved dates, summary, page, total and classification into the shared
     * views and fields. Both layouts set both titles white, so only the indicator bar marks the
     * active tab.
     */
    private void initOweLayout() {
        currentPicker = owePicker;
        toolbar_title_owe.setTextColor(Color.WHITE);
        toolbar_title_order.setTextColor(Color.WHITE);
        tv_startTime.setText(currentPicker.getStartTime());
        tv_endTime.setText(currentPicker.getEndTime());
        tv_statistical_name.setText("总共欠货合计：");
        tv_statistical_content.setText(owe_statistical_content);
        tv_list_count_title.setText("欠货数量");
        currentPage = owe_page;
        totalCount = owe_totle_count;
        tv_classification.setText(oweClassificationData == null
                ? getResources().getString(R.string.goods_type_add_all_name)
                : oweClassificationData.getName());
    }

    private void initOrderLayout() {
        currentPicker = orderPicker;
        toolbar_title_owe.setTextColor(Color.WHITE);
        toolbar_title_order.setTextColor(Color.WHITE);
        tv_startTime.setText(currentPicker.getStartTime());
        tv_endTime.setText(currentPicker.getEndTime());
        tv_statistical_name.setText("总共订货合计：");
        tv_statistical_content.setText(order_statistical_content);
        tv_list_count_title.setText("订货数量");
        currentPage = order_page;
        totalCount = order_totle_count;
        tv_classification.setText(orderClassificationData == null
                ? getResources().getString(R.string.goods_type_add_all_name)
                : orderClassificationData.getName());
    }

    /**
     * The text view, currentPage and totalCount still hold the order tab's values at this point,
     * so they must be saved before initOweLayout overwrites them.
     */
    private void initOweView() {
        order_statistical_content = tv_statistical_content.getText().toString();
        isOrderFragment = false;
        order_page = currentPage;
        order_totle_count = totalCount;
        initOweLayout();
    }

    /**
     * Mirror of initOweView: saves the owe tab's shared values before initOrderLayout loads the
     * order tab's values.
     */
    private void initOrderView() {
        owe_statistical_content = tv_statistical_content.getText().toString();
        isOrderFragment = true;
        owe_page = currentPage;
        owe_totle_count = totalCount;
        initOrderLayout();
    }

    /**
     * Renders the visible tab's summary and list, whichever tab the reply belonged to. A reply for
     * the hidden tab therefore only updates that tab's stored fields and re-renders the visible
     * one.
     */
    private void setTextStatisticalAndAdapterContent() {
        if (isOrderFragment) {
            tv_statistical_content.setText(order_statistical_content);
            goodsStatisticalAdapter.setData(order_list);
        } else {
            tv_statistical_content.setText(owe_statistical_content);
            goodsStatisticalAdapter.setData(owe_list);
        }
    }
    /**
     * Swaps only the adapter data; the layout methods have already set the summary text.
     */
    private void setAdapterLayout(){
        if (isOrderFragment) {
            goodsStatisticalAdapter.setData(order_list);
        } else {
            goodsStatisticalAdapter.setData(owe_list);
        }
    }

    /**
     * Picks the page to request. A load-more for the given tab asks for currentPage + 1; any other
     * call asks for page 1 and resets currentPage to 1, even when isOrder names the hidden tab. A
     * null classification becomes three empty type strings, which getOweOrOrderList leaves out of
     * the form.
     */
    private void response(boolean isLoadMore, boolean isOrder) {
        // Each request shows the progress dialog once, and each of its two callbacks hides it
        // once.
        showProgressDialogWithCount();
        ClassificationData currentClassificationData = isOrder ? orderClassificationData : oweClassificationData;

        String goodsType1 = currentClassificationData == null ? "" : currentClassificationData.getType1();
        String goodsType2 = currentClassificationData == null ? "" : currentClassificationData.getType2();
        String goodsType3 = currentClassificationData == null ? "" : currentClassificationData.getType3();
        // Dates come from the shared views as displayed and pass through TimeUtil.DataFormatTran
        // before they are logged or sent.
        String startTime = tv_startTime.getText().toString();
        String endTime = tv_endTime.getText().toString();
        int oweCurrentPage = 1;
        int orderCurrentPage = 1;
        if (isLoadMore){
            if (!isOrder){
                oweCurrentPage = currentPage + 1;
                orderCurrentPage = 1;
            }else{
                orderCurrentPage = currentPage + 1;
                oweCurrentPage = 1;
            }
        }else{
            orderCurrentPage = 1;
            oweCurrentPage = 1;
            currentPage = 1;
        }
        Logger.getLogger(TAG).e("page = " + currentPage + ", url=" + isOrder
                + ",startTime=" + TimeUtil.DataFormatTran(startTime)
                + ",endTime=" + TimeUtil.DataFormatTran(endTime)
        );
        Logger.getLogger(TAG).e("goodsType1=" + goodsType1
                + ",goodsType2=" + goodsType2
                + ",goodsType3" + goodsType3
        );
        if (isOrder) {
            getOweOrOrderList(isOrder, orderCurrentPage, QUERY_ORDERLIST, TimeUtil.DataFormatTran(startTime), TimeUtil.DataFormatTran(endTime), goodsType1, goodsType2, goodsType3);
        } else {
            getOweOrOrderList(isOrder, oweCurrentPage, QUERY_OWNLIST, TimeUtil.DataFormatTran(startTime), TimeUtil.DataFormatTran(endTime), goodsType1, goodsType2, goodsType3);
        }
    }


    /**
     * 获得欠货或订货列表
     *
     * @param isOrderFragment
     * @param currentPage
     * @param url
     * @param startTime
     * @param endTime
     * @param goodsType1
     * @param goodsType2
     * @param goodsType3
     */
    private void getOweOrOrderList(final boolean isOrderFragment, int currentPage,
                                   String url, String startTime, String endTime,
                                   String goodsType1, String goodsType2, String goodsType3) {
        // The start time is kept so each callback can log how long the request took.
        final long current = System.currentTimeMillis();
        Log.e(TAG, "开始请求~~~~~~~~~~~~" + current);
        // The target list is fixed when the request is made, so the reply fills the list of the
        // tab it was made for even if the visible tab has changed since.
        final List<OweOrOrderStatisticsModel.ReturnDataBean.RowsBean> finalList = isOrderFragment ? order_list : owe_list;
        // Page requests ask for page 2 or later, while a fresh load always asks for page 1.
        final boolean isPageRequest = currentPage > 1;

        // The URL is the host activity's base URL plus the path, and the token also comes from it,
        // so the cast requires the host to be MainActivity. rowCount fixes the page size at 15.
        final PostFormBuilder builder = OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + url)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("current", currentPage + "")
                .addParams("rowCount", QUERY_LIST_ROWCOUNT)
                .addParams("startDate", startTime)
                .addParams("endDate", endTime);
        // Empty classification levels are left out of the form instead of being sent as empty
        // values.
        if (!TextUtils.isEmpty(goodsType1)) {
            builder.addParams("goodsType1", goodsType1);
        }
        if (!TextUtils.isEmpty(goodsType2)) {
            builder.addParams("goodsType2", goodsType2);
        }
        if (!TextUtils.isEmpty(goodsType3)) {
            builder.addParams("goodsType3", goodsType3);
        }
        builder.build()
                .execute(new OweOrOderStatisticsCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int i) {
                        long netWorkTime = System.currentTimeMillis() - current;
                        Log.e(TAG, "网络请求失败：" + netWorkTime + "毫秒");
                        try {
                            //隐藏dialog
                            hideProgressDialogWithCount();
                            if (loading && isPageRequest) {
                                loading = false;
                                finalList.remove(finalList.size() - 1);
                                goodsStatisticalAdapter.setData(finalList);
                            }
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Tags the report with a scene id before posting the caught network
                        // exception.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OweOrOrderStatisticsModel shopCartModel, int i) {
                        //隐藏dialog
                        hideProgressDialogWithCount();
                        long netWorkTime = System.currentTimeMillis() - current;
                        Log.e(TAG, "网络请求成功：" + netWorkTime + "毫秒");
                        String exCode = shopCartModel.getExCode();
                        // Rows and totals are processed only for the 0x00200 code; every other
                        // code just shows the server message.
                        if (exCode.equals("0x00200")) {
                            if (shopCartModel.getReturnData() != null) {
                                // Stores the server total in the shared field that the scroll
                                // listener compares against, only when the reply is for the
                                // visible tab.
                                if (isOrderFragment == OrderGoodsMessageStatisticalFragment.this.isOrderFragment) {
                                    totalCount = shopCartModel.getReturnData().getTotal();
                                }

                                if (shopCartModel.getReturnData() != null) {
                                    // Copies the tab's own quantity field into item_qty so later
                                    // code reads one field: ITEM_QTY for orders, ITEM_QTY_QH for
                                    // owed goods.
                                    for (int j = 0; j < shopCartModel.getReturnData().getRows().size(); j++) {
                                        if (isOrderFragment) {
                                            shopCartModel.getReturnData()
                                                    .getRows().get(j).setItem_qty(shopCartModel.getReturnData()
                                                    .getRows().get(j).getITEM_QTY());
                                        } else {
                                            shopCartModel.getReturnData()
                                                    .getRows().get(j).setItem_qty(shopCartModel.getReturnData()
                                                    .getRows().get(j).getITEM_QTY_QH());
                                        }
                                    }

                                    //分页加载更多
                                    if (loading && isPageRequest) {
                                        //刷新页面
                                        OrderGoodsMessageStatisticalFragment.this.currentPage = OrderGoodsMessageStatisticalFragment.this.currentPage + 1;
                                        // Clearing loading here means the check after the code
                                        // branches is skipped, so the placeholder is removed only
                                        // once. Example: 15 rows plus the placeholder become 15,
                                        // and then 30 after the new page is appended.
                                        loading = false;
                                        finalList.remove(finalList.size() - 1);
                                        finalList.addAll(shopCartModel.getReturnData().getRows());
                                    } else {
                                        // A fresh reply replaces the contents in place, so the
                                        // adapter and the field keep sharing the same list object.
                                        finalList.clear();
                                        finalList.addAll(shopCartModel.getReturnData().getRows());
                                    }
                                }
                                //暂存当前界面的总条数
                                if (isOrderFragment) {
                                    // Saved per tab so that switching back restores the right
                                    // total into totalCount.
                                    order_totle_count = shopCartModel.getReturnData().getTotal();
                                } else {
                                    owe_totle_count = shopCartModel.getReturnData().getTotal();
                                }
                                //计算列表中所有商品数量的合计
                                int totalCount = 0;
                                // This local totalCount hides the field of the same name. It sums
                                // item_qty over every loaded row, not the server total. For
                                // example, rows with quantities 3 and 5 give 8.
                                for (int i1 = 0; i1 < finalList.size(); i1++) {
                                    int goodsCount = finalList.get(i1).getItem_qty();
                                    totalCount += goodsCount;
                                }

                                //暂存选中类型合计
                                if (isOrderFragment) {
                                    // The summary formats the tab's row count into the first
                                    // string and appends the summed quantity, for example 30 rows
                                    // with a sum of 120.
                                    order_statistical_content = String.format(getResources().getString(R.string.shopping_cart_statistical_content), order_list.size());
                                } else {
                                    owe_statistical_content = String.format(getResources().getString(R.string.shopping_cart_statistical_content), owe_list.size());
                                }

                                if (isOrderFragment) {
                                    order_statistical_content += String.format(getResources().getString(R.string.shopping_cart_statistical_type_count), totalCount);
                                } else {
                                    owe_statistical_content += String.format(getResources().getString(R.string.shopping_cart_statistical_type_count), totalCount);
                                }

                                //设置统计type合计
                                setTextStatisticalAndAdapterContent();
                            }
                        } else if (exCode.equals("0x00100")) {
                            //拦截无效token
                            ToastUtils.showShort(shopCartModel.getMessage());
                            //跳转登录页面
                            start(LoginFragment.newInstance());
                        }else if(exCode.equals("0x00500")){
                            // For 0x00100, the branch above opens the login screen after the
                            // toast; this code and all others only show the toast.
                            ToastUtils.showShort(shopCartModel.getMessage());
                        } else {
                            ToastUtils.showShort(shopCartModel.getMessage());
                        }
                        //分页加载更多
                        if (loading && isPageRequest) {
                            //刷新页面
                            loading = false;
                            // Reached with loading still set only when the success path did not
                            // run (another code, or no return data), so the placeholder is removed
                            // here instead.
                            finalList.remove(finalList.size() - 1);
                            goodsStatisticalAdapter.setData(finalList);
                        }
                    }
                });
    }


    /**
     * Adds a 5 px bar to each title's RelativeLayout parent, aligned to the bottom and to that
     * title's left and right edges, which requires the parents to be RelativeLayouts. Only the owe
     * bar starts visible, matching the initial owe tab.
     */
    private void setTvIndicator() {
        tv_indicator1 = new TextView(_mActivity);
        tv_indicator2 = new TextView(_mActivity);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                5);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toolbar_title_owe);
        relativeParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.toolbar_title_owe);
        tv_indicator1.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
        ((RelativeLayout) toolbar_title_owe.getParent()).addView(tv_indicator1, relativeParams);
        RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(200,
                5);
        relativeParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        //设置单个父布局的位置（为底部）
        relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        //与参考控件右边对齐
        relativeParams2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toolbar_title_order);
        //与参考控件左边对齐
        relativeParams2.addRule(RelativeLayout.ALIGN_LEFT, R.id.toolbar_title_order);
        tv_indicator2.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
        ((RelativeLayout) toolbar_title_order.getParent()).addView(tv_indicator2, relativeParams2);
        tv_indicator2.setVisibility(View.GONE);
    }

    /**
     * Slides the owe bar right to the order title over 200 ms. Example: owe bar at x 100 and order
     * title at x 400 give a 300 px shift. The bar is not kept at the end position; the owe bar is
     * hidden and the order bar is shown instead.
     */
    private void FromLeftToRight() {
        //欠货
        int[] location1 = new int[2];
        tv_indicator1.getLocationOnScreen(location1);
        //订货
        int[] location2 = new int[2];
        // The order bar is gone and has not been laid out before the first switch, so the order
        // title, which the bar lines up with, gives the target position.
        toolbar_title_order.getLocationOnScreen(location2);
        //x平移的距离
        int distance = (location2[0] - location1[0]);
        TranslateAnimation transA = new TranslateAnimation(
                0, distance, 0, 0);
        transA.setInterpolator(new LinearInterpolator());//匀速插值器
        transA.setRepeatCount(0);//默认为0  如果设置为-1 表示一直循环
        transA.setFillAfter(false);//动画结束后不保留最后一帧
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);//动画结束后不保留最后一帧
        set.addAnimation(transA);
        set.setDuration(200);
        tv_indicator1.startAnimation(set);
        // The listener is attached after startAnimation, which only schedules the animation for
        // the next drawn frame, so the start and end callbacks still run.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //开始把始位置的控件隐藏掉
                tv_indicator1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //到达终点后显示终点位置的控件
                tv_indicator2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reverse slide. The distance is negative and is measured from the order bar, which is visible
     * and laid out by this time. Example: 100 - 400 = -300 px.
     */
    private void FromRightToLeft() {
        //欠货
        int[] location1 = new int[2];
        tv_indicator1.getLocationOnScreen(location1);
        //订货
        int[] location2 = new int[2];
        tv_indicator2.getLocationOnScreen(location2);
        int distance = (location1[0] - location2[0]);
        TranslateAnimation transA = new TranslateAnimation(
                0, distance, 0, 0);
        transA.setInterpolator(new LinearInterpolator());//匀速插值器
        transA.setRepeatCount(0);//默认为0  如果设置为-1 表示一直循环
        transA.setFillAfter(false);//动画结束后不保留最后一帧
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);//动画结束后不保留最后一帧
        set.addAnimation(transA);
        set.setDuration(200);
        tv_indicator2.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //开始把始位置的控件隐藏掉
                tv_indicator2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //到达终点后显示终点位置的控件
                tv_indicator1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 分类的弹框
     */
    private void initPopup() {
        // The popup is built once. Cancel only resets the choices inside the popup; confirm stores
        // the choice for the visible tab, updates the title and reloads that tab from page 1.
        if (popupView == null) {
            popupView = ClassificationBottomPopup.createPopup(getContext());
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        switch (v.getId()) {
                            case R.id.iv_cancel:
                                hidePopupLogic();
                                break;
                            case R.id.btn_cancel:
                                popupView.reset();
                                break;
                            case R.id.btn_sure:
                                ClassificationData classificationData = popupView.getClassificationData();

                                // Only the visible tab's filter changes; the other tab keeps its
                                // own classification.
                                if (isOrderFragment) {
                                    orderClassificationData = classificationData;
                                } else {
                                    oweClassificationData = classificationData;
                                }
                                hidePopupLogic();
                                tv_classification.setText(classificationData.getName());
                                currentPage = 1;
                                showProgressDialog(false);
                                response(false, isOrderFragment);
                        }
                    } catch (Exception e) {
                        // Any exception thrown while handling a popup click is printed and
                        // otherwise ignored.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Toggles the popup, opening it with the visible tab's saved classification so each tab shows
     * its own filter.
     */
    private void showPopupLogic() {
        if (popupView.isShow()) {
            hidePopupLogic();
        } else {
            popupView.showWithClassificationData(
                    isOrderFragment ? orderClassificationData : oweClassificationData);
        }
    }
    private void hidePopupLogic() {
        // Does nothing when the popup was never created or is already hidden.
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
        }
    }

}
