// Stand-in for XPopup 1.8.x's PartShadowPopupView: a full-width drop-down shown right below the Builder's
// atView (centred when there is none), dimming what is behind it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Window window, WindowManager.LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Dims the whole screen, including above atView; XPopup's PartShadowPopupView shades only
        // the area below the anchor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        lp.dimAmount = 0.4f;
        if (popupInfo.atView == null) return;
        int[] loc = new int[2];
        popupInfo.atView.getLocationOnScreen(loc);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = 0;
        lp.y = loc[1] + popupInfo.atView.getHeight();
    }
}
