/*
 * Logs the response text and deserializes it into a GoodsEvaluationModel using a Gson instance
 * created per call.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.home.GoodsEvaluationModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class GoodsEvaluationCallback extends AnlCallback<GoodsEvaluationModel> {

    private static final String TAG = GoodsEvaluationCallback.class.getSimpleName();

    @Override
    public GoodsEvaluationModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // An empty body returns null; JSON that cannot map onto the model raises an exception to
        // the caller.
        return gson.fromJson(string, GoodsEvaluationModel.class);
    }
}
