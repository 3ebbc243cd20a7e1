/*
 * Observes a LifecycleOwner from construction onward and holds its Disposables in one
 * CompositeDisposable, disposing them all on ON_DESTROY.
 */
package com.gartevia.cms.utils.web.net;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Collects a screen's subscriptions and disposes them all when the screen is destroyed.
 */
public class RxJavaLifecycleManager implements LifecycleEventObserver {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public RxJavaLifecycleManager(LifecycleOwner owner) {
        // Registering here means no later call is needed for the destroy event to arrive.
        owner.getLifecycle().addObserver(this);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregisters first so the destroyed owner no longer refers to this manager.
            source.getLifecycle().removeObserver(this);
            // After dispose, a CompositeDisposable disposes anything added to it at once, so a
            // subscription added after destroy never runs on.
            disposables.dispose();
        }
    }
}
