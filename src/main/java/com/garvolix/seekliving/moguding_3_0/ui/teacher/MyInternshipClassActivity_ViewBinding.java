/*
 * Binds MyInternshipClassActivity's annotated fields to views in its layout and routes clicks on
 * the plan label and the search row to onClickEvent. The constructor looks up each view by id and
 * throws if a required one is missing. It also keeps the two clickable views so unbind can detach
 * their listeners. unbind clears the activity's view fields and listeners, then calls the parent
 * binding's unbind.
 */
package com.garvolix.seekliving.moguding_3_0.ui.teacher;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class MyInternshipClassActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private MyInternshipClassActivity target;

  private View view7f0f0186;

  private View view7f0f0484;

  @UiThread
  public MyInternshipClassActivity_ViewBinding(MyInternshipClassActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInternshipClassActivity_ViewBinding(final MyInternshipClassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.practice_plan_tv, "field 'practice_plan_tv' and method 'onClickEvent'");
    target.practice_plan_tv = Utils.castView(view, R.id.practice_plan_tv, "field 'practice_plan_tv'", TextView.class);
    view7f0f0186 = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    target.student_elv = Utils.findRequiredViewAsType(source, R.id.student_elv, "field 'student_elv'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_student, "field 'll_search_student' and method 'onClickEvent'");
    target.ll_search_student = Utils.castView(view, R.id.ll_search_student, "field 'll_search_student'", LinearLayout.class);
    view7f0f0484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyInternshipClassActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practice_plan_tv = null;
    target.smartRefreshLayout = null;
    target.student_elv = null;
    target.ll_search_student = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbinding.
    view7f0f0186.setOnClickListener(null);
    view7f0f0186 = null;
    view7f0f0484.setOnClickListener(null);
    view7f0f0484 = null;

    super.unbind();
  }
}
