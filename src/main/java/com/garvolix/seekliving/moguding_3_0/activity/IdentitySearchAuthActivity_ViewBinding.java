/*
 * Binds six views of IdentitySearchAuthActivity by id. Four of them (ll_search, tv_cancel,
 * rl_et_search and back_iv) get debouncing listeners that call onEventClick, and each is kept in a
 * field so its listener can be removed later. unbind clears the activity's fields, detaches all
 * four listeners and refuses a second call.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class IdentitySearchAuthActivity_ViewBinding implements Unbinder {
  private IdentitySearchAuthActivity target;

  private View view2131296657;

  private View view2131296218;

  private View view2131296678;

  /**
   * back_iv has no field in the activity, so this reference is the only way unbind can reach it.
   */
  private View view2131296569;

  @UiThread
  public IdentitySearchAuthActivity_ViewBinding(IdentitySearchAuthActivity target) {
    // Uses the window's decor view, so the layout must already be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentitySearchAuthActivity_ViewBinding(final IdentitySearchAuthActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once and used for both the field and the click listener; castView
    // checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onEventClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onEventClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_et_search, "field 'rlEtSearch' and method 'onEventClick'");
    target.rlEtSearch = Utils.castView(view, R.id.rl_et_search, "field 'rlEtSearch'", RelativeLayout.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventClick(p0);
      }
    });
    // These three views only fill fields and get no click handling.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mrRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mrRecyclerView'", RecyclerView.class);
    // back_iv is bound only for its click, with no field assignment.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onEventClick'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentitySearchAuthActivity target = this.target;
    // A second unbind throws instead of working on bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.tvCancel = null;
    target.rlEtSearch = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.mrRecyclerView = null;

    // Detaching the listeners stops these views from calling onEventClick on an activity that is
    // unbound.
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296218.setOnClickListener(null);
    view2131296218 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
  }
}
