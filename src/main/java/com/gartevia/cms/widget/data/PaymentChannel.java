/*
 * Read-only view of one pay channel: code, name, description and card type strings, with getters
 * only and no setters.
 */
package com.gartevia.cms.widget.data;

public class PaymentChannel {

    private String payCode;
    private String payName;
    private String payDesc;
    private String cardType;

    public String getPayCode() {
        return payCode;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getCardType() {
        return cardType;
    }
}
