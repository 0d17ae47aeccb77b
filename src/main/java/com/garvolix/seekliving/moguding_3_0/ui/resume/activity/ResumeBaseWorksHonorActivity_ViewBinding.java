/*
 * Links each view field of ResumeBaseWorksHonorActivity to the layout view with the matching id,
 * then sets those fields back to null on unbind. The one-argument constructor searches the
 * activity's whole window. findRequiredViewAsType throws when an id is missing or the view has
 * another type, and the field name in its message identifies which binding failed.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;

public class ResumeBaseWorksHonorActivity_ViewBinding implements Unbinder {
  private ResumeBaseWorksHonorActivity target;

  @UiThread
  public ResumeBaseWorksHonorActivity_ViewBinding(ResumeBaseWorksHonorActivity target) {
    // The decor view is the root of the window, so every view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeBaseWorksHonorActivity_ViewBinding(ResumeBaseWorksHonorActivity target,
      View source) {
    this.target = target;

    // All eight fields must exist in the layout for binding to succeed, since each lookup is
    // required.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    target.mHonorNameCiv = Utils.findRequiredViewAsType(source, R.id.mHonorNameCiv, "field 'mHonorNameCiv'", CommonItemView.class);
    target.mAwardTimeCiv = Utils.findRequiredViewAsType(source, R.id.mAwardTimeCiv, "field 'mAwardTimeCiv'", CommonItemView.class);
    target.mHonorDescCiv = Utils.findRequiredViewAsType(source, R.id.mHonorDescCiv, "field 'mHonorDescCiv'", CommonItemView.class);
    target.mPhotoRv = Utils.findRequiredViewAsType(source, R.id.mPhotoRv, "field 'mPhotoRv'", RecyclerView.class);
    target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.mConfirmTv, "field 'mConfirmTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.mDeleteTv, "field 'mDeleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeBaseWorksHonorActivity target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields no longer point at views, and using them gives a
    // NullPointerException.
    target.mTitleBar = null;
    target.mBackImg = null;
    target.mHonorNameCiv = null;
    target.mAwardTimeCiv = null;
    target.mHonorDescCiv = null;
    target.mPhotoRv = null;
    target.mConfirmTv = null;
    target.mDeleteTv = null;
  }
}
