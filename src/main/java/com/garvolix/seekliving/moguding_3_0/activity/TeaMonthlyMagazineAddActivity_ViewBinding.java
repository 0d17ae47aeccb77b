/*
 * Binds views from the TeaMonthlyMagazineAddActivity layout to that activity's fields and routes
 * clicks on three of them to its onClickEvent method. The single-argument constructor uses the
 * window's decor view as the search root, and the two-argument one does the lookups. The three
 * clickable views are kept in fields so unbind can detach their listeners. unbind clears every
 * bound field and may run only once per binding, because a second call throws.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.widget.XEditText;

public class TeaMonthlyMagazineAddActivity_ViewBinding implements Unbinder {
  private TeaMonthlyMagazineAddActivity target;

  /**
   * Views carrying click listeners, kept only so unbind can remove those listeners and drop the
   * references.
   */
  private View issueBtnView;
  private View tvMonthContentView;
  private View clickView;

  @UiThread
  public TeaMonthlyMagazineAddActivity_ViewBinding(TeaMonthlyMagazineAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeaMonthlyMagazineAddActivity_ViewBinding(final TeaMonthlyMagazineAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.issue_btn, "field 'issueBtn' and method 'onClickEvent'");
    target.issueBtn = Utils.castView(view, R.id.issue_btn, "field 'issueBtn'", TextView.class);
    issueBtnView = view;
    // ButterKnife's DebouncingOnClickListener filters repeated clicks that come in close
    // succession before forwarding to onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast to the given class in one step, for
    // fields that need no listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.et_content_input = Utils.findRequiredViewAsType(source, R.id.et_content_input, "field 'et_content_input'", XEditText.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_month_content, "field 'tvMonthContent' and method 'onClickEvent'");
    target.tvMonthContent = Utils.castView(view, R.id.tv_month_content, "field 'tvMonthContent'", TextView.class);
    tvMonthContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvMonthTitle = Utils.findRequiredViewAsType(source, R.id.tv_month_title, "field 'tvMonthTitle'", TextView.class);
    target.rlReportYearMonth = Utils.findRequiredViewAsType(source, R.id.rl_report_year_month, "field 'rlReportYearMonth'", RelativeLayout.class);
    target.rl_mouth_title = Utils.findRequiredViewAsType(source, R.id.rl_mouth_title, "field 'rl_mouth_title'", RelativeLayout.class);
    target.ll_weeek = Utils.findRequiredViewAsType(source, R.id.ll_weeek, "field 'll_weeek'", LinearLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvView_1 = Utils.findRequiredViewAsType(source, R.id.tv_view_1, "field 'tvView_1'", TextView.class);
    target.tvView_2 = Utils.findRequiredViewAsType(source, R.id.tv_view_2, "field 'tvView_2'", TextView.class);
    // This view gets a click listener but no field, so it is reachable afterwards only through
    // clickView.
    view = Utils.findRequiredView(source, 2131690036, "method 'onClickEvent'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaMonthlyMagazineAddActivity target = this.target;
    // A null target means unbind already ran, and a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issueBtn = null;
    target.recyclerView = null;
    target.et_content_input = null;
    target.countTV = null;
    target.tvMonthContent = null;
    target.tvMonthTitle = null;
    target.rlReportYearMonth = null;
    target.rl_mouth_title = null;
    target.ll_weeek = null;
    target.tvMainTitle = null;
    target.tvView_1 = null;
    target.tvView_2 = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the activity.
    issueBtnView.setOnClickListener(null);
    issueBtnView = null;
    tvMonthContentView.setOnClickListener(null);
    tvMonthContentView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
