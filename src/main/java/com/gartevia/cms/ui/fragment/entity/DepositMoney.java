/*
 * Holds a server reply with a success flag, message texts and an exCode; its payload is a nested
 * ReturnDataBean carrying one amount.
 */
package com.gartevia.cms.ui.fragment.entity;

public class DepositMoney {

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

        /**
         * The amount stays text, so callers must parse it themselves.
         */
        private String queryDepositAmt;

        public String getQueryDepositAmt() {
            return queryDepositAmt;
        }
    }
}
