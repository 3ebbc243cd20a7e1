/*
 * Parses the personal address response into an AddressItem with Gson; subclasses get the result.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.AddressItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PersonalAddressCallback extends AnlCallback<AddressItem> {

    private static final String TAG = PersonalAddressCallback.class.getSimpleName();

    @Override
    public AddressItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // An empty body parses to null; malformed JSON throws.
        return gson.fromJson(string, AddressItem.class);
    }
}
