/*
 * Parses the order list item save response into an OrderListItemSaveModeItem with Gson; subclasses
 * supply the success and failure handling of AnlCallback.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.order.OrderListItemSaveModeItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class OrderListItemSaveModelCallback extends AnlCallback<OrderListItemSaveModeItem> {

    private static final String TAG = OrderListItemSaveModelCallback.class.getSimpleName();

    @Override
    public OrderListItemSaveModeItem parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read once, so the string is kept to be both logged and parsed.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, OrderListItemSaveModeItem.class);
    }
}
