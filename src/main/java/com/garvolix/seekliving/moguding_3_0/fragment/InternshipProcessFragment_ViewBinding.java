/*
 * Connects InternshipProcessFragment to its layout. The constructor looks up each text view and
 * rlSignDays by id in the source view and assigns them to the fragment's fields. It also gives the
 * five clickable rows listeners that forward to OnClickEvent, and keeps those row views in fields
 * so that unbind can detach the listeners later. unbind nulls the fragment's view fields and
 * removes all five listeners. It may run only once, since a second call throws
 * IllegalStateException.
 */
package com.garvolix.seekliving.moguding_3_0.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class InternshipProcessFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value marks the bindings as already released.
   */
  private InternshipProcessFragment target;

  /**
   * The row views are held only so unbind can remove their listeners.
   */
  private View rlSignDaysView;

  private View rlWeeksView;

  private View rlDaysView;

  private View rlMonthsView;

  private View rlSummarysView;

  @UiThread
  public InternshipProcessFragment_ViewBinding(final InternshipProcessFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable row in turn, since each row is bound right after it is found.
    View view;
    // Each lookup fails at bind time if the id is missing or the view is not a TextView.
    target.tvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tvSignDay'", TextView.class);
    target.tvOughtSignDay = Utils.findRequiredViewAsType(source, R.id.tv_ought_sign_day, "field 'tvOughtSignDay'", TextView.class);
    target.replaceSignDay = Utils.findRequiredViewAsType(source, R.id.replace_sign_day, "field 'replaceSignDay'", TextView.class);
    target.freeSignDay = Utils.findRequiredViewAsType(source, R.id.free_sign_day, "field 'freeSignDay'", TextView.class);
    target.tvLeaveDay = Utils.findRequiredViewAsType(source, R.id.tv_leave_day, "field 'tvLeaveDay'", TextView.class);
    target.tvDayReportNum = Utils.findRequiredViewAsType(source, R.id.tv_day_report_num, "field 'tvDayReportNum'", TextView.class);
    target.tvOughtToDayReportNum = Utils.findRequiredViewAsType(source, R.id.tv_oughtToDayReportNum, "field 'tvOughtToDayReportNum'", TextView.class);
    target.tvWeekReportNum = Utils.findRequiredViewAsType(source, R.id.tv_weekReportNum, "field 'tvWeekReportNum'", TextView.class);
    target.tvOughtToWeekReportNum = Utils.findRequiredViewAsType(source, R.id.tv_oughtToWeekReportNum, "field 'tvOughtToWeekReportNum'", TextView.class);
    target.tvMonthReportNum = Utils.findRequiredViewAsType(source, R.id.tv_monthReportNum, "field 'tvMonthReportNum'", TextView.class);
    target.tvOughtToMonthReportNum = Utils.findRequiredViewAsType(source, R.id.tv_oughtToMonthReportNum, "field 'tvOughtToMonthReportNum'", TextView.class);
    target.tvSummaryReportNum = Utils.findRequiredViewAsType(source, R.id.tv_summaryReportNum, "field 'tvSummaryReportNum'", TextView.class);
    target.tvOughtToSummaryReportNum = Utils.findRequiredViewAsType(source, R.id.tv_oughtToSummaryReportNum, "field 'tvOughtToSummaryReportNum'", TextView.class);
    // The sign-in row is both a field and a click target, so it is found once as a plain View and
    // then cast to RelativeLayout; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rl_sign_days, "field 'rlSignDays' and method 'OnClickEvent'");
    target.rlSignDays = Utils.castView(view, R.id.rl_sign_days, "field 'rlSignDays'", RelativeLayout.class);
    rlSignDaysView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap opens one
    // screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener captures the fragment through target, which is why unbind must remove
        // them.
        target.OnClickEvent(p0);
      }
    });
    // The rl_weeks, rl_days, rl_months and rl_summarys rows bind only the method and have no
    // fragment field; all four go to the same OnClickEvent.
    view = Utils.findRequiredView(source, R.id.rl_weeks, "method 'OnClickEvent'");
    rlWeeksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_days, "method 'OnClickEvent'");
    rlDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_months, "method 'OnClickEvent'");
    rlMonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_summarys, "method 'OnClickEvent'");
    rlSummarysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InternshipProcessFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind fail at the guard above.
    this.target = null;

    // Nulling the view fields stops the fragment from holding its views after they are released.
    target.tvSignDay = null;
    target.tvOughtSignDay = null;
    target.replaceSignDay = null;
    target.freeSignDay = null;
    target.tvLeaveDay = null;
    target.tvDayReportNum = null;
    target.tvOughtToDayReportNum = null;
    target.tvWeekReportNum = null;
    target.tvOughtToWeekReportNum = null;
    target.tvMonthReportNum = null;
    target.tvOughtToMonthReportNum = null;
    target.tvSummaryReportNum = null;
    target.tvOughtToSummaryReportNum = null;
    target.rlSignDays = null;

    // Removing each listener breaks the view-to-fragment reference the anonymous listeners hold
    // through target.
    rlSignDaysView.setOnClickListener(null);
    rlSignDaysView = null;
    rlWeeksView.setOnClickListener(null);
    rlWeeksView = null;
    rlDaysView.setOnClickListener(null);
    rlDaysView = null;
    rlMonthsView.setOnClickListener(null);
    rlMonthsView = null;
    rlSummarysView.setOnClickListener(null);
    rlSummarysView = null;
  }
}
