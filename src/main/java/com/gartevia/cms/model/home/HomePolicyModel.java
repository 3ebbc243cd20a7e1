/*
 * Models a reply whose returnData is directly a list of policies. Each policy has an id, a name, a
 * description, a String day count and a list of gift images.
 */
package com.gartevia.cms.model.home;

import java.util.List;

public class HomePolicyModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * A list at the top level, unlike models that wrap rows in a ReturnDataBean. Callers iterate
     * getReturnData directly after a null check.
     */
    private List<ReturnDataBean> returnData;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {

        private String cmsPromotionPolicyId;
        private String policyName;
        private String policyDesc;
        /**
         * Kept as a String, so it must be parsed before use as a number.
         */
        private String otherJoinDays;
        private List<ProGiftListBean> proGiftList;

        public String getCmsPromotionPolicyId() {
            return cmsPromotionPolicyId;
        }

        public String getPolicyName() {
            return policyName;
        }

        public String getPolicyDesc() {
            return policyDesc;
        }

        public String getOtherJoinDays() {
            return otherJoinDays;
        }

        public List<ProGiftListBean> getProGiftList() {
            return proGiftList;
        }

        public static class ProGiftListBean {

            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
