/*
 * Lists the user's QR-code complaint claims in pages of ten, fetched by POST with a status filter.
 * The three filter labels, pull-to-refresh and re-showing the fragment all reload page 1 and
 * replace the list. Scrolling to the last row appends the next page, with a null footer row
 * standing in while it loads. The scroll listener, the refresh and click handlers and the response
 * callback share the flags, currentPage and the list, and only the callback advances currentPage.
 */
package com.gartevia.cms.ui.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.PersonalQRCodeComplainRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.PersonalQRCodeComplainCallback;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.account.QRCodeComplainItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QRCodeComplainFragment extends BaseBackFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    private static final String TAG = QRCodeComplainFragment.class.getSimpleName();
    private static final String QR_QUERY = "personal/claim/queryClaimList";
    private Toolbar mToolbar;
    private TextView toolbar_title, tv_all, tv_undispose, tv_disposed;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private Button btn_add;
    /**
     * Shared with the adapter by each setData call; while an append is in flight its last element
     * may be null as the footer placeholder.
     */
    private List<QRCodeComplainItem.ReturnDataBean.RowsBean> list = new ArrayList<>();
    private PersonalQRCodeComplainRecyclerViewAdapter adapter;
    /**
     * Filter sent with each request: "" for tv_all, "100" for tv_undispose and "200" for
     * tv_disposed.
     */
    private String status = "";
    /**
     * Last page loaded; it only goes up when an appended page comes back with the success code.
     */
    private int currentPage = 1;
    /**
     * Total row count from the last successful response; paging stops once the adapter holds this
     * many items.
     */
    private int totalCount;
    /**
     * loading marks an append in flight. Every page-1 load sets isRefresh, and it stays true until
     * a page-1 response succeeds; paging is blocked until then.
     */
    private boolean loading = false, isRefresh = true;
    private static final String QUERY_LIST_ROWCOUNT = "10";

    public static QRCodeComplainFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("", "");
        QRCodeComplainFragment fragment = new QRCodeComplainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_qrcode_complain, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 with the current filter each time the fragment is shown again after being
        // hidden.
        if (!hidden) {
            currentPage = 1;
            isRefresh = true;
            responseStatus(status, currentPage);
        }
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        tv_all = view.findViewById(R.id.tv_all);
        tv_undispose = view.findViewById(R.id.tv_undispose);
        tv_disposed = view.findViewById(R.id.tv_disposed);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        btn_add = view.findViewById(R.id.btn_add);
        tv_all.setOnClickListener(this);
        tv_undispose.setOnClickListener(this);
        tv_disposed.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        toolbar_title.setText(getResources().getString(R.string.person_QRCodeComplain_fragment_title));
        initToolbarNav(mToolbar, false);
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PersonalQRCodeComplainRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//设置分页加载
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                //总数小于totalCount并且最后一个元素显示的时候加载下一页
                Logger.getLogger(TAG).e("add Loading=" + loading);
                // Pages only when no page-1 load is pending, no append is in flight, the server
                // has more rows and the last item is on screen. With totalCount 25 and ten rows
                // loaded, seeing index 9 gives 9 + 1 == 10 and 10 < 25, so page 2 is requested.
                if (!isRefresh && !loading && totalItemCount < totalCount && (lastVisiblePosition + 1 == totalItemCount)) {
                    // Set before the request so later scroll events skip, and responseStatus sees
                    // an append and leaves the spinner off.
                    loading = true;
                    if (list != null && list.size() > 0) {
                        list.add(null);//末尾添加null作为底部加载项
                        adapter.setData(list);
                    }
                    // currentPage is not advanced here; onResponse does that only after the page
                    // arrives.
                    responseStatus(status, currentPage + 1);
                }
            }
        });
        responseStatus(status, currentPage);
    }

    @Override
    public void onRefresh() {
        // While an append is in flight the pull is cancelled and no request is sent, leaving the
        // footer and paging state to that request's callback.
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        currentPage = 1;
        isRefresh = true;
        responseStatus(status, currentPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // The selected filter label turns red and the other two turn black.
                tv_all.setTextColor(Color.RED);
                tv_undispose.setTextColor(Color.BLACK);
                tv_disposed.setTextColor(Color.BLACK);
                status = "";
                currentPage = 1;
                isRefresh = true;
                responseStatus(status, currentPage);
                break;
            case R.id.tv_undispose:
                tv_all.setTextColor(Color.BLACK);
                tv_undispose.setTextColor(Color.RED);
                tv_disposed.setTextColor(Color.BLACK);
                status = "100";
                currentPage = 1;
                isRefresh = true;
                responseStatus(status, currentPage);
                break;
            case R.id.tv_disposed:
                tv_all.setTextColor(Color.BLACK);
                tv_undispose.setTextColor(Color.BLACK);
                tv_disposed.setTextColor(Color.RED);
                status = "200";
                currentPage = 1;
                isRefresh = true;
                responseStatus(status, currentPage);
                break;
            case R.id.btn_add:
                start(QRCodeEditFragment.newInstance(true, ""));
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        // Opens the edit screen with false and the tapped claim's id, whereas the add button
        // passes true and an empty id.
        start(QRCodeEditFragment.newInstance(false, list.get(position).getCms_dealer_claim_id()));
    }

    /**
     * Undoes an append that did not succeed: it clears loading, drops the null footer if it is
     * still last, and redraws. After a successful response loading is already false, so this does
     * nothing.
     */
    private void endLoading() {
        if (loading) {
            loading = false;
            // The null check keeps a real row from being removed when no footer was added, as when
            // the list was empty.
            if (!list.isEmpty() && list.get(list.size() - 1) == null) {
                list.remove(list.size() - 1);
            }
            adapter.setData(list);
        }
    }

    private void responseStatus(String status, int current) {
        // Appends show the footer row instead of the pull-to-refresh spinner.
        if (!loading) {
            refreshLayout.setRefreshing(true);
        }
        // Sends the token, filter, page number and page size as form parameters, and tags the
        // request with this fragment.
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + QR_QUERY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("status", status)
                .addParams("current", String.valueOf(current))
                .addParams("rowCount", QUERY_LIST_ROWCOUNT)
                .tag(this)
                .build()
                .execute(new PersonalQRCodeComplainCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Clears the spinner and removes a pending append's footer; currentPage is
                        // unchanged, so a later scroll retries the same page.
                        refreshLayout.setRefreshing(false);
                        endLoading();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(QRCodeComplainFragment.this.getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(QRCodeComplainItem qRCodeComplainItem, int id) {
                        refreshLayout.setRefreshing(false);
                        String exCode = qRCodeComplainItem.getExCode();
                        // Success code: totalCount is refreshed, then the rows are either appended
                        // or made to replace the list, depending on whether this was an append.
                        if (exCode.equals("0x00200")) {
                            totalCount = qRCodeComplainItem.getReturnData().getTotal();
                            if (loading) {
                                // For example, after page 1 of ten rows, appending page 2 sets
                                // currentPage to 2, and the list grows from eleven entries to ten
                                // once the footer is removed, then to twenty.
                                currentPage++;
                                loading = false;
                                list.remove(list.size() - 1);//移除末尾的加载项
                                list.addAll(qRCodeComplainItem.getReturnData().getRows());
                            } else {
                                list.clear();
                                list.addAll(qRCodeComplainItem.getReturnData().getRows());
                                isRefresh = false;
                            }
                            adapter.setData(list);
                        } else if (exCode.equals("0x00100")) {
                            //登录失效
                            ToastUtils.showShort(qRCodeComplainItem.getMessage());
                            // After the server's message is shown, the login screen opens and the
                            // list is left as it was.
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(qRCodeComplainItem.getMessage());
                        }
                        // Clears a pending append after any non-success code.
                        endLoading();
                    }
                });
    }
}
