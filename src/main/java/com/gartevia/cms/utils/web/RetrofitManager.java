package com.gartevia.cms.utils.web;

import okhttp3.OkHttpClient;

/**
 * One per screen (TBaseActivity/TBaseFragment); cancelAll stops the calls made on its client when
 * the screen is destroyed.
 */
public class RetrofitManager {

    private final OkHttpClient client = new OkHttpClient();

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
