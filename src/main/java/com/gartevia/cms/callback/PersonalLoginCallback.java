/*
 * Decodes a login response into LoginModel: body text is read in full, logged under TAG, then
 * parsed by a new Gson instance.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.account.LoginModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class PersonalLoginCallback extends AnlCallback<LoginModel> {

    private static final String TAG = PersonalLoginCallback.class.getSimpleName();

    @Override
    public LoginModel parseNetworkResponse(Response response, int id) throws Exception {
        // The full body is buffered into memory at once; the same string then feeds both the log
        // and the parser.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, LoginModel.class);
    }
}
