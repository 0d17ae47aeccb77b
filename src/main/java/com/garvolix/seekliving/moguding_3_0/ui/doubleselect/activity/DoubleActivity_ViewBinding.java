/*
 * Wires the views of a DoubleActivity to its fields and click handler, using either an explicit
 * root view or, through the one-argument constructor, the activity window's decor view. The
 * constructor must run on the UI thread before the activity reads any bound field. Lookups throw
 * if a required id is missing from the layout, so a layout change that drops or retypes one of
 * these views fails right here. Each clickable view is also kept in a private field, only so that
 * unbind can detach its listener later. unbind may run once: it clears the activity's fields and
 * then those listeners.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvolix.seekliving.R;

public class DoubleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value marks the binding as
   * already released.
   */
  private DoubleActivity target;

  /**
   * The view fields below are never read by the activity; they exist only so unbind can reach the
   * same view objects and remove the listeners set on them.
   */
  private View view7f0f0263;

  private View view7f0f0264;

  private View view7f0f0265;

  private View view7f0f0266;

  private View view7f0f026d;

  private View view7f0f0269;

  private View view7f0f0267;

  private View view7f0f026a;

  private View view7f0f026c;

  @UiThread
  public DoubleActivity_ViewBinding(DoubleActivity target) {
    // Binds against the whole window, so every id below must be somewhere in the activity's
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleActivity_ViewBinding(final DoubleActivity target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the handler, so a missing view reports both uses
    // in its exception.
    view = Utils.findRequiredView(source, R.id.iv_job_back, "field 'iv_job_back' and method 'onClickEvent'");
    target.iv_job_back = Utils.castView(view, R.id.iv_job_back, "field 'iv_job_back'", ImageView.class);
    view7f0f0263 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so
    // onClickEvent runs once for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares the same handler, which must tell them apart by the id of
        // the view it receives.
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_1, "field 'tv_job_1' and method 'onClickEvent'");
    target.tv_job_1 = Utils.castView(view, R.id.tv_job_1, "field 'tv_job_1'", TextView.class);
    view7f0f0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_2, "field 'tv_job_2' and method 'onClickEvent'");
    target.tv_job_2 = Utils.castView(view, R.id.tv_job_2, "field 'tv_job_2'", TextView.class);
    view7f0f0265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_3, "field 'tv_job_3' and method 'onClickEvent'");
    target.tv_job_3 = Utils.castView(view, R.id.tv_job_3, "field 'tv_job_3'", TextView.class);
    view7f0f0266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The pager and tab layout are bound as fields only; no click listener is attached to them.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.mCommonTabLayout, "field 'mCommonTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.mDoubleFilterTv, "field 'mDoubleFilterTv' and method 'onClickEvent'");
    target.mDoubleFilterTv = Utils.castView(view, R.id.mDoubleFilterTv, "field 'mDoubleFilterTv'", TextView.class);
    view7f0f026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mExpectedEditorsTv, "field 'mExpectedEditorsTv' and method 'onClickEvent'");
    target.mExpectedEditorsTv = Utils.castView(view, R.id.mExpectedEditorsTv, "field 'mExpectedEditorsTv'", TextView.class);
    view7f0f0269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDoubleAreaTv, "field 'mDoubleAreaTv' and method 'onClickEvent'");
    target.mDoubleAreaTv = Utils.castView(view, R.id.mDoubleAreaTv, "field 'mDoubleAreaTv'", TextView.class);
    view7f0f026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.double_search_iv, "field 'mDoubleSearchIv' and method 'onClickEvent'");
    target.mDoubleSearchIv = Utils.castView(view, R.id.double_search_iv, "field 'mDoubleSearchIv'", ImageView.class);
    view7f0f0267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // These two selection indicator images are display only, so no listener is attached and unbind
    // has no view field to clear for them.
    target.mDoubleAreaSelectIv = Utils.findRequiredViewAsType(source, R.id.mDoubleAreaSelectIv, "field 'mDoubleAreaSelectIv'", ImageView.class);
    target.mDoubleFilterSelectIv = Utils.findRequiredViewAsType(source, R.id.mDoubleFilterSelectIv, "field 'mDoubleFilterSelectIv'", ImageView.class);
    // This view gets a click listener but no field on the activity, so its lookup message names
    // only the method.
    view = Utils.findRequiredView(source, R.id.mExpectedEditorsIv, "method 'onClickEvent'");
    view7f0f026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleActivity target = this.target;
    // A second unbind call fails here rather than dereferencing view fields that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the rest makes any later unbind call hit the check above.
    this.target = null;

    target.iv_job_back = null;
    target.tv_job_1 = null;
    target.tv_job_2 = null;
    target.tv_job_3 = null;
    target.mViewPager = null;
    target.mCommonTabLayout = null;
    target.mDoubleFilterTv = null;
    target.mExpectedEditorsTv = null;
    target.mDoubleAreaTv = null;
    target.mDoubleSearchIv = null;
    target.mDoubleAreaSelectIv = null;
    target.mDoubleFilterSelectIv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so views that
    // outlive the activity no longer keep it in memory.
    view7f0f0263.setOnClickListener(null);
    view7f0f0263 = null;
    view7f0f0264.setOnClickListener(null);
    view7f0f0264 = null;
    view7f0f0265.setOnClickListener(null);
    view7f0f0265 = null;
    view7f0f0266.setOnClickListener(null);
    view7f0f0266 = null;
    view7f0f026d.setOnClickListener(null);
    view7f0f026d = null;
    view7f0f0269.setOnClickListener(null);
    view7f0f0269 = null;
    view7f0f026c.setOnClickListener(null);
    view7f0f026c = null;
    view7f0f0267.setOnClickListener(null);
    view7f0f0267 = null;
    view7f0f026a.setOnClickListener(null);
    view7f0f026a = null;
  }
}
