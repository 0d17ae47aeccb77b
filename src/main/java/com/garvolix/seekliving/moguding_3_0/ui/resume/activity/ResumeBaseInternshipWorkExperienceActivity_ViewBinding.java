/*
 * Finds the ten views of the experience layout by id and assigns them to the base activity's
 * fields, throwing if any is missing or has another type. No listeners are attached here, since
 * the activity's bindEvent wires all clicks. unbind nulls every field and throws if it is called a
 * second time.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;

public class ResumeBaseInternshipWorkExperienceActivity_ViewBinding implements Unbinder {
  private ResumeBaseInternshipWorkExperienceActivity target;

  @UiThread
  public ResumeBaseInternshipWorkExperienceActivity_ViewBinding(
      ResumeBaseInternshipWorkExperienceActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeBaseInternshipWorkExperienceActivity_ViewBinding(
      ResumeBaseInternshipWorkExperienceActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error thrown when the lookup fails.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_tv, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackImg'", ImageView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.mRightTv, "field 'mRightTv'", TextView.class);
    target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.mConfirmTv, "field 'mConfirmTv'", TextView.class);
    target.mStartDateCiv = Utils.findRequiredViewAsType(source, R.id.mStartDateCiv, "field 'mStartDateCiv'", CommonItemView.class);
    target.mEndDateCiv = Utils.findRequiredViewAsType(source, R.id.mEndDateCiv, "field 'mEndDateCiv'", CommonItemView.class);
    target.mCompanyCiv = Utils.findRequiredViewAsType(source, R.id.mCompanyCiv, "field 'mCompanyCiv'", CommonItemView.class);
    target.mPositionCiv = Utils.findRequiredViewAsType(source, R.id.mPositionCiv, "field 'mPositionCiv'", CommonItemView.class);
    target.mExpectedDescCiv = Utils.findRequiredViewAsType(source, R.id.mExpectedDescCiv, "field 'mExpectedDescCiv'", CommonItemView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.mDeleteTv, "field 'mDeleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeBaseInternshipWorkExperienceActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBackImg = null;
    target.mRightTv = null;
    target.mConfirmTv = null;
    target.mStartDateCiv = null;
    target.mEndDateCiv = null;
    target.mCompanyCiv = null;
    target.mPositionCiv = null;
    target.mExpectedDescCiv = null;
    target.mDeleteTv = null;
  }
}
