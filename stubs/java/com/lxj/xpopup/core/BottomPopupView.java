// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup, not served here): the content sits at the
// bottom of the screen, in a vertical LinearLayout, over the shadow.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        this(context, new LinearLayout(context));
    }

    private BottomPopupView(Context context, LinearLayout container) {
        super(context, container);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.BOTTOM);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
