// Stand-in for ImmersionBar (com.gyf.immersionbar), served only as an AndroidX AAR: sets the status bar's
// icon colour through the Window. Dark icons use the light-status-bar flag (API 23+); below that the bar is
// darkened by the given alpha so light icons stay readable.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float alpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        alpha = statusAlpha;
        return this;
    }

    /**
     * Only the icon colour is set here, and nothing below Lollipop; the library's init also makes
     * the bar transparent, lays content beneath it and supports KitKat.
     */
    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (darkFont) {
            window.setStatusBarColor(ColorUtils.blendARGB(window.getStatusBarColor(), Color.BLACK, alpha));
        }
    }
}
