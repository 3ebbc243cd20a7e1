// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation, not served here), on androidx
// fragments. Back goes to the deepest support-visible fragment's onBackPressedSupport(), then to each parent;
// if none consumes it, the activity's onBackPressedSupport() pops the top started fragment, or finishes the
// activity when only the root is left.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment.commit(fm, fm.beginTransaction().add(containerId, toFragment, toFragment.getClass().getName()));
    }

    public void start(SupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(SupportFragment toFragment, int launchMode) {
        getTopFragment().start(toFragment, launchMode);
    }

    /** The last added support fragment of this activity's fragment manager (not of its children). */
    public SupportFragment getTopFragment() {
        return SupportFragment.getTopFragment(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getTopFragment();
        Fragment deeper = fragment;
        while (deeper != null) {
            fragment = deeper;
            deeper = null;
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && ((SupportFragment) child).mSupportVisible) {
                    deeper = child;
                }
            }
        }
        for (; fragment instanceof SupportFragment; fragment = fragment.getParentFragment()) {
            if (((SupportFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
