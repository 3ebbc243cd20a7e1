/*
 * Parses an address list reply: the whole body is pulled into a string, logged, then deserialised
 * by a fresh Gson into AddressQueryAddrListModel.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.AddressQueryAddrListModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PersonalAddressQueryListCallback extends AnlCallback<AddressQueryAddrListModel> {

    private static final String TAG = PersonalAddressQueryListCallback.class.getSimpleName();

    @Override
    public AddressQueryAddrListModel parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        // Logging happens before parsing, so the raw payload is recorded even when the following
        // fromJson call throws.
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, AddressQueryAddrListModel.class);
    }
}
