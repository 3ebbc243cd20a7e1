/*
 * Reads the response body of a QR code edit save, logs it and deserialises it with Gson into a
 * QRCodeEditSaveItem.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.QRCodeEditSaveItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PersonalQRCodeEditSaveCallback extends AnlCallback<QRCodeEditSaveItem> {

    private static final String TAG = PersonalQRCodeEditSaveCallback.class.getSimpleName();

    @Override
    public QRCodeEditSaveItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        // Logged ahead of parsing, so a payload that later fails in fromJson still shows up in the
        // log.
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, QRCodeEditSaveItem.class);
    }
}
