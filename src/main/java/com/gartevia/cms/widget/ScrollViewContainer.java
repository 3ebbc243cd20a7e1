/*
 * Both pages are laid out one page height apart and shifted together by mOffset; a drag in
 * dispatchTouchEvent changes mOffset and relayouts, and on release snap animates mOffset to either
 * end. The web view's top state comes from outside through setWebViewIsTopValue.
 */
package com.gartevia.cms.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Two stacked pages (the first and second child, e.g. a ScrollView and the detail web page). At
 * the bottom of the first page, pulling up drags the second page in; released past a fifth of the
 * page height it snaps to the second page, otherwise back. On the second page, while its web view
 * is at its top, pulling down returns the same way. The lowest externalBottom px are left free
 * (for a bar drawn over them).
 */
public class ScrollViewContainer extends RelativeLayout {

    private static final long SNAP_DURATION = 200;

    private int mExternalBottom;
    /**
     * Height of one page, recomputed on every measure.
     */
    private int mPageHeight;
    /**
     * Shift of both pages in pixels, held between -mPageHeight (second page fully shown) and 0
     * (first page).
     */
    private int mOffset;
    private boolean mOnSecondPage;
    /**
     * Starts true so the second page can be pulled down before any scroll report arrives.
     */
    private boolean mWebViewIsTop = true;
    /**
     * True once the current gesture has begun moving the pages, until it ends.
     */
    private boolean mDragging;
    private float mLastY;
    private ShowNextPageNotifier mNotifier;

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExternalBottom(int externalBottom) {
        mExternalBottom = externalBottom;
        requestLayout();
    }

    public void setNextPageListener(ShowNextPageNotifier notifier) {
        mNotifier = notifier;
    }

    public void setWebViewIsTopValue(boolean isTop) {
        mWebViewIsTop = isTop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The page height excludes the reserved bottom strip: 1920 measured with 150 external
        // gives 1770.
        mPageHeight = getMeasuredHeight() - mExternalBottom;
        int pageSpec = MeasureSpec.makeMeasureSpec(mPageHeight, MeasureSpec.EXACTLY);
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is re-measured to exactly one page height at full width, overriding the
            // RelativeLayout measure.
            getChildAt(i).measure(widthSpec, pageSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // Child i sits i pages below mOffset: with mOffset -300 and a 1770 page, child 0 spans
            // -300..1470 and child 1 spans 1470..3240.
            int top = mOffset + i * mPageHeight;
            getChildAt(i).layout(0, top, r - l, top + mPageHeight);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (canDrag(dy)) {
                    mDragging = true;
                    // Clamped to [-mPageHeight, 0], so a drag never moves past either page.
                    mOffset = Math.max(-mPageHeight, Math.min(0, mOffset + (int) dy));
                    requestLayout();
                    // Turning the move into a cancel before passing it on makes children drop
                    // their own scroll or press while the pages are dragged.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    snap();
                }
                break;
            default:
                break;
        }
        // Children always receive the (possibly cancelled) event; returning true keeps the gesture
        // coming here.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private boolean canDrag(float dy) {
        if (getChildCount() < 2) {
            return false;
        }
        if (mDragging) {
            // Once a drag has started it follows the finger either way until release.
            return true;
        }
        if (!mOnSecondPage) {
            // On the first page a drag starts only when the finger moves up and the first child
            // cannot scroll further down.
            return dy < 0 && !getChildAt(0).canScrollVertically(1);
        }
        // On the second page it starts only when the finger moves down while the web view is at
        // its top.
        return dy > 0 && mWebViewIsTop;
    }

    private void snap() {
        // From the first page, a pull past a fifth of the page goes to the second: with 1770,
        // mOffset below -354. From the second page it stays unless pulled down more than a fifth:
        // it stays while mOffset is below -1416.
        boolean toSecond = mOnSecondPage
                ? mOffset < -mPageHeight + mPageHeight / 5
                : mOffset < -mPageHeight / 5;
        boolean changed = toSecond != mOnSecondPage;
        mOnSecondPage = toSecond;
        // Animates from the release position to the chosen page, relaying out at each step.
        ValueAnimator animator = ValueAnimator.ofInt(mOffset, toSecond ? -mPageHeight : 0);
        animator.setDuration(SNAP_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (int) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
        // The notifier fires only on a move from the first page to the second, as soon as the snap
        // starts.
        if (changed && toSecond && mNotifier != null) {
            mNotifier.onDragNext();
        }
    }
}
