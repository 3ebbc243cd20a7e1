/*
 * Turns the reply of a goods count change into a ShoppingCartChangeGoodsCountItem; the body text
 * is logged under TAG, then parsed by Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.ShoppingCartChangeGoodsCountItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartChangeGoodsCountCallback extends AnlCallback<ShoppingCartChangeGoodsCountItem> {

    private static final String TAG = ShoppingCartChangeGoodsCountCallback.class.getSimpleName();

    @Override
    public ShoppingCartChangeGoodsCountItem parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read only once, so later steps rely on this buffered string rather than
        // the response.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, ShoppingCartChangeGoodsCountItem.class);
    }
}
