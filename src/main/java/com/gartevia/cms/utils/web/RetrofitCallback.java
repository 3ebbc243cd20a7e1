/*
 * Turns Retrofit callbacks for BaseBean replies into two outcomes for subclasses: success gets the
 * unwrapped returnData, and failure gets an ApiErrorBean. onResponse sorts a 2xx reply by its
 * exCode string. A non-2xx status is routed through onFailure, where exceptions map to
 * ApiErrorType values.
 */
package com.gartevia.cms.utils.web;

import android.content.Intent;
import android.net.ParseException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class RetrofitCallback<T> implements Callback<BaseBean<T>> {

    public static final String SUCCESS_CODE = "0x00200";
    public static final String TOKEN_CODE = "0x00100";
    public static final String SERVER_ERROR_CODE = "0x00500";

    private static final String TAG = RetrofitCallback.class.getSimpleName();

    public abstract void success(T data);

    public abstract void failure(ApiErrorBean error);

    @Override
    public void onResponse(Call<BaseBean<T>> call, Response<BaseBean<T>> response) {
        if (response.isSuccessful()) {
            BaseBean<T> data = response.body();
            String exCode = data.getExCode();
            // Calling equals on the constant keeps a null exCode from throwing; a null code falls
            // through to the final else.
            if (SUCCESS_CODE.equals(exCode)) {
                success(response.body().getReturnData());
            } else if (TOKEN_CODE.equals(exCode)) {
                ToastUtils.showShort(data.getMessage());
                // An expired token calls neither success nor failure, so the subclass gets no
                // callback; receivers of the tokenInvalid local broadcast handle it.
                LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(new Intent("tokenInvalid"));
            } else if (SERVER_ERROR_CODE.equals(exCode)) {
                // Both server branches keep the reply's own exCode and message. Only the type
                // differs: SERVER_ERROR for 0x00500 and OTHER_ERROR for any other code.
                failure(new ApiErrorBean(ApiErrorBean.SERVER_ERROR, data.getExCode(), response.body().getMessage()));
            } else {
                failure(new ApiErrorBean(ApiErrorBean.OTHER_ERROR, data.getExCode(), response.body().getMessage()));
            }
        } else {
            // This plain Throwable carries only the HTTP reason phrase and matches no instanceof
            // branch, so it becomes UNKNOWN_ERROR.
            onFailure(call, new Throwable(response.message()));
        }
    }

    @Override
    public void onFailure(Call<BaseBean<T>> call, Throwable t) {
        // Cancelled calls report nothing, so a caller that cancels gets no failure callback.
        if (!call.isCanceled()) {
            if (t != null && t.getMessage() != null) {
                Log.e(TAG, t.getMessage());
            }
            ApiErrorType errorModel;
            // An unresolvable host is reported as a server error, while an HttpException is
            // reported as no network connection.
            if (t instanceof UnknownHostException) {
                errorModel = ApiErrorType.SERVER_ERROR;
            } else if (t instanceof HttpException) {
                errorModel = ApiErrorType.NETWORK_NOT_CONNECT;
            } else if (t instanceof ConnectException) {
                errorModel = ApiErrorType.NETWORK_NOT_CONNECT;
            } else if (t instanceof SocketTimeoutException) {
                errorModel = ApiErrorType.NETWORK_ERROR;
            } else if (t instanceof JsonParseException) {
                errorModel = ApiErrorType.JSON_ERROR;
            } else if (t instanceof JSONException) {
                errorModel = ApiErrorType.JSON_ERROR;
            } else if (t instanceof ParseException) {
                errorModel = ApiErrorType.JSON_ERROR;
            } else {
                errorModel = ApiErrorType.UNKNOWN_ERROR;
            }
            failure(errorModel.getApiErrorModel());
        }
    }
}
