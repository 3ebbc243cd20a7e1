/*
 * Turns the response body into a FastOrder_OrderOffModel: the text is logged first, then a new
 * Gson parses it.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.home.FastOrder_OrderOffModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class FastOrder_OrderOffCallback extends AnlCallback<FastOrder_OrderOffModel> {

    private static final String TAG = FastOrder_OrderOffCallback.class.getSimpleName();

    @Override
    public FastOrder_OrderOffModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Gson returns null for empty text and throws for malformed JSON; the exception leaves
        // through the throws clause.
        return gson.fromJson(string, FastOrder_OrderOffModel.class);
    }
}
