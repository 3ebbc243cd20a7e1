/*
 * Converts the response body into a GoodsTypeQueryItem, writing the raw text to the log at error
 * level first.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.order.GoodsTypeQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class GoodsTypeQueryCallback extends AnlCallback<GoodsTypeQueryItem> {

    private static final String TAG = GoodsTypeQueryCallback.class.getSimpleName();

    @Override
    public GoodsTypeQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // The body is consumed once into the string, so it is parsed from there; an empty body
        // gives null and bad JSON throws.
        return gson.fromJson(string, GoodsTypeQueryItem.class);
    }
}
