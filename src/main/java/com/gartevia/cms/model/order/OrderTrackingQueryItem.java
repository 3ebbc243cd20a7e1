/*
 * Holds a list of delivery entries for tracking, each with cmsDeliveryMasterId, deliveryCode, msg
 * and nu, all read-only Strings; the envelope exposes message, exCode and returnData.
 */
package com.gartevia.cms.model.order;

import java.util.List;

public class OrderTrackingQueryItem {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * A list, so one response can carry several deliveries; an empty list and a null list are
     * distinct cases, since nothing here defaults it.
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

        private String cmsDeliveryMasterId;
        private String deliveryCode;
        private String msg;
        private String nu;

        public String getCmsDeliveryMasterId() {
            return cmsDeliveryMasterId;
        }

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public String getMsg() {
            return msg;
        }

        public String getNu() {
            return nu;
        }
    }
}
