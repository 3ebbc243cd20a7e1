package com.gartevia.cms.utils;

import android.content.Context;

import com.gartevia.cms.widget.DividerLinearItemDecoration;

/**
 * The same divider as DividerLinearItemDecoration, used by the report-number screens.
 */
public class RecycleViewDivider extends DividerLinearItemDecoration {

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
