/*
 * Produces a PerformanceQueryItem from the response by reading the body as a string, logging it
 * and binding the JSON with Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.PerformanceQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PersonalPerformanceQueryCallback extends AnlCallback<PerformanceQueryItem> {

    private static final String TAG = PersonalPerformanceQueryCallback.class.getSimpleName();

    @Override
    public PerformanceQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Malformed JSON makes Gson throw, which propagates out of this method; an empty body
        // instead yields null.
        return gson.fromJson(string, PerformanceQueryItem.class);
    }
}
