/*
 * Holds one string, requestData, which is read and written through the getReturnData and
 * setReturnData pair.
 */
package com.gartevia.cms.model.shoppingcart;

public class OrderPayReqdata {

    private String requestData;

    public String getReturnData() {
        return requestData;
    }

    public void setReturnData(String requestData) {
        this.requestData = requestData;
    }
}
