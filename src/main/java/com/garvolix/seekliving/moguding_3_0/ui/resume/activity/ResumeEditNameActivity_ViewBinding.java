/*
 * Links the six annotated view fields of ResumeEditNameActivity to their layout views by id and
 * clears them on unbind. Each lookup is required and throws if the id is missing or the view has
 * another type. mSaveTv is not listed, because the activity looks it up itself.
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
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;

public class ResumeEditNameActivity_ViewBinding implements Unbinder {
  private ResumeEditNameActivity target;

  @UiThread
  public ResumeEditNameActivity_ViewBinding(ResumeEditNameActivity target) {
    // Searching from the decor view covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeEditNameActivity_ViewBinding(ResumeEditNameActivity target, View source) {
    this.target = target;

    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.mInputEt, "field 'mInputEt'", ClearEditText.class);
    target.mMaxLenTv = Utils.findRequiredViewAsType(source, R.id.mMaxLenTv, "field 'mMaxLenTv'", TextView.class);
    target.mCurrentWordTv = Utils.findRequiredViewAsType(source, R.id.mCurrentWordTv, "field 'mCurrentWordTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.mTipTv, "field 'mTipTv'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeEditNameActivity target = this.target;
    // Unbinding twice throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the activity's view fields are null, so later access gives a
    // NullPointerException.
    target.mInputEt = null;
    target.mMaxLenTv = null;
    target.mCurrentWordTv = null;
    target.mTipTv = null;
    target.mTitleBar = null;
    target.mBackImg = null;
  }
}
