/*
 * Parses the goods list of an order tracking detail into OrderTrackingDetailGoodsListQueryItem
 * with Gson; subclasses of AnlCallback receive the parsed object.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.order.OrderTrackingDetailGoodsListQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class OrderTrackingDetailGoodsListQueryCallback extends AnlCallback<OrderTrackingDetailGoodsListQueryItem> {

    private static final String TAG = OrderTrackingDetailGoodsListQueryCallback.class.getSimpleName();

    @Override
    public OrderTrackingDetailGoodsListQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        // Reads the body once into a string, which is logged and then parsed; an empty body parses
        // to null.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, OrderTrackingDetailGoodsListQueryItem.class);
    }
}
