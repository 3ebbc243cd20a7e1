/*
 * Maps a preferential policies save reply onto PreferentialPoliciesSaveModelItem: the body is read
 * as a string, logged under TAG, then deserialised by Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesSaveModelItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartPreferentialPoliciesSaveCallback extends AnlCallback<PreferentialPoliciesSaveModelItem> {

    private static final String TAG = ShoppingCartPreferentialPoliciesSaveCallback.class.getSimpleName();

    @Override
    public PreferentialPoliciesSaveModelItem parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be consumed just once, so this string is held for both the log call and
        // fromJson.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, PreferentialPoliciesSaveModelItem.class);
    }
}
