/*
 * Turns the performance target response into a PerformanceTargetModel with Gson, leaving result
 * handling to subclasses of AnlCallback.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.PerformanceTargetModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PerformanceTargetCallback extends AnlCallback<PerformanceTargetModel> {

    private static final String TAG = PerformanceTargetCallback.class.getSimpleName();

    @Override
    public PerformanceTargetModel parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read once, kept as a string, logged and then parsed.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, PerformanceTargetModel.class);
    }
}
