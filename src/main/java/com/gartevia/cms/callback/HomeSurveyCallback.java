/*
 * Logs the response body and deserializes it into a HomeSurveyModel using a Gson instance created
 * on each call.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.home.HomeSurveyModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class HomeSurveyCallback extends AnlCallback<HomeSurveyModel> {

    private static final String TAG = HomeSurveyCallback.class.getSimpleName();

    @Override
    public HomeSurveyModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // The body is read once; empty text gives null from Gson, and malformed JSON throws out of
        // this method.
        return gson.fromJson(string, HomeSurveyModel.class);
    }
}
