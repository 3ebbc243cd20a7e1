/*
 * Decodes the body of a pay success query into an OrderPaySuccessQueryItem after logging the raw
 * text under this class's TAG.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.OrderPaySuccessQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartOrderPaySuccessQueryCallback extends AnlCallback<OrderPaySuccessQueryItem> {

    private static final String TAG = ShoppingCartOrderPaySuccessQueryCallback.class.getSimpleName();

    @Override
    public OrderPaySuccessQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        // The log call comes before parsing, so the payload is kept in the log even if fromJson
        // then throws.
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, OrderPaySuccessQueryItem.class);
    }
}
