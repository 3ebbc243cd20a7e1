/*
 * Reserves one pixel to the right of and below each grid item, then fills those strips with a
 * light-grey paint.
 */
package com.gartevia.cms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 1px light-grey lines right of and under every grid cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SIZE = 1;
    private final Paint mPaint = new Paint();

    /**
     * The context is not read; the colour is fixed.
     */
    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(Color.rgb(220, 220, 220));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the same offsets whatever its position, so the last column and last row
        // get lines too.
        outRect.set(0, 0, SIZE, SIZE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs SIZE past the right edge so it meets the right-hand line and
            // fills the corner pixel.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + SIZE, child.getBottom() + SIZE, mPaint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + SIZE, child.getBottom(), mPaint);
        }
    }
}
