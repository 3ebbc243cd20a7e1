/*
 * Models the reply to removing cart goods. Its data object holds the number of goods types, the
 * order total, the discounted total and a nested list of policies, each given as a flag and a
 * name. Nothing in it can be changed from outside.
 */
package com.gartevia.cms.model.shoppingcart;

import java.util.List;

public class ShoppingCartDeleteGoodsItem {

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

        private int goodsTypes;
        /**
         * Totals are held as double, so a sum such as 0.1 + 0.2 reads back as 0.30000000000000004
         * unless it is rounded for display.
         */
        private double orderTotal;
        private double orderDcTotal;
        /**
         * The policies sit two levels down, in proList.list. Reaching a name means
         * getProList().getList().get(i).getPolicyName(), and each step can be null if that level
         * was never filled.
         */
        private ProListBean proList;

        public int getGoodsTypes() {
            return goodsTypes;
        }

        public double getOrderTotal() {
            return orderTotal;
        }

        public double getOrderDcTotal() {
            return orderDcTotal;
        }

        public ProListBean getProList() {
            return proList;
        }

        public static class ProListBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String flag;
                private String policyName;

                public String getFlag() {
                    return flag;
                }

                public String getPolicyName() {
                    return policyName;
                }
            }
        }
    }
}
