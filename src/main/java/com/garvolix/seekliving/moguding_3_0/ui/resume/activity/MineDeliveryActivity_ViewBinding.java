/*
 * Binds MineDeliveryActivity's four annotated fields to views found under a root view, and clears
 * them again in unbind. No click listener is attached here, so the back-button handler that the
 * activity sets itself is left alone. unbind may run only once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvolix.seekliving.R;

public class MineDeliveryActivity_ViewBinding implements Unbinder {
  private MineDeliveryActivity target;

  @UiThread
  public MineDeliveryActivity_ViewBinding(MineDeliveryActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDeliveryActivity_ViewBinding(MineDeliveryActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing under source or if the view is not of the named
    // class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.mCommonTabLayout, "field 'mCommonTabLayout'", SlidingTabLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'mBackImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDeliveryActivity target = this.target;
    // Throws on a repeated call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCommonTabLayout = null;
    target.mTitleBar = null;
    target.mBackImg = null;
  }
}
