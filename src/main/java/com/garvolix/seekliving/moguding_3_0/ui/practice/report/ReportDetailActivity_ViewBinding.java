/*
 * Attaches ReportDetailActivity's audit image and comment container to its fields once the parent
 * binding has wired the title bar. On unbind it clears them again before unbinding the parent.
 * Binding and unbind must each happen once, in that order.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

/** Binds the title bar and the @BindView fields of ReportDetailActivity (its other views are looked up in code). */
public class ReportDetailActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private ReportDetailActivity target;

  @UiThread
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    // Looks views up under the window's decor view, so it must run after the content view is set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source) {
    super(target, source);
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the string
    // names the field in that error.
    target.audit_iv = Utils.findRequiredViewAsType(source, R.id.audit_iv, "field 'audit_iv'", ImageView.class);
    target.addcomment_content_ll = Utils.findRequiredViewAsType(source, R.id.addcomment_content_ll, "field 'addcomment_content_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.audit_iv = null;
    target.addcomment_content_ll = null;
    // The parent is unbound only after this class's own fields are cleared.
    super.unbind();
  }
}
