// Stand-in for XPopup 1.8.x (com.lxj.xpopup), which no registry serves: the Builder collects the options
// (anchor view, outside-touch dismissal, callback, animation) and hands them to a custom popup view.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Shows a PartShadowPopupView right below this view. */
        public Builder atView(View view) {
            popupInfo.atView = view;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            popupInfo.isDismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            // Stored but never played here; XPopup animates the popup's entry with it.
            popupInfo.popupAnimation = animation;
            return this;
        }

        public Builder hasStatusBarShadow(boolean hasShadow) {
            // Stored only; XPopup shades the status bar when it is true.
            popupInfo.hasStatusBarShadow = hasShadow;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
