/*
 * Binds the RecyclerView and avatar view of IdentityAuthDetailActivity by resource id and sends
 * clicks on icon_nav to onClickEvent through a debouncing listener. unbind reverses this by
 * clearing both fields and the listener, and it may be called only once.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IdentityAuthDetailActivity_ViewBinding implements Unbinder {
  private IdentityAuthDetailActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener later.
   */
  private View view2131296706;

  @UiThread
  public IdentityAuthDetailActivity_ViewBinding(IdentityAuthDetailActivity target) {
    // Binds against the window's decor view, so the layout must already be set; findRequiredView
    // fails when an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthDetailActivity_ViewBinding(final IdentityAuthDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlvIdentity = Utils.findRequiredViewAsType(source, R.id.rlv_identity, "field 'rlvIdentity'", RecyclerView.class);
    target.clvHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_headImg, "field 'clvHeadImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    view2131296706 = view;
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
    IdentityAuthDetailActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvIdentity = null;
    target.clvHeadImage = null;

    // Removing the listener stops the view from calling into the activity once it is unbound.
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
  }
}
