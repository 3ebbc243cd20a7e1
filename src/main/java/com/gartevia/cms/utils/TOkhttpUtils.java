/*
 * Holds three shared timeout lengths: ten seconds, five seconds and five minutes.
 */
package com.gartevia.cms.utils;

/**
 * Okhttp超时时间单位：毫秒
 */
public class TOkhttpUtils {
    public static final long NORMAL_TIMEOUT = 10 * 1000;
    public static final long SHORT_TIMEOUT = 5 * 1000;
    public static final long LONG_TIMEOUT = 5 * 60 * 1000;

}
