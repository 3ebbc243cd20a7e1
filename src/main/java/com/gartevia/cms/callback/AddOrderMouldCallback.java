/*
 * Converts the raw response body into an AddOrderMouldModel, logging the text through Logger
 * before Gson parses it.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.AddOrderMouldModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class AddOrderMouldCallback extends AnlCallback<AddOrderMouldModel> {

    private static final String TAG = AddOrderMouldCallback.class.getSimpleName();

    @Override
    public AddOrderMouldModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // The string is reused for logging and parsing because an OkHttp body can be consumed only
        // once; bad JSON throws.
        return gson.fromJson(string, AddOrderMouldModel.class);
    }
}
