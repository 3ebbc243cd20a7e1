/*
 * Holds the result of an order goods-list query: a success flag, message and error strings, and
 * one payload object. The payload keeps six parallel pairs, each an int count and a list of rows,
 * split by trial, goods, support, allowance, promotion and saler. No accessor computes or checks
 * anything. Every setter stores the reference it is given, and every getter hands back that same
 * reference. Rows in all six lists have types that add nothing to OrderGoodsListBean.
 */
package com.gartevia.cms.model.order;

import java.util.List;

public class OrderTrackingDetailGoodsListQueryItem {

    /**
     * Primitive boolean, so it reads false until setSuccess is called; a false value does not by
     * itself mean an error was reported.
     */
    private boolean success;
    private String messageTitle;
    private String message;
    /**
     * exCode and exDetails are kept as plain strings, with no parsing or validation here.
     */
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Stays null until setReturnData is called, so callers must check it before reaching any count
     * or list.
     */
    private ReturnDataBean returnData;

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

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    /**
     * Payload with six parallel count/list pairs; the setters set each count and each list
     * independently.
     */
    public static class ReturnDataBean {

        /**
         * Each count is stored apart from its list, so trialTypeNum and trialList.size() can
         * disagree and nothing here keeps them equal; each count starts at 0.
         */
        private int trialTypeNum;
        private int goodsTypeNum;
        private int supportTypeNum;
        private int allowanceTypeNum;
        private int promotionTypeNum;
        private int salerTypeNum;
        /**
         * All six lists start as null, not empty, until their setters run.
         */
        private List<TrialListBean> trialList;
        private List<GoodsListBean> goodsList;
        private List<SupportListBean> supportList;
        private List<AllowanceListBean> allowanceList;
        private List<PromotionListBean> promotionList;
        private List<SalerListBean> salerList;

        public int getTrialTypeNum() {
            return trialTypeNum;
        }

        public void setTrialTypeNum(int trialTypeNum) {
            this.trialTypeNum = trialTypeNum;
        }

        public int getSalerTypeNum() {
            return salerTypeNum;
        }

        public void setSalerTypeNum(int salerTypeNum) {
            this.salerTypeNum = salerTypeNum;
        }

        public int getPromotionTypeNum() {
            return promotionTypeNum;
        }

        public void setPromotionTypeNum(int promotionTypeNum) {
            this.promotionTypeNum = promotionTypeNum;
        }

        public int getAllowanceTypeNum() {
            return allowanceTypeNum;
        }

        public void setAllowanceTypeNum(int allowanceTypeNum) {
            this.allowanceTypeNum = allowanceTypeNum;
        }

        public int getGoodsTypeNum() {
            return goodsTypeNum;
        }

        public void setGoodsTypeNum(int goodsTypeNum) {
            this.goodsTypeNum = goodsTypeNum;
        }

        public int getSupportTypeNum() {
            return supportTypeNum;
        }

        public void setSupportTypeNum(int supportTypeNum) {
            this.supportTypeNum = supportTypeNum;
        }

        public List<TrialListBean> getTrialList() {
            return trialList;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through
         * getTrialList; every other list setter in this class works the same way.
         */
        public void setTrialList(List<TrialListBean> trialList) {
            this.trialList = trialList;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public List<SupportListBean> getSupportList() {
            return supportList;
        }

        public void setSupportList(List<SupportListBean> supportList) {
            this.supportList = supportList;
        }

        public List<AllowanceListBean> getAllowanceList() {
            return allowanceList;
        }

        public void setAllowanceList(List<AllowanceListBean> allowanceList) {
            this.allowanceList = allowanceList;
        }

        public List<PromotionListBean> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<PromotionListBean> promotionList) {
            this.promotionList = promotionList;
        }

        public List<SalerListBean> getSalerList() {
            return salerList;
        }

        public void setSalerList(List<SalerListBean> salerList) {
            this.salerList = salerList;
        }

        /**
         * This and the five classes after it have empty bodies. They differ only by name, so rows
         * for each category carry exactly the fields of OrderGoodsListBean.
         */
        public static class TrialListBean extends OrderGoodsListBean {
        }

        public static class GoodsListBean extends OrderGoodsListBean {
        }

        public static class SupportListBean extends OrderGoodsListBean {
        }

        public static class AllowanceListBean extends OrderGoodsListBean {
        }

        public static class PromotionListBean extends OrderGoodsListBean {
        }

        public static class SalerListBean extends OrderGoodsListBean {
        }
    }
}
