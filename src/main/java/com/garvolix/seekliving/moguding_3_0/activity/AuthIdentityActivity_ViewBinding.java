/*
 * Connects AuthIdentityActivity's annotated fields to views under a root view and sends clicks on
 * bt_ok and icon_nav to onClickEvent. The one-argument constructor uses the window's decor view as
 * that root. unbind undoes everything once: it clears the fields and listeners, and a second call
 * throws.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class AuthIdentityActivity_ViewBinding implements Unbinder {
  private AuthIdentityActivity target;

  /**
   * The clicked views are kept here only so that unbind can detach their listeners.
   */
  private View view2131689939;

  private View view2131690469;

  @UiThread
  public AuthIdentityActivity_ViewBinding(AuthIdentityActivity target) {
    // The activity's layout must already be set, because the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthIdentityActivity_ViewBinding(final AuthIdentityActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the view is missing or has another type, and the
    // message names the field.
    target.vp_identity_pic = Utils.findRequiredViewAsType(source, R.id.vp_identity_pic, "field 'vp_identity_pic'", ViewPager.class);
    target.ll_indicat_point = Utils.findRequiredViewAsType(source, R.id.ll_indicat_point, "field 'll_indicat_point'", LinearLayout.class);
    target.tv_auth_num = Utils.findRequiredViewAsType(source, R.id.tv_auth_num, "field 'tv_auth_num'", TextView.class);
    target.et_auth_num = Utils.findRequiredViewAsType(source, R.id.et_auth_num, "field 'et_auth_num'", EditText.class);
    // bt_ok is looked up once and used both as the field and as a click source.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onClickEvent'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
    view2131690469 = view;
    // The debouncing listener drops repeat clicks that arrive too quickly, so one tap does not
    // start two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    view2131689939 = view;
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
    AuthIdentityActivity target = this.target;
    // The target is cleared before the fields, so any later call fails fast instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_identity_pic = null;
    target.ll_indicat_point = null;
    target.tv_auth_num = null;
    target.et_auth_num = null;
    target.bt_ok = null;

    view2131690469.setOnClickListener(null);
    view2131690469 = null;
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
  }
}
