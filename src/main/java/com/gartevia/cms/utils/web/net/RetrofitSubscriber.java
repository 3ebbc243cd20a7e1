/*
 * RxJava observer that ties a request to a weakly held IBaseView. onSubscribe checks connectivity
 * and either cancels with a toast or shows loading and hands the Disposable to the view. onNext
 * sorts the reply by exCode, and onComplete or onError hide loading. Subclasses get returnData in
 * onSuccess or a message in onErr.
 */
package com.gartevia.cms.utils.web.net;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.gartevia.cms.base.mvp.IBaseView;
import com.gartevia.cms.utils.web.BaseBean;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class RetrofitSubscriber<T> implements Observer<BaseBean<T>> {
    public static final String SUCCESS_CODE = "0x00200";
    public static final String TOKEN_CODE = "0x00100";
    public static final String SERVER_ERROR_CODE = "0x00500";
    public static final String NO_NETWORK_HINT = "网络未连接，请检查网络";


    protected abstract void onSuccess(T data);

    protected abstract void onErr(String msg);

    /**
     * Held weakly, so the view can be collected while a request is pending; each use checks get()
     * for null.
     */
    private final WeakReference<IBaseView> mView;

    public RetrofitSubscriber(IBaseView mView) {
        this.mView = new WeakReference<>(mView);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (!NetworkUtils.isConnected()) {
            if (mView.get() != null) {
                mView.get().showToast(NO_NETWORK_HINT);
            }
            if (d != null) {
                // Disposing stops the request before it runs, and by the RxJava contract no
                // onNext, onError or onComplete follows, so no loading was shown that needs
                // hiding.
                d.dispose();
            }
        } else {
            if (mView.get() == null) return;
            mView.get().showLoading();
            // Handing the Disposable to the view lets it cancel the request later.
            mView.get().addSubscribe(d);
        }
    }

    @Override
    public void onComplete() {
        if (this.mView != null && this.mView.get() != null) {
            this.mView.get().hideLoading();
        }

    }

    @Override
    public void onError(Throwable t) {
        if (this.mView != null && this.mView.get() != null) {
            this.mView.get().hideLoading();
        }
        // onErr receives the raw exception message, which can be null.
        onErr(t.getMessage());
    }

    @Override
    public void onNext(BaseBean<T> result) {
        if (result instanceof BaseBean) {
            String exCode = result.getExCode();
            if (TextUtils.equals(SUCCESS_CODE, exCode)) {
                onSuccess(result.getReturnData());
            } else if (TextUtils.equals(TOKEN_CODE, exCode)) {
                ToastUtils.showShort(result.getMessage());
                if (mView != null && mView.get() != null) {
                    // On an expired token the current activity is finished before the tokenInvalid
                    // broadcast goes out; neither onSuccess nor onErr runs.
                    mView.get().getActContext().finish();
                }
                LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(new Intent("tokenInvalid"));
            } else if (SERVER_ERROR_CODE.equals(exCode)) {
                // A server error and any other code take the same path: the reply's message goes
                // to onErr.
                onErr(result.getMessage());
            } else {
                onErr(result.getMessage());
            }
        }
    }
}
