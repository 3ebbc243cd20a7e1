/*
 * Turns an HTTP response into an AddGoodsModel: the body text is logged, then parsed by a fresh
 * Gson instance.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.home.AddGoodsModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class AddGoodsCallback extends AnlCallback<AddGoodsModel> {

    private static final String TAG = AddGoodsCallback.class.getSimpleName();

    @Override
    public AddGoodsModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // An empty body yields null, and malformed JSON throws a Gson exception out of this
        // method.
        return gson.fromJson(string, AddGoodsModel.class);
    }
}
