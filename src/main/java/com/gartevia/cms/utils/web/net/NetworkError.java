/*
 * Converts any Throwable through RetrofitException into a ResponeThrowable and toasts its message
 * on the given view.
 */
package com.gartevia.cms.utils.web.net;

import com.gartevia.cms.base.mvp.IBaseView;

public class NetworkError {

    public static void error(IBaseView mView, Throwable e) {
        RetrofitException.ResponeThrowable throwable = RetrofitException.retrofitException(e);
        // every code except -1 shows its message
        if (throwable.code != -1) {
            mView.showToast(throwable.message);
        }
    }
}
