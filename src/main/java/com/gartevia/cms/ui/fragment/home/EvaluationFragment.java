/*
 * Loads and lists the evaluations for one goods code, which arrives in the arguments Bundle and is
 * read back in onCreate. initView sets up the list and immediately posts a request carrying the
 * goods code and the host activity's token. Depending on the response code, the response fills the
 * adapter, shows a toast, or sends the user to login through a StartBrotherEvent. Tapping
 * tv_evaluation while a ProductDetailsFragment is on top opens the write-evaluation screen. A
 * RefreshEvent naming this class repeats the request, but only while the fragment is registered
 * between onResume and onPause.
 */
package com.gartevia.cms.ui.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.GoodsEvaluationRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.GoodsEvaluationCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.GoodsEvaluationModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.UrlUtil;
import com.gartevia.cms.widget.DividerLinearItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EvaluationFragment extends BaseBackFragment implements View.OnClickListener {

    private static final String TAG = EvaluationFragment.class.getSimpleName();
    /**
     * This path is appended to UrlUtil.getUrl() to form the evaluation query URL.
     */
    private static final String GOODSEVALUATION = "/cms/app/goods/queryAllEvaluation";
    private static final String GOODSCODE = "goodsCode";

    private String goodsCode;

    private TextView tv_evaluation;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GoodsEvaluationRecyclerViewAdapter mAdapter;

    /**
     * Holds the most recent accepted response and is set only in the 0x00200 branch.
     */
    private GoodsEvaluationModel goodsEvaluationModel;

    public static EvaluationFragment newInstance(String goodsCode) {
        Bundle args = new Bundle();
        args.putString(GOODSCODE, goodsCode);
        EvaluationFragment fragment = new EvaluationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // If there are no arguments, goodsCode stays null and that value is used for the request.
        if (args != null) {
            goodsCode = args.getString(GOODSCODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluation, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_evaluation = (TextView) view.findViewById(R.id.tv_evaluation);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        // Pull-to-refresh is turned off, so the list reloads only through RefreshEvent or a new
        // view creation.
        mRefreshLayout.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerLinearItemDecoration decoration = new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new GoodsEvaluationRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {

            }
        });

        tv_evaluation.setOnClickListener(this);
        // The request runs on every view creation, so returning to this screen after its view was
        // destroyed loads the data again.
        getGoodsEvaluation(goodsCode);
    }


    private void getGoodsEvaluation(String goodsCode) {
        OkHttpUtils
                .post()
                .url(UrlUtil.getUrl() + GOODSEVALUATION)
                .addParams("goodsCode", goodsCode)
                .addParams("myToken", ((MainActivity)_mActivity).getToken())
                .tag(this)
                .build()
                .execute(new GoodsEvaluationCallback() {

                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            // Fragment.getString throws once the fragment is detached, so the
                            // fallback reads the same message from the activity.
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        // Tags the crash-report scene and uploads the caught request exception.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(GoodsEvaluationModel response, int id) {
                        String code = response.getExCode();
                        // Codes are compared as strings. 0x00200 accepts the data, 0x00100 shows
                        // the message and opens login, 0x00500 only shows the message, and any
                        // other code does nothing.
                        if (code.equals("0x00200")) {
                            goodsEvaluationModel = response;
                            // If the return data or its rows list is null, the adapter is left
                            // untouched and a toast is shown instead.
                            if (null != goodsEvaluationModel.getReturnData() && null != goodsEvaluationModel.getReturnData().getRows()) {
                                mAdapter.setData(goodsEvaluationModel);
                            } else {
                                ToastUtils.showShort("暂无评论");
                            }
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both checks must pass. The image and master id are read from the ProductDetailsFragment
        // currently on top.
        if (v == tv_evaluation && _mActivity.getTopFragment() instanceof ProductDetailsFragment) {
            EventBus.getDefault().post(new StartBrotherEvent(WriteEvaluationFragment.newInstance(goodsCode, ((ProductDetailsFragment) _mActivity.getTopFragment()).getGoodsImg(), ((ProductDetailsFragment) _mActivity.getTopFragment()).getGoodsMasterid())));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration uses a top-fragment check; onPause unregisters whenever registered.
        if (_mActivity.getTopFragment() instanceof ProductDetailsFragment) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // The registration check comes first because onResume registers only when a
        // ProductDetailsFragment is on top.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Subscribe
    public void refresh(RefreshEvent refreshEvent) {
        // Matches against TAG, the simple class name, so one event reloads every
        // EvaluationFragment that is registered at that moment.
        if (refreshEvent.getFragmentClassName().equals(TAG)) {
            getGoodsEvaluation(goodsCode);
        }
    }
}
