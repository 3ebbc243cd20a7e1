// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served here): the XPopup.Builder settings a
// popup reads when it is shown.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public View atView;
    public PopupPosition popupPosition;
}
