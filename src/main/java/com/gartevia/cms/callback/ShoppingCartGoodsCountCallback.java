/*
 * Produces a ShoppingCartGoodsCountModel from the HTTP response by reading the body to a string,
 * logging it and binding it through Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.ShoppingCartGoodsCountModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartGoodsCountCallback extends AnlCallback<ShoppingCartGoodsCountModel> {

    private static final String TAG = ShoppingCartGoodsCountCallback.class.getSimpleName();

    @Override
    public ShoppingCartGoodsCountModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        // Logging precedes parsing, so the raw payload reaches the log even when the JSON later
        // fails to parse.
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, ShoppingCartGoodsCountModel.class);
    }
}
