/*
 * ButterKnife Unbinder for BasePositionProfessnalActivity: its constructors look up each annotated
 * view by id and store it in the matching activity field, and unbind sets those fields back to
 * null. The one-argument constructor delegates to the two-argument one, with the window's decor
 * view as the root to search.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;

public class BasePositionProfessnalActivity_ViewBinding implements Unbinder {
  private BasePositionProfessnalActivity target;

  @UiThread
  public BasePositionProfessnalActivity_ViewBinding(BasePositionProfessnalActivity target) {
    // Using the decor view as the source lets the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePositionProfessnalActivity_ViewBinding(BasePositionProfessnalActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    target.mPositionRv = Utils.findRequiredViewAsType(source, R.id.mPositionRv, "field 'mPositionRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // mLineView is a plain View, so it is looked up without a type cast.
    target.mLineView = Utils.findRequiredView(source, R.id.mLineView, "field 'mLineView'");
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.mTipTv, "field 'mTipTv'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.mSearchEt, "field 'mSearchEt'", ClearEditText.class);
    target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.mSearchResultRv, "field 'mSearchResultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePositionProfessnalActivity target = this.target;
    // A second unbind throws; target is cleared first so this binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.mTitleBar = null;
    target.mBackImg = null;
    target.mPositionRv = null;
    target.smartRefreshLayout = null;
    target.mLineView = null;
    target.mTipTv = null;
    target.mSearchEt = null;
    target.mSearchResultRv = null;
  }
}
