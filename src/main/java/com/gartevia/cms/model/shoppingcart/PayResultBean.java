/*
 * Holds nine query fields of a payment result, each a String with a plain getter and setter. No
 * field is parsed or checked here, so the codes, status, amount, dates and times stay exactly as
 * they were set. Callers must convert them before comparing or calculating.
 */
package com.gartevia.cms.model.shoppingcart;

/**
 * 支付结果信息
 */
public class PayResultBean {

    /**
     * The response code and its message are kept separately; nothing here ties a code to a
     * message.
     */
    private String queryrspCode;
    private String queryrspMsg;
    private String queryorderStatus;
    private String queryorderNo;
    private String querybankSerialNo;
    /**
     * Bank date, bank time and querydate are three separate strings with no format enforced, and
     * no combined timestamp is derived.
     */
    private String querybankDate;
    /**
     * The amount is a String, not a number, so any arithmetic needs an explicit parse, and a blank
     * or malformed value fails at that point, not here.
     */
    private String queryorderAmount;
    private String querydate;
    private String querybankTime;

    public String getQueryrspCode() {
        return queryrspCode;
    }

    public void setQueryrspCode(String queryrspCode) {
        this.queryrspCode = queryrspCode;
    }

    public String getQueryrspMsg() {
        return queryrspMsg;
    }

    public void setQueryrspMsg(String queryrspMsg) {
        this.queryrspMsg = queryrspMsg;
    }

    public String getQueryorderStatus() {
        return queryorderStatus;
    }

    public void setQueryorderStatus(String queryorderStatus) {
        this.queryorderStatus = queryorderStatus;
    }

    public String getQueryorderNo() {
        return queryorderNo;
    }

    public void setQueryorderNo(String queryorderNo) {
        this.queryorderNo = queryorderNo;
    }

    public String getQuerybankSerialNo() {
        return querybankSerialNo;
    }

    public void setQuerybankSerialNo(String querybankSerialNo) {
        this.querybankSerialNo = querybankSerialNo;
    }

    public String getQuerybankDate() {
        return querybankDate;
    }

    public void setQuerybankDate(String querybankDate) {
        this.querybankDate = querybankDate;
    }

    public String getQueryorderAmount() {
        return queryorderAmount;
    }

    public void setQueryorderAmount(String queryorderAmount) {
        this.queryorderAmount = queryorderAmount;
    }

    public String getQuerydate() {
        return querydate;
    }

    public void setQuerydate(String querydate) {
        this.querydate = querydate;
    }

    public String getQuerybankTime() {
        return querybankTime;
    }

    public void setQuerybankTime(String querybankTime) {
        this.querybankTime = querybankTime;
    }
}
