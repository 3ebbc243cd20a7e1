/*
 * Parses a search reply into SearchResultModel: the body text is read, written to the log under
 * TAG, then handed to Gson.
 */
package com.gartevia.cms.callback;

import com.google.gson.Gson;
import com.gartevia.cms.callback.base.AnlCallback;
import com.gartevia.cms.model.home.SearchResultModel;
import com.gartevia.cms.utils.Logger;

import okhttp3.Response;

public abstract class SearchResultCallback extends AnlCallback<SearchResultModel> {

    private static final String TAG = SearchResultCallback.class.getSimpleName();

    @Override
    public SearchResultModel parseNetworkResponse(Response response, int id) throws Exception {
        // Reading consumes the body stream, so this string is the sole copy used below for logging
        // and parsing.
        String string = response.body().string();
        Logger.getLogger(TAG).e(string);
        final Gson gson = new Gson();
        return gson.fromJson(string, SearchResultModel.class);
    }
}
