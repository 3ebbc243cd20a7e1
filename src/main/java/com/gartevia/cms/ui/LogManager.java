/*
 * Keeps a single shared instance, created eagerly when the class loads. That instance collects
 * messages in a list and also passes each one to Logger.
 */
package com.gartevia.cms.ui;

import com.gartevia.cms.utils.Logger;

import java.util.LinkedList;

/**
 * Keeps the payment SDK responses, newest first.
 */
public class LogManager {
    private static final String TAG = LogManager.class.getSimpleName();
    private static final LogManager INSTANCE = new LogManager();
    private final LinkedList<String> logs = new LinkedList<>();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized guards the LinkedList, which is not thread-safe, when callers on different
     * threads add entries at the same time. Each new entry becomes the head, so index 0 is always
     * the latest.
     */
    public synchronized void addFirst(String msg) {
        logs.addFirst(msg);
        Logger.getLogger(TAG).e(msg);
    }
}
