/*
 * Maps the JSON body of a fast order commit response onto CommitOrderFastOrderCommitModel after
 * writing the raw text to the log under TAG.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.CommitOrderFastOrderCommitModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class ShoppingCartCommitOrderFastOrderCommitCallback extends AnlCallback<CommitOrderFastOrderCommitModel> {

    private static final String TAG = ShoppingCartCommitOrderFastOrderCommitCallback.class.getSimpleName();

    @Override
    public CommitOrderFastOrderCommitModel parseNetworkResponse(Response response, int id) throws Exception {
        // The whole body is pulled into memory here; since the stream is consumed, this string is
        // reused for both later steps.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, CommitOrderFastOrderCommitModel.class);
    }
}
