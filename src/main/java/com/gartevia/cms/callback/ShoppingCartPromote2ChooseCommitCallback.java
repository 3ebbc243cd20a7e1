/*
 * Converts the response of a Promote2Choose commit into a Promote2ChooseCommitItem, logging the
 * raw body text before Gson builds the model.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.Promote2ChooseCommitItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartPromote2ChooseCommitCallback extends AnlCallback<Promote2ChooseCommitItem> {

    private static final String TAG = ShoppingCartPromote2ChooseCommitCallback.class.getSimpleName();

    @Override
    public Promote2ChooseCommitItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Malformed JSON makes Gson throw out of this method; an empty body yields null rather
        // than an empty item.
        return gson.fromJson(string, Promote2ChooseCommitItem.class);
    }
}
