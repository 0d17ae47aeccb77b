/*
 * Binds the activity's recyclerView and smartRefreshLayout fields to their views by id after the
 * base class binding, and clears them again on unbind.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class TeaMonthlySummaryMagazineActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private TeaMonthlySummaryMagazineActivity target;

  @UiThread
  public TeaMonthlySummaryMagazineActivity_ViewBinding(TeaMonthlySummaryMagazineActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeaMonthlySummaryMagazineActivity_ViewBinding(TeaMonthlySummaryMagazineActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required: a missing view or one of the wrong type fails, with the quoted
    // field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeaMonthlySummaryMagazineActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // This class's fields are nulled before the base class clears its own.
    super.unbind();
  }
}
