/*
 * Attaches six views of ResumeSelectSchoolActivity to its fields: the title, back image, input
 * box, save button, tip and school list. unbind clears them again. Every lookup is required, so
 * the layout must contain all six ids with matching view classes.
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
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;

/**
 * Implements Unbinder on its own and holds the activity only between binding and unbind.
 */
public class ResumeSelectSchoolActivity_ViewBinding implements Unbinder {
  private ResumeSelectSchoolActivity target;

  @UiThread
  public ResumeSelectSchoolActivity_ViewBinding(ResumeSelectSchoolActivity target) {
    // Looks under the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeSelectSchoolActivity_ViewBinding(ResumeSelectSchoolActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    // The view is cast to ClearEditText, so the layout must use that widget class at
    // mInputContentEt.
    target.mInputContentEt = Utils.findRequiredViewAsType(source, R.id.mInputContentEt, "field 'mInputContentEt'", ClearEditText.class);
    target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.mSaveTv, "field 'mSaveTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.mTipTv, "field 'mTipTv'", TextView.class);
    target.mSchoolRv = Utils.findRequiredViewAsType(source, R.id.mSchoolRv, "field 'mSchoolRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeSelectSchoolActivity target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is nulled so the activity holds no views after teardown.
    target.mTitleBar = null;
    target.mBackImg = null;
    target.mInputContentEt = null;
    target.mSaveTv = null;
    target.mTipTv = null;
    target.mSchoolRv = null;
  }
}
