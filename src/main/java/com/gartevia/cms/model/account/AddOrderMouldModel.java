/*
 * Plain data holder with no constructor or setters: top-level status and message fields plus
 * returnData, which nests proList and then a list of entries that each hold a flag and a
 * policyName.
 */
package com.gartevia.cms.model.account;

import java.util.List;

public class AddOrderMouldModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Nothing in the class assigns it, so getReturnData yields null until it is populated from
     * outside; check it before descending into proList.
     */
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

        /**
         * Being a primitive int, it reads 0 whenever it has not been populated.
         */
        private int goodsTypes;
        private ProListBean proList;

        public int getGoodsTypes() {
            return goodsTypes;
        }

        public ProListBean getProList() {
            return proList;
        }

        public static class ProListBean {

            /**
             * May be null rather than empty when never filled, so guard before iterating over it.
             */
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
