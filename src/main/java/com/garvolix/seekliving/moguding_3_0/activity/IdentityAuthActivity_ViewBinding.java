/*
 * Binds IdentityAuthActivity's student and teacher rows and its nav icon from a view tree. Clicks
 * on all three go through debouncing listeners to onEventClick. The one-argument constructor binds
 * against the activity's window decor view, so the content view must be set first. unbind can run
 * once: it nulls the two row fields and detaches the three listeners.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class IdentityAuthActivity_ViewBinding implements Unbinder {
  private IdentityAuthActivity target;

  /**
   * Each stored view is kept only so unbind can detach its click listener, and the same holds for
   * the next two fields.
   */
  private View view2131690452;

  private View view2131690454;

  private View view2131689939;

  @UiThread
  public IdentityAuthActivity_ViewBinding(IdentityAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthActivity_ViewBinding(final IdentityAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_student, "field 'rlStudent' and method 'onEventClick'");
    target.rlStudent = Utils.castView(view, R.id.rl_student, "field 'rlStudent'", RelativeLayout.class);
    view2131690452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teacher, "field 'rlTeacher' and method 'onEventClick'");
    target.rlTeacher = Utils.castView(view, R.id.rl_teacher, "field 'rlTeacher'", RelativeLayout.class);
    view2131690454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventClick(p0);
      }
    });
    // The nav icon is only wired for clicks and is not stored in a field on the activity.
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onEventClick'");
    view2131689939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthActivity target = this.target;
    // A second unbind fails here because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStudent = null;
    target.rlTeacher = null;

    // Detaching the listeners drops their reference to the activity, which they hold through the
    // captured target.
    view2131690452.setOnClickListener(null);
    view2131690452 = null;
    view2131690454.setOnClickListener(null);
    view2131690454 = null;
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
  }
}
