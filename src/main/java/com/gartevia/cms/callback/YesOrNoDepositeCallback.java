/*
 * Maps the JSON body of a yes-or-no deposit response onto YesOrNoDepositeItem after logging the
 * raw text under this class's TAG.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.shoppingcart.YesOrNoDepositeItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class YesOrNoDepositeCallback extends AnlCallback<YesOrNoDepositeItem> {

    private static final String TAG = YesOrNoDepositeCallback.class.getSimpleName();

    @Override
    public YesOrNoDepositeItem parseNetworkResponse(Response response, int id) throws Exception {
        // Reading consumes the body stream, so this string is the only copy used for logging and
        // parsing below.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, YesOrNoDepositeItem.class);
    }
}
