package com.gartevia.cms.utils.web.net;

import com.gartevia.cms.utils.web.BaseBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxSchedulersUtils {

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread.
     */
    public static <T> ObservableTransformer<BaseBean<T>, BaseBean<T>> rxObservableSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
