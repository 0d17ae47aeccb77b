/*
 * Binds the views of the plan-detail screen to the matching fields of a
 * PracticePostPlanInfoActivity using ButterKnife, on top of the title-bar bindings set up by the
 * superclass. The constructor looks up each view by id under the given root and stores it in the
 * activity. unbind later clears those same fields and then the superclass ones. Construction must
 * come before unbind, and unbind can run only once, because the stored target is what marks the
 * binding as live.
 */
package com.garvolix.seekliving.moguding_3_0.practice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class PracticePostPlanInfoActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Activity whose fields are filled in. unbind sets it to null, so a null here means the bindings
   * were already cleared.
   */
  private PracticePostPlanInfoActivity target;

  @UiThread
  public PracticePostPlanInfoActivity_ViewBinding(PracticePostPlanInfoActivity target) {
    // Without an explicit root the whole window's decor view is searched, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticePostPlanInfoActivity_ViewBinding(PracticePostPlanInfoActivity target, View source) {
    // The superclass binds its title-bar views first, from the same root.
    super(target, source);

    this.target = target;

    // Each lookup is required. If an id is missing from the root, or the view is not of the stated
    // class, ButterKnife throws an IllegalStateException whose message carries the quoted field
    // description. A layout change that drops an id therefore fails here rather than later with a
    // null field.
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.llPlanname = Utils.findRequiredViewAsType(source, R.id.ll_planname, "field 'llPlanname'", LinearLayout.class);
    target.llPlannum = Utils.findRequiredViewAsType(source, R.id.ll_plannum, "field 'llPlannum'", LinearLayout.class);
    target.llMajor = Utils.findRequiredViewAsType(source, R.id.ll_major, "field 'llMajor'", LinearLayout.class);
    target.llPlanlevels = Utils.findRequiredViewAsType(source, R.id.ll_planlevels, "field 'llPlanlevels'", LinearLayout.class);
    target.llPlanstartendtime = Utils.findRequiredViewAsType(source, R.id.ll_planstartendtime, "field 'llPlanstartendtime'", LinearLayout.class);
    target.llPlansubsidy = Utils.findRequiredViewAsType(source, R.id.ll_plansubsidy, "field 'llPlansubsidy'", LinearLayout.class);
    target.llPlandescribe = Utils.findRequiredViewAsType(source, R.id.ll_plandescribe, "field 'llPlandescribe'", LinearLayout.class);
    target.llPlanworksetting = Utils.findRequiredViewAsType(source, R.id.ll_planworksetting, "field 'llPlanworksetting'", LinearLayout.class);
    target.tvGuideTea = Utils.findRequiredViewAsType(source, R.id.tv_guide_tea, "field 'tvGuideTea'", TextView.class);
    target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
    target.rlGuideTea = Utils.findRequiredViewAsType(source, R.id.rl_guide_tea, "field 'rlGuideTea'", RelativeLayout.class);
    target.llGuideTea = Utils.findRequiredViewAsType(source, R.id.ll_guide_tea, "field 'llGuideTea'", LinearLayout.class);
    target.unallocated_tv = Utils.findRequiredViewAsType(source, R.id.unallocated_tv, "field 'unallocated_tv'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.llDestination = Utils.findRequiredViewAsType(source, R.id.ll_destination, "field 'llDestination'", LinearLayout.class);
    target.tvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'tvRequire'", TextView.class);
    target.llRequire = Utils.findRequiredViewAsType(source, R.id.ll_require, "field 'llRequire'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llDayPaper = Utils.findRequiredViewAsType(source, R.id.ll_day_paper, "field 'llDayPaper'", LinearLayout.class);
    target.llWeekPaper = Utils.findRequiredViewAsType(source, R.id.ll_week_paper, "field 'llWeekPaper'", LinearLayout.class);
    target.llMonthPaper = Utils.findRequiredViewAsType(source, R.id.ll_month_paper, "field 'llMonthPaper'", LinearLayout.class);
    target.llSummaryPaper = Utils.findRequiredViewAsType(source, R.id.ll_summary_paper, "field 'llSummaryPaper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before this.target is reset, so its fields can still be
    // nulled afterwards.
    PracticePostPlanInfoActivity target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on the view tree, and any code touching
    // these fields after unbind will see null.
    target.tvMajor = null;
    target.llPlanname = null;
    target.llPlannum = null;
    target.llMajor = null;
    target.llPlanlevels = null;
    target.llPlanstartendtime = null;
    target.llPlansubsidy = null;
    target.llPlandescribe = null;
    target.llPlanworksetting = null;
    target.tvGuideTea = null;
    target.civHeadImage = null;
    target.rlGuideTea = null;
    target.llGuideTea = null;
    target.unallocated_tv = null;
    target.tvDestination = null;
    target.llDestination = null;
    target.tvRequire = null;
    target.llRequire = null;
    target.llContent = null;
    target.tvContent = null;
    target.llDayPaper = null;
    target.llWeekPaper = null;
    target.llMonthPaper = null;
    target.llSummaryPaper = null;

    // Superclass cleanup runs last, mirroring the constructor, where it ran first.
    super.unbind();
  }
}
