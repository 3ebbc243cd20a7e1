/*
 * Turns an order pay query reply into OrderPayQueryItem by reading the body, logging it and
 * deserialising the JSON with Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.OrderPayQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartOrderPayCallback extends AnlCallback<OrderPayQueryItem> {

    private static final String TAG = ShoppingCartOrderPayCallback.class.getSimpleName();

    @Override
    public OrderPayQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Gson throws on malformed JSON and returns null for an empty body, so the result may be
        // null.
        return gson.fromJson(string, OrderPayQueryItem.class);
    }
}
