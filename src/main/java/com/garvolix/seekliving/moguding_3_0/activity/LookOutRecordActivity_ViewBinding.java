/*
 * Binds LookOutRecordActivity's annotated fields to views found under a root view and sends clicks
 * on the back and add buttons to onClickEvent through debouncing listeners. unbind clears the
 * fields, removes both listeners and may run only once.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;

public class LookOutRecordActivity_ViewBinding implements Unbinder {
  private LookOutRecordActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View view2131690036;

  private View view2131693054;

  @UiThread
  public LookOutRecordActivity_ViewBinding(LookOutRecordActivity target) {
    // The one-argument form uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookOutRecordActivity_ViewBinding(final LookOutRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // The add button is both a bound field and a click target, so it is found once, cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.home_add_img, "field 'homeAddImg' and method 'onClickEvent'");
    target.homeAddImg = Utils.castView(view, R.id.home_add_img, "field 'homeAddImg'", ImageView.class);
    view2131693054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    // The back button is bound only for its click, so no field is set.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickEvent'");
    view2131690036 = view;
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
    LookOutRecordActivity target = this.target;
    // The target is nulled on the first call, so a second call throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarTitle = null;
    target.homeAddImg = null;
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;

    view2131693054.setOnClickListener(null);
    view2131693054 = null;
    view2131690036.setOnClickListener(null);
    view2131690036 = null;
  }
}
