/*
 * Wires WebTipActivity to its layout by finding the URL text view and giving the back icon and the
 * OK button click listeners that both call onClickEvent; unbind undoes all of it.
 */
package com.garvolix.seekliving.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class WebTipActivity_ViewBinding implements Unbinder {
  private WebTipActivity target;

  private View iconNavView;
  private View btOkView;

  @UiThread
  public WebTipActivity_ViewBinding(WebTipActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTipActivity_ViewBinding(final WebTipActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the layout, and the message names the
    // field or method.
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    iconNavView = view;
    // Debouncing drops repeat clicks until the main thread runs its next posted task, so a double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClickEvent'");
    btOkView = view;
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
    WebTipActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_url = null;

    iconNavView.setOnClickListener(null);
    iconNavView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
