/*
 * Reads an order commit response body, logs it and uses Gson to build the CommitOrderItem that the
 * abstract callback passes onward.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.CommitOrderItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartCommitOrderCallback extends AnlCallback<CommitOrderItem> {

    private static final String TAG = ShoppingCartCommitOrderCallback.class.getSimpleName();

    @Override
    public CommitOrderItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Malformed JSON raises an exception out of this method; an empty body makes Gson return
        // null instead.
        return gson.fromJson(string, CommitOrderItem.class);
    }
}
