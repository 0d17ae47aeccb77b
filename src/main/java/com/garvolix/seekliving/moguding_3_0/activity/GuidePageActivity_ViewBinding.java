/*
 * Binds the dot images, the pager and the dot row of GuidePageActivity to their views, and clears
 * them on unbind. It implements Unbinder directly instead of extending a base binding, so it
 * handles only these five fields. A missing or wrongly typed view makes findRequiredViewAsType
 * fail as soon as the binding is created.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    // The decor view is the search root, so all five ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.point1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'point1'", ImageView.class);
    target.point2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'point2'", ImageView.class);
    target.point3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'point3'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // The target is released before the fields are cleared, so a repeated unbind throws rather
    // than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.point1 = null;
    target.point2 = null;
    target.point3 = null;
    target.mViewPager = null;
    target.llDot = null;
  }
}
