/*
 * Binds WebViewActivity's web view and progress bar fields by id at construction; unbind sets them
 * back to null.
 */
package com.garvolix.seekliving.moguding_3_0;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.views.jsbridge.BridgeWebView;

/** ButterKnife binding of WebViewActivity's @BindView fields (the web view and its progress bar). */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;
    // Throws if the id is missing or the view is of another type; the field name goes into the
    // error message.
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'mBridgeWebView'", BridgeWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBridgeWebView = null;
    target.progressBar = null;
  }
}
