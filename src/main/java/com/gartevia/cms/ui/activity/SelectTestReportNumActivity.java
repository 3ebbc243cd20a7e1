/*
 * Lists skin test reports so the user can pick one report number, which is sent back to the caller
 * on EventBus. launch passes an index inside a nested bundle. initViews reads that index, sets up
 * the toolbar and a RecyclerView adapter over the shared list field, then asks the presenter to
 * load reports with the user's token. The presenter hands results to showData, which refills that
 * same list and refreshes the adapter. Picking a row posts a SelectReportEvent carrying the report
 * number and the index, then closes the screen.
 */
package com.gartevia.cms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevia.cms.R;
import com.gartevia.cms.base.mvp.MvpActivity;
import com.gartevia.cms.event.SelectReportEvent;
import com.gartevia.cms.ui.activity.model.BgdDTO;
import com.gartevia.cms.ui.activity.model.BgdList;
import com.gartevia.cms.ui.activity.presenter.SelectTestReportNumContract;
import com.gartevia.cms.ui.activity.presenter.SelectTestReportNumPresenter;
import com.gartevia.cms.ui.fragment.entity.test.SelectTestReportNumBean;
import com.gartevia.cms.ui.fragment.tf.widget.UserReportView;
import com.gartevia.cms.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择测试报告编号
 */

public class SelectTestReportNumActivity extends MvpActivity<SelectTestReportNumPresenter> implements SelectTestReportNumContract.View {
    private static final String TAG = SelectTestReportNumActivity.class.getSimpleName();
    private static final String KEY_SHOP_BEAN_INDEX = "KEY_SHOP_BEAN_INDEX";
    /**
     * Stays 0 when the intent has no bundle, so the event then reports index 0.
     */
    private int shopBeanIndex = 0;
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private RecyclerView rv;
    private SelectTestReportNumBean selectTestReportNumBean;

    private List<BgdDTO> list = new ArrayList<>();
    private BaseQuickAdapter adapter;

    /**
     * Unlike the other launch helpers, this one does not check context for null before starting
     * the activity.
     */
    public static void launch(Context context, int shopBeanIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOP_BEAN_INDEX, shopBeanIndex);
        Intent intent = new Intent(context, SelectTestReportNumActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    public void initViews() {
        // The index sits inside a Bundle stored under the extra "bundle", not directly as an int
        // extra.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            shopBeanIndex = bundle.getInt(KEY_SHOP_BEAN_INDEX);
        }

        selectTestReportNumBean = SelectTestReportNumBean.createMockData();

        //ToolBar设置
        mToolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("皮肤测试报告编号选择");
        initToolbarNav(mToolbar);
        rv = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // The adapter holds the list field itself, so showData changes the rows by mutating that
        // list, not by passing a new one.
        adapter = new BaseQuickAdapter<BgdDTO, BaseViewHolder>(R.layout.custom_select_test_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, BgdDTO item) {
                UserReportView userReportView = helper.itemView.findViewById(R.id.userReportView);
                userReportView.showData(item);
                // The listener is set again on every bind because rows are recycled. It reads
                // shopBeanIndex when clicked and takes the report number from the view.
                userReportView.setOnViewClickListener(new UserReportView.OnViewClickListener() {
                    @Override
                    public void onViewSelected(String reportNum) {
                        SelectReportEvent event = new SelectReportEvent(reportNum, shopBeanIndex);
                        EventBus.getDefault().post(event);
                        SelectTestReportNumActivity.this.finish();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(this, 0, 2, ContextCompat.getColor(this, R.color.app_recyclerview_divider));
        rv.addItemDecoration(divider);

        Map<String, Object> params = new HashMap<>();
        // getToken comes from the base activity, and the presenter receives it under the key
        // "myToken".
        params.put("myToken", getToken());
        mPresenter.queryDzBgd(params);
    }

    @Override
    public SelectTestReportNumPresenter initPresenter() {
        return new SelectTestReportNumPresenter(this);
    }

    protected void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectTestReportNumActivity.this.finish();
            }
        });
    }


    /**
     * This is the entry point called by the base activity. Everything happens in initViews, which
     * includes starting the query.
     */
    @Override
    public void initialize() {
        initViews();
    }

    @Override
    public void showData(BgdList bgdList) {
        // A null result or a null report list keeps the rows already shown. An empty list clears
        // them.
        if (bgdList == null || bgdList.getBgd() == null) return;
        list.clear();
        list.addAll(bgdList.getBgd());
        // This guard covers a result that arrives before initViews has created the adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public int contentLayout() {
        return R.layout.activity_select_test_report_num;
    }
}
