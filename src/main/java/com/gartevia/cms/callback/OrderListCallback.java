/*
 * Turns the order list response into an OrderListQueryItem by logging the raw body text and then
 * parsing it with Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.order.OrderListQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

/**
 * 订单列表查询回调
 */
public abstract class OrderListCallback extends AnlCallback<OrderListQueryItem> {

    private static final String TAG = OrderListCallback.class.getSimpleName();

    @Override
    public OrderListQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // An empty body produces null, and JSON that cannot map onto the model throws from this
        // method.
        return gson.fromJson(string, OrderListQueryItem.class);
    }
}
