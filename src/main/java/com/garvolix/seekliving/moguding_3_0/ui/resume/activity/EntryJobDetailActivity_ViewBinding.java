/*
 * Wires the views of an EntryJobDetailActivity layout to the activity's fields and click handler,
 * and later detaches them. The constructor finds each required view under the given root, casts it
 * to the field's type and stores it on the target. Five clickable views also get a debouncing
 * listener that forwards every click to the target's single onClickEvent(View), and they are kept
 * in private fields so unbind can remove those listeners. unbind may run only once after
 * construction: it nulls every bound field on the target, drops the target reference and clears
 * all five listeners.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class EntryJobDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private EntryJobDetailActivity target;

  /**
   * Private references to the clickable views, kept only so unbind can clear their listeners;
   * mResetTv and mConfirmTv have no field on the target, so these fields are their only holders
   * here.
   */
  private View view2131689635;

  private View view2131689636;

  private View view2131689977;

  private View view2131690036;

  private View view2131690740;

  @UiThread
  public EntryJobDetailActivity_ViewBinding(EntryJobDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryJobDetailActivity_ViewBinding(final EntryJobDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when no view with this id exists
    // under source; this view is both a field and a click source, so it is fetched untyped first
    // and then cast.
    view = Utils.findRequiredView(source, R.id.back_view, "field 'mBackImg' and method 'onClickEvent'");
    target.mBackImg = Utils.castView(view, R.id.back_view, "field 'mBackImg'", ImageView.class);
    view2131690036 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onClickEvent once; onClickEvent receives the tapped
    // view and must tell the five sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Field-only views use findRequiredViewAsType, which fails if the view is missing or is not of
    // the given class.
    target.mRecommendNameTv = Utils.findRequiredViewAsType(source, R.id.mRecommendNameTv, "field 'mRecommendNameTv'", TextView.class);
    target.mRecommendSalaryTv = Utils.findRequiredViewAsType(source, R.id.mRecommendSalaryTv, "field 'mRecommendSalaryTv'", TextView.class);
    target.mRecommendCityTv = Utils.findRequiredViewAsType(source, R.id.mRecommendCityTv, "field 'mRecommendCityTv'", TextView.class);
    target.mRecommendAreaTv = Utils.findRequiredViewAsType(source, R.id.mRecommendAreaTv, "field 'mRecommendAreaTv'", TextView.class);
    target.mRecommendRoadTv = Utils.findRequiredViewAsType(source, R.id.mRecommendRoadTv, "field 'mRecommendRoadTv'", TextView.class);
    target.mRecommendCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.mRecommendCompanyNameTv, "field 'mRecommendCompanyNameTv'", TextView.class);
    target.mRecommendIndustryTv = Utils.findRequiredViewAsType(source, R.id.mRecommendIndustryTv, "field 'mRecommendIndustryTv'", TextView.class);
    target.mRecommendScaleTv = Utils.findRequiredViewAsType(source, R.id.mRecommendScaleTv, "field 'mRecommendScaleTv'", TextView.class);
    target.mRecommendCompanyLogoIv = Utils.findRequiredViewAsType(source, R.id.mRecommendCompanyLogoIv, "field 'mRecommendCompanyLogoIv'", ImageView.class);
    target.tv_entry_company_position = Utils.findRequiredViewAsType(source, R.id.tv_entry_company_position, "field 'tv_entry_company_position'", TextView.class);
    target.tv_cantactName = Utils.findRequiredViewAsType(source, R.id.tv_cantactName, "field 'tv_cantactName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cantactPhone, "field 'tv_cantactPhone' and method 'onClickEvent'");
    target.tv_cantactPhone = Utils.castView(view, R.id.tv_cantactPhone, "field 'tv_cantactPhone'", TextView.class);
    view2131689635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_entry_address, "field 'll_entry_address' and method 'onClickEvent'");
    target.ll_entry_address = Utils.castView(view, R.id.ll_entry_address, "field 'll_entry_address'", LinearLayout.class);
    view2131689636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_entry_address = Utils.findRequiredViewAsType(source, R.id.tv_entry_address, "field 'tv_entry_address'", TextView.class);
    target.iv_address_arraw = Utils.findRequiredViewAsType(source, R.id.iv_address_arraw, "field 'iv_address_arraw'", ImageView.class);
    target.tv_entry_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_entry_msg_content, "field 'tv_entry_msg_content'", TextView.class);
    target.tv_show_state = Utils.findRequiredViewAsType(source, R.id.tv_show_state, "field 'tv_show_state'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", ConstraintLayout.class);
    // mResetTv and mConfirmTv are bound only for their clicks; the target has no field for either.
    view = Utils.findRequiredView(source, R.id.mResetTv, "method 'onClickEvent'");
    view2131689977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mConfirmTv, "method 'onClickEvent'");
    view2131690740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryJobDetailActivity target = this.target;
    // After the first call target is null, so any later call throws here instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on every later call.
    this.target = null;

    // Nulling the fields stops the activity from holding the views, so it cannot use stale views
    // after unbinding.
    target.mBackImg = null;
    target.mRecommendNameTv = null;
    target.mRecommendSalaryTv = null;
    target.mRecommendCityTv = null;
    target.mRecommendAreaTv = null;
    target.mRecommendRoadTv = null;
    target.mRecommendCompanyNameTv = null;
    target.mRecommendIndustryTv = null;
    target.mRecommendScaleTv = null;
    target.mRecommendCompanyLogoIv = null;
    target.tv_entry_company_position = null;
    target.tv_cantactName = null;
    target.tv_cantactPhone = null;
    target.ll_entry_address = null;
    target.tv_entry_address = null;
    target.iv_address_arraw = null;
    target.tv_entry_msg_content = null;
    target.tv_show_state = null;
    target.mBottomLayout = null;

    // Each anonymous listener captures target, so the views would keep the activity reachable if
    // these listeners were not removed.
    view2131690036.setOnClickListener(null);
    view2131690036 = null;
    view2131689635.setOnClickListener(null);
    view2131689635 = null;
    view2131689636.setOnClickListener(null);
    view2131689636 = null;
    view2131689977.setOnClickListener(null);
    view2131689977 = null;
    view2131690740.setOnClickListener(null);
    view2131690740 = null;
  }
}
