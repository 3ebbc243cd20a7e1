/*
 * Models a reply with a total count and a list of rows. Each row is a claim record with an id, a
 * QR code, two dates and two status strings, all held as Strings with snake-case names.
 */
package com.gartevia.cms.model.account;

import java.util.List;

public class QRCodeComplainItem {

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
         * A primitive int, so it reads 0 when absent. It is separate from rows.size(), and nothing
         * here keeps the two in step.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String cms_dealer_claim_id;
            private String qr_code;
            private String create_date;
            private String operate_date;
            /**
             * Two separate status fields, state and status, are both kept. This class does not
             * relate one to the other.
             */
            private String state;
            private String status;

            public String getCms_dealer_claim_id() {
                return cms_dealer_claim_id;
            }

            public String getQr_code() {
                return qr_code;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getOperate_date() {
                return operate_date;
            }

            public String getState() {
                return state;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
