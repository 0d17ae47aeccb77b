/*
 * Binds the RecyclerView and RefreshLayout fields of EmploymentReportListActivity by id and clears
 * them again on unbind. The one-argument constructor looks the views up in the activity's window
 * decor view. A second unbind throws IllegalStateException, because target is set to null after
 * the first.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class EmploymentReportListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private EmploymentReportListActivity target;

  @UiThread
  public EmploymentReportListActivity_ViewBinding(EmploymentReportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmploymentReportListActivity_ViewBinding(EmploymentReportListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view has a different
    // type; the quoted field name is used in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    EmploymentReportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before super.unbind so that the activity holds no view references after
    // unbinding.
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;

    super.unbind();
  }
}
