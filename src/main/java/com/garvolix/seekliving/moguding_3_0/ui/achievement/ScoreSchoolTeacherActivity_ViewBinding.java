/*
 * Binds the view fields of ScoreSchoolTeacherActivity, including a total-score input with its bar
 * in both a top and a bottom group. It also wires two views to the activity's onClickEvent
 * handler. Lookups follow the usual order: the base binding runs first, then each required id is
 * cast to the field's type. The auto-score text and the submit button each get a
 * DebouncingOnClickListener that forwards to onClickEvent. Both views are kept in fields so unbind
 * can remove those listeners after nulling the target's fields.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.moguding_3_0.weight.LastInputEditText;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

public class ScoreSchoolTeacherActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Cleared by unbind; while it is null, a second unbind call throws.
   */
  private ScoreSchoolTeacherActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View autoScoreView;
  private View submitBtnView;

  @UiThread
  public ScoreSchoolTeacherActivity_ViewBinding(ScoreSchoolTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreSchoolTeacherActivity_ViewBinding(final ScoreSchoolTeacherActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.top_multiple_show_rl = Utils.findRequiredViewAsType(source, R.id.top_multiple_show_rl, "field 'top_multiple_show_rl'", RelativeLayout.class);
    target.top_score_total_tv = Utils.findRequiredViewAsType(source, R.id.top_score_total_tv, "field 'top_score_total_tv'", TextView.class);
    target.top_score_total_et = Utils.findRequiredViewAsType(source, R.id.top_score_total_et, "field 'top_score_total_et'", LastInputEditText.class);
    target.top_score_tv = Utils.findRequiredViewAsType(source, R.id.top_score_tv, "field 'top_score_tv'", TextView.class);
    target.top_score_progressBar = Utils.findRequiredViewAsType(source, R.id.top_score_progressBar, "field 'top_score_progressBar'", ProgressBar.class);
    target.studentname_tv = Utils.findRequiredViewAsType(source, R.id.studentname_tv, "field 'studentname_tv'", TextView.class);
    target.studentno_tv = Utils.findRequiredViewAsType(source, R.id.studentno_tv, "field 'studentno_tv'", TextView.class);
    target.class_tv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'class_tv'", TextView.class);
    target.plan_tv = Utils.findRequiredViewAsType(source, R.id.plan_tv, "field 'plan_tv'", TextView.class);
    target.type_tv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
    target.teachername_tv = Utils.findRequiredViewAsType(source, R.id.teachername_tv, "field 'teachername_tv'", TextView.class);
    target.teachercontact_tv = Utils.findRequiredViewAsType(source, R.id.teachercontact_tv, "field 'teachercontact_tv'", TextView.class);
    target.score_detail_ll = Utils.findRequiredViewAsType(source, R.id.score_detail_ll, "field 'score_detail_ll'", LinearLayout.class);
    // findRequiredView keeps the plain View for the listener, and castView then checks its type
    // for the field. Both clickable views report to the same onClickEvent, with the clicked view
    // as argument.
    view = Utils.findRequiredView(source, R.id.tv_autoScore, "field 'tv_autoScore' and method 'onClickEvent'");
    target.tv_autoScore = Utils.castView(view, R.id.tv_autoScore, "field 'tv_autoScore'", TextView.class);
    autoScoreView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so quick
    // repeated taps do not each reach onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.score_item_lv = Utils.findRequiredViewAsType(source, R.id.score_item_lv, "field 'score_item_lv'", ListViewForScrollView.class);
    target.upload_img_ll = Utils.findRequiredViewAsType(source, R.id.upload_img_ll, "field 'upload_img_ll'", LinearLayout.class);
    target.upload_image_tv = Utils.findRequiredViewAsType(source, R.id.upload_image_tv, "field 'upload_image_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bottom_multiple_show_rl = Utils.findRequiredViewAsType(source, R.id.bottom_multiple_show_rl, "field 'bottom_multiple_show_rl'", RelativeLayout.class);
    target.bottom_score_total_tv = Utils.findRequiredViewAsType(source, R.id.bottom_score_total_tv, "field 'bottom_score_total_tv'", TextView.class);
    target.bottom_score_total_et = Utils.findRequiredViewAsType(source, R.id.bottom_score_total_et, "field 'bottom_score_total_et'", LastInputEditText.class);
    target.bottom_score_tv = Utils.findRequiredViewAsType(source, R.id.bottom_score_tv, "field 'bottom_score_tv'", TextView.class);
    target.bottom_score_progressBar = Utils.findRequiredViewAsType(source, R.id.bottom_score_progressBar, "field 'bottom_score_progressBar'", ProgressBar.class);
    // The submit button is bound the same way as tv_autoScore and shares the same handler.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onClickEvent'");
    target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScoreSchoolTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_multiple_show_rl = null;
    target.top_score_total_tv = null;
    target.top_score_total_et = null;
    target.top_score_tv = null;
    target.top_score_progressBar = null;
    target.studentname_tv = null;
    target.studentno_tv = null;
    target.class_tv = null;
    target.plan_tv = null;
    target.type_tv = null;
    target.teachername_tv = null;
    target.teachercontact_tv = null;
    target.score_detail_ll = null;
    target.tv_autoScore = null;
    target.score_item_lv = null;
    target.upload_img_ll = null;
    target.upload_image_tv = null;
    target.recyclerView = null;
    target.bottom_multiple_show_rl = null;
    target.bottom_score_total_tv = null;
    target.bottom_score_total_et = null;
    target.bottom_score_tv = null;
    target.bottom_score_progressBar = null;
    target.submit_btn = null;

    // Listeners are detached so these views no longer hold a listener that reaches the activity
    // through target.
    autoScoreView.setOnClickListener(null);
    autoScoreView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    // The base unbind runs last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
