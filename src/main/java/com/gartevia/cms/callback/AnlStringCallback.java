/*
 * Returns the response body as plain text with no parsing or logging. The class is abstract, so it
 * has to be subclassed to be used.
 */
package com.gartevia.cms.callback;

import com.gartevia.cms.callback.base.AnlCallback;

import okhttp3.Response;

public abstract class AnlStringCallback extends AnlCallback<String> {

    private final static String TAG = AnlStringCallback.class.getSimpleName();

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // Reads the body once; it cannot be read again afterwards.
        String string = response.body().string();
        return string;
    }
}
