/*
 * Parses the response of a cart insert into a ShoppingCartInsertQueryItem, logging the body text
 * under TAG before Gson maps it.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.ShoppingCartInsertQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartInsertCallback extends AnlCallback<ShoppingCartInsertQueryItem> {

    private static final String TAG = ShoppingCartInsertCallback.class.getSimpleName();

    @Override
    public ShoppingCartInsertQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        // The body stream is consumed once here; reading it again from the response would not
        // return the same text.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, ShoppingCartInsertQueryItem.class);
    }
}
