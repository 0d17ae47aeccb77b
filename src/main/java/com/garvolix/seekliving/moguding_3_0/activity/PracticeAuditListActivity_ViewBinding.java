/*
 * Binds views from the activity's layout to its fields and sends taps on six of those views to its
 * onClickEvent method, then undoes both on unbind. The constructor looks up each view by resource
 * id under the source view and casts it to the expected widget type. It also keeps every clickable
 * view in a private field so unbind can detach its listener later. The one-argument constructor
 * searches the window's decor view, so the activity's content layout must already be set when it
 * runs. unbind may run once only; a second call throws.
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

/**
 * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
 */
public class PracticeAuditListActivity_ViewBinding implements Unbinder {
  private PracticeAuditListActivity target;

  /**
   * References kept only so unbind can remove the click listeners; icon_nav and ll_plant_list have
   * no field on the activity, so these fields are the only handles to them.
   */
  private View tvPostStatisticsView;
  private View llNotMarksView;
  private View llIsMarksView;
  private View llIsmarksbannerView;
  private View iconNavView;
  private View llPlantListView;

  @UiThread
  public PracticeAuditListActivity_ViewBinding(PracticeAuditListActivity target) {
    // The decor view is the window's root, so every id inside the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeAuditListActivity_ViewBinding(final PracticeAuditListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view is not
    // of the requested class, so a layout change that drops one of these ids fails here at bind
    // time.
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
    target.rlPullDownList = Utils.findRequiredViewAsType(source, R.id.ll_pull_down_list, "field 'rlPullDownList'", LinearLayout.class);
    target.iconStatusJob = Utils.findRequiredViewAsType(source, R.id.icon_status_job, "field 'iconStatusJob'", ImageView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'tvAuditType'", TextView.class);
    // The view is first fetched as a plain View, so the same reference can be cast for the field,
    // stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_post_statistics, "field 'tvPostStatistics' and method 'onClickEvent'");
    target.tvPostStatistics = Utils.castView(view, R.id.tv_post_statistics, "field 'tvPostStatistics'", TextView.class);
    tvPostStatisticsView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a quick double tap runs onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same handler with itself as the argument, so
        // onClickEvent can tell the six sources apart only by the view's id.
        target.onClickEvent(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_notMarks, "field 'll_notMarks' and method 'onClickEvent'");
    target.ll_notMarks = Utils.castView(view, R.id.ll_notMarks, "field 'll_notMarks'", LinearLayout.class);
    llNotMarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tv_notMarksNum = Utils.findRequiredViewAsType(source, R.id.tv_notMarksNum, "field 'tv_notMarksNum'", TextView.class);
    target.iv_notMarks = Utils.findRequiredViewAsType(source, R.id.iv_notMarks, "field 'iv_notMarks'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_isMarks, "field 'll_isMarks' and method 'onClickEvent'");
    target.ll_isMarks = Utils.castView(view, R.id.ll_isMarks, "field 'll_isMarks'", LinearLayout.class);
    llIsMarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tv_isMarksNum = Utils.findRequiredViewAsType(source, R.id.tv_isMarksNum, "field 'tv_isMarksNum'", TextView.class);
    target.iv_isMarks = Utils.findRequiredViewAsType(source, R.id.iv_isMarks, "field 'iv_isMarks'", ImageView.class);
    target.rl_ismark_top = Utils.findRequiredViewAsType(source, R.id.rl_ismark_top, "field 'rl_ismark_top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ismarksbanner, "field 'll_ismarksbanner' and method 'onClickEvent'");
    target.ll_ismarksbanner = Utils.castView(view, R.id.ll_ismarksbanner, "field 'll_ismarksbanner'", LinearLayout.class);
    llIsmarksbannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tv_status_type = Utils.findRequiredViewAsType(source, R.id.tv_status_type, "field 'tv_status_type'", TextView.class);
    target.tv_ismarkstate_num = Utils.findRequiredViewAsType(source, R.id.tv_ismarkstate_num, "field 'tv_ismarkstate_num'", TextView.class);
    // Only a handler is bound here and no field is set on the activity; the view is reachable
    // afterwards only through iconNavView.
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    iconNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plant_list, "method 'onClickEvent'");
    llPlantListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeAuditListActivity target = this.target;
    // Guards against calling unbind twice, which would otherwise call methods on the already
    // nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleType = null;
    target.rlPullDownList = null;
    target.iconStatusJob = null;
    target.tvPlanName = null;
    target.tvAuditType = null;
    target.tvPostStatistics = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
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

    // Each anonymous listener captures the activity, so removing the listeners stops these views
    // from keeping it reachable after unbind.
    tvPostStatisticsView.setOnClickListener(null);
    tvPostStatisticsView = null;
    llNotMarksView.setOnClickListener(null);
    llNotMarksView = null;
    llIsMarksView.setOnClickListener(null);
    llIsMarksView = null;
    llIsmarksbannerView.setOnClickListener(null);
    llIsmarksbannerView = null;
    iconNavView.setOnClickListener(null);
    iconNavView = null;
    llPlantListView.setOnClickListener(null);
    llPlantListView = null;
  }
}
