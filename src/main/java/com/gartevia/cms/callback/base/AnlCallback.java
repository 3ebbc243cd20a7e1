/*
 * Routes each error through onError, which logs a static timeout count shared by all instances,
 * increments it for a SocketTimeoutException, then passes the error to the subclass's onErr.
 */
package com.gartevia.cms.callback.base;

import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import java.net.SocketTimeoutException;

import okhttp3.Call;

public abstract class AnlCallback<T> extends Callback<T> {
    private static final String TAG = AnlCallback.class.getSimpleName();

    public static final int THRESHOLD=2;
    public static int SOCKET_TIMEOUT_COUNTER=0;
    @Override
    public void onError(Call call, Exception e, int id) {
        // The logged count leaves out the current error, since the increment comes after the log
        // call.
        Log.e(TAG, "SOCKET_TIMEOUT_COUNTER = "+SOCKET_TIMEOUT_COUNTER);
        if (e instanceof SocketTimeoutException)
            SOCKET_TIMEOUT_COUNTER++;
        onErr(call,e,id);
    }

    public abstract void onErr(Call call, Exception e, int id);
}
