/*
 * Fills the current-phone text view and change button fields of ChangePhoneStartActivity, then
 * clears them on unbind. The base activity's binding runs first through the superclass
 * constructor.
 */
package com.garvolix.seekliving.moguding_3_0.setting.changePhone;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class ChangePhoneStartActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private ChangePhoneStartActivity target;

  @UiThread
  public ChangePhoneStartActivity_ViewBinding(ChangePhoneStartActivity target) {
    // This searches the decor view, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneStartActivity_ViewBinding(ChangePhoneStartActivity target, View source) {
    super(target, source);

    this.target = target;

    target.currentPhone_tv = Utils.findRequiredViewAsType(source, R.id.currentPhone_tv, "field 'currentPhone_tv'", TextView.class);
    target.change_phone_btn = Utils.findRequiredViewAsType(source, R.id.change_phone_btn, "field 'change_phone_btn'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePhoneStartActivity target = this.target;
    // A second unbind throws because target was already cleared, so the fields are nulled at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPhone_tv = null;
    target.change_phone_btn = null;

    super.unbind();
  }
}
