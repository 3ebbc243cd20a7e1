/*
 * Fragment counterpart of MvpActivity: inside onCreateView it inflates the subclass layout, binds
 * ButterKnife views, creates and attaches the presenter, then runs initialize.
 */
package com.gartevia.cms.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public abstract class MvpFragment<P extends IBasePresenter> extends TBaseFragment {
    protected P mPresenter;
    protected View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With layout id 0 nothing is inflated and mView is returned as is, which is null unless
        // an earlier call set it.
        if (contentLayout() == 0) {
            return mView;
        }
        mView = inflater.inflate(contentLayout(), container, false);
        ButterKnife.bind(this, mView);
        // Views are bound first, so injected views exist when the presenter and initialize use
        // them.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initialize();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public abstract int contentLayout();

    public abstract P initPresenter();

    public abstract void initialize();
}
