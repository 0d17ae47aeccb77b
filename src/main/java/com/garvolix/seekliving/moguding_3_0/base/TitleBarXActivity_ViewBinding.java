/*
 * ButterKnife binding for TitleBarXActivity. The constructor finds each annotated view in the
 * source and fails with the quoted field description if one is missing or has the wrong type. It
 * also wires both back views to onClickEvent through debouncing listeners. unbind reverses this
 * once by nulling the fields and listeners, and a second call throws.
 */
package com.garvolix.seekliving.moguding_3_0.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class TitleBarXActivity_ViewBinding implements Unbinder {
  private TitleBarXActivity target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View view2131693053;

  private View view2131690036;

  @UiThread
  public TitleBarXActivity_ViewBinding(TitleBarXActivity target) {
    // With no source given, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitleBarXActivity_ViewBinding(final TitleBarXActivity target, View source) {
    this.target = target;

    View view;
    target.title_normal_ll = Utils.findRequiredViewAsType(source, R.id.title_normal_ll, "field 'title_normal_ll'", LinearLayout.class);
    // Uses findRequiredView and then castView, instead of findRequiredViewAsType, because the raw
    // view is also kept and given a listener.
    view = Utils.findRequiredView(source, R.id.titlebar_back_tv, "field 'back_tv' and method 'onClickEvent'");
    target.back_tv = Utils.castView(view, R.id.titlebar_back_tv, "field 'back_tv'", TextView.class);
    view2131693053 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not call
    // onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_back_btn, "field 'back_img' and method 'onClickEvent'");
    target.back_img = Utils.castView(view, R.id.titlebar_back_btn, "field 'back_img'", ImageView.class);
    view2131690036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.title_tx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'title_tx'", TextView.class);
    target.titlebar_sub_title = Utils.findRequiredViewAsType(source, R.id.titlebar_sub_title, "field 'titlebar_sub_title'", TextView.class);
    target.other_tx = Utils.findRequiredViewAsType(source, R.id.toptitle_other_tx, "field 'other_tx'", TextView.class);
    target.other_img = Utils.findRequiredViewAsType(source, R.id.toptitle_other_img, "field 'other_img'", ImageView.class);
    // title_line_view is a plain View, so no cast is needed.
    target.title_line_view = Utils.findRequiredView(source, R.id.title_line_view, "field 'title_line_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarXActivity target = this.target;
    // Guards against a second unbind; target is nulled right after, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_normal_ll = null;
    target.back_tv = null;
    target.back_img = null;
    target.title_tx = null;
    target.titlebar_sub_title = null;
    target.other_tx = null;
    target.other_img = null;
    target.title_line_view = null;

    // Clearing the listeners drops the anonymous listeners' reference to the activity.
    view2131693053.setOnClickListener(null);
    view2131693053 = null;
    view2131690036.setOnClickListener(null);
    view2131690036 = null;
  }
}
