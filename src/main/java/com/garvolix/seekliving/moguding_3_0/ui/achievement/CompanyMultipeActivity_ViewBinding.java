/*
 * Looks up CompanyMultipeActivity's QR image, back button and office label by id and stores them
 * in its fields, after the parent binding has run. The one-argument constructor binds against the
 * window's decor view. unbind clears the target and the three fields, then calls the parent's
 * unbind.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class CompanyMultipeActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private CompanyMultipeActivity target;

  @UiThread
  public CompanyMultipeActivity_ViewBinding(CompanyMultipeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyMultipeActivity_ViewBinding(CompanyMultipeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_QRcode = Utils.findRequiredViewAsType(source, R.id.iv_QRcode, "field 'iv_QRcode'", ImageView.class);
    target.titlebar_back_img = Utils.findRequiredViewAsType(source, R.id.titlebar_back_img, "field 'titlebar_back_img'", ImageView.class);
    target.tv_office_name = Utils.findRequiredViewAsType(source, R.id.tv_office_name, "field 'tv_office_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyMultipeActivity target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_QRcode = null;
    target.titlebar_back_img = null;
    target.tv_office_name = null;

    super.unbind();
  }
}
