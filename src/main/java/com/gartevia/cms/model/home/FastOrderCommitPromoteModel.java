/*
 * Holds a commit reply whose payload carries a flag and a deposit amount, both as Strings, under
 * the usual message and error-code envelope.
 */
package com.gartevia.cms.model.home;

public class FastOrderCommitPromoteModel {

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

        private String flag;
        /**
         * A String, so any arithmetic on it needs parsing first. It is null when absent.
         */
        private String depositAmt;

        public String getFlag() {
            return flag;
        }

        public String getDepositAmt() {
            return depositAmt;
        }
    }
}
