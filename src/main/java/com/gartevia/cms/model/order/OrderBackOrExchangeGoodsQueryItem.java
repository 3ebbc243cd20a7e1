/*
 * Holds a list of return-or-exchange records, each with asCode, asType, the related orderCode and
 * a createDate; the envelope exposes only message, exCode and returnData.
 */
package com.gartevia.cms.model.order;

import java.util.List;

public class OrderBackOrExchangeGoodsQueryItem {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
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

        private String asCode;
        private String asType;
        private String orderCode;
        /**
         * Kept as the raw String from the response and not parsed here, so formatting or sorting
         * by date is left to the caller.
         */
        private String createDate;

        public String getAsCode() {
            return asCode;
        }

        public String getAsType() {
            return asType;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
