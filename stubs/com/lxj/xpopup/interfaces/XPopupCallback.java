// Stand-in for XPopup 1.8.x's XPopupCallback: told when a popup has been shown and dismissed.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
