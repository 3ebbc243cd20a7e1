// Stand-in for Fragmentation's FragmentAnimator (not served here): only carries the enter/exit animation ids;
// transitions here are not animated.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected final int enter;
    protected final int exit;
    protected final int popEnter;
    protected final int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
