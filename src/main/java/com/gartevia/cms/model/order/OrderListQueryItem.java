/*
 * Holds a paged order list: ReturnDataBean pairs a total with rows, and each row is one order with
 * its status fields, a type count, a bill amount and its goods as OrderGoodsListBean entries.
 */
package com.gartevia.cms.model.order;

import java.util.List;

public class OrderListQueryItem {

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

    public static class ReturnDataBean {

        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String orderCode;
            private String orderStatus;
            /**
             * orderStatus and status are two separate Strings from the response, and nothing here
             * relates them.
             */
            private String status;
            private int typeNum;
            /**
             * A String, not a number, so it must be parsed before any sum; typeNum is separate
             * from goodsList, and nothing checks it against the list size.
             */
            private String orderBillAmt;
            private List<OrderGoodsListBean> goodsList;

            public String getOrderCode() {
                return orderCode;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getStatus() {
                return status;
            }

            public int getTypeNum() {
                return typeNum;
            }

            public String getOrderBillAmt() {
                return orderBillAmt;
            }

            public List<OrderGoodsListBean> getGoodsList() {
                return goodsList;
            }
        }
    }
}
