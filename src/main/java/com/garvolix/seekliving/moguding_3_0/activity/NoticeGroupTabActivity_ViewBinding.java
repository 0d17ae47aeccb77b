/*
 * Binds the views of NoticeGroupTabActivity to its fields and connects its clickable views to the
 * activity's onOnClicEvent handler. The constructor looks up each required view under a root view,
 * casts it and stores it on the activity. Four clickable views get debouncing click listeners that
 * forward to the same handler. Those four views are also kept in private fields of the binding, so
 * unbind can detach their listeners after the activity's fields are cleared. unbind may run only
 * once per binding.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.CustomViewPager;

public class NoticeGroupTabActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the binding as already cleared.
   */
  private NoticeGroupTabActivity target;

  @UiThread
  public NoticeGroupTabActivity_ViewBinding(NoticeGroupTabActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeGroupTabActivity_ViewBinding(NoticeGroupTabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onOnClicEvent'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // Keeps its own reference because unbind nulls target.backIv before it removes this view's
    // listener.
    backIv = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnClicEvent(p0);
      }
    });
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.customViewPager, "field 'customViewPager'", CustomViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rlFilter'", RelativeLayout.class);
    target.rlFilterData = Utils.findRequiredViewAsType(source, R.id.rl_filter_data, "field 'rlFilterData'", RelativeLayout.class);
    target.iconFilter = Utils.findRequiredViewAsType(source, R.id.icon_filter, "field 'iconFilter'", ImageView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.tvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'tvAuditType'", TextView.class);
    // The filter row, confirm button and cancel icon only get click handling and have no activity
    // field, so this binding is their only holder.
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onOnClicEvent'");
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnClicEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onOnClicEvent'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnClicEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_cancel, "method 'onOnClicEvent'");
    iconCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnClicEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeGroupTabActivity target = this.target;
    // A second unbind on the same binding fails here instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.slidingTabLayout = null;
    target.customViewPager = null;
    target.mRecyclerView = null;
    target.rlFilter = null;
    target.rlFilterData = null;
    target.iconFilter = null;
    target.tvFilter = null;
    target.tvAuditType = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from views
    // that may outlive it.
    backIv.setOnClickListener(null);
    backIv = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    iconCancelView.setOnClickListener(null);
    iconCancelView = null;
  }

  private View backIv;

  private View llFilterView;

  private View confirmBtnView;

  private View iconCancelView;
}
