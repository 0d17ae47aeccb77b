/*
 * Connects the edit activity's annotated view fields to the inflated layout and later detaches
 * them. The constructor looks each view up by ID and assigns it to the matching field. Unbind
 * nulls all of them and may run only once per binding.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class ResumeInternshipExperienceEditActivity_ViewBinding implements Unbinder {
    private ResumeInternshipExperienceEditActivity target;

    @UiThread
    public ResumeInternshipExperienceEditActivity_ViewBinding(
            ResumeInternshipExperienceEditActivity target) {
        // With no explicit root, views are searched from the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResumeInternshipExperienceEditActivity_ViewBinding(
            ResumeInternshipExperienceEditActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the ID is missing from the layout or
        // the view is not of the given class. A layout change that drops one of these IDs
        // therefore breaks binding.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
        target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.mSaveTv, "field 'mSaveTv'", TextView.class);
        target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.mDescriptionEt, "field 'mDescriptionEt'", EditText.class);
        target.mTotalCountTv = Utils.findRequiredViewAsType(source, R.id.mTotalCountTv, "field 'mTotalCountTv'", TextView.class);
        target.mCurrentCountTv = Utils.findRequiredViewAsType(source, R.id.mCurrentCountTv, "field 'mCurrentCountTv'", TextView.class);
        target.mDescriptionTextTv = Utils.findRequiredViewAsType(source, R.id.mDescriptionTextTv, "field 'mDescriptionTextTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResumeInternshipExperienceEditActivity target = this.target;
        // A second unbind fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mBackImg = null;
        target.mSaveTv = null;
        target.mDescriptionEt = null;
        target.mTotalCountTv = null;
        target.mCurrentCountTv = null;
        target.mDescriptionTextTv = null;
    }
}
