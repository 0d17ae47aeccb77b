/*
 * Binds the activity's list and refresh-layout fields to their views by id through the Butter
 * Knife Utils helpers, then chains to the base title-bar binding. unbind clears both fields and
 * may be called only once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class DepChangeListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private DepChangeListActivity target;

  @UiThread
  public DepChangeListActivity_ViewBinding(DepChangeListActivity target) {
    // The decor view is used as the root, so views are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepChangeListActivity_ViewBinding(DepChangeListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    DepChangeListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;

    super.unbind();
  }
}
