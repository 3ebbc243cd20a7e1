/*
 * Holds the reply to an order commit: the envelope plus a ReturnDataBean with cause, itemType and
 * codes, all plain Strings left unparsed here.
 */
package com.gartevia.cms.model.shoppingcart;

public class CommitOrderItem {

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
         * Nothing here defaults these, so any of the three is null when the response omits it.
         */
        private String cause;
        private String itemType;
        private String codes;

        public String getCause() {
            return cause;
        }

        public String getItemType() {
            return itemType;
        }

        public String getCodes() {
            return codes;
        }
    }
}
