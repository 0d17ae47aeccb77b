// Stand-in for XPopup 1.8.x's PopupAnimation: the entry animation a popup is asked to use.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromTop
}
