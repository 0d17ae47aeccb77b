/*
 * Binds five HomeActivity view fields to views found by id under a root view, and clears them
 * again. The one-argument constructor uses the activity window's decor view as that root and hands
 * it to the two-argument constructor, which does the lookups. unbind may run only once per
 * binding: it drops the stored activity and nulls every bound field.
 */
package com.garvolix.seekliving.moguding_3_0.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.CustomViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent under source or
    // the view is not of the given class, so the layout must contain all five views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", CustomViewPager.class);
    target.tl_commonTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_commonTabLayout, "field 'tl_commonTabLayout'", CommonTabLayout.class);
    target.tv_task_num = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tv_task_num'", TextView.class);
    target.iv_tab_new = Utils.findRequiredViewAsType(source, R.id.iv_tab_new, "field 'iv_tab_new'", ImageView.class);
    target.iv_tab_new1 = Utils.findRequiredViewAsType(source, R.id.iv_tab_new1, "field 'iv_tab_new1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // The stored target doubles as the bound flag: a second unbind finds it null and throws
    // instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tl_commonTabLayout = null;
    target.tv_task_num = null;
    target.iv_tab_new = null;
    target.iv_tab_new1 = null;
  }
}
