package com.gartevia.cms.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

/**
 * Shows a list of lines one at a time: every SWITCH_INTERVAL ms the current line slides up and out
 * and the next one slides in from below, wrapping round at the end. It runs while the view is
 * attached.
 */
public class VerticalSwitchTextView extends AppCompatTextView {

    private static final long SWITCH_INTERVAL = 3000;
    private static final long SLIDE_DURATION = 300;

    private final ArrayList<String> mLines = new ArrayList<>();
    private int mIndex;

    private final Runnable mSwitch = new Runnable() {
        @Override
        public void run() {
            animate().translationY(-getHeight()).alpha(0f).setDuration(SLIDE_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mIndex = (mIndex + 1) % mLines.size();
                    setText(mLines.get(mIndex));
                    setTranslationY(getHeight());
                    animate().translationY(0f).alpha(1f).setDuration(SLIDE_DURATION).start();
                }
            }).start();
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the lines and starts again from the first one.
     */
    public void setTextContent(ArrayList<String> lines) {
        removeCallbacks(mSwitch);
        // A slide still running would switch to the next line when it ends.
        animate().cancel();
        setTranslationY(0f);
        setAlpha(1f);
        mLines.clear();
        mLines.addAll(lines);
        mIndex = 0;
        setText(mLines.isEmpty() ? "" : mLines.get(0));
        start();
    }

    private void start() {
        if (mLines.size() > 1 && isAttachedToWindow()) {
            postDelayed(mSwitch, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mSwitch);
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSwitch);
        animate().cancel();
        super.onDetachedFromWindow();
    }
}
