/*
 * Carries one qrCode string, readable only through its getter.
 */
package com.gartevia.cms.widget.data;

public class BizContent {

    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
