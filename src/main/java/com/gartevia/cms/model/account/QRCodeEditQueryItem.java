/*
 * Holds a single claim record for one QR code, including its claim and feedback descriptions. Its
 * field names mix snake case and camel case.
 */
package com.gartevia.cms.model.account;

public class QRCodeEditQueryItem {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * A single object, not a list. It is null when absent, so check it before reading.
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

        private String qr_code;
        private String state;
        /**
         * Camel case here, unlike qr_code and claim_desc beside it, and unlike create_date in
         * QRCodeComplainItem's rows.
         */
        private String createDate;
        private String operateDate;
        private String claim_desc;
        private String feed_back_desc;

        public String getQr_code() {
            return qr_code;
        }

        public String getState() {
            return state;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public String getClaim_desc() {
            return claim_desc;
        }

        public String getFeed_back_desc() {
            return feed_back_desc;
        }
    }
}
