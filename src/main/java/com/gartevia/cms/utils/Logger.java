/*
 * Logs errors through android.util.Log under the tag fixed for each instance.
 */
package com.gartevia.cms.utils;

import android.util.Log;

/**
 * Tagged logger over android.util.Log.
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void e(String msg) {
        // String.valueOf logs a null message as the text null.
        Log.e(tag, String.valueOf(msg));
    }
}
