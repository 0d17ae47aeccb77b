/*
 * Binds the filter activity's views with Butterknife lookups. It routes clicks on its three
 * clickable views (confirm, reset and the cancel image) through debouncing listeners to the single
 * onClickEvent, which tells them apart by view id. Each clickable view is kept in its own field,
 * so unbind can detach its listener after the activity's fields are cleared. unbind nulls every
 * bound field and removes the three listeners, and a second call throws IllegalStateException.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.garvolix.seekliving.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DoubleFilterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which marks the bindings as
   * cleared.
   */
  private DoubleFilterActivity target;

  /**
   * This field and the two below hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View confirmTvView;

  private View resetTvView;

  private View filterCancelView;

  @UiThread
  public DoubleFilterActivity_ViewBinding(DoubleFilterActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    // Required lookups throw on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleFilterActivity_ViewBinding(final DoubleFilterActivity target, View source) {
    this.target = target;

    View view;
    // The same lookup result is cast into the field and given the listener, so both refer to one
    // view.
    view = Utils.findRequiredView(source, R.id.mConfirmTv, "field 'mConfirmTv' and method 'onClickEvent'");
    target.mConfirmTv = Utils.castView(view, R.id.mConfirmTv, "field 'mConfirmTv'", TextView.class);
    confirmTvView = view;
    // Debouncing suppresses rapid repeated taps, so confirmData cannot run twice from a double tap
    // on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mResetTv, "field 'mResetTv' and method 'onClickEvent'");
    target.mResetTv = Utils.castView(view, R.id.mResetTv, "field 'mResetTv'", TextView.class);
    resetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mFlowTagWorkTfl = Utils.findRequiredViewAsType(source, R.id.mFlowTagWorkTfl, "field 'mFlowTagWorkTfl'", TagFlowLayout.class);
    target.mFlowTagScaleTfl = Utils.findRequiredViewAsType(source, R.id.mFlowTagScaleTfl, "field 'mFlowTagScaleTfl'", TagFlowLayout.class);
    target.mFlowTagIndustryTfl = Utils.findRequiredViewAsType(source, R.id.mFlowTagIndustryTfl, "field 'mFlowTagIndustryTfl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.mFilterCancelTv, "field 'mFilterCancelTv' and method 'onClickEvent'");
    target.mFilterCancelTv = Utils.castView(view, R.id.mFilterCancelTv, "field 'mFilterCancelTv'", ImageView.class);
    filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The seek bar and both amount labels are bound even when the activity later hides their
    // section for company searches.
    target.mDoubleSeekBarDsb = Utils.findRequiredViewAsType(source, R.id.mDoubleSeekBarDsb, "field 'mDoubleSeekBarDsb'", RangeSeekBar.class);
    target.mAmountMinTv = Utils.findRequiredViewAsType(source, R.id.mAmountMinTv, "field 'mAmountMinTv'", TextView.class);
    target.mAmountMaxTv = Utils.findRequiredViewAsType(source, R.id.mAmountMaxTv, "field 'mAmountMaxTv'", TextView.class);
    target.ll_position_amount = Utils.findRequiredViewAsType(source, R.id.ll_position_amount, "field 'll_position_amount'", LinearLayout.class);
    target.ll_position_type = Utils.findRequiredViewAsType(source, R.id.ll_position_type, "field 'll_position_type'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleFilterActivity target = this.target;
    // target is nulled right after this check, so only the first unbind call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmTv = null;
    target.mResetTv = null;
    target.mFlowTagWorkTfl = null;
    target.mFlowTagScaleTfl = null;
    target.mFlowTagIndustryTfl = null;
    target.mFilterCancelTv = null;
    target.mDoubleSeekBarDsb = null;
    target.mAmountMinTv = null;
    target.mAmountMaxTv = null;
    target.ll_position_amount = null;
    target.ll_position_type = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    resetTvView.setOnClickListener(null);
    resetTvView = null;
    filterCancelView.setOnClickListener(null);
    filterCancelView = null;
  }
}
