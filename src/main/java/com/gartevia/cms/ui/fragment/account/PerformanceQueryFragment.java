/*
 * Shows one user's performance for a chosen date range and goods category as a paged list, plus a
 * summed amount. The two date pickers and the category bottom popup feed the screen. A picked
 * date, a confirmed category and onStart each call the inherited load(true), and the load-more
 * gesture calls load(false). doPagerNetWork runs response(), which reads the dates back from the
 * TextViews and the last confirmed category, then posts the query with the inherited page and
 * pageSize. Success goes to onLoadResult and failure to pageFallback or onPagerLoadError; the
 * list, adapter, RecyclerView and refresh layout reach the base class through the init* overrides.
 */
package com.gartevia.cms.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.base.AnlPagerFragment;
import com.gartevia.cms.callback.PersonalPerformanceQueryCallback;
import com.gartevia.cms.model.account.PerformanceQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.TimeUtil;
import com.gartevia.cms.widget.AnlDatePicker;
import com.gartevia.cms.widget.ClassificationBottomPopup;
import com.gartevia.cms.widget.data.ClassificationData;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 业绩查询
 */
public class PerformanceQueryFragment extends AnlPagerFragment implements View.OnClickListener {

    /**
     * 返回Fragment实例
     */
    public static PerformanceQueryFragment newInstance() {
        // Takes no arguments; the empty Bundle is still attached, so getArguments() returns a
        // non-null object.
        Bundle args = new Bundle();
        PerformanceQueryFragment fragment = new PerformanceQueryFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private static final String TAG = PerformanceQueryFragment.class.getSimpleName();
    private TextView tv_startTime;
    private TextView tv_endTime;
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Built once in initPopup and reused afterwards; every open and close goes through
     * showPopupLogic and hidePopupLogic.
     */
    private ClassificationBottomPopup popupView;
    // The confirmed category; the popup goes back to "all" whenever it closes.
    private ClassificationData classificationData;
    private TextView tv_classification;
    /**
     * Owns the two date TextViews: it writes the picked dates into them, and response() reads them
     * back as the query range.
     */
    private AnlDatePicker anlDatePicker;
    private TextView tv_performance_money;
    /**
     * Path appended to the activity's base URL in response().
     */
    private static final String QUERY_LIST = "personal/performance/queryPerformance";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_performance_query,container,false);
        // initAdapter hands this same list to the adapter, so it has to exist before the base
        // class asks for the adapter; the rows shown are whatever ends up in it.
        list = new ArrayList<>();
        return view;
    }

    @Override
    public void initialize(View rootView) {
        initView(rootView);
    }

    private void initView(View rootView) {
        mToolbar = rootView.findViewById(R.id.toolbar);
        toolbar_title = rootView.findViewById(R.id.toolbar_title);
        tv_startTime = rootView.findViewById(R.id.tv_startTime);
        tv_endTime = rootView.findViewById(R.id.tv_endTime);
        tv_classification = rootView.findViewById(R.id.tv_classification);
        tv_performance_money = rootView.findViewById(R.id.tv_performance_money);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        rootView.findViewById(R.id.ll_startTime).setOnClickListener(this);
        rootView.findViewById(R.id.ll_endTime).setOnClickListener(this);
        rootView.findViewById(R.id.ll_classification).setOnClickListener(this);
        toolbar_title.setText(getResources().getString(R.string.person_performance_query_fragment_title));

        initToolbarNav(mToolbar,false);
        // Fires after either date is picked and reloads with load(true), the same call a confirmed
        // category makes.
        anlDatePicker = new AnlDatePicker(_mActivity, tv_startTime, tv_endTime, new AnlDatePicker.OnDateListener() {
            @Override
            public void onDateSelected() {
                load(true);
            }
        });

        // Must come after the picker is built, because it copies the picker's start and end times
        // into the date TextViews.
        setClassificationTextView();
        // Must run before any request: response() dereferences classificationData, which initPopup
        // fills from the newly created popup.
        initPopup();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Queries each time the fragment starts, so returning to the screen refetches with the
        // dates and category currently shown.
        load(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_startTime:
                anlDatePicker.showStartTimeDialog();
                break;
            case R.id.ll_endTime:
                anlDatePicker.showEndTimeDialog();
                break;
            case R.id.ll_classification:
                showPopupLogic();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the category label to the "all" string and writes the picker's current start and end
     * into the TextViews, so the first query sends exactly what is on screen.
     */
    private void setClassificationTextView() {
        tv_classification.setText(getResources().getString(R.string.goods_type_add_all_name));
        tv_startTime.setText(anlDatePicker.getStartTime());
        tv_endTime.setText(anlDatePicker.getEndTime());
    }

    /**
     * Builds the paged query from what is on screen. The dates come from the two TextViews that
     * AnlDatePicker fills, and are passed through TimeUtil.DataFormatTran before sending. The
     * three goods-type params come from the last confirmed ClassificationData.
     */
    private void response(){
        // Read once into a local, so this request's three type params all come from the same
        // confirmed selection.
        ClassificationData data = classificationData;
        String startTime = tv_startTime.getText().toString();
        String endTime = tv_endTime.getText().toString();
        startTime = TimeUtil.DataFormatTran(startTime);
        endTime= TimeUtil.DataFormatTran(endTime);
        Logger.getLogger(TAG).e("startTime = "+startTime+", endTime = "+endTime);
        // page and pageSize are inherited pager state, sent as current and rowCount; tag(this)
        // marks the call with this fragment.
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_LIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("current",String.valueOf(page))
                .addParams("rowCount", "" + pageSize)
                .addParams("startCalcDate",startTime)
                .addParams("endCalcDate",endTime)
                .addParams("cmsGoodsType1",data.getType1())
                .addParams("cmsGoodsType2",data.getType2())
                .addParams("cmsGoodsType3",data.getType3())
                .tag(this)
                .build()
                .execute(new PersonalPerformanceQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // getString throws once the fragment is detached, so the error handling is
                        // guarded; the crash report below still runs either way.
                        try {
                            onPagerLoadError();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                        // The scene tag is set before the exception is posted, so the report
                        // carries it.
                        CrashReport.setUserSceneTag(getContext(),133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(PerformanceQueryItem response, int id) {
                        // 0x00200 shows the summed amount as a price and hands the page to
                        // onLoadResult. 0x00100 rolls the page back, shows the message and opens
                        // LoginFragment. 0x00500 and any other code only roll back and show the
                        // server message.
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")){
                            tv_performance_money.setText(CommonUtil.getSymbolFormatPrice(response.getReturnData().getSumAmt()));
                            onLoadResult(response);
                        }else if (exCode.equals("0x00100")){
                            pageFallback();
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        }else if (exCode.equals("0x00500")){
                            pageFallback();
                            ToastUtils.showShort(response.getMessage());
                        }else {
                            pageFallback();
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Called from initView. If the popup already exists, it only re-reads the popup's current
     * selection. Otherwise it creates the popup, takes its initial selection as the confirmed
     * category and wires the buttons.
     */
    private void initPopup(){
        if (popupView != null) {
            classificationData = popupView.getClassificationData();
        }
        if (popupView == null) {
            popupView = ClassificationBottomPopup.createPopup(getContext());
            classificationData = popupView.getClassificationData();
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int id = v.getId();
                        switch (id) {
                            // The close icon hides without applying, so classificationData keeps
                            // the last confirmed value.
                            case R.id.iv_cancel:
                                hidePopupLogic();
                                break;
                            // Reset only clears the popup's own selection; nothing is applied or
                            // reloaded until sure is pressed.
                            case R.id.btn_cancel:
                                popupView.reset();
                                break;
                            // Sure is the only path that changes the query: it copies the
                            // selection, closes the popup, shows the name and reloads.
                            case R.id.btn_sure:
                                classificationData = popupView.getClassificationData();
                                hidePopupLogic();
                                tv_classification.setText(classificationData.getName());
                                load(true);
                                break;
                            default:
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Acts as a toggle: tapping the category row while the popup is showing closes it instead of
     * opening it again.
     */
    private void showPopupLogic() {
        if (popupView.isShow()) {
            hidePopupLogic();
            return;
        }
        popupView.show();
    }


    private void hidePopupLogic() {
        // Does nothing if the popup was never built or is not showing.
        if (popupView == null) {
            return;
        }
        if (popupView.isShow()){
            popupView.dismiss();
        }
    }

    @Override
    public SmartRefreshLayout initSmartRefresh() {
        // Pull-to-refresh is off and load-more is on, so the gesture path is onLoadMore with
        // load(false). Full reloads come from dates, the category and onStart.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load(true);
            }
        });
        return smartRefreshLayout;
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        // One row per RowsBean in list shows the material name, the getGoodsTypeTwoName text, the
        // total quantity as text and the total amount formatted as a price.
        return new BaseQuickAdapter<PerformanceQueryItem.ReturnDataBean.ListBean.RowsBean, BaseViewHolder>(R.layout.personal_performance_query_recyclerview_item,list) {
            @Override
            protected void convert(BaseViewHolder helper, PerformanceQueryItem.ReturnDataBean.ListBean.RowsBean newklineItem) {
                helper.setText(R.id.tv_name, CommonUtil.getString(newklineItem.getMaterielName()));
                helper.setText(R.id.tv_classification,CommonUtil.getString(newklineItem.getGoodsTypeTwoName()));
                helper.setText(R.id.tv_count,CommonUtil.getString(String.valueOf(newklineItem.getTotalQty())));
                helper.setText(R.id.tv_money, CommonUtil.getSymbolFormatPrice(newklineItem.getTotalAmt()));
            }
        };
    }

    @Override
    public RecyclerView initRv(BaseQuickAdapter recyclerAdapter) {
        // Plain vertical list using the adapter passed in.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(recyclerAdapter);
        return mRecyclerView;
    }

    @Override
    public void doPagerNetWork() {
        // The pager's request hook; every query from this screen is built in response().
        response();
    }
}
