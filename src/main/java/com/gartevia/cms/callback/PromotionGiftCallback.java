/*
 * Builds a PromotionGiftModelItem from the HTTP response: the body is read to text, logged, then
 * bound by a newly created Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.PromotionGiftModelItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PromotionGiftCallback extends AnlCallback<PromotionGiftModelItem> {

    private static final String TAG = PromotionGiftCallback.class.getSimpleName();

    @Override
    public PromotionGiftModelItem parseNetworkResponse(Response response, int id) throws Exception {
        // The response body can be consumed once only; keeping the text in a local lets it be
        // logged and parsed.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, PromotionGiftModelItem.class);
    }
}
