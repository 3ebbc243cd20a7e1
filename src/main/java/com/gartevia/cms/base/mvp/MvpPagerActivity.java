/*
 * Activity base for paged lists: SmartRefreshLayout refresh and load-more gestures call load,
 * which resets or advances page and then calls doPagerNetWork. onLoadResult appends results to
 * list and notifies the adapter, and onPagerLoadError rolls page back. The last PagerBean received
 * decides whether another page exists. Subclasses must supply the presenter, refresh layout,
 * adapter and RecyclerView, or the activity closes itself.
 */
package com.gartevia.cms.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.gartevia.cms.base.AnlPagerView;
import com.gartevia.cms.utils.web.net.RxJavaLifecycleManager;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class MvpPagerActivity<P extends IBasePresenter> extends TBaseActivity implements IBaseView, AnlPagerView {
    protected P mPresenter;
    protected PagerBean pagerBean;
    /**
     * Hides the same-named field in TBaseActivity; addSubscribe here registers with this instance,
     * created in onCreate.
     */
    protected RxJavaLifecycleManager mRxJavaLifecycleManager;
    protected List list = new ArrayList();
    protected int pageSize = 15;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView rv;
    protected int page = 1;
    private BaseQuickAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout id 0 means TBaseActivity did no setup, so no presenter, views or listener are
        // created here either.
        if(contentLayout() == 0){
            return;
        }
        mRxJavaLifecycleManager = new RxJavaLifecycleManager(this);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initialize();
        // Hooks run in this order: initialize, then refresh layout, then adapter. initRv receives
        // that adapter, so the adapter must exist before the RecyclerView is set up.
        smartRefresh = initSmartRefresh();
        adapter = initAdapter();
        rv = initRv(adapter);
        // Any missing piece shows a short toast and closes the activity, so later code can assume
        // all four are non-null.
        if (mPresenter == null || smartRefresh == null || rv == null || adapter == null) {
            ToastUtils.showShort("参数不足，页面创建失败");
            finish();
            return;
        }
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load(false);
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                load(true);
            }
        });
    }

    public int getPage() {
        return page;
    }


    @Override
    public abstract int contentLayout();

    public abstract P initPresenter();

    public abstract void initialize();

    @Override
    public void addSubscribe(Disposable disposable) {
        mRxJavaLifecycleManager.addDisposable(disposable);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }


    @Override
    public Activity getActContext() {return activity;}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    protected void closeSoftKeyInput() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * A refresh (loadFirst true) clears the list and restarts at page 1; load-more checks the last
     * PagerBean. Example with pageSize 15: after page 1 loads, if isHasNextPage(1, 15) is true,
     * page moves to 2 and is fetched; if false, no more data is marked and the footer ends as
     * success with no fetch.
     */
    protected void load(boolean loadFirst) {
        if (smartRefresh == null || adapter == null) {
            return;
        }
        if (loadFirst) {
            smartRefresh.setNoMoreData(false);
            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();
        } else {
            if (pagerBean == null) {
                finishSmartRefresh(false);
                return;
            }
            boolean hasNextPage = pagerBean.isHasNextPage(page, pageSize);
            if (!hasNextPage) {
                smartRefresh.setNoMoreData(true);
                finishSmartRefresh(true);
                return;
            }
            page++;
        }
        doPagerNetWork();
    }

    @Override
    public void finishSmartRefresh(boolean success) {
        if (smartRefresh == null) {
            return;
        }
        smartRefresh.finishRefresh(success);
        smartRefresh.finishLoadMore(success);
    }

    /**
     * A null PagerBean is still stored, so the next load-more stops as failed; items of a valid
     * page are appended and never replace earlier pages.
     */
    protected void onLoadResult(PagerBean pagerBean) {
        finishSmartRefresh(true);
        this.pagerBean = pagerBean;
        if (pagerBean == null || pagerBean.getList() == null) {
            return;
        }
        list.addAll(pagerBean.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * page steps back from the value that load advanced it to, so a retry fetches the same page.
     */
    protected void onPagerLoadError() {
        finishSmartRefresh(false);
        // The guard keeps page at 1 or more: a failed page-2 load returns to 1, and a failed
        // refresh stays at 1.
        if (page > 1) {
            page--;
        }
    }
}
