// Part of the backend stand-in: the JSON envelope the app's models read.
package com.gartevia.cms.stubserver;

public class Envelope {
    static final String OK = "0x00200";

    final boolean success;
    final String exCode;
    final String message;
    final Object returnData;

    private Envelope(boolean success, String exCode, String message, Object returnData) {
        this.success = success;
        this.exCode = exCode;
        this.message = message;
        this.returnData = returnData;
    }

    static Envelope ok(String message, Object returnData) {
        return new Envelope(true, OK, message, returnData);
    }

    static Envelope fail(String exCode, String message) {
        return new Envelope(false, exCode, message, null);
    }
}
