/*
 * Binds AccountSafeActivity's phone_tv on top of TitleBarXActivity_ViewBinding, which is built
 * first from the same root view. unbind clears this class's field before the parent's, and calling
 * unbind twice throws.
 */
package com.garvolix.seekliving.moguding_3_0.setting.accountsafe;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class AccountSafeActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private AccountSafeActivity target;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // The one-argument form uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no phone_tv or if that view is not a TextView.
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // The second unbind call fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_tv = null;

    super.unbind();
  }
}
