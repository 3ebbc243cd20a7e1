/*
 * Holds the reply to adding policy goods to a cart as plain mutable data: an outcome flag, message
 * and error text, a redirect target, and a list of ReturnDataBean entries. Each entry nests one
 * ProListBean, whose list holds ListBean name, description and flag triples. Every accessor reads
 * or writes its field directly, with no checks, copies or derived values, so calls can come in any
 * order. A new instance starts with success false and every reference null.
 */
package com.gartevia.cms.model.home;

import java.util.List;

/**
 * 把赠品添加至购物车 model 响应体
 */

public class AddPolicyGoodsToCartModel {

    /**
     * Primitive, so an instance never given setSuccess reports false rather than an unknown state.
     */
    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Stores the list reference passed in, and the getter returns that same reference, so changes
     * made through it show up here; it stays null until set.
     */
    private List<ReturnDataBean> returnData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExCode() {
        return exCode;
    }

    public void setExCode(String exCode) {
        this.exCode = exCode;
    }

    public String getExDetails() {
        return exDetails;
    }

    public void setExDetails(String exDetails) {
        this.exDetails = exDetails;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * One entry of returnData; its numeric fields are primitives that default to 0 or 0.0 when
     * never set, so a zero cannot be told apart from an absent value.
     */
    public static class ReturnDataBean {

        private double allowance;  // 可使用余额
        private String cmsPromotionPolicyId;  // 当前活动id
        private String goodsBrandName;
        private int goodsTypes;
        /**
         * This amount, allowance and orderTrial are double, so arithmetic on them rounds in
         * binary, for example 0.1 plus 0.2 giving 0.30000000000000004.
         */
        private double limitAmt;
        private String limitBrand;
        private String limitGroup;
        private int limitQty;
        private String limittype;
        private String materielName;
        private double orderTrial;
        /**
         * A single object, not a list; the list of policy entries sits one level down, inside
         * ProListBean.
         */
        private ProListBean proList;

        public int getLimitQty() {
            return limitQty;
        }

        public void setLimitQty(int limitQty) {
            this.limitQty = limitQty;
        }

        public String getCmsPromotionPolicyId() {
            return cmsPromotionPolicyId;
        }

        public void setCmsPromotionPolicyId(String cmsPromotionPolicyId) {
            this.cmsPromotionPolicyId = cmsPromotionPolicyId;
        }

        public double getLimitAmt() {
            return limitAmt;
        }

        public void setLimitAmt(double limitAmt) {
            this.limitAmt = limitAmt;
        }

        public String getMaterielName() {
            return materielName;
        }

        public void setMaterielName(String materielName) {
            this.materielName = materielName;
        }

        public String getLimitGroup() {
            return limitGroup;
        }

        public void setLimitGroup(String limitGroup) {
            this.limitGroup = limitGroup;
        }

        public String getGoodsBrandName() {
            return goodsBrandName;
        }

        public void setGoodsBrandName(String goodsBrandName) {
            this.goodsBrandName = goodsBrandName;
        }

        public String getLimitBrand() {
            return limitBrand;
        }

        public void setLimitBrand(String limitBrand) {
            this.limitBrand = limitBrand;
        }

        public double getOrderTrial() {
            return orderTrial;
        }

        public void setOrderTrial(double orderTrial) {
            this.orderTrial = orderTrial;
        }

        /**
         * Spelled with a lower-case t, so the accessors are getLimittype and setLimittype, and
         * code that builds member names from limitType will not find them.
         */
        public String getLimittype() {
            return limittype;
        }

        public void setLimittype(String limittype) {
            this.limittype = limittype;
        }

        public ProListBean getProList() {
            return proList;
        }

        public void setProList(ProListBean proList) {
            this.proList = proList;
        }

        public double getAllowance() {
            return allowance;
        }

        public void setAllowance(double allowance) {
            this.allowance = allowance;
        }

        public int getGoodsTypes() {
            return goodsTypes;
        }

        public void setGoodsTypes(int goodsTypes) {
            this.goodsTypes = goodsTypes;
        }

        /**
         * Wraps the list of ListBean entries belonging to one ReturnDataBean.
         */
        public static class ProListBean {

            private String flag;
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One name, description and flag per policy entry, each stored exactly as given and
             * null until set.
             */
            public static class ListBean {

                private String flag;
                private String policyDesc;
                private String policyName;

                public String getFlag() {
                    return flag;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public String getPolicyName() {
                    return policyName;
                }

                public void setPolicyName(String policyName) {
                    this.policyName = policyName;
                }

                public String getPolicyDesc() {
                    return policyDesc;
                }

                public void setPolicyDesc(String policyDesc) {
                    this.policyDesc = policyDesc;
                }
            }
        }
    }
}
