/*
 * Holds a payment reply whose ReturnDataBean has a flag and a msg, both plain Strings; callers
 * read the outcome from flag by string comparison and must check a null returnData first.
 */
package com.gartevia.cms.model.shoppingcart;

public class OrderPayToPayPoliyItem {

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
        private String msg;

        public String getFlag() {
            return flag;
        }

        public String getMsg() {
            return msg;
        }
    }
}
