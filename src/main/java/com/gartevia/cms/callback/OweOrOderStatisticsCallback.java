/*
 * Parses the owed or order statistics response into OweOrOrderStatisticsModel with Gson;
 * subclasses of AnlCallback handle it.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.order.OweOrOrderStatisticsModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class OweOrOderStatisticsCallback extends AnlCallback<OweOrOrderStatisticsModel> {

    private static final String TAG = OweOrOderStatisticsCallback.class.getSimpleName();

    @Override
    public OweOrOrderStatisticsModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Gson gives null for an empty body and throws on malformed JSON.
        return gson.fromJson(string, OweOrOrderStatisticsModel.class);
    }
}
