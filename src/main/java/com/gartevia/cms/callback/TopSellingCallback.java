/*
 * Turns a top selling response into TopSellingModel by reading the body as text, logging it and
 * parsing the JSON with Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.home.TopSellingModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class TopSellingCallback extends AnlCallback<TopSellingModel> {

    private static final String TAG = TopSellingCallback.class.getSimpleName();

    @Override
    public TopSellingModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        // The payload is logged before parsing, so it appears in the log even if fromJson then
        // fails.
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, TopSellingModel.class);
    }
}
