// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation, not served here), on androidx
// fragments. A fragment manager's stack is its root fragment(s) plus one back-stack entry per start(): start adds
// the new fragment (tag and entry name = class name) to this fragment's container and hides the current top;
// pop() pops the top entry (asynchronously, like FragmentManager.popBackStack), which removes the top and shows
// the one below. "Support visible" = resumed, not hidden, user-visible hint set, and parent support visible.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected SupportActivity _mActivity;

    private Bundle mSavedState;
    boolean mSupportVisible;
    private boolean mLazyInited;
    private SupportFragment mResultTarget;
    private int mRequestCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Started for a result and now popped: the starter hears of it (no result was set, so cancelled).
        if (mResultTarget != null && isRemoving()) {
            mResultTarget.onFragmentResult(mRequestCode, 0, null);
        }
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).mSupportVisible);
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInited) {
                mLazyInited = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).updateSupportVisible();
            }
        }
    }

    /** Called once, the first time this fragment becomes support visible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Back press, deepest visible fragment first; true consumes it, false passes it to the parent. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public SupportFragmentDelegate getSupportDelegate() {
        return new SupportFragmentDelegate(this);
    }

    public void start(SupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    /** SINGLETASK: if an instance of the class is in this stack, pops everything above it instead. */
    public void start(SupportFragment toFragment, int launchMode) {
        FragmentManager fm = getParentFragmentManager();
        fm.executePendingTransactions();
        String tag = toFragment.getClass().getName();
        if (launchMode == SINGLETASK && fm.findFragmentByTag(tag) != null) {
            int i = fm.getBackStackEntryCount() - 1;
            while (i >= 0 && !tag.equals(fm.getBackStackEntryAt(i).getName())) {
                i--;
            }
            if (i + 1 < fm.getBackStackEntryCount()) {
                fm.popBackStackImmediate(fm.getBackStackEntryAt(i + 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            return;
        }
        commit(fm, fm.beginTransaction().add(getId(), toFragment, tag).hide(getTopFragment(fm)).addToBackStack(tag));
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /** Pops the top entry, then starts toFragment; a root is replaced by toFragment as the new root. */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        fm.executePendingTransactions();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            getTopFragment(fm).start(toFragment);
        } else {
            commit(fm, fm.beginTransaction().remove(this).add(getId(), toFragment, toFragment.getClass().getName()));
        }
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** Adds the fragments to containerId in the child fragment manager, showing only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(toFragments[i]);
            }
        }
        commit(fm, ft);
    }

    /** Child fragments: hides one and shows the other (showing wins when both are the same). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentManager fm = getChildFragmentManager();
        commit(fm, fm.beginTransaction().hide(hideFragment).show(showFragment));
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getParentFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public void showSoftInput(EditText view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    static SupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
