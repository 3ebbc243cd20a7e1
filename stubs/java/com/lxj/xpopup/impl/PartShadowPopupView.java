// Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup, not served here): the popup window covers
// only the screen part above the anchor view (PopupPosition.Top) or below it, with the content, in a
// FrameLayout, against the anchor's edge and the shadow over the rest of that part.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public abstract class PartShadowPopupView extends BasePopupView {
    private final FrameLayout container;

    public PartShadowPopupView(Context context) {
        this(context, new FrameLayout(context));
    }

    private PartShadowPopupView(Context context, FrameLayout container) {
        super(context, container);
        this.container = container;
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void placeWindow(Window window) {
        int[] location = new int[2];
        popupInfo.atView.getLocationOnScreen(location);
        boolean top = popupInfo.popupPosition == PopupPosition.Top;
        int below = location[1] + popupInfo.atView.getHeight();
        window.setGravity(top ? Gravity.TOP : Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, top ? location[1] : getResources().getDisplayMetrics().heightPixels - below);
        ((LayoutParams) container.getLayoutParams()).gravity = top ? Gravity.BOTTOM : Gravity.TOP;
    }
}
