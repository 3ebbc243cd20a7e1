package com.gartevia.cms.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * What a paging screen supplies: the refresh layout, the adapter over its list, the list view and
 * the request for the current page.
 */
public interface AnlPagerView {

    SmartRefreshLayout initSmartRefresh();

    BaseQuickAdapter initAdapter();

    RecyclerView initRv(BaseQuickAdapter adapter);

    void doPagerNetWork();

    void finishSmartRefresh(boolean success);
}
