/*
 * Adds a red dot to the activity's decor view and moves it along a quadratic Bezier curve from a
 * start point to an end point, driven by a 0-to-1 ValueAnimator. The view overload turns two views
 * into their window-centre points and hands them to the array overload. When the animation ends
 * the dot is removed and the one static end listener, shared by every call, is told.
 */
package com.gartevia.cms.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * "Add to cart" animation: a small red dot flies from the tapped place to the cart on a curve,
 * drawn over the activity's window.
 */
public class GoodsAnimUtil {

    /**
     * Width and height of the dot in pixels; also used to centre the dot on the curve.
     */
    private static final int DOT_SIZE = 30;
    private static final long DURATION = 500;
    /**
     * Static, so each setOnEndAnimListener call replaces the listener for all later animations.
     */
    private static OnEndAnimListener onEndAnimListener;

    public interface OnEndAnimListener {
        void onEndAnim();
    }

    public static void setOnEndAnimListener(OnEndAnimListener listener) {
        onEndAnimListener = listener;
    }

    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowsHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * From the centre of startView to the centre of endView (window coordinates).
     */
    public static void setAnim(Activity activity, View startView, View endView, boolean outside) {
        int[] start = new int[2];
        int[] end = new int[2];
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        // getLocationInWindow gives the top-left corner; adding half the size moves each point to
        // the view's centre.
        start[0] += startView.getWidth() / 2;
        start[1] += startView.getHeight() / 2;
        end[0] += endView.getWidth() / 2;
        end[1] += endView.getHeight() / 2;
        setAnim(activity, start, end, outside);
    }

    /**
     * start and end are window coordinates. outside: the dot first rises above the start point
     * before falling to the end; otherwise it curves straight down towards the end.
     */
    public static void setAnim(Activity activity, final int[] start, final int[] end, boolean outside) {
        // The decor view covers the whole window, so the dot can travel over any part of the
        // layout.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView dot = new ImageView(activity);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.RED);
        dot.setImageDrawable(shape);
        root.addView(dot, new FrameLayout.LayoutParams(DOT_SIZE, DOT_SIZE));
        final float ctrlX = end[0];
        // Control point of the curve: x is always the end x; y is 200 px above the higher of the
        // two points when outside, else the start y. Start (100, 800) and end (600, 1200) with
        // outside give control (600, 600); at t = 0.5 the dot centre is (475, 800).
        final float ctrlY = outside ? Math.min(start[1], end[1]) - 200 : start[1];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Quadratic Bezier u²·P0 + 2ut·C + t²·P1; subtracting half the dot size keeps its
                // centre, not its corner, on the curve.
                dot.setX(u * u * start[0] + 2 * u * t * ctrlX + t * t * end[0] - DOT_SIZE / 2f);
                dot.setY(u * u * start[1] + 2 * u * t * ctrlY + t * t * end[1] - DOT_SIZE / 2f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot at the end keeps repeated taps from leaving dots behind.
                root.removeView(dot);
                if (onEndAnimListener != null) {
                    onEndAnimListener.onEndAnim();
                }
            }
        });
        animator.start();
    }
}
