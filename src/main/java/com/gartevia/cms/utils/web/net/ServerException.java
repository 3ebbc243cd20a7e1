/*
 * Unchecked exception that carries a numeric code along with its message.
 */
package com.gartevia.cms.utils.web.net;

public class ServerException extends RuntimeException {
    public int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
