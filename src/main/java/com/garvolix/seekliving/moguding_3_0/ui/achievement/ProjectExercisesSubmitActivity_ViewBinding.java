/*
 * Connects ProjectExercisesSubmitActivity's fields to views in its layout and forwards clicks on
 * the expand/collapse label and the submit button to its onClickEvent. The constructor resolves
 * every view by id under the source view, assigns it to the activity field, and keeps the two
 * clickable views so unbind can detach their listeners. unbind works once per instance: it clears
 * the target reference first, nulls every field and listener, and then lets the base binding
 * release its own views.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class ProjectExercisesSubmitActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses null to detect a second call.
     */
    private ProjectExercisesSubmitActivity target;

    private View expandOrCollapseTvView;
    private View submitBtnView;

    @UiThread
    public ProjectExercisesSubmitActivity_ViewBinding(ProjectExercisesSubmitActivity target) {
        // Defaults the search root to the window's decor view, so the activity's content must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectExercisesSubmitActivity_ViewBinding(final ProjectExercisesSubmitActivity target, View source) {
        // The base class binding runs before this class fills its own fields.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing under the root or the view is not of the
        // expected class; the string names the field in that message.
        target.projectname_tv = Utils.findRequiredViewAsType(source, R.id.projectname_tv, "field 'projectname_tv'", TextView.class);
        target.projectTime_tv = Utils.findRequiredViewAsType(source, R.id.projectTime_tv, "field 'projectTime_tv'", TextView.class);
        target.companyTeacher_tv = Utils.findRequiredViewAsType(source, R.id.companyTeacher_tv, "field 'companyTeacher_tv'", TextView.class);
        target.companyphone_tv = Utils.findRequiredViewAsType(source, R.id.companyphone_tv, "field 'companyphone_tv'", TextView.class);
        target.projectdes_tv = Utils.findRequiredViewAsType(source, R.id.projectdes_tv, "field 'projectdes_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.expand_or_collapse_tv, "field 'expand_or_collapse_tv' and method 'onClickEvent'");
        target.expand_or_collapse_tv = Utils.castView(view, R.id.expand_or_collapse_tv, "field 'expand_or_collapse_tv'", TextView.class);
        expandOrCollapseTvView = view;
        // DebouncingOnClickListener filters quick repeat clicks before calling onClickEvent, which
        // decides by view id what to do.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.upload_image_tv = Utils.findRequiredViewAsType(source, R.id.upload_image_tv, "field 'upload_image_tv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.score_total_et = Utils.findRequiredViewAsType(source, R.id.score_total_et, "field 'score_total_et'", EditText.class);
        target.score_progressBar = Utils.findRequiredViewAsType(source, R.id.score_progressBar, "field 'score_progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onClickEvent'");
        target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", Button.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectExercisesSubmitActivity target = this.target;
        // A second unbind fails here because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.projectname_tv = null;
        target.projectTime_tv = null;
        target.companyTeacher_tv = null;
        target.companyphone_tv = null;
        target.projectdes_tv = null;
        target.expand_or_collapse_tv = null;
        target.upload_image_tv = null;
        target.recyclerView = null;
        target.score_total_et = null;
        target.score_progressBar = null;
        target.submit_btn = null;

        // Listeners are removed so these views no longer call back into the activity after unbind.
        expandOrCollapseTvView.setOnClickListener(null);
        expandOrCollapseTvView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;

        super.unbind();
    }
}
