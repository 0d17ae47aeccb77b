/*
 * Fills the four bound view fields of ChangePhoneConfirmActivity from a source view and clears
 * them on unbind. The superclass binding runs first, so the base activity's views are bound before
 * these.
 */
package com.garvolix.seekliving.moguding_3_0.setting.changePhone;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class ChangePhoneConfirmActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private ChangePhoneConfirmActivity target;

  @UiThread
  public ChangePhoneConfirmActivity_ViewBinding(ChangePhoneConfirmActivity target) {
    // When no source is given, the window's decor view is searched, which covers the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneConfirmActivity_ViewBinding(ChangePhoneConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, naming the field
    // from the description string.
    target.new_phone_et = Utils.findRequiredViewAsType(source, R.id.new_phone_et, "field 'new_phone_et'", EditText.class);
    target.verify_code_et = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verify_code_et'", EditText.class);
    target.verify_opeator_tv = Utils.findRequiredViewAsType(source, R.id.verify_opeator_tv, "field 'verify_opeator_tv'", TextView.class);
    target.update_btn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'update_btn'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePhoneConfirmActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_phone_et = null;
    target.verify_code_et = null;
    target.verify_opeator_tv = null;
    target.update_btn = null;

    super.unbind();
  }
}
