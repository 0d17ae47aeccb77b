/*
 * Binds the views of MyAchievementActivity1's layout into its fields and releases them again. The
 * constructor first lets TitleBarXActivity_ViewBinding bind the parent class's views. It then
 * looks up each of this screen's views by resource id and stores it in the matching field. unbind
 * clears those fields and then calls the parent's unbind, reversing that order. A binding can be
 * released once only, and no click listeners are attached here, so releasing needs nothing beyond
 * nulling fields.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.design.internal.FlowLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MyAchievementActivity1_ViewBinding extends TitleBarXActivity_ViewBinding {
    /**
     * Set by the two-argument constructor and cleared by unbind; null afterwards marks the binding
     * as released.
     */
    private MyAchievementActivity1 target;

    @UiThread
    public MyAchievementActivity1_ViewBinding(MyAchievementActivity1 target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAchievementActivity1_ViewBinding(MyAchievementActivity1 target, View source) {
        // Runs before this class's own fields are bound, so the inherited title-bar views are in
        // place first.
        super(target, source);

        this.target = target;

        // Each findRequiredViewAsType call throws an IllegalStateException naming the quoted field
        // when the id is missing from source or the view is not of the given class, so the layout
        // must hold all 23 ids below with these types; note that the id tv_practice_plan fills the
        // field practice_plan_tv.
        target.practice_plan_tv = Utils.findRequiredViewAsType(source, R.id.tv_practice_plan, "field 'practice_plan_tv'", TextView.class);
        target.username_tv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'username_tv'", TextView.class);
        target.student_no_tv = Utils.findRequiredViewAsType(source, R.id.student_no_tv, "field 'student_no_tv'", TextView.class);
        target.class_tv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'class_tv'", TextView.class);
        target.plan_tv = Utils.findRequiredViewAsType(source, R.id.plan_tv, "field 'plan_tv'", TextView.class);
        target.type_tv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
        target.post_num_tv = Utils.findRequiredViewAsType(source, R.id.post_num_tv, "field 'post_num_tv'", TextView.class);
        target.post_details_tv = Utils.findRequiredViewAsType(source, R.id.post_details_tv, "field 'post_details_tv'", TextView.class);
        // Both flow layouts are checked against the support design library's FlowLayout, so the
        // layout must declare that class or a subclass for these ids.
        target.complete_achievement_fl = Utils.findRequiredViewAsType(source, R.id.complete_achievement_fl, "field 'complete_achievement_fl'", FlowLayout.class);
        target.endTime_tv = Utils.findRequiredViewAsType(source, R.id.endTime_tv, "field 'endTime_tv'", TextView.class);
        target.end_achievement_fl = Utils.findRequiredViewAsType(source, R.id.end_achievement_fl, "field 'end_achievement_fl'", FlowLayout.class);
        target.score_wait_tv = Utils.findRequiredViewAsType(source, R.id.score_wait_tv, "field 'score_wait_tv'", TextView.class);
        target.score_total_tv = Utils.findRequiredViewAsType(source, R.id.score_total_tv, "field 'score_total_tv'", TextView.class);
        target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
        target.rating_rb = Utils.findRequiredViewAsType(source, R.id.rating_rb, "field 'rating_rb'", MaterialRatingBar.class);
        target.excellent_g_m_iv = Utils.findRequiredViewAsType(source, R.id.excellent_g_m_iv, "field 'excellent_g_m_iv'", ImageView.class);
        target.pass_tv = Utils.findRequiredViewAsType(source, R.id.pass_tv, "field 'pass_tv'", TextView.class);
        target.flunk_tv = Utils.findRequiredViewAsType(source, R.id.flunk_tv, "field 'flunk_tv'", TextView.class);
        target.wait_tv = Utils.findRequiredViewAsType(source, R.id.wait_tv, "field 'wait_tv'", TextView.class);
        target.examination_lv = Utils.findRequiredViewAsType(source, R.id.examination_lv, "field 'examination_lv'", ListViewForScrollView.class);
        target.tvScoreRule = Utils.findRequiredViewAsType(source, R.id.tv_score_rule, "field 'tvScoreRule'", TextView.class);
        target.tvScoreTotal = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tvScoreTotal'", TextView.class);
        target.tvScoreDetail = Utils.findRequiredViewAsType(source, R.id.tv_score_detail, "field 'tvScoreDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        MyAchievementActivity1 target = this.target;
        // target is read and cleared before anything else, so a repeated unbind finds null here
        // and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.practice_plan_tv = null;
        target.username_tv = null;
        target.student_no_tv = null;
        target.class_tv = null;
        target.plan_tv = null;
        target.type_tv = null;
        target.post_num_tv = null;
        target.post_details_tv = null;
        target.complete_achievement_fl = null;
        target.endTime_tv = null;
        target.end_achievement_fl = null;
        target.score_wait_tv = null;
        target.score_total_tv = null;
        target.score_tv = null;
        target.rating_rb = null;
        target.excellent_g_m_iv = null;
        target.pass_tv = null;
        target.flunk_tv = null;
        target.wait_tv = null;
        target.examination_lv = null;
        target.tvScoreRule = null;
        target.tvScoreTotal = null;
        target.tvScoreDetail = null;

        // The parent's fields are released last, mirroring the constructor, which bound them
        // first.
        super.unbind();
    }
}
