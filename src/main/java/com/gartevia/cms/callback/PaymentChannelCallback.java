/*
 * Reads the pay server's channel list as text, logs it and parses it into a List of PaymentChannel
 * with Gson for subclasses to use.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.widget.data.PaymentChannel;

import java.util.List;

import okhttp3.Response;

/**
 * The pay server answers the channel list as a bare JSON array.
 */
public abstract class PaymentChannelCallback extends AnlCallback<List<PaymentChannel>> {

    private static final String TAG = PaymentChannelCallback.class.getSimpleName();

    @Override
    public List<PaymentChannel> parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // The anonymous TypeToken keeps the element type; with List.class alone Gson would build
        // untyped maps instead of PaymentChannel objects.
        return gson.fromJson(string, new TypeToken<List<PaymentChannel>>() {
        }.getType());
    }
}
