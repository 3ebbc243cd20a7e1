/*
 * Base activity that creates a presenter, attaches this activity to it as the view, then runs
 * subclass setup, on top of TBaseActivity's layout and binding work. Its lifecycle, key and touch
 * overrides only delegate to the superclass.
 */
package com.gartevia.cms.base.mvp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

public abstract class MvpActivity<P extends IBasePresenter> extends TBaseActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TBaseActivity skips all setup when the layout id is 0, so the presenter and initialize
        // are skipped too.
        if(contentLayout() == 0){
            return;
        }
        // The presenter is attached before initialize so subclass setup can call into mPresenter;
        // a null presenter is allowed and simply not attached.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public abstract int contentLayout();

    public abstract P initPresenter();

    public abstract void initialize();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    protected void closeSoftKeyInput() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
