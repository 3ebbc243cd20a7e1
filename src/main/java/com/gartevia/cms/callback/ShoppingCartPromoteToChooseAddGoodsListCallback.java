/*
 * Reads the body of a promote-to-choose add goods list response, logs it and uses Gson to build a
 * PromoteToChooseAddGoodsListItem.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.PromoteToChooseAddGoodsListItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartPromoteToChooseAddGoodsListCallback extends AnlCallback<PromoteToChooseAddGoodsListItem> {

    private static final String TAG = ShoppingCartPromoteToChooseAddGoodsListCallback.class.getSimpleName();

    @Override
    public PromoteToChooseAddGoodsListItem parseNetworkResponse(Response response, int id) throws Exception {
        // The stream behind the body is consumed by this read, so all later work uses the returned
        // string.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, PromoteToChooseAddGoodsListItem.class);
    }
}
