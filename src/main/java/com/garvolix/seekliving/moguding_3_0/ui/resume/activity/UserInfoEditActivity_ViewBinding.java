/*
 * Butter Knife view binding for UserInfoEditActivity: it finds the title, back, container and
 * confirm views by id and stores them in the activity's fields. unbind nulls those fields and
 * marks the binding as spent.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
    private UserInfoEditActivity target;

    @UiThread
    public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
        // Lookups use the window's decor view when no root view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent or the view's type differs, so the layout must
        // provide all four.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
        target.mContainerFl = Utils.findRequiredViewAsType(source, R.id.mContainerFl, "field 'mContainerFl'", FrameLayout.class);
        target.mConfirmLl = Utils.findRequiredViewAsType(source, R.id.mConfirmLl, "field 'mConfirmLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoEditActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mBackImg = null;
        target.mContainerFl = null;
        target.mConfirmLl = null;
    }
}
