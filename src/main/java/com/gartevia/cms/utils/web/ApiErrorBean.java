/*
 * Carries one failed request's result to callers: an error type (SERVER_ERROR or OTHER_ERROR), a
 * code string and a message for display. Values come only from the constructor, since there are no
 * setters.
 */
package com.gartevia.cms.utils.web;

/**
 * @Description :自定义错误信息格式，用于提示语转换
 */
public final class ApiErrorBean {

    /**
     * 服务器自定义的错误
     */
    public static final int SERVER_ERROR = 0;
    /**
     * 其他错误不通过服务端返回的错误
     */
    public static final int OTHER_ERROR = 1;

    private int errorType;
    /**
     * 服务器定义的exCode在这里是errorCode
     * 其他错误的类型
     */
    private String errorCode;
    private String errorMsg;

    public ApiErrorBean(int errorType, String errorCode, String errorMsg) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Any type other than OTHER_ERROR, including unexpected ints, gives false.
     */
    public boolean isOtherError() {
        return getErrorType() == OTHER_ERROR;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
