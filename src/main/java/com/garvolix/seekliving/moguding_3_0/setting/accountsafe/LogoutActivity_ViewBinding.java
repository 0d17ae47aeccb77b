/*
 * Routes taps on logout_btn and tv_tip_bottom to LogoutActivity.onClick through
 * DebouncingOnClickListener, which ignores a click that follows another too closely. It keeps both
 * views only so unbind can detach their listeners afterwards.
 */
package com.garvolix.seekliving.moguding_3_0.setting.accountsafe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  private View logoutBtn;

  private View tvTipBottom;

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The message names the onClick method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onClick'");
    logoutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_bottom, "method 'onClick'");
    tvTipBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Checks the guard, then removes the listeners so the views can no longer call into an activity
   * that is unbound. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    logoutBtn.setOnClickListener(null);
    logoutBtn = null;
    tvTipBottom.setOnClickListener(null);
    tvTipBottom = null;
  }
}
