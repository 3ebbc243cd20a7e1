/*
 * Callbacks a presenter drives on its screen: error and toast messages, the host activity, a
 * loading indicator, and registering RxJava disposables.
 */
package com.gartevia.cms.base.mvp;

import android.app.Activity;

import io.reactivex.rxjava3.disposables.Disposable;

public interface IBaseView {
    /**
     * 网络错误
     */
    void onError(String errorMessage);



    /**
     * 显示Toast
     */
    void showToast(String message);

    /**
     * 获取对应的Context
     */
    Activity getActContext();

    void addSubscribe(Disposable disposable);

    void showLoading();

    void hideLoading();
}
