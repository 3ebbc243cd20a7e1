/*
 * Base of stand-alone activities: onCreate sets the subclass layout, binds its views, then calls
 * initViews, and holds at most one loading dialog, closed with the bindings in onDestroy.
 */
package com.gartevia.cms.base;

import android.os.Bundle;

import com.gartevia.cms.widget.ProgressDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the stand-alone activities: sets initLayout as content, binds the views, then calls
 * initViews.
 */
public abstract class TSupportActivity extends SupportActivity {

    private Unbinder unbinder;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        // Binding must follow setContentView, since the views are looked up in that content.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    public abstract int initLayout();

    public abstract void initViews();

    public void showLoading() {
        // A second showLoading replaces the dialog instead of stacking another.
        hideLoading();
        mProgressDialog = new ProgressDialog(this);
    }

    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.destroyProgressDialog();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before views are unbound and the activity is destroyed.
        hideLoading();
        unbinder.unbind();
        super.onDestroy();
    }
}
