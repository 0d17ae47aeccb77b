/*
 * Connects LogoutFaileActivity's logout_btn to its onClick through a debouncing listener and keeps
 * the view only to detach that listener in unbind. There is no parent binding here, so nothing
 * else is bound or cleared.
 */
package com.garvolix.seekliving.moguding_3_0.setting.accountsafe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class LogoutFaileActivity_ViewBinding implements Unbinder {
  private LogoutFaileActivity target;

  private View logoutBtn;

  @UiThread
  public LogoutFaileActivity_ViewBinding(LogoutFaileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutFaileActivity_ViewBinding(final LogoutFaileActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no logout_btn, naming the onClick method in the message.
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
    // Guards against a second unbind. After this, the button no longer calls back into the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    logoutBtn.setOnClickListener(null);
    logoutBtn = null;
  }
}
