/*
 * Walks a view tree depth-first and gives each TextView the sans-serif typeface; views that are
 * neither a TextView nor a ViewGroup are left as they are.
 */
package com.gartevia.cms.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontHelper {

    /**
     * Gives every TextView under root the app's sans-serif face, keeping each view's bold/italic
     * style.
     */
    public static void applyFont(View root) {
        if (root instanceof TextView) {
            TextView tv = (TextView) root;
            Typeface old = tv.getTypeface();
            // A TextView with no typeface yet reports null and gets NORMAL; otherwise its bold or
            // italic style carries over to the new face.
            tv.setTypeface(Typeface.SANS_SERIF, old == null ? Typeface.NORMAL : old.getStyle());
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i));
            }
        }
    }
}
