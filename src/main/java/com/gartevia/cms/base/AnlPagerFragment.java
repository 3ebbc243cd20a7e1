package com.gartevia.cms.base;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevia.cms.base.mvp.PagerBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging base for back screens, with the rules of MvpPagerFragment: load(true) starts again at page
 * 1, load(false) asks for the next page only when the last PagerBean reports one, and each page is
 * appended to list.
 */
public abstract class AnlPagerFragment extends BaseBackFragment implements AnlPagerView {

    protected List list = new ArrayList();
    protected int page = 1;
    protected int pageSize = 15;
    private PagerBean pagerBean;
    private SmartRefreshLayout smartRefresh;
    private BaseQuickAdapter adapter;

    public abstract void initialize(View rootView);

    /**
     * The order matters: initRv receives the adapter that initAdapter returned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize(view);
        smartRefresh = initSmartRefresh();
        adapter = initAdapter();
        initRv(adapter);
    }

    protected void load(boolean loadFirst) {
        if (smartRefresh == null || adapter == null) {
            return;
        }
        if (loadFirst) {
            smartRefresh.setNoMoreData(false);
            page = 1;
            pagerBean = null;
            list.clear();
            adapter.notifyDataSetChanged();
        } else {
            if (pagerBean == null) {
                finishSmartRefresh(false);
                return;
            }
            if (!pagerBean.isHasNextPage(page, pageSize)) {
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
     * Rows are appended; only load(true) empties list.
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
     * A failed request; page goes back to the last page that loaded, as in pageFallback.
     */
    protected void onPagerLoadError() {
        pageFallback();
    }

    /**
     * A refused page: page goes back to the last page that loaded, so the next load-more asks for
     * the same page again.
     */
    protected void pageFallback() {
        if (page > 1) {
            page--;
        }
        finishSmartRefresh(false);
    }
}
