// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp.request, not served here): enqueues the request on
// OkHttp's dispatcher, parses the response there with the callback, and delivers onResponse/onError on the main
// thread. A non-2xx answer is an error; a cancelled call delivers nothing.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands id 0 to every callback, rather than the request's own id as okhttputils does.
 */
public class RequestCall {

    private final Request mRequest;
    private long mConnTimeOut;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RequestCall(Request request) {
        mRequest = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        mConnTimeOut = connTimeOut;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (mConnTimeOut > 0) {
            client = client.newBuilder().connectTimeout(mConnTimeOut, TimeUnit.MILLISECONDS).build();
        }
        // okhttputils would call the callback's onBefore first and onAfter after delivery; neither
        // exists here.
        client.newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call delivers nothing in this stub, whereas okhttputils still
                // reports it to onError.
                if (!call.isCanceled()) {
                    sendError(call, e, callback);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    if (!call.isCanceled()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, 0);
                            }
                        });
                    }
                } catch (Exception e) {
                    if (!call.isCanceled()) {
                        sendError(call, e, callback);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final Callback<?> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
