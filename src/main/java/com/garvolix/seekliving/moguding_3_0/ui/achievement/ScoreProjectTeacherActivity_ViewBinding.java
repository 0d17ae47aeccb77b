/*
 * Resolves twenty-one views by id under a root view and stores each in a field of
 * ScoreProjectTeacherActivity, including two LastInputEditText inputs, two progress bars, a
 * ListViewForScrollView, a RecyclerView and the submit button. Only the submit button gets a click
 * listener, which forwards to the activity's onClickEvent. The constructor fills every field after
 * the base binding runs. unbind reverses this once, clearing the target first, nulling all fields,
 * detaching the submit listener and ending with the base unbind.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

public class ScoreProjectTeacherActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    private ScoreProjectTeacherActivity target;

    /**
     * Kept only so unbind can remove the click listener from the submit view.
     */
    private View submitBtnView;

    @UiThread
    public ScoreProjectTeacherActivity_ViewBinding(ScoreProjectTeacherActivity target) {
        // Uses the decor view as root, so lookups cover the whole window, including the content
        // the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreProjectTeacherActivity_ViewBinding(final ScoreProjectTeacherActivity target, View source) {
        // The base class binding happens before this class assigns its own fields.
        super(target, source);

        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent under the root or the view
        // has a different class, naming the field in the message; the custom LastInputEditText and
        // ListViewForScrollView fields are cast the same way as platform views.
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
        target.score_detail_ll = Utils.findRequiredViewAsType(source, R.id.score_detail_ll, "field 'score_detail_ll'", LinearLayout.class);
        target.score_item_lv = Utils.findRequiredViewAsType(source, R.id.score_item_lv, "field 'score_item_lv'", ListViewForScrollView.class);
        target.upload_img_ll = Utils.findRequiredViewAsType(source, R.id.upload_img_ll, "field 'upload_img_ll'", LinearLayout.class);
        target.upload_image_tv = Utils.findRequiredViewAsType(source, R.id.upload_image_tv, "field 'upload_image_tv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.bottom_multiple_show_rl = Utils.findRequiredViewAsType(source, R.id.bottom_multiple_show_rl, "field 'bottom_multiple_show_rl'", RelativeLayout.class);
        target.bottom_score_total_tv = Utils.findRequiredViewAsType(source, R.id.bottom_score_total_tv, "field 'bottom_score_total_tv'", TextView.class);
        target.bottom_score_total_et = Utils.findRequiredViewAsType(source, R.id.bottom_score_total_et, "field 'bottom_score_total_et'", LastInputEditText.class);
        target.bottom_score_tv = Utils.findRequiredViewAsType(source, R.id.bottom_score_tv, "field 'bottom_score_tv'", TextView.class);
        target.bottom_score_progressBar = Utils.findRequiredViewAsType(source, R.id.bottom_score_progressBar, "field 'bottom_score_progressBar'", ProgressBar.class);
        // Submit is fetched as a plain View first so that one instance can be cast for the field,
        // saved for unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onClickEvent'");
        target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", Button.class);
        submitBtnView = view;
        // Clicks pass through DebouncingOnClickListener, which drops quick repeats, then reach
        // onClickEvent with the submit view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScoreProjectTeacherActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeat call throws here instead of
        // touching the released activity.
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
        target.score_detail_ll = null;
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

        // Detaching the listener stops later clicks from reaching an activity whose fields are now
        // null.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;

        super.unbind();
    }
}
