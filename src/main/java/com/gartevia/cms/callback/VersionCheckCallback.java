/*
 * Builds a VersionCheckModel from the HTTP response: the body string is read once, logged under
 * TAG, then mapped by Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.home.VersionCheckModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class VersionCheckCallback extends AnlCallback<VersionCheckModel> {

    private static final String TAG = VersionCheckCallback.class.getSimpleName();

    @Override
    public VersionCheckModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Gson returns null for an empty body and throws on malformed JSON, so callers should
        // handle both outcomes.
        return gson.fromJson(string, VersionCheckModel.class);
    }
}
