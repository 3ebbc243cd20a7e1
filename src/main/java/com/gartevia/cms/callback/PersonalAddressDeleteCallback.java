/*
 * Turns the HTTP response of an address delete call into an AddressDeleteItem: the body is read
 * once as text, logged under TAG, then mapped from JSON by Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.AddressDeleteItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PersonalAddressDeleteCallback extends AnlCallback<AddressDeleteItem> {

    private static final String TAG = PersonalAddressDeleteCallback.class.getSimpleName();

    @Override
    public AddressDeleteItem parseNetworkResponse(Response response, int id) throws Exception {
        // An OkHttp body can be consumed only once, so the text is kept here for both logging and
        // parsing.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, AddressDeleteItem.class);
    }
}
