/*
 * Looks up PracticeAuditActivity's recycler view and refresh layout by id and routes clicks on the
 * back icon to onClickEvent through a debouncing listener. unbind clears these references and the
 * listener.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;

public class PracticeAuditActivity_ViewBinding implements Unbinder {
  private PracticeAuditActivity target;

  private View iconNav;

  @UiThread
  public PracticeAuditActivity_ViewBinding(PracticeAuditActivity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeAuditActivity_ViewBinding(final PracticeAuditActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    iconNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeAuditActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // The listener is removed before the view reference is dropped, so the icon no longer calls
    // into the activity.
    iconNav.setOnClickListener(null);
    iconNav = null;
  }
}
