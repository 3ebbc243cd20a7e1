/*
 * Read-only holder of six strings: cmbMiniAppId, two order ids, merId and two encrypted values.
 * The class has no setter or constructor of its own, so nothing here assigns any of them.
 */
package com.gartevia.cms.widget.data;

public class BizContentWechat {

    private String cmbMiniAppId;
    private String cmbOrderId;
    private String orderId;
    private String encryptedTradeInfo;
    private String merId;
    private String encryptedCmbOrderId;

    public String getCmbMiniAppId() {
        return cmbMiniAppId;
    }

    public String getCmbOrderId() {
        return cmbOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getEncryptedTradeInfo() {
        return encryptedTradeInfo;
    }

    public String getMerId() {
        return merId;
    }

    public String getEncryptedCmbOrderId() {
        return encryptedCmbOrderId;
    }
}
