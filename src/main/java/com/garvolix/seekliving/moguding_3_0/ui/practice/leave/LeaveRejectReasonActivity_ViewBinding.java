/*
 * Butter Knife view binding for LeaveRejectReasonActivity: the constructors look up the submit
 * text, the reason ClearEditText and the title text in the given root view, or in the window's
 * decor view when none is given, and assign them to the activity's fields; unbind clears them
 * again.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;

public class LeaveRejectReasonActivity_ViewBinding implements Unbinder {
  private LeaveRejectReasonActivity target;

  @UiThread
  public LeaveRejectReasonActivity_ViewBinding(LeaveRejectReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveRejectReasonActivity_ViewBinding(LeaveRejectReasonActivity target, View source) {
    this.target = target;

    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.mSubmitTv, "field 'mSubmitTv'", TextView.class);
    target.mRejectionReasonEt = Utils.findRequiredViewAsType(source, R.id.mRejectionReasonEt, "field 'mRejectionReasonEt'", ClearEditText.class);
    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared before its fields, so a second call to unbind finds it null
    // and throws.
    LeaveRejectReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmitTv = null;
    target.mRejectionReasonEt = null;
    target.titlebar_title = null;
  }
}
