/*
 * Binds the single RecyclerView of ProjectExercisesActivity after the parent binding has bound the
 * title-bar views, and clears it before the parent on unbind; a second unbind throws.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class ProjectExercisesActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    private ProjectExercisesActivity target;

    @UiThread
    public ProjectExercisesActivity_ViewBinding(ProjectExercisesActivity target) {
        // The decor view is the lookup root, so the content layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectExercisesActivity_ViewBinding(ProjectExercisesActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if rlv_view is missing from the layout or is not a RecyclerView.
        target.rlv_view = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'rlv_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProjectExercisesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_view = null;

        super.unbind();
    }
}
