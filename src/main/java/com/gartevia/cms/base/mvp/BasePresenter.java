/*
 * Presenter base that registers itself on its owner's lifecycle when built; mView is set by
 * attachView and cleared by detachView or on destroy, so it can be null.
 */
package com.gartevia.cms.base.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Holds the view between attachView and detachView; the view is detached when the owner is
 * destroyed.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V>, LifecycleEventObserver {

    protected V mView;

    public BasePresenter(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregistering first keeps the lifecycle from holding the presenter after destroy.
            source.getLifecycle().removeObserver(this);
            detachView();
        }
    }
}
