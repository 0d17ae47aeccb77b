/*
 * Binds the tab strip and pager fields of TeachingEvaluationTabActivity from a root view and
 * clears them in unbind. It sets no click listeners.
 */
package com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class TeachingEvaluationTabActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private TeachingEvaluationTabActivity target;

  @UiThread
  public TeachingEvaluationTabActivity_ViewBinding(TeachingEvaluationTabActivity target) {
    // Defaults the root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachingEvaluationTabActivity_ViewBinding(TeachingEvaluationTabActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.fl_slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeachingEvaluationTabActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewpager = null;

    super.unbind();
  }
}
