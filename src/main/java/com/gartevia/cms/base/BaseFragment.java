package com.gartevia.cms.base;

import com.gartevia.cms.widget.ProgressDialog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: holds at most one loading dialog.
 */
public class BaseFragment extends SupportFragment {

    private ProgressDialog mProgressDialog;

    /**
     * Neither the back key nor an outside touch closes this dialog.
     */
    public void showProgressDialog() {
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(_mActivity);
    }

    /**
     * The flag goes to ProgressDialog(Context, boolean): false ignores outside touches only.
     */
    public void showProgressDialog(boolean isOuterCancel) {
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(_mActivity, isOuterCancel);
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.destroyProgressDialog();
            mProgressDialog = null;
        }
    }
}
