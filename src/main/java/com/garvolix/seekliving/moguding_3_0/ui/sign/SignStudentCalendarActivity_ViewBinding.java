/*
 * Binds the calendar activity's views: the constructor finds each view by id in the source view
 * and stores it in a field of the activity. Two of those views, the month text and the today icon,
 * also get click listeners that pass the click to the activity's onClickEvent. unbind reverses
 * this by clearing the fields and detaching the listeners, and each binding may be unbound only
 * once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.views.calendar.SignStudentCalendar;

public class SignStudentCalendarActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private SignStudentCalendarActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View calendarMonthTvView;

  private View todayIvView;

  @UiThread
  public SignStudentCalendarActivity_ViewBinding(SignStudentCalendarActivity target) {
    // With no source given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignStudentCalendarActivity_ViewBinding(final SignStudentCalendarActivity target,
      View source) {
    // The parent binding runs first and binds the title-bar views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.calendar_month_tv, "field 'calendar_month_tv' and method 'onClickEvent'");
    target.calendar_month_tv = Utils.castView(view, R.id.calendar_month_tv, "field 'calendar_month_tv'", TextView.class);
    calendarMonthTvView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.today_iv, "field 'today_iv' and method 'onClickEvent'");
    target.today_iv = Utils.castView(view, R.id.today_iv, "field 'today_iv'", ImageView.class);
    todayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.signCalendar = Utils.findRequiredViewAsType(source, R.id.sign_calendar, "field 'signCalendar'", SignStudentCalendar.class);
    target.sign_text_tv = Utils.findRequiredViewAsType(source, R.id.sign_text_tv, "field 'sign_text_tv'", TextView.class);
    target.sign_exception_tv = Utils.findRequiredViewAsType(source, R.id.sign_exception_tv, "field 'sign_exception_tv'", TextView.class);
    target.sign_reject_tv = Utils.findRequiredViewAsType(source, R.id.sign_reject_tv, "field 'sign_reject_tv'", TextView.class);
    target.tv_plan_name = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tv_plan_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SignStudentCalendarActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.calendar_month_tv = null;
    target.today_iv = null;
    target.signCalendar = null;
    target.sign_text_tv = null;
    target.sign_exception_tv = null;
    target.sign_reject_tv = null;
    target.tv_plan_name = null;

    // Detaching the listeners drops the views' references to the activity before the parent
    // unbinds.
    calendarMonthTvView.setOnClickListener(null);
    calendarMonthTvView = null;
    todayIvView.setOnClickListener(null);
    todayIvView = null;

    super.unbind();
  }
}
