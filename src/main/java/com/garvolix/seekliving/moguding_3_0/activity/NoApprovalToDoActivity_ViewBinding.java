/*
 * Connects the approval to-do screen's layout to its activity. The constructor looks up each
 * required view under a root view and stores it in the activity's fields. It also attaches click
 * listeners that all forward to the activity's single onClickEvent method. unbind reverses this:
 * it clears the activity's fields and detaches every listener, and a second call on the same
 * binding throws.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;

public class NoApprovalToDoActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private NoApprovalToDoActivity target;

  /**
   * Views with a click listener are kept here, apart from the activity's fields. Three of them
   * (reject, pass, nav) have no field on the activity but still need their listener removed in
   * unbind.
   */
  private View redactClickView;
  private View checkBoxAllClickView;
  private View selectAllClickView;
  private View deleteClickView;
  private View rejectClickView;
  private View passClickView;
  private View navClickView;

  @UiThread
  public NoApprovalToDoActivity_ViewBinding(NoApprovalToDoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout. The activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoApprovalToDoActivity_ViewBinding(final NoApprovalToDoActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the described field if the id is absent or
    // the view has another type. A layout change therefore fails at bind time instead of leaving a
    // null for later code.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    View view;
    // A view that is both a field and a click target is found once and cast for the field. The
    // same instance is then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_redact, "field 'tvRedact' and method 'onClickEvent'");
    target.tvRedact = Utils.castView(view, R.id.tv_redact, "field 'tvRedact'", TextView.class);
    redactClickView = view;
    // The debouncing listener ignores further clicks until the main thread has re-enabled it, so a
    // fast double tap runs onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_view, "field 'rlBottomView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_checkBox_all, "field 'cbCheckBoxAll' and method 'onClickEvent'");
    target.cbCheckBoxAll = Utils.castView(view, R.id.cb_checkBox_all, "field 'cbCheckBoxAll'", ImageView.class);
    checkBoxAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'selectAll' and method 'onClickEvent'");
    target.selectAll = Utils.castView(view, R.id.tv_all_select, "field 'selectAll'", TextView.class);
    selectAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickEvent'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.titleAudit = Utils.findRequiredViewAsType(source, R.id.title_audit, "field 'titleAudit'", TextView.class);
    target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
    // Reject, pass and nav are only click targets. The activity gets no field for them, just the
    // shared handler.
    view = Utils.findRequiredView(source, R.id.tv_reject, "method 'onClickEvent'");
    rejectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "method 'onClickEvent'");
    passClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    navClickView = view;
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
    NoApprovalToDoActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvRedact = null;
    target.rlBottomView = null;
    target.cbCheckBoxAll = null;
    target.selectAll = null;
    target.tvDelete = null;
    target.titleAudit = null;
    target.llAudit = null;

    // Every listener captures target, so removing each one breaks the link from the view back to
    // the activity.
    redactClickView.setOnClickListener(null);
    redactClickView = null;
    checkBoxAllClickView.setOnClickListener(null);
    checkBoxAllClickView = null;
    selectAllClickView.setOnClickListener(null);
    selectAllClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    rejectClickView.setOnClickListener(null);
    rejectClickView = null;
    passClickView.setOnClickListener(null);
    passClickView = null;
    navClickView.setOnClickListener(null);
    navClickView = null;
  }
}
