/*
 * Holds the reply to a fast-order commit: the envelope plus a ReturnDataBean with a resultFlag and
 * codes, both plain Strings that are not parsed here.
 */
package com.gartevia.cms.model.shoppingcart;

public class CommitOrderFastOrderCommitModel {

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

        private String resultFlag;
        private String codes;

        public String getResultFlag() {
            return resultFlag;
        }

        public String getCodes() {
            return codes;
        }
    }
}
