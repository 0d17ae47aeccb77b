/*
 * Binds IdentityAuthBindActivity's title, school name, four ClearEditText inputs, TextInputLayout
 * and code button from a view tree. The code button, back icon and bind button are wired through
 * debouncing listeners to onClickEvent. The one-argument constructor uses the activity's window
 * decor view, so the layout must already be set. unbind can run once: it nulls every bound field
 * on the activity and detaches the three listeners.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;

public class IdentityAuthBindActivity_ViewBinding implements Unbinder {
  private IdentityAuthBindActivity target;

  /**
   * The three stored views exist only so unbind can remove their click listeners.
   */
  private View view2131690461;

  private View view2131689860;

  private View view2131690464;

  @UiThread
  public IdentityAuthBindActivity_ViewBinding(IdentityAuthBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthBindActivity_ViewBinding(final IdentityAuthBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and the description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.etJobNumber = Utils.findRequiredViewAsType(source, R.id.et_student_number, "field 'etJobNumber'", ClearEditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'etSecurityCode'", ClearEditText.class);
    target.tilStudentNumber = Utils.findRequiredViewAsType(source, R.id.til_student_number, "field 'tilStudentNumber'", TextInputLayout.class);
    // The code button needs both a field and a listener, so it is found untyped first and then
    // cast into BltCode.
    view = Utils.findRequiredView(source, R.id.tv_security_code, "field 'BltCode' and method 'onClickEvent'");
    target.BltCode = Utils.castView(view, R.id.tv_security_code, "field 'BltCode'", TextView.class);
    view2131690461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The back icon and the bind button are only wired for clicks and are not kept as fields on
    // the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickEvent'");
    view2131689860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Same handler as the other two views; onClickEvent tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_identity_bind, "method 'onClickEvent'");
    view2131690464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthBindActivity target = this.target;
    // A second unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field this binding set, so the activity no longer holds the views after unbind.
    target.tvTitle = null;
    target.tvSchoolName = null;
    target.etJobNumber = null;
    target.etUserName = null;
    target.etPhone = null;
    target.etSecurityCode = null;
    target.tilStudentNumber = null;
    target.BltCode = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, which they
    // hold through the captured target.
    view2131690461.setOnClickListener(null);
    view2131690461 = null;
    view2131689860.setOnClickListener(null);
    view2131689860 = null;
    view2131690464.setOnClickListener(null);
    view2131690464 = null;
  }
}
