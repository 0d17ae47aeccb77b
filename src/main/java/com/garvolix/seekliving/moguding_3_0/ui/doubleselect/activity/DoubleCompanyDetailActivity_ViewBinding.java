/*
 * Binds the company detail activity's views with Butterknife lookups, and routes clicks on the
 * back image to the activity's onClickEvent through a debouncing listener. The constructor fills
 * the activity's fields. unbind undoes this: it clears each field and detaches the click listener,
 * and a second call throws IllegalStateException. The clickable view is also kept here, so unbind
 * can still reach it after the activity's field has been nulled.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvolix.seekliving.R;

public class DoubleCompanyDetailActivity_ViewBinding implements Unbinder {
  private DoubleCompanyDetailActivity target;

  /**
   * Kept apart from the target's field so unbind can remove its listener after that field is
   * cleared.
   */
  private View companyBackView;

  @UiThread
  public DoubleCompanyDetailActivity_ViewBinding(DoubleCompanyDetailActivity target) {
    // The whole window's decor view is the search root, so the content view must already be set.
    // Required lookups throw when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleCompanyDetailActivity_ViewBinding(final DoubleCompanyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.ll_company_bg = Utils.findRequiredViewAsType(source, R.id.ll_company_bg, "field 'll_company_bg'", RelativeLayout.class);
    // One lookup serves both the field and the click binding, and castView checks that the view is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_compony_back, "field 'iv_compony_back' and method 'onClickEvent'");
    target.iv_compony_back = Utils.castView(view, R.id.iv_compony_back, "field 'iv_compony_back'", ImageView.class);
    companyBackView = view;
    // The debouncing listener suppresses rapid repeated taps, so the back action is not triggered
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mRecommendCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.mRecommendCompanyNameTv, "field 'mRecommendCompanyNameTv'", TextView.class);
    target.rl_company_scale = Utils.findRequiredViewAsType(source, R.id.rl_company_scale, "field 'rl_company_scale'", RelativeLayout.class);
    target.mRecommendIndustryTv = Utils.findRequiredViewAsType(source, R.id.mRecommendIndustryTv, "field 'mRecommendIndustryTv'", TextView.class);
    target.mRecommendScaleTv = Utils.findRequiredViewAsType(source, R.id.mRecommendScaleTv, "field 'mRecommendScaleTv'", TextView.class);
    target.iv_compony_logo = Utils.findRequiredViewAsType(source, R.id.iv_compony_logo, "field 'iv_compony_logo'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.mCommonTabLayout, "field 'mCommonTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleCompanyDetailActivity target = this.target;
    // target is nulled right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_company_bg = null;
    target.iv_compony_back = null;
    target.mRecommendCompanyNameTv = null;
    target.rl_company_scale = null;
    target.mRecommendIndustryTv = null;
    target.mRecommendScaleTv = null;
    target.iv_compony_logo = null;
    target.mViewPager = null;
    target.mCommonTabLayout = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    companyBackView.setOnClickListener(null);
    companyBackView = null;
  }
}
