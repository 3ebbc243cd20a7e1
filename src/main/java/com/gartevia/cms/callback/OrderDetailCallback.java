/*
 * Reads the body text once, logs it, and deserializes it with Gson into an OrderDetailQueryItem.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.order.OrderDetailQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class OrderDetailCallback extends AnlCallback<OrderDetailQueryItem> {

    private static final String TAG = OrderDetailCallback.class.getSimpleName();

    @Override
    public OrderDetailQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Gson returns null for empty input and throws on malformed JSON; the exception leaves
        // through the throws clause.
        return gson.fromJson(string, OrderDetailQueryItem.class);
    }
}
