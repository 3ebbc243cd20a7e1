/*
 * Holds the reply to a password change. Of the six envelope fields, only message and exCode can be
 * read through getters.
 */
package com.gartevia.cms.model.account;

public class ChangePasswordModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }
}
