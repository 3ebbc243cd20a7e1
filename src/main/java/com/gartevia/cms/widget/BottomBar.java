package com.gartevia.cms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide BottomBarTabs; tab 0 starts selected. A tap on another tab selects it and
 * reports it; a tap on the selected tab reports a reselect.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setTabPosition(mTabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tab.getTabPosition());
            }
        });
        mTabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selects the tab as a tap would, once the pending layout and fragment work has run.
     */
    public void setCurrentItem(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                select(position);
            }
        });
    }

    private void select(int position) {
        if (position == mCurrentPosition) {
            mListener.onTabReselected(position);
            return;
        }
        int pre = mCurrentPosition;
        mCurrentPosition = position;
        mTabs.get(pre).setSelected(false);
        mTabs.get(position).setSelected(true);
        mListener.onTabSelected(position, pre);
        mListener.onTabUnselected(pre);
    }
}
