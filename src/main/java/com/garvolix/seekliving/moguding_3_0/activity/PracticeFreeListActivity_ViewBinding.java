/*
 * Connects a PracticeFreeListActivity to its layout. The constructor finds each required view by
 * resource id and stores it in the activity's fields. It also attaches debounced click listeners
 * to five views, and every listener forwards to the activity's onClickEvent. The clickable views
 * are kept here so unbind can detach their listeners. unbind clears every field it set plus those
 * listeners and may run only once, because a second call throws.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;

public class PracticeFreeListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private PracticeFreeListActivity target;

  /**
   * This and the next four fields each hold one view that received a click listener, kept only so
   * unbind can remove that listener.
   */
  private View view7f0f0503;

  private View view7f0f0506;

  private View view7f0f050a;

  private View view7f0f01d3;

  private View view7f0f0344;

  @UiThread
  public PracticeFreeListActivity_ViewBinding(PracticeFreeListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeFreeListActivity_ViewBinding(final PracticeFreeListActivity target, View source) {
    this.target = target;

    // Reused for each view that is both stored and clickable, so it can be saved into its view
    // field before the next lookup overwrites it.
    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the field when the id is
    // missing from the layout or the view is not of the given class, so a layout change shows up
    // here at bind time.
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
    target.rlPullDownList = Utils.findRequiredViewAsType(source, R.id.ll_pull_down_list, "field 'rlPullDownList'", LinearLayout.class);
    target.iconStatusJob = Utils.findRequiredViewAsType(source, R.id.icon_status_job, "field 'iconStatusJob'", ImageView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'tvAuditType'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description names both the field and onClickEvent, so a missing-view error reports
    // everything that depends on this view.
    view = Utils.findRequiredView(source, R.id.ll_notMarks, "field 'll_notMarks' and method 'onClickEvent'");
    target.ll_notMarks = Utils.castView(view, R.id.ll_notMarks, "field 'll_notMarks'", LinearLayout.class);
    view7f0f0503 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
    // quick repeated taps reach onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same handler with the clicked view, so onClickEvent must
        // tell them apart from the view it receives.
        target.onClickEvent(p0);
      }
    });
    target.tv_notMarksNum = Utils.findRequiredViewAsType(source, R.id.tv_notMarksNum, "field 'tv_notMarksNum'", TextView.class);
    target.iv_notMarks = Utils.findRequiredViewAsType(source, R.id.iv_notMarks, "field 'iv_notMarks'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_isMarks, "field 'll_isMarks' and method 'onClickEvent'");
    target.ll_isMarks = Utils.castView(view, R.id.ll_isMarks, "field 'll_isMarks'", LinearLayout.class);
    view7f0f0506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_isMarksNum = Utils.findRequiredViewAsType(source, R.id.tv_isMarksNum, "field 'tv_isMarksNum'", TextView.class);
    target.iv_isMarks = Utils.findRequiredViewAsType(source, R.id.iv_isMarks, "field 'iv_isMarks'", ImageView.class);
    target.rl_ismark_top = Utils.findRequiredViewAsType(source, R.id.rl_ismark_top, "field 'rl_ismark_top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ismarksbanner, "field 'll_ismarksbanner' and method 'onClickEvent'");
    target.ll_ismarksbanner = Utils.castView(view, R.id.ll_ismarksbanner, "field 'll_ismarksbanner'", LinearLayout.class);
    view7f0f050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_status_type = Utils.findRequiredViewAsType(source, R.id.tv_status_type, "field 'tv_status_type'", TextView.class);
    target.tv_ismarkstate_num = Utils.findRequiredViewAsType(source, R.id.tv_ismarkstate_num, "field 'tv_ismarkstate_num'", TextView.class);
    // icon_nav and ll_plant_list are bound only for clicks and the activity has no field for them,
    // so only this class keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    view7f0f01d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plant_list, "method 'onClickEvent'");
    view7f0f0344 = view;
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
    PracticeFreeListActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it no longer references the layout's views.
    target.tvTitleType = null;
    target.rlPullDownList = null;
    target.iconStatusJob = null;
    target.tvPlanName = null;
    target.tvAuditType = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ll_notMarks = null;
    target.tv_notMarksNum = null;
    target.iv_notMarks = null;
    target.ll_isMarks = null;
    target.tv_isMarksNum = null;
    target.iv_isMarks = null;
    target.rl_ismark_top = null;
    target.ll_ismarksbanner = null;
    target.tv_status_type = null;
    target.tv_ismarkstate_num = null;

    // Detaches each listener before dropping the view, because the listeners capture the activity
    // and would otherwise keep calling onClickEvent after unbind.
    view7f0f0503.setOnClickListener(null);
    view7f0f0503 = null;
    view7f0f0506.setOnClickListener(null);
    view7f0f0506 = null;
    view7f0f050a.setOnClickListener(null);
    view7f0f050a = null;
    view7f0f01d3.setOnClickListener(null);
    view7f0f01d3 = null;
    view7f0f0344.setOnClickListener(null);
    view7f0f0344 = null;
  }
}
