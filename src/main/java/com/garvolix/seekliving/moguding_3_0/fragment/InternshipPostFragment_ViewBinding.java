/*
 * Binds InternshipPostFragment's rv_list field to the view with id rv_list inside the given root,
 * and nulls it again in unbind. unbind may run only once; a second call throws
 * IllegalStateException because target is already cleared.
 */
package com.garvolix.seekliving.moguding_3_0.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class InternshipPostFragment_ViewBinding implements Unbinder {
  private InternshipPostFragment target;

  @UiThread
  public InternshipPostFragment_ViewBinding(InternshipPostFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks rv_list or it is not a RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternshipPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
