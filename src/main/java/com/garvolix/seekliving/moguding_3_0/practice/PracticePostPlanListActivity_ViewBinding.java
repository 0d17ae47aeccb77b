/*
 * Binds the refresh layout and the recycler view of the plan-list screen into
 * PracticePostPlanListActivity with ButterKnife, after the superclass binds the title bar. Both
 * lookups are required, so a layout lacking either id fails at construction. unbind clears both
 * fields, then the superclass ones, and a second unbind throws.
 */
package com.garvolix.seekliving.moguding_3_0.practice;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class PracticePostPlanListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private PracticePostPlanListActivity target;

  @UiThread
  public PracticePostPlanListActivity_ViewBinding(PracticePostPlanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticePostPlanListActivity_ViewBinding(PracticePostPlanListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PracticePostPlanListActivity target = this.target;
    // A null target marks the binding as used up, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
