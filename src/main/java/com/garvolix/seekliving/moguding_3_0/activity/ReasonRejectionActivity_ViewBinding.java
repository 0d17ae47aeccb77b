/*
 * Fills ReasonRejectionActivity's three TextView fields from its layout and clears them again on
 * unbind, which may be called only once.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class ReasonRejectionActivity_ViewBinding implements Unbinder {
  private ReasonRejectionActivity target;

  @UiThread
  public ReasonRejectionActivity_ViewBinding(ReasonRejectionActivity target) {
    // Searches from the window's decor view, so setContentView must have been called first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReasonRejectionActivity_ViewBinding(ReasonRejectionActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view isn't a
    // TextView.
    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonRejectionActivity target = this.target;
    // A null target marks a prior unbind, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRejectReason = null;
    target.tvCreateName = null;
    target.titlebarTitle = null;
  }
}
