/*
 * Assigns ResumeOptimizationActivity's four bound views from its layout: the title, back image,
 * count text and list. unbind nulls them again and may run only once.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class ResumeOptimizationActivity_ViewBinding implements Unbinder {
  private ResumeOptimizationActivity target;

  @UiThread
  public ResumeOptimizationActivity_ViewBinding(ResumeOptimizationActivity target) {
    // Uses the decor view as the search root, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeOptimizationActivity_ViewBinding(ResumeOptimizationActivity target, View source) {
    this.target = target;

    // Fails with IllegalStateException naming the field when the id is missing or the view has a
    // different type.
    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
    target.titlebar_back_img = Utils.findRequiredViewAsType(source, R.id.titlebar_back_img, "field 'titlebar_back_img'", ImageView.class);
    target.mResumeOptimizationNumberTv = Utils.findRequiredViewAsType(source, R.id.mResumeOptimizationNumberTv, "field 'mResumeOptimizationNumberTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeOptimizationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_title = null;
    target.titlebar_back_img = null;
    target.mResumeOptimizationNumberTv = null;
    target.mRecyclerView = null;
  }
}
