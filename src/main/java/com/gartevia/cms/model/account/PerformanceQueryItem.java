/*
 * Models a paged performance reply and adapts it to PagerBean. Paging code can then read the rows,
 * the total and a next-page test without knowing the nested layout returnData.list.rows and
 * returnData.list.total. Missing levels collapse to null rows and a zero total.
 */
package com.gartevia.cms.model.account;

import com.gartevia.cms.base.mvp.PagerBean;

import java.util.List;

public class PerformanceQueryItem implements PagerBean {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    private ReturnDataBean returnData;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    @Override
    public List getList() {
        // Reads the private rows field of the nested ListBean directly, which Java allows inside
        // the enclosing class. The raw List type drops the element type.
        return returnData == null || returnData.list == null ? null : returnData.list.rows;
    }

    @Override
    public boolean isHasNextPage(int page, int offset) {
        // With page 2 and offset 20 against a total of 45, 40 < 45 gives true. Page 3 gives 60 <
        // 45, which is false. A zero total makes the result false for any non-negative page and
        // offset.
        return page * offset < getTotalCount();
    }

    @Override
    public int getTotalCount() {
        return returnData == null || returnData.list == null ? 0 : returnData.list.total;
    }

    public static class ReturnDataBean {

        private double sumAmt;
        private ListBean list;

        public double getSumAmt() {
            return sumAmt;
        }

        public static class ListBean {

            private int total;
            private List<RowsBean> rows;

            public static class RowsBean {

                private String materielName;
                private String goodsTypeTwoName;
                private int totalQty;
                private double totalAmt;

                public String getMaterielName() {
                    return materielName;
                }

                public String getGoodsTypeTwoName() {
                    return goodsTypeTwoName;
                }

                public int getTotalQty() {
                    return totalQty;
                }

                public double getTotalAmt() {
                    return totalAmt;
                }
            }
        }
    }
}
