/*
 * Maps any Throwable from a request to a ResponeThrowable with a numeric code and a display
 * message, testing the exception types in a fixed order.
 */
package com.gartevia.cms.utils.web.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Turns a request failure into a code and a message for the user; code -1 (a cancelled call) is
 * meant to be shown to nobody.
 */
public class RetrofitException {

    /**
     * The codes from 1000 up are this class's own; an HttpException keeps its HTTP status as the
     * code instead.
     */
    public static final int CANCELED = -1;
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    /**
     * The first matching branch wins, so a ConnectException, timeout or SSL failure gets its own
     * code before the generic IOException test is reached.
     */
    public static ResponeThrowable retrofitException(Throwable e) {
        if (e instanceof HttpException) {
            // The HTTP status is kept as the code, e.g. 404, under one generic network message.
            return new ResponeThrowable(e, ((HttpException) e).code(), "网络错误");
        } else if (e instanceof ServerException) {
            // A ServerException passes its own code and message through unchanged.
            return new ResponeThrowable(e, ((ServerException) e).code, e.getMessage());
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败");
        } else if (e instanceof SSLHandshakeException) {
            return new ResponeThrowable(e, SSL_ERROR, "证书验证失败");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof IOException && "Canceled".equals(e.getMessage())) {
            return new ResponeThrowable(e, CANCELED, "");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * Holds the same text as getMessage(), for callers that read the field.
         */
        public String message;

        public ResponeThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }
}
