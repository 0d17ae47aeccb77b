/*
 * Attaches the activity's two @BindView fields to views found under a root view and detaches them
 * on unbind. The one-argument constructor uses the window's decor view as the root. The other lets
 * the superclass bind first, then requires rlv_view and srl_smartRefreshLayout to exist with the
 * expected types.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class IntershioProgramListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private IntershioProgramListActivity target;

  @UiThread
  public IntershioProgramListActivity_ViewBinding(IntershioProgramListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntershioProgramListActivity_ViewBinding(IntershioProgramListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    IntershioProgramListActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled and the
    // superclass is unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;

    super.unbind();
  }
}
