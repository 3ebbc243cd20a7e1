/*
 * Reads the order tracking query response and maps it onto OrderTrackingQueryItem with Gson;
 * subclasses handle the result.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.order.OrderTrackingQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class OrderTrackingCallback extends AnlCallback<OrderTrackingQueryItem> {

    private static final String TAG = OrderTrackingCallback.class.getSimpleName();

    @Override
    public OrderTrackingQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        // The raw body goes to the app's Logger under the class's simple name before parsing.
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, OrderTrackingQueryItem.class);
    }
}
