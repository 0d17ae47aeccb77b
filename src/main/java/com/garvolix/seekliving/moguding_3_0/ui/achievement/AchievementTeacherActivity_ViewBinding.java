/*
 * Binds ten views of AchievementTeacherActivity by id into its @BindView fields and routes clicks
 * on back_iv to onClickEvent. unbind nulls those fields and removes the listener. It implements
 * Unbinder directly, so there is no superclass binding to call first or last. Each required lookup
 * throws during construction if an id is missing or has another view type.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

public class AchievementTeacherActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, and a second unbind then throws.
   */
  private AchievementTeacherActivity target;

  /**
   * The back_iv view, kept only so unbind can remove its listener.
   */
  private View view2131689860;

  @UiThread
  public AchievementTeacherActivity_ViewBinding(AchievementTeacherActivity target) {
    // The decor view is the search root, so the lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementTeacherActivity_ViewBinding(final AchievementTeacherActivity target,
          View source) {
    this.target = target;

    View view;
    target.studentname_tv = Utils.findRequiredViewAsType(source, R.id.studentname_tv, "field 'studentname_tv'", TextView.class);
    target.studentno_tv = Utils.findRequiredViewAsType(source, R.id.studentno_tv, "field 'studentno_tv'", TextView.class);
    target.score_grade_tv = Utils.findRequiredViewAsType(source, R.id.score_grade_tv, "field 'score_grade_tv'", TextView.class);
    target.score_wait_tv = Utils.findRequiredViewAsType(source, R.id.score_wait_tv, "field 'score_wait_tv'", TextView.class);
    target.score_total_tv = Utils.findRequiredViewAsType(source, R.id.score_total_tv, "field 'score_total_tv'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.classname_tv = Utils.findRequiredViewAsType(source, R.id.classname_tv, "field 'classname_tv'", TextView.class);
    target.practicetype_tv = Utils.findRequiredViewAsType(source, R.id.practicetype_tv, "field 'practicetype_tv'", TextView.class);
    target.planname_tv = Utils.findRequiredViewAsType(source, R.id.planname_tv, "field 'planname_tv'", TextView.class);
    target.examination_lv = Utils.findRequiredViewAsType(source, R.id.examination_lv, "field 'examination_lv'", ListViewForScrollView.class);
    // back_iv is bound to a method only, so it is not stored into any activity field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickEvent'");
    view2131689860 = view;
    // The debouncing listener ignores clicks that come in quick succession before forwarding to
    // onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementTeacherActivity target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentname_tv = null;
    target.studentno_tv = null;
    target.score_grade_tv = null;
    target.score_wait_tv = null;
    target.score_total_tv = null;
    target.score_tv = null;
    target.classname_tv = null;
    target.practicetype_tv = null;
    target.planname_tv = null;
    target.examination_lv = null;

    // The listener captures the activity, so removing it stops the back button's view from holding
    // the activity after unbind.
    view2131689860.setOnClickListener(null);
    view2131689860 = null;
  }
}
