/*
 * Generic server response envelope with status, messages and error fields around a typed
 * returnData payload; getters exist only for message, exCode and returnData.
 */
package com.gartevia.cms.utils.web;

public class BaseBean<T> {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    private T returnData;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }

    public T getReturnData() {
        return returnData;
    }
}
