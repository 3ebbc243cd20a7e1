/*
 * Models a reply whose data is a bare int count. Because returnData is a primitive, an absent
 * count reads as 0 rather than null.
 */
package com.gartevia.cms.model.shoppingcart;

public class ShoppingCartGoodsCountModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    private int returnData;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }

    public int getReturnData() {
        return returnData;
    }
}
