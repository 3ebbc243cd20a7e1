/*
 * Reserves mSize pixels below or to the right of every item, then paints a full-length strip into
 * that space on each draw, choosing the side by mOrientation.
 */
package com.gartevia.cms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Solid divider after every item. orientation is the line's own direction: HORIZONTAL (0) draws a
 * line of dividerHeight px under each row of a vertical list, VERTICAL a line right of each item.
 */
public class DividerLinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerLinearItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mSize = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than HORIZONTAL falls to the right-hand divider.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // The offset makes room for the line; without it the strip would be drawn over the
            // next item.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Children of a RecyclerView carry RecyclerView.LayoutParams, so the cast gives the
            // item margins.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The line starts past the item's bottom margin.
                int top = child.getBottom() + lp.bottomMargin;
                // The line spans the parent's width inside its padding: width 1080, 16 px padding
                // each side, child bottom 200, bottomMargin 8, mSize 2 give the rect (16, 208,
                // 1064, 210).
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                // Same for vertical lines: they start past the right margin and span the height
                // inside the top and bottom padding.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
