/*
 * Turns the body of a QR code edit query reply into a QRCodeEditQueryItem; the text is logged
 * under TAG before Gson parses it.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.QRCodeEditQueryItem;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PersonalQRCodeEditQueryCallback extends AnlCallback<QRCodeEditQueryItem> {

    private static final String TAG = PersonalQRCodeEditQueryCallback.class.getSimpleName();

    @Override
    public QRCodeEditQueryItem parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        // Fields whose keys are missing from the JSON stay at Java defaults; an empty body makes
        // the result null.
        return gson.fromJson(string, QRCodeEditQueryItem.class);
    }
}
