/*
 * Fills BasicInformationActivity's annotated fields by looking up their ids in a root view, and
 * sends clicks on the three step buttons to target.onClick. unbind reverses this: it clears the
 * fields and detaches the click listeners it added. It must be called at most once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.views.NoScrollViewPager;

public class BasicInformationActivity_ViewBinding implements Unbinder {
  private BasicInformationActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View lastStepView;
  private View nextStepView;
  private View previewResumeView;

  @UiThread
  public BasicInformationActivity_ViewBinding(BasicInformationActivity target) {
    // Without an explicit root, the binding looks up ids in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicInformationActivity_ViewBinding(final BasicInformationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here; the description string names the field, and the method where one
    // applies, in the error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.mLastStepTv, "field 'mLastStepTv' and method 'onClick'");
    target.mLastStepTv = Utils.castView(view, R.id.mLastStepTv, "field 'mLastStepTv'", TextView.class);
    lastStepView = view;
    // The debouncing listener drops a rapid second click, so a double tap does not submit a step
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNextStepTv, "field 'mNextStepTv' and method 'onClick'");
    target.mNextStepTv = Utils.castView(view, R.id.mNextStepTv, "field 'mNextStepTv'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no click handler from this binding.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    target.mLeftLl = Utils.findRequiredViewAsType(source, R.id.mLeftLl, "field 'mLeftLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mPreviewResumeTv, "field 'mPreviewResumeTv' and method 'onClick'");
    target.mPreviewResumeTv = Utils.castView(view, R.id.mPreviewResumeTv, "field 'mPreviewResumeTv'", TextView.class);
    previewResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mApplyJobIv = Utils.findRequiredViewAsType(source, R.id.mApplyJobIv, "field 'mApplyJobIv'", ImageView.class);
    target.mBasicInfoIv = Utils.findRequiredViewAsType(source, R.id.mBasicInfoIv, "field 'mBasicInfoIv'", ImageView.class);
    target.mEduBackgroundIv = Utils.findRequiredViewAsType(source, R.id.mEduBackgroundIv, "field 'mEduBackgroundIv'", ImageView.class);
    target.mManagementModuleIv = Utils.findRequiredViewAsType(source, R.id.mManagementModuleIv, "field 'mManagementModuleIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInformationActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails here rather than
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLastStepTv = null;
    target.mNextStepTv = null;
    target.mTitleBar = null;
    target.mBackImg = null;
    target.mLeftLl = null;
    target.mPreviewResumeTv = null;
    target.mApplyJobIv = null;
    target.mBasicInfoIv = null;
    target.mEduBackgroundIv = null;
    target.mManagementModuleIv = null;

    // The listeners hold target, so removing them drops the views' references to the activity.
    lastStepView.setOnClickListener(null);
    lastStepView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    previewResumeView.setOnClickListener(null);
    previewResumeView = null;
  }
}
