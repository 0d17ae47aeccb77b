/*
 * Binds the day-report creation screen's views to the activity through ButterKnife. The
 * constructor looks up each required view under the given root and stores it in the activity's
 * fields. It attaches debounced click listeners to seven of those views, and each listener
 * forwards to onClickEvent. The clickable views are also kept here so that unbind can detach their
 * listeners. unbind may run only once: it nulls the activity's bound fields, and a second call
 * throws IllegalStateException.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class DayReportCreateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there as the marker that bindings are already released.
   */
  private DayReportCreateActivity target;

  /**
   * The seven click-bound views are held only so unbind can remove their listeners; planView,
   * backView and deleteView have no activity field, so these are their only references.
   */
  private View issueView;

  private View addImageView;

  private View addVideoView;

  private View videoView;

  private View planView;

  private View backView;

  private View deleteView;

  @UiThread
  public DayReportCreateActivity_ViewBinding(DayReportCreateActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayReportCreateActivity_ViewBinding(final DayReportCreateActivity target, View source) {
    this.target = target;

    target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.issue_btn, "field 'issueBtn' and method 'onClickEvent'");
    // Casts the view already found instead of looking it up again, so the field and the click
    // listener refer to the same view.
    target.issueBtn = Utils.castView(view, R.id.issue_btn, "field 'issueBtn'", TextView.class);
    issueView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, which tells the source apart by the view's id.
        target.onClickEvent(p0);
      }
    });
    target.llReportReasonReject = Utils.findRequiredViewAsType(source, R.id.ll_report_reason_reject, "field 'llReportReasonReject'", LinearLayout.class);
    target.tvReportReasonReject = Utils.findRequiredViewAsType(source, R.id.tv_report_reason_reject, "field 'tvReportReasonReject'", TextView.class);
    target.tv_title_tip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tv_title_tip'", TextView.class);
    target.tv_content_tip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'tv_content_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_image, "field 'll_add_image' and method 'onClickEvent'");
    target.ll_add_image = Utils.castView(view, R.id.ll_add_image, "field 'll_add_image'", LinearLayout.class);
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_video, "field 'll_add_video' and method 'onClickEvent'");
    target.ll_add_video = Utils.castView(view, R.id.ll_add_video, "field 'll_add_video'", LinearLayout.class);
    addVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.iv_add_video = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'iv_add_video'", ImageView.class);
    target.tv_add_video = Utils.findRequiredViewAsType(source, R.id.tv_add_video, "field 'tv_add_video'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rl_video' and method 'onClickEvent'");
    target.rl_video = Utils.castView(view, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.iv_video_image = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'iv_video_image'", ImageView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    // Here only a listener is bound and no activity field is set.
    view = Utils.findRequiredView(source, R.id.practice_plan_tv, "method 'onClickEvent'");
    planView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_back_btn, "method 'onClickEvent'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_delete, "method 'onClickEvent'");
    deleteView = view;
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
    DayReportCreateActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views of a layout that is no longer
    // bound.
    target.tv_main_title = null;
    target.issueBtn = null;
    target.llReportReasonReject = null;
    target.tvReportReasonReject = null;
    target.tv_title_tip = null;
    target.tv_content_tip = null;
    target.ll_add_image = null;
    target.ll_add_video = null;
    target.iv_add_video = null;
    target.tv_add_video = null;
    target.rl_video = null;
    target.iv_video_image = null;
    target.tv_video_title = null;

    // Removing the listener stops the view from keeping the anonymous listener, and through it the
    // activity, reachable.
    issueView.setOnClickListener(null);
    issueView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
    addVideoView.setOnClickListener(null);
    addVideoView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    planView.setOnClickListener(null);
    planView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
