/*
 * One fetched page: its items, total count, and next-page check.
 */
package com.gartevia.cms.base.mvp;

import java.util.List;

public interface PagerBean {

    List getList();

    boolean isHasNextPage(int page, int offset);

    /**
     * 总数量
     */
    int getTotalCount();
}
