/*
 * Links the view fields of ResumeHonorAwardActivity to their layout views by id and clears them on
 * unbind. The fields are the same eight that ResumeBaseWorksHonorActivity_ViewBinding handles,
 * plus l_pictures, a MessagePicturesLayout. The layout for that activity must therefore contain
 * every one of those nine ids with matching view types, or construction throws and names the field
 * that failed.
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
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;

public class ResumeHonorAwardActivity_ViewBinding implements Unbinder {
  private ResumeHonorAwardActivity target;

  @UiThread
  public ResumeHonorAwardActivity_ViewBinding(ResumeHonorAwardActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeHonorAwardActivity_ViewBinding(ResumeHonorAwardActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    target.mHonorNameCiv = Utils.findRequiredViewAsType(source, R.id.mHonorNameCiv, "field 'mHonorNameCiv'", CommonItemView.class);
    target.mAwardTimeCiv = Utils.findRequiredViewAsType(source, R.id.mAwardTimeCiv, "field 'mAwardTimeCiv'", CommonItemView.class);
    target.mHonorDescCiv = Utils.findRequiredViewAsType(source, R.id.mHonorDescCiv, "field 'mHonorDescCiv'", CommonItemView.class);
    target.mPhotoRv = Utils.findRequiredViewAsType(source, R.id.mPhotoRv, "field 'mPhotoRv'", RecyclerView.class);
    target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.mConfirmTv, "field 'mConfirmTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.mDeleteTv, "field 'mDeleteTv'", TextView.class);
    // l_pictures is bound the same way as the other fields, so a layout without this id fails here
    // even when the other eight are found.
    target.l_pictures = Utils.findRequiredViewAsType(source, R.id.l_pictures, "field 'l_pictures'", MessagePicturesLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeHonorAwardActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBackImg = null;
    target.mHonorNameCiv = null;
    target.mAwardTimeCiv = null;
    target.mHonorDescCiv = null;
    target.mPhotoRv = null;
    target.mConfirmTv = null;
    target.mDeleteTv = null;
    // After unbind all nine fields are null, including l_pictures.
    target.l_pictures = null;
  }
}
