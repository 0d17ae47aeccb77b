/*
 * Binds EvaluateWebActivity's annotated fields to views found under a root view and routes clicks
 * on the title-bar back button to onClickEvent; unbind reverses both.
 */
package com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.views.jsbridge.BridgeWebView;

public class EvaluateWebActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private EvaluateWebActivity target;

  private View titlebarBackTvView;

  @UiThread
  public EvaluateWebActivity_ViewBinding(EvaluateWebActivity target) {
    // The one-argument form uses the activity's decor view as root, so all ids must exist in its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateWebActivity_ViewBinding(final EvaluateWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'mBridgeWebView'", BridgeWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back_tv, "method 'onClickEvent'");
    titlebarBackTvView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread, so a quick double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateWebActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarTitle = null;
    target.mBridgeWebView = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    titlebarBackTvView.setOnClickListener(null);
    titlebarBackTvView = null;

    super.unbind();
  }
}
