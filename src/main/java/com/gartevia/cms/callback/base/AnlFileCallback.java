/*
 * Download callback whose onError forwards the call, exception and id unchanged to the abstract
 * onErr, without the timeout counting that AnlCallback does.
 */
package com.gartevia.cms.callback.base;

import com.zhy.http.okhttp.callback.FileCallBack;

import okhttp3.Call;

public abstract class AnlFileCallback extends FileCallBack {


    public AnlFileCallback(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        onErr(call,e,id);
    }

    public abstract void onErr(Call call, Exception e, int id);
}
