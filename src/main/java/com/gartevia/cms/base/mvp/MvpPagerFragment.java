/*
 * Fragment version of the paged-list base: onCreateView inflates and binds the layout, attaches
 * the presenter, runs initialize, then wires the refresh layout's gestures to load. Paging state,
 * list accumulation and the PagerBean end-of-data check follow the same rules as MvpPagerActivity.
 * onAttach prepares the disposable manager and the host activity before any view exists.
 */
package com.gartevia.cms.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.gartevia.cms.base.AnlPagerView;
import com.gartevia.cms.base.BaseFragment;
import com.gartevia.cms.utils.web.net.RxJavaLifecycleManager;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class MvpPagerFragment<P extends IBasePresenter> extends BaseFragment implements IBaseView, AnlPagerView {
    protected RxJavaLifecycleManager mRxJavaLifecycleManager;
    protected P mPresenter;
    protected PagerBean pagerBean;
    protected List list = new ArrayList();
    protected int page = 1;
    protected int pageSize = 15;
    protected View mView;
    private BaseQuickAdapter adapter;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView rv;
    /**
     * Host activity captured in onAttach; getActContext returns it, so it is null before
     * attachment.
     */
    protected Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout id 0 skips inflation, presenter and listener setup, and returns mView unchanged.
        if (contentLayout() == 0) {
            return mView;
        }
        mView = inflater.inflate(contentLayout(), container, false);
        ButterKnife.bind(this, mView);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initialize();
        // initRv receives the adapter, so initAdapter must run first; all three hooks run after
        // initialize.
        smartRefresh = initSmartRefresh();
        adapter = initAdapter();
        rv = initRv(adapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load(false);
            }
        });
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        // Created on attach, before the view exists, so subscriptions made during onCreateView can
        // be registered.
        mRxJavaLifecycleManager = new RxJavaLifecycleManager(this);
        super.onAttach(context);
        activity=getActivity();
    }

    @Override
    public void addSubscribe(Disposable disposable) {
        mRxJavaLifecycleManager.addDisposable(disposable);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }


    @Override
    public Activity getActContext() {return activity;}


    /**
     * Example with pageSize 15 on page 3: if isHasNextPage(3, 15) is false, page stays 3, the
     * footer shows no more data and no request is made; if true, page becomes 4 and doPagerNetWork
     * fetches it. A refresh puts page back to 1 and empties the list first.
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
     * Stores the bean even when null, which makes the next load-more stop as failed; page items
     * are appended after earlier pages.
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


    public abstract int contentLayout();

    public abstract P initPresenter();

    public abstract void initialize();
}
