/*
 * Lists local request failure kinds, each a code string and a user-facing message, which
 * RetrofitCallback maps exceptions onto.
 */
package com.gartevia.cms.utils.web;

public enum ApiErrorType {

    NETWORK_NOT_CONNECT("1", "请检查网络连接"),
    NETWORK_ERROR("2", "请求超时"),//请求超时等
    SERVER_ERROR("3", "服务器错误"),
    JSON_ERROR("4", "解析失败"),
    UNKNOWN_ERROR("5", "未知错误"),

    ;

    private final String code;
    private final String message;

    ApiErrorType(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Builds a fresh bean on each call, always typed OTHER_ERROR.
     */
    public ApiErrorBean getApiErrorModel() {
        return new ApiErrorBean(ApiErrorBean.OTHER_ERROR, code, message);
    }
}
