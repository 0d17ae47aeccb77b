/*
 * Binds JobLogActivity's smartRefreshLayout field to the view with id srl_smartRefreshLayout,
 * after the superclass binding has run. The one-argument constructor searches the window's decor
 * view. unbind nulls the field and the target, so a second unbind throws IllegalStateException.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class JobLogActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private JobLogActivity target;

  @UiThread
  public JobLogActivity_ViewBinding(JobLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobLogActivity_ViewBinding(JobLogActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field in its message, when source has no such view.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    JobLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;

    super.unbind();
  }
}
