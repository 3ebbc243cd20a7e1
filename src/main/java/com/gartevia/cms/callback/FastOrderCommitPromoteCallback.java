/*
 * Produces a FastOrderCommitPromoteModel from the HTTP response: the body is read once, logged at
 * error level, then parsed by Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.home.FastOrderCommitPromoteModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class FastOrderCommitPromoteCallback extends AnlCallback<FastOrderCommitPromoteModel> {

    private static final String TAG = FastOrderCommitPromoteCallback.class.getSimpleName();

    @Override
    public FastOrderCommitPromoteModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Gson gives null for an empty body and throws on malformed JSON; either outcome passes
        // straight to the caller.
        return gson.fromJson(string, FastOrderCommitPromoteModel.class);
    }
}
