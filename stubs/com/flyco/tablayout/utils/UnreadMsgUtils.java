// Stand-in for FlycoTabLayout 2.x's UnreadMsgUtils: shows a count in a MsgView (hidden for 0, "99+" above 99).
package com.flyco.tablayout.utils;

import android.view.View;

import com.flyco.tablayout.widget.MsgView;

public class UnreadMsgUtils {
    public static void show(MsgView msgView, int num) {
        if (msgView == null) return;
        // Zero or less hides the badge here, whereas FlycoTabLayout shows a small dot instead.
        if (num <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        int pad = (int) (4 * msgView.getResources().getDisplayMetrics().density);
        msgView.setPadding(pad, 0, pad, 0);
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
        msgView.setVisibility(View.VISIBLE);
    }
}
