/*
 * Paging contract combining SmartRefreshLayout's refresh and load-more listeners with page-count
 * rollback and ending the loading state.
 */
package com.gartevia.cms.base.mvp;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public interface IPagerActions extends OnRefreshListener, OnLoadMoreListener {

   void minusPageCount();

   void finishLoading(boolean isRefresh);
}
