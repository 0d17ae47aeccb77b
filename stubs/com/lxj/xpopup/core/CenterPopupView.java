// Stand-in for XPopup 1.8.x's CenterPopupView: a popup shown in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
