/*
 * Binds LogoutReasonActivity's title, reason field and counter, and routes back_iv and logout_btn
 * taps through debouncing listeners to its onClick. unbind clears the three fields and detaches
 * both listeners. Because the listeners are debounced, a fast double tap on submit sends only one
 * request.
 */
package com.garvolix.seekliving.moguding_3_0.setting.accountsafe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class LogoutReasonActivity_ViewBinding implements Unbinder {
  private LogoutReasonActivity target;

  private View backIv;

  private View logoutBtn;

  @UiThread
  public LogoutReasonActivity_ViewBinding(LogoutReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutReasonActivity_ViewBinding(final LogoutReasonActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, naming the field in the
    // message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // backIv and logoutBtn are stored only so unbind can remove their listeners; the activity
    // never receives them as fields.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onClick'");
    logoutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is set to null before the activity's fields are
    // cleared through it.
    LogoutReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_comment = null;
    target.tv_count = null;

    // Removing the listeners stops late taps from calling onClick on an activity whose fields are
    // already null.
    backIv.setOnClickListener(null);
    backIv = null;
    logoutBtn.setOnClickListener(null);
    logoutBtn = null;
  }
}
