/*
 * Maps the JSON body of an address save response onto AddressSaveItem after logging the raw text;
 * the class stays abstract, so callers supply a subclass.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.AddressSaveItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PersonalAddressSaveCallback extends AnlCallback<AddressSaveItem> {

    private static final String TAG = PersonalAddressSaveCallback.class.getSimpleName();

    @Override
    public AddressSaveItem parseNetworkResponse(Response response, int id) throws Exception {
        // Reading the body consumes its stream; later code must use this string, not the response
        // body again.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, AddressSaveItem.class);
    }
}
