/*
 * Connects TeacherExaminationActivity to its layout. The constructor looks up four views by id and
 * assigns them to the activity's fields. It also gives the plan row and the status row click
 * listeners that both forward to onClickEvent. unbind undoes all of this, and it may be called
 * only once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.examination;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class TeacherExaminationActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private TeacherExaminationActivity target;

  private View view7f0f0344;

  private View view7f0f0345;

  @UiThread
  public TeacherExaminationActivity_ViewBinding(TeacherExaminationActivity target) {
    // The one-argument form searches the activity window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherExaminationActivity_ViewBinding(final TeacherExaminationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id, or a view of another type, makes this lookup throw rather than leave the field
    // null.
    target.practice_plan_tv = Utils.findRequiredViewAsType(source, R.id.practice_plan_tv, "field 'practice_plan_tv'", TextView.class);
    target.audit_type_tv = Utils.findRequiredViewAsType(source, R.id.audit_type_tv, "field 'audit_type_tv'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    target.examination_rlv_view = Utils.findRequiredViewAsType(source, R.id.examination_rlv_view, "field 'examination_rlv_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_plant_list, "method 'onClickEvent'");
    view7f0f0344 = view;
    // The debouncing listener drops rapid repeated clicks, so one tap opens the plan popup or
    // filter dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status_list, "method 'onClickEvent'");
    view7f0f0345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null; nulling the fields and click
    // listeners stops the views and activity from holding each other after teardown.
    TeacherExaminationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.practice_plan_tv = null;
    target.audit_type_tv = null;
    target.smartRefreshLayout = null;
    target.examination_rlv_view = null;

    view7f0f0344.setOnClickListener(null);
    view7f0f0344 = null;
    view7f0f0345.setOnClickListener(null);
    view7f0f0345 = null;

    super.unbind();
  }
}
