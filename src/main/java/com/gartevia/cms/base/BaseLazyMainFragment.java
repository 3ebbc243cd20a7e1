package com.gartevia.cms.base;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;

/**
 * Base of the five main tabs: initLazyView runs the first time the tab is shown, and back on a
 * tab asks for a second press within WAIT_TIME before closing the app.
 */
public abstract class BaseLazyMainFragment extends BaseFragment {

    private static final long WAIT_TIME = 2000L;
    private long touchTime = 0;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initLazyView(savedInstanceState);
    }

    protected abstract void initLazyView(Bundle savedInstanceState);

    @Override
    public boolean onBackPressedSupport() {
        if (System.currentTimeMillis() - touchTime < WAIT_TIME) {
            _mActivity.finish();
        } else {
            touchTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.press_again_exit);
        }
        return true;
    }
}
