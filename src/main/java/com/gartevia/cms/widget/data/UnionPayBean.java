/*
 * Same shape as PaymentQR: respCode, respMsg and biz_content as a raw string, with getters only.
 */
package com.gartevia.cms.widget.data;

public class UnionPayBean {

    private String respCode;
    private String respMsg;
    private String biz_content;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getBiz_content() {
        return biz_content;
    }
}
