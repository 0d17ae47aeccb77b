/*
 * The constructor finds fifteen views by id under the activity's window, or under a given root,
 * and stores them in the activity's fields. unbind drops the target and nulls every field, so the
 * activity keeps no view references afterwards. Several fields are named differently from their
 * ids. This class implements Unbinder directly and has no parent binding to call.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

/** Binds the @BindView fields of WeekReportCreateActivity (its click handlers are set in code). */
public class WeekReportCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is how a second unbind is detected.
   */
  private WeekReportCreateActivity target;

  @UiThread
  public WeekReportCreateActivity_ViewBinding(WeekReportCreateActivity target) {
    // Uses the decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekReportCreateActivity_ViewBinding(WeekReportCreateActivity target, View source) {
    this.target = target;
    // Any id missing from the layout, or a view of another class, throws at bind time, so the
    // layout must hold all fifteen views.
    target.titlebarBackImg = Utils.findRequiredViewAsType(source, R.id.titlebar_back_img, "field 'titlebarBackImg'", ImageView.class);
    // textViewTitle_1 and textViewTitle_2 bind tv_view_1 and tv_view_2, and tv_week_title binds
    // tv_main_title; rename fields and ids in step.
    target.textViewTitle_1 = Utils.findRequiredViewAsType(source, R.id.tv_view_1, "field 'textViewTitle_1'", TextView.class);
    target.textViewTitle_2 = Utils.findRequiredViewAsType(source, R.id.tv_view_2, "field 'textViewTitle_2'", TextView.class);
    target.tv_week_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_week_title'", TextView.class);
    // issue_btn is fetched as a TextView, so the layout view there must be a TextView or a
    // subclass of it.
    target.issueBtn = Utils.findRequiredViewAsType(source, R.id.issue_btn, "field 'issueBtn'", TextView.class);
    target.tvReportReasonReject = Utils.findRequiredViewAsType(source, R.id.tv_report_reason_reject, "field 'tvReportReasonReject'", TextView.class);
    target.llReportReasonReject = Utils.findRequiredViewAsType(source, R.id.ll_report_reason_reject, "field 'llReportReasonReject'", LinearLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.tv_add_video = Utils.findRequiredViewAsType(source, R.id.tv_add_video, "field 'tv_add_video'", TextView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.iv_add_video = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'iv_add_video'", ImageView.class);
    target.iv_video_delete = Utils.findRequiredViewAsType(source, R.id.iv_video_delete, "field 'iv_video_delete'", ImageView.class);
    target.iv_video_image = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'iv_video_image'", ImageView.class);
    target.ll_add_image = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'll_add_image'", LinearLayout.class);
    target.ll_add_video = Utils.findRequiredViewAsType(source, R.id.ll_add_video, "field 'll_add_video'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekReportCreateActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Every field bound in the constructor must be nulled here; one left out keeps its view
    // reachable from the activity.
    target.titlebarBackImg = null;
    target.textViewTitle_1 = null;
    target.textViewTitle_2 = null;
    target.tv_week_title = null;
    target.issueBtn = null;
    target.tvReportReasonReject = null;
    target.llReportReasonReject = null;
    target.rl_video = null;
    target.tv_add_video = null;
    target.tv_video_title = null;
    target.iv_add_video = null;
    target.iv_video_delete = null;
    target.iv_video_image = null;
    target.ll_add_image = null;
    target.ll_add_video = null;
  }
}
