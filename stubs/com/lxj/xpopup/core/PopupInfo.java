// Stand-in for XPopup 1.8.x's PopupInfo: the options a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    /** Popups dismiss themselves after a choice when this is true. */
    public boolean autoDismiss = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasStatusBarShadow;
    public View atView;
    public XPopupCallback xPopupCallback;
    public PopupAnimation popupAnimation;
}
