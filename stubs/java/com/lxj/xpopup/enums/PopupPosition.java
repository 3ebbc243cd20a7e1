// Stand-in for XPopup's PopupPosition (com.lxj.xpopup, not served here): where an attached popup opens.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top
}
