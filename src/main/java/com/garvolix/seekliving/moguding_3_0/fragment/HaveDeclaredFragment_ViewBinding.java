/*
 * Connects HaveDeclaredFragment's two view fields to its layout. The constructor looks up R.id.rlv
 * and R.id.srl_smartRefreshLayout in source and fails if either view is missing or has another
 * type. unbind nulls both fields.
 */
package com.garvolix.seekliving.moguding_3_0.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;

public class HaveDeclaredFragment_ViewBinding implements Unbinder {
  private HaveDeclaredFragment target;

  @UiThread
  public HaveDeclaredFragment_ViewBinding(HaveDeclaredFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveDeclaredFragment target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
  }
}
