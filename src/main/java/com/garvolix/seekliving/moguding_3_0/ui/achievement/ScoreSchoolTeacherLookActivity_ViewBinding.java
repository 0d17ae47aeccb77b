/*
 * Binds the activity's annotated view fields to views found under a root view and sends clicks on
 * the submit button to onClickEvent. The one-argument constructor uses the window's decor view as
 * that root. The two-argument one first lets TitleBarXActivity_ViewBinding bind its own part.
 * unbind undoes this: it clears the target reference, nulls each bound field, detaches the click
 * listener and finally calls the parent's unbind.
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
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

public class ScoreSchoolTeacherLookActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private ScoreSchoolTeacherLookActivity target;

  /**
   * Kept so unbind can remove the click listener from the submit button.
   */
  private View view7f0f02ef;

  @UiThread
  public ScoreSchoolTeacherLookActivity_ViewBinding(ScoreSchoolTeacherLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreSchoolTeacherLookActivity_ViewBinding(final ScoreSchoolTeacherLookActivity target,
      View source) {
    super(target, source);

    // Held until unbind, which uses it to null the fields and to detect a second call.
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails at once, and the
    // error names the quoted field.
    target.multiple_show_rl = Utils.findRequiredViewAsType(source, R.id.multiple_show_rl, "field 'multiple_show_rl'", RelativeLayout.class);
    target.score_wait_tv = Utils.findRequiredViewAsType(source, R.id.score_wait_tv, "field 'score_wait_tv'", TextView.class);
    target.score_total_tv = Utils.findRequiredViewAsType(source, R.id.score_total_tv, "field 'score_total_tv'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.score_progressBar = Utils.findRequiredViewAsType(source, R.id.score_progressBar, "field 'score_progressBar'", ProgressBar.class);
    target.teachername_tv = Utils.findRequiredViewAsType(source, R.id.teachername_tv, "field 'teachername_tv'", TextView.class);
    target.teachercontact_tv = Utils.findRequiredViewAsType(source, R.id.teachercontact_tv, "field 'teachercontact_tv'", TextView.class);
    target.score_detail_ll = Utils.findRequiredViewAsType(source, R.id.score_detail_ll, "field 'score_detail_ll'", LinearLayout.class);
    target.score_item_lv = Utils.findRequiredViewAsType(source, R.id.score_item_lv, "field 'score_item_lv'", ListViewForScrollView.class);
    target.upload_img_ll = Utils.findRequiredViewAsType(source, R.id.upload_img_ll, "field 'upload_img_ll'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.upload_image_tv = Utils.findRequiredViewAsType(source, R.id.upload_image_tv, "field 'upload_image_tv'", TextView.class);
    target.submit_ll = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submit_ll'", LinearLayout.class);
    // The submit button is looked up but not stored on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClickEvent'");
    view7f0f02ef = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released, which keeps quick double taps from starting two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScoreSchoolTeacherLookActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiple_show_rl = null;
    target.score_wait_tv = null;
    target.score_total_tv = null;
    target.score_tv = null;
    target.score_progressBar = null;
    target.teachername_tv = null;
    target.teachercontact_tv = null;
    target.score_detail_ll = null;
    target.score_item_lv = null;
    target.upload_img_ll = null;
    target.recyclerView = null;
    target.upload_image_tv = null;
    target.submit_ll = null;

    // Detaching the listener drops the anonymous listener's reference to the activity before the
    // view reference is cleared.
    view7f0f02ef.setOnClickListener(null);
    view7f0f02ef = null;

    // The parent's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
