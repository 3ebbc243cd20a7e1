// Stand-in for Fragmentation's SupportFragmentDelegate (not served here): forwards start and pop to its fragment.
package me.yokeyword.fragmentation;

public class SupportFragmentDelegate {
    private final SupportFragment mFragment;

    SupportFragmentDelegate(SupportFragment fragment) {
        mFragment = fragment;
    }

    public void start(SupportFragment toFragment) {
        mFragment.start(toFragment);
    }

    public void pop() {
        mFragment.pop();
    }
}
