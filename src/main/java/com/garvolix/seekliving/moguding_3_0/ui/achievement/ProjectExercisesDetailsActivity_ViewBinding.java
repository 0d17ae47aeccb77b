/*
 * Binds ProjectExercisesDetailsActivity's detail, image and score views after the parent binding
 * has run. It wires expand_or_collapse_tv to the activity's onClickEvent through a debounced
 * listener. unbind nulls the fields, detaches that listener and then lets the parent release its
 * views; a second call throws.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class ProjectExercisesDetailsActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    private ProjectExercisesDetailsActivity target;

    /**
     * Holds the expand/collapse view only so unbind can detach its listener.
     */
    private View view2131690563;

    @UiThread
    public ProjectExercisesDetailsActivity_ViewBinding(ProjectExercisesDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listener can capture it.
     */
    @UiThread
    public ProjectExercisesDetailsActivity_ViewBinding(final ProjectExercisesDetailsActivity target, View source) {
        // Parent views are bound before this class's own fields.
        super(target, source);

        this.target = target;

        View view;
        // Every lookup here throws IllegalStateException naming the quoted field if the id is
        // absent or the view has the wrong class.
        target.projectname_tv = Utils.findRequiredViewAsType(source, R.id.projectname_tv, "field 'projectname_tv'", TextView.class);
        target.projectTime_tv = Utils.findRequiredViewAsType(source, R.id.projectTime_tv, "field 'projectTime_tv'", TextView.class);
        target.companyTeacher_tv = Utils.findRequiredViewAsType(source, R.id.companyTeacher_tv, "field 'companyTeacher_tv'", TextView.class);
        target.companyphone_tv = Utils.findRequiredViewAsType(source, R.id.companyphone_tv, "field 'companyphone_tv'", TextView.class);
        target.projectdes_tv = Utils.findRequiredViewAsType(source, R.id.projectdes_tv, "field 'projectdes_tv'", TextView.class);
        // expand_or_collapse_tv is fetched as a plain View because it is both a field and a click
        // source; castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.expand_or_collapse_tv, "field 'expand_or_collapse_tv' and method 'onClickEvent'");
        target.expand_or_collapse_tv = Utils.castView(view, R.id.expand_or_collapse_tv, "field 'expand_or_collapse_tv'", TextView.class);
        view2131690563 = view;
        // Clicks reach onClickEvent with the clicked view, whose id check there selects the
        // toggle; rapid repeat clicks are debounced.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.upload_image_tv = Utils.findRequiredViewAsType(source, R.id.upload_image_tv, "field 'upload_image_tv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.score_total_tv = Utils.findRequiredViewAsType(source, R.id.score_total_tv, "field 'score_total_tv'", TextView.class);
        target.score_progressBar = Utils.findRequiredViewAsType(source, R.id.score_progressBar, "field 'score_progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ProjectExercisesDetailsActivity target = this.target;
        // target is cleared first, so calling unbind again throws instead of repeating the
        // clean-up.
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
        target.score_total_tv = null;
        target.score_progressBar = null;

        // Detaching the listener drops the captured activity reference from the view before the
        // parent unbind runs.
        view2131690563.setOnClickListener(null);
        view2131690563 = null;

        super.unbind();
    }
}
