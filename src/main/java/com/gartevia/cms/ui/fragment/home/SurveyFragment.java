/*
 * Shows a list of surveys taken from the hosting MainActivity and reloads it from the server on
 * pull-to-refresh or when a RefreshEvent names this class. The list starts from the activity's
 * cached HomeSurveyModel and is replaced by each response that returns the code handled in the
 * first branch. Tapping a row opens its survey URL in a WebFragment. The fragment registers with
 * the default EventBus while its view is built and unregisters when the view is destroyed, so
 * events reach it only while a view exists.
 */
package com.gartevia.cms.ui.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.SurveyRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.HomeSurveyCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.HomeSurveyModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.widget.DividerLinearItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The SwipeRefreshLayout listener is this class itself, so the pull gesture and the EventBus
 * handler both end in getSurvey.
 */
public class SurveyFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The simple class name, compared against RefreshEvent's target name to decide whether an
     * event is meant for this fragment.
     */
    private static final String TAG = SurveyFragment.class.getSimpleName();
    private Toolbar toolbar;
    private TextView toolbar_title;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SurveyRecyclerViewAdapter adapter;

    /**
     * Shared between the adapter and the click handler; row positions index straight into its
     * returnData list.
     */
    private HomeSurveyModel homeSurveyModel;

    public SurveyFragment() {
    }

    public static SurveyFragment newInstance() {
        Bundle args = new Bundle();

        SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registration happens on every view creation and is paired with the unregister in
        // onDestroyView. Without that pairing, rebuilding the view would register twice and the
        // bus would throw.
        EventBus.getDefault().register(this);
        // Seeds the list from data the activity already holds, so rows show before any network
        // call.
        homeSurveyModel = ((MainActivity)_mActivity).getHomeSurveyModel();
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        adapter = new SurveyRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);

        adapter.setData(homeSurveyModel);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder viewHolder) {
                // The position is used as-is, with no header offset; the model read here is the
                // latest one stored by onResponse.
                start(WebFragment.newInstance("问卷调查",homeSurveyModel.getReturnData().get(position).getUrl()));
            }
        });

        mRefreshLayout.setOnRefreshListener(this);

        toolbar_title.setText("问卷列表");
        initToolbarNav(toolbar,false);
    }


    @Subscribe
    public void refreshEvent(RefreshEvent event) {
        // Only events whose class name equals this fragment's simple name trigger a reload; events
        // aimed at other fragments are ignored.
        if (event.getFragmentClassName().equals(TAG)){
            getSurvey(((MainActivity)_mActivity).getToken(),((MainActivity)_mActivity).getAccount());
        }
    }

    /**
     * 获取数据
     */
    private void getSurvey(String myToken , String loginCode){

        OkHttpUtils
                .post()
                .url(((MainActivity)_mActivity).getImageUrl()+"mystatics/front/survey/surveyPopApp")
                .addParams("loginCode", loginCode)
                .addParams("myToken", myToken)
                .tag(this)
                .build()
                .execute(new HomeSurveyCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Fragment.getString throws if the fragment is no longer attached. The
                        // catch retries the message through the activity so the error still shows
                        // after the user has left the screen.
                        try {
                            if(mRefreshLayout.isRefreshing()){
                                mRefreshLayout.setRefreshing(false);
                            }
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        // The failure is tagged and sent to the Bugly crash reporter as a caught
                        // exception, whether or not the message above was shown.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(HomeSurveyModel response, int id) {
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            if (response.getReturnData() != null && response.getReturnData().size()>0){
                                // Both branches store the response and rebind the adapter. The
                                // only difference is the toast shown when the list is empty or
                                // null.
                                homeSurveyModel = response;
                                adapter.setData(homeSurveyModel);
                            }else {
                                homeSurveyModel = response;
                                adapter.setData(homeSurveyModel);
                                ToastUtils.showShort("您已经完成了所有问卷，谢谢支持");
                            }
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            // This code shows the server's message and then pushes the login
                            // screen on top of this one.
                            start(LoginFragment.newInstance());
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        }

                        // Runs after every response code, including codes none of the branches
                        // handle, so the refresh spinner never stays on after a reply.
                        if(mRefreshLayout.isRefreshing()){
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Token and account are read fresh from MainActivity on each pull, so a login made in
        // between is used on the next refresh.
        getSurvey(((MainActivity)_mActivity).getToken(),((MainActivity)_mActivity).getAccount());
    }
}
