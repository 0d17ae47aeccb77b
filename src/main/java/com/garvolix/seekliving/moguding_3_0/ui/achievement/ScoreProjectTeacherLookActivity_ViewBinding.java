/*
 * Binds the view fields of ScoreProjectTeacherLookActivity to views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one first
 * lets the base binding fill the title bar fields, then looks up each required id and casts it to
 * the field's type. unbind works in reverse: it nulls this class's fields before handing over to
 * the base unbind.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

public class ScoreProjectTeacherLookActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; null marks the binding as already cleared.
   */
  private ScoreProjectTeacherLookActivity target;

  @UiThread
  public ScoreProjectTeacherLookActivity_ViewBinding(ScoreProjectTeacherLookActivity target) {
    // The whole window is the search root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreProjectTeacherLookActivity_ViewBinding(ScoreProjectTeacherLookActivity target,
      View source) {
    // The base binding runs first, so the inherited title bar fields are set before this
    // subclass's fields.
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the described field if the id is absent or the
    // view has another type, so layout and fields must stay in step.
    target.multiple_show_rl = Utils.findRequiredViewAsType(source, R.id.multiple_show_rl, "field 'multiple_show_rl'", RelativeLayout.class);
    target.score_wait_tv = Utils.findRequiredViewAsType(source, R.id.score_wait_tv, "field 'score_wait_tv'", TextView.class);
    target.score_total_tv = Utils.findRequiredViewAsType(source, R.id.score_total_tv, "field 'score_total_tv'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.score_progressBar = Utils.findRequiredViewAsType(source, R.id.score_progressBar, "field 'score_progressBar'", ProgressBar.class);
    target.project_tv = Utils.findRequiredViewAsType(source, R.id.project_tv, "field 'project_tv'", TextView.class);
    target.post_tv = Utils.findRequiredViewAsType(source, R.id.post_tv, "field 'post_tv'", TextView.class);
    target.dept_tv = Utils.findRequiredViewAsType(source, R.id.dept_tv, "field 'dept_tv'", TextView.class);
    target.teachername_tv = Utils.findRequiredViewAsType(source, R.id.teachername_tv, "field 'teachername_tv'", TextView.class);
    target.teachercontact_tv = Utils.findRequiredViewAsType(source, R.id.teachercontact_tv, "field 'teachercontact_tv'", TextView.class);
    target.score_detail_ll = Utils.findRequiredViewAsType(source, R.id.score_detail_ll, "field 'score_detail_ll'", LinearLayout.class);
    target.score_item_lv = Utils.findRequiredViewAsType(source, R.id.score_item_lv, "field 'score_item_lv'", ListViewForScrollView.class);
    target.upload_image_tv = Utils.findRequiredViewAsType(source, R.id.upload_image_tv, "field 'upload_image_tv'", TextView.class);
    target.upload_img_ll = Utils.findRequiredViewAsType(source, R.id.upload_img_ll, "field 'upload_img_ll'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.submit_ll = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submit_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScoreProjectTeacherLookActivity target = this.target;
    // A second unbind is rejected with IllegalStateException rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views once the binding is
    // released.
    target.multiple_show_rl = null;
    target.score_wait_tv = null;
    target.score_total_tv = null;
    target.score_tv = null;
    target.score_progressBar = null;
    target.project_tv = null;
    target.post_tv = null;
    target.dept_tv = null;
    target.teachername_tv = null;
    target.teachercontact_tv = null;
    target.score_detail_ll = null;
    target.score_item_lv = null;
    target.upload_image_tv = null;
    target.upload_img_ll = null;
    target.recyclerView = null;
    target.submit_ll = null;

    // The base unbind comes last, after this class's fields are cleared.
    super.unbind();
  }
}
