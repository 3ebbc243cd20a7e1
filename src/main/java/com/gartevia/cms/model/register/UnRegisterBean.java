/*
 * Holds an unregister response whose returnData is a plain String; returnData is the only value
 * this class exposes.
 */
package com.gartevia.cms.model.register;

public class UnRegisterBean {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    private String returnData;

    public String getReturnData() {
        return returnData;
    }
}
