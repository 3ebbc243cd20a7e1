package com.gartevia.cms.utils;

public class PreventClicksUtil {

    private static final long INTERVAL = 1000;
    private static int lastId;
    private static long lastTime;

    /**
     * True (drop the click) when the same view id was accepted less than INTERVAL ms ago.
     */
    public static boolean check(int viewId) {
        long now = System.currentTimeMillis();
        if (viewId == lastId && now - lastTime < INTERVAL) {
            return true;
        }
        lastId = viewId;
        lastTime = now;
        return false;
    }
}
