/*
 * Holds a login reply. Besides message and exCode it exposes returnData, which here is a plain
 * String rather than a nested record.
 */
package com.gartevia.cms.model.account;

public class LoginModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    private String returnData;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }

    public String getReturnData() {
        return returnData;
    }
}
