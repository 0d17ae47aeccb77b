/*
 * Binds ten views of the password-change screen to fields of the activity, after the superclass
 * has bound the title-bar views, and later sets those fields back to null. The one-argument
 * constructor passes the window's decor view as the root to search. The two-argument constructor
 * runs super, keeps the target, then looks up each id. Its Butterknife helpers throw if a view is
 * absent or of the wrong type. unbind may succeed only once.
 */
package com.garvolix.seekliving.moguding_3_0.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class UserInfoChangePswActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  private UserInfoChangePswActivity target;

  @UiThread
  public UserInfoChangePswActivity_ViewBinding(UserInfoChangePswActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoChangePswActivity_ViewBinding(UserInfoChangePswActivity target, View source) {
    // Super runs first, so title-bar bindings exist before this class binds its own fields.
    super(target, source);

    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing from source
    // or the view is not an EditText.
    target.old_password_et = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'old_password_et'", EditText.class);
    // These three views are bound as plain View, so any view type with the id is accepted.
    target.old_view = Utils.findRequiredView(source, R.id.old_view, "field 'old_view'");
    target.new_password_et = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'new_password_et'", EditText.class);
    target.new_view = Utils.findRequiredView(source, R.id.new_view, "field 'new_view'");
    target.new_password_confirm_et = Utils.findRequiredViewAsType(source, R.id.new_password_confirm_et, "field 'new_password_confirm_et'", EditText.class);
    target.confirm_view = Utils.findRequiredView(source, R.id.confirm_view, "field 'confirm_view'");
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
    target.finish_button = Utils.findRequiredViewAsType(source, R.id.finish_button, "field 'finish_button'", Button.class);
    target.mPassword1CB = Utils.findRequiredViewAsType(source, R.id.mPassword1CB, "field 'mPassword1CB'", CheckBox.class);
    target.mPassword2CB = Utils.findRequiredViewAsType(source, R.id.mPassword2CB, "field 'mPassword2CB'", CheckBox.class);
  }

  @Override
  public void unbind() {
    UserInfoChangePswActivity target = this.target;
    // A second call to unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_password_et = null;
    target.old_view = null;
    target.new_password_et = null;
    target.new_view = null;
    target.new_password_confirm_et = null;
    target.confirm_view = null;
    target.tip_tv = null;
    target.finish_button = null;
    target.mPassword1CB = null;
    target.mPassword2CB = null;

    // The superclass clears its own bindings last, after every field of this class is null.
    super.unbind();
  }
}
