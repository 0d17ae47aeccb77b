/*
 * Looks up five required child views under a root view, stores them in the activity's fields, and
 * routes clicks on four of them through debounced listeners to the activity's single onClickEvent
 * handler. The parent binding runs first, so inherited fields are set before these. unbind
 * reverses the work: it clears the activity fields, detaches the listeners, then lets the parent
 * clean up. It may be called only once per binding.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

public class SignStudentActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private SignStudentActivity target;

  private View view2131689862;

  private View view2131690896;

  private View view2131691052;

  private View view2131691054;

  @UiThread
  public SignStudentActivity_ViewBinding(SignStudentActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignStudentActivity_ViewBinding(final SignStudentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if no view has this id; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.practice_plan_tv, "field 'practice_plan_tv' and method 'onClickEvent'");
    target.practice_plan_tv = Utils.castView(view, R.id.practice_plan_tv, "field 'practice_plan_tv'", TextView.class);
    // The raw view is kept separately so unbind can remove its listener after the activity field
    // is nulled.
    view2131689862 = view;
    // The debouncing listener suppresses rapid repeat clicks, so onClickEvent fires once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_date_tv, "field 'filter_date_tv' and method 'onClickEvent'");
    target.filter_date_tv = Utils.castView(view, R.id.filter_date_tv, "field 'filter_date_tv'", TextView.class);
    view2131690896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_state_tv, "field 'sign_state_tv' and method 'onClickEvent'");
    target.sign_state_tv = Utils.castView(view, R.id.sign_state_tv, "field 'sign_state_tv'", TextView.class);
    view2131691052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The list gets no click listener, so no extra view reference is kept for it.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.oneclick_remind_btn, "field 'oneclick_remind_btn' and method 'onClickEvent'");
    target.oneclick_remind_btn = Utils.castView(view, R.id.oneclick_remind_btn, "field 'oneclick_remind_btn'", Button.class);
    view2131691054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignStudentActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practice_plan_tv = null;
    target.filter_date_tv = null;
    target.sign_state_tv = null;
    target.list_view = null;
    target.oneclick_remind_btn = null;

    // Detaching listeners stops the views from holding a reference to the activity after
    // unbinding.
    view2131689862.setOnClickListener(null);
    view2131689862 = null;
    view2131690896.setOnClickListener(null);
    view2131690896 = null;
    view2131691052.setOnClickListener(null);
    view2131691052 = null;
    view2131691054.setOnClickListener(null);
    view2131691054 = null;

    // Parent cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
