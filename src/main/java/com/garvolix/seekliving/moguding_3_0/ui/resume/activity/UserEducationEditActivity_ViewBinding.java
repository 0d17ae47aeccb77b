/*
 * Butter Knife view binding for UserEducationEditActivity: it looks up the title, back, confirm
 * and delete views by id and assigns them to the activity's fields. unbind clears those fields
 * again.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class UserEducationEditActivity_ViewBinding implements Unbinder {
    private UserEducationEditActivity target;

    @UiThread
    public UserEducationEditActivity_ViewBinding(UserEducationEditActivity target) {
        // Without an explicit root, views are searched in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserEducationEditActivity_ViewBinding(UserEducationEditActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this lookup throw, so the layout must
        // contain all four ids.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
        target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.mConfirmTv, "field 'mConfirmTv'", TextView.class);
        target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.mDeleteTv, "field 'mDeleteTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserEducationEditActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mBackImg = null;
        target.mConfirmTv = null;
        target.mDeleteTv = null;
    }
}
