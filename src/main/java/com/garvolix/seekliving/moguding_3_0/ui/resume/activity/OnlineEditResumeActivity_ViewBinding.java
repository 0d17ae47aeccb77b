/*
 * Looks up each view of the resume-editing screen by resource id and stores it in the activity's
 * fields. It also attaches click listeners to the preview and visibility buttons, and both
 * listeners forward to the activity's single onClick method. The constructor must run before any
 * of those fields are read. unbind then nulls every field and detaches both listeners, and a
 * second unbind throws. The two View references are kept only so that unbind can reach the
 * listeners it has to remove.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeCertificateView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeEducationView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeExpectedView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeExperienceView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeHonorView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeProjectExperienceView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeSelfDescriptionView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeSpecialView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeWorksDisplayView;

/**
 * Implements Butterknife's Unbinder, so whoever created this binding can later release every view
 * reference it placed on the activity.
 */
public class OnlineEditResumeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null here means the bindings were already cleared, and
   * unbind uses that as its guard.
   */
  private OnlineEditResumeActivity target;

  /**
   * Kept only so unbind can take the click listener off the preview button.
   */
  private View previewResumeTvView;

  /**
   * Kept only so unbind can take the click listener off the visibility button, which has no field
   * on the activity.
   */
  private View visiableResumeTvView;

  @UiThread
  public OnlineEditResumeActivity_ViewBinding(OnlineEditResumeActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window. The
    // content view must already be set, otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineEditResumeActivity_ViewBinding(final OnlineEditResumeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from the layout or the view has
    // another type. The quoted string names the field in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_tv, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackImg'", ImageView.class);
    target.mHeadIconIv = Utils.findRequiredViewAsType(source, R.id.mHeadIconIv, "field 'mHeadIconIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    target.mUserAgeTv = Utils.findRequiredViewAsType(source, R.id.mUserAgeTv, "field 'mUserAgeTv'", TextView.class);
    target.mPhoneEmailTv = Utils.findRequiredViewAsType(source, R.id.mPhoneEmailTv, "field 'mPhoneEmailTv'", TextView.class);
    target.mJobNameTv = Utils.findRequiredViewAsType(source, R.id.mJobNameTv, "field 'mJobNameTv'", TextView.class);
    target.mExpectedSalaryTv = Utils.findRequiredViewAsType(source, R.id.mExpectedSalaryTv, "field 'mExpectedSalaryTv'", TextView.class);
    target.mJobCityTv = Utils.findRequiredViewAsType(source, R.id.mJobCityTv, "field 'mJobCityTv'", TextView.class);
    target.mJobIndustryTv = Utils.findRequiredViewAsType(source, R.id.mJobIndustryTv, "field 'mJobIndustryTv'", TextView.class);
    target.mExpectedRev = Utils.findRequiredViewAsType(source, R.id.mExpectedRev, "field 'mExpectedRev'", ResumeExpectedView.class);
    target.mSelfDescriptionSdv = Utils.findRequiredViewAsType(source, R.id.mSelfDescriptionSdv, "field 'mSelfDescriptionSdv'", ResumeSelfDescriptionView.class);
    target.mInternshipExperienceSdv = Utils.findRequiredViewAsType(source, R.id.mInternshipExperienceSdv, "field 'mInternshipExperienceSdv'", ResumeExperienceView.class);
    target.mWorkExperienceSdv = Utils.findRequiredViewAsType(source, R.id.mWorkExperienceSdv, "field 'mWorkExperienceSdv'", ResumeExperienceView.class);
    target.mProjectExperienceSdv = Utils.findRequiredViewAsType(source, R.id.mProjectExperienceSdv, "field 'mProjectExperienceSdv'", ResumeProjectExperienceView.class);
    target.mHonorAwardRhv = Utils.findRequiredViewAsType(source, R.id.mHonorAwardRhv, "field 'mHonorAwardRhv'", ResumeHonorView.class);
    target.mSkillsRcv = Utils.findRequiredViewAsType(source, R.id.mSkillsRcv, "field 'mSkillsRcv'", ResumeCertificateView.class);
    target.mSpecialityRsv = Utils.findRequiredViewAsType(source, R.id.mSpecialityRsv, "field 'mSpecialityRsv'", ResumeSpecialView.class);
    target.mHobbySdv = Utils.findRequiredViewAsType(source, R.id.mHobbySdv, "field 'mHobbySdv'", ResumeSelfDescriptionView.class);
    // This id needs both a field and a listener, so the view is found once, cast for the field,
    // and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.mPreviewResumeTv, "field 'mPreviewResumeTv' and method 'onClick'");
    target.mPreviewResumeTv = Utils.castView(view, R.id.mPreviewResumeTv, "field 'mPreviewResumeTv'", TextView.class);
    previewResumeTvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEducationRev = Utils.findRequiredViewAsType(source, R.id.mEducationRev, "field 'mEducationRev'", ResumeEducationView.class);
    target.mUserInfoCl = Utils.findRequiredViewAsType(source, R.id.mUserInfoCl, "field 'mUserInfoCl'", ConstraintLayout.class);
    target.mWorksDisplayRhv = Utils.findRequiredViewAsType(source, R.id.mWorksDisplayRhv, "field 'mWorksDisplayRhv'", ResumeWorksDisplayView.class);
    // Only a listener is bound here and no field, which is why the lookup message mentions just
    // the method.
    view = Utils.findRequiredView(source, R.id.mVisiableResumeTv, "method 'onClick'");
    visiableResumeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineEditResumeActivity target = this.target;
    // Stops a second unbind, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so any later call hits the guard above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mTitleBar = null;
    target.mBackImg = null;
    target.mHeadIconIv = null;
    target.mUserNameTv = null;
    target.mUserAgeTv = null;
    target.mPhoneEmailTv = null;
    target.mJobNameTv = null;
    target.mExpectedSalaryTv = null;
    target.mJobCityTv = null;
    target.mJobIndustryTv = null;
    target.mExpectedRev = null;
    target.mSelfDescriptionSdv = null;
    target.mInternshipExperienceSdv = null;
    target.mWorkExperienceSdv = null;
    target.mProjectExperienceSdv = null;
    target.mHonorAwardRhv = null;
    target.mSkillsRcv = null;
    target.mSpecialityRsv = null;
    target.mHobbySdv = null;
    target.mPreviewResumeTv = null;
    target.mEducationRev = null;
    target.mUserInfoCl = null;
    target.mWorksDisplayRhv = null;

    // The anonymous listeners capture the activity. Removing them stops the views from keeping the
    // activity reachable after unbind.
    previewResumeTvView.setOnClickListener(null);
    previewResumeTvView = null;
    visiableResumeTvView.setOnClickListener(null);
    visiableResumeTvView = null;
  }
}
