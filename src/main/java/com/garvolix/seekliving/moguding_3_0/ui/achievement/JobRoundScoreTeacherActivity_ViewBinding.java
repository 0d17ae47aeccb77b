/*
 * Connects the fields of a JobRoundScoreTeacherActivity to the views in its layout and later
 * undoes that connection. The constructor first lets TitleBarXActivity_ViewBinding bind its own
 * views. It then looks up every required view by id, stores each one on the activity, and wires
 * three of them to the activity's onClickEvent. unbind reverses this: it clears the activity's
 * fields, detaches the three click listeners and then calls the parent's unbind. It must run once
 * after construction and never twice.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

public class JobRoundScoreTeacherActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private JobRoundScoreTeacherActivity target;

  /**
   * Views that got click listeners are kept here so unbind can remove those listeners even after
   * the activity's own fields have been nulled.
   */
  private View view7f0f03b2;

  private View view7f0f02ef;

  private View view7f0f0443;

  /**
   * Uses the window's decor view as the search root, so this can only work once the activity has
   * set its content view and all the ids below are present.
   */
  @UiThread
  public JobRoundScoreTeacherActivity_ViewBinding(JobRoundScoreTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobRoundScoreTeacherActivity_ViewBinding(final JobRoundScoreTeacherActivity target,
      View source) {
    // The parent binds the title bar views before this class touches its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type. A layout change that drops or retypes one of these views therefore breaks
    // binding at startup rather than leaving a null field.
    target.top_multiple_show_rl = Utils.findRequiredViewAsType(source, R.id.top_multiple_show_rl, "field 'top_multiple_show_rl'", RelativeLayout.class);
    target.top_score_total_tv = Utils.findRequiredViewAsType(source, R.id.top_score_total_tv, "field 'top_score_total_tv'", TextView.class);
    target.top_score_total_et = Utils.findRequiredViewAsType(source, R.id.top_score_total_et, "field 'top_score_total_et'", LastInputEditText.class);
    target.top_score_tv = Utils.findRequiredViewAsType(source, R.id.top_score_tv, "field 'top_score_tv'", TextView.class);
    target.tv_office_name = Utils.findRequiredViewAsType(source, R.id.tv_office_name, "field 'tv_office_name'", TextView.class);
    target.top_score_progressBar = Utils.findRequiredViewAsType(source, R.id.top_score_progressBar, "field 'top_score_progressBar'", ProgressBar.class);
    target.studentname_tv = Utils.findRequiredViewAsType(source, R.id.studentname_tv, "field 'studentname_tv'", TextView.class);
    target.class_tv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'class_tv'", TextView.class);
    target.plan_tv = Utils.findRequiredViewAsType(source, R.id.plan_tv, "field 'plan_tv'", TextView.class);
    target.teachername_et = Utils.findRequiredViewAsType(source, R.id.teachername_et, "field 'teachername_et'", EditText.class);
    target.teachercontact_et = Utils.findRequiredViewAsType(source, R.id.teachercontact_et, "field 'teachercontact_et'", EditText.class);
    target.score_detail_ll = Utils.findRequiredViewAsType(source, R.id.score_detail_ll, "field 'score_detail_ll'", LinearLayout.class);
    // Clickable views are fetched untyped first so that the same view can both be cast into the
    // field and receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_autoScore, "field 'tv_autoScore' and method 'onClickEvent'");
    target.tv_autoScore = Utils.castView(view, R.id.tv_autoScore, "field 'tv_autoScore'", TextView.class);
    view7f0f03b2 = view;
    // The debouncing listener drops rapid repeat taps. Every click goes to the activity's single
    // onClickEvent, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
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
    target.submit_ll = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submit_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onClickEvent'");
    target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", TextView.class);
    view7f0f02ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.projectdes_tv = Utils.findRequiredViewAsType(source, R.id.projectdes_tv, "field 'projectdes_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_or_collapse_tv, "field 'expand_or_collapse_tv' and method 'onClickEvent'");
    target.expand_or_collapse_tv = Utils.castView(view, R.id.expand_or_collapse_tv, "field 'expand_or_collapse_tv'", TextView.class);
    view7f0f0443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.et_score_content = Utils.findRequiredViewAsType(source, R.id.et_score_content, "field 'et_score_content'", EditText.class);
  }

  @Override
  public void unbind() {
    JobRoundScoreTeacherActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_multiple_show_rl = null;
    target.top_score_total_tv = null;
    target.top_score_total_et = null;
    target.top_score_tv = null;
    target.tv_office_name = null;
    target.top_score_progressBar = null;
    target.studentname_tv = null;
    target.class_tv = null;
    target.plan_tv = null;
    target.teachername_et = null;
    target.teachercontact_et = null;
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
    target.submit_ll = null;
    target.submit_btn = null;
    target.projectdes_tv = null;
    target.expand_or_collapse_tv = null;
    target.et_score_content = null;

    // Removing the listeners means the views no longer reach this binding or the activity through
    // the anonymous listener classes.
    view7f0f03b2.setOnClickListener(null);
    view7f0f03b2 = null;
    view7f0f02ef.setOnClickListener(null);
    view7f0f02ef = null;
    view7f0f0443.setOnClickListener(null);
    view7f0f0443 = null;

    // The parent's unbind runs last, after this class has released its own views, mirroring the
    // constructor where the parent bound first.
    super.unbind();
  }
}
