/*
 * Reads an HTTP response body as JSON into an OrderPayReqdata for order payment requests, logging
 * the raw text first; subclasses supply the remaining Callback handlers.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.model.shoppingcart.OrderPayReqdata;
import com.gartevia.cms.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 订单支付请求数据返回
 */

public abstract class ShoppingCartOrderPayReqDataCallback extends Callback<OrderPayReqdata> {
    private static final String TAG = ShoppingCartOrderPayReqDataCallback.class.getSimpleName();

    @Override
    public OrderPayReqdata parseNetworkResponse(Response response, int id) throws Exception {
        // The OkHttp body can be read only once, so this single string feeds both logging and
        // parsing.
        String string = response.body().string();

        Logger.getLogger(TAG).e(string);

        OrderPayReqdata data = new Gson().fromJson(string, OrderPayReqdata.class);
        return data;
    }
}
