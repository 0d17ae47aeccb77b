/*
 * Finds the recommendation RecyclerView in the inflated layout and assigns it to
 * HomeRecommendFragment's field, which initRecyclerView then configures. unbind nulls the field
 * again.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class HomeRecommendFragment_ViewBinding implements Unbinder {
  private HomeRecommendFragment target;

  @UiThread
  public HomeRecommendFragment_ViewBinding(HomeRecommendFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_position_recommen, so a missing id fails at bind time rather
    // than at first use.
    target.rv_position_recommen = Utils.findRequiredViewAsType(source, R.id.rv_position_recommen, "field 'rv_position_recommen'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendFragment target = this.target;
    // Nulling target first makes a repeated unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_position_recommen = null;
  }
}
