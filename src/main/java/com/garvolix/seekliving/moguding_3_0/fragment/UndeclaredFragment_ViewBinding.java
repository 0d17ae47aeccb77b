/*
 * Binds the fragment's mRecyclerView to R.id.rlv and smartRefreshLayout to
 * R.id.srl_smartRefreshLayout in the given root view, and sets both fields back to null on unbind.
 * Both fields must be bound before initData uses them, and the fragment must not use them after
 * unbind.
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

public class UndeclaredFragment_ViewBinding implements Unbinder {
    private UndeclaredFragment target;

    @UiThread
    public UndeclaredFragment_ViewBinding(UndeclaredFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
        // RefreshLayout is an interface, so the found view must implement it; otherwise the lookup
        // throws, naming the field.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UndeclaredFragment target = this.target;
        // Unbinding twice throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.smartRefreshLayout = null;
    }
}
