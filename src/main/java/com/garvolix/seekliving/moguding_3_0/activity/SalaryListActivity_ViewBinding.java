/*
 * Binds the salary list screen's plan-name row and its text view from the window's decor view onto
 * the activity's fields, after the base title-bar bindings. unbind clears both fields, then the
 * base bindings, and throws if called a second time.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class SalaryListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private SalaryListActivity target;

  @UiThread
  public SalaryListActivity_ViewBinding(SalaryListActivity target) {
    // Without an explicit source view, the activity's decor view is used as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryListActivity_ViewBinding(SalaryListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_internshipname = Utils.findRequiredViewAsType(source, R.id.ll_internshipname, "field 'll_internshipname'", LinearLayout.class);
    target.tv_internshipname = Utils.findRequiredViewAsType(source, R.id.tv_internshipname, "field 'tv_internshipname'", TextView.class);
  }

  @Override
  public void unbind() {
    SalaryListActivity target = this.target;
    // The target is nulled first, so a second unbind hits this check instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_internshipname = null;
    target.tv_internshipname = null;

    super.unbind();
  }
}
