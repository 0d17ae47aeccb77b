/*
 * Binds EditDataActivity's text field and title to views under a root view, the decor view by
 * default. Clicks on icon_nav and tv_save_edit_data go to onClickEvent through debouncing
 * listeners that ignore rapid repeats. Both clicked views are kept so that unbind can remove their
 * listeners and clear the fields. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.widget.XEditText;

public class EditDataActivity_ViewBinding implements Unbinder {
  private EditDataActivity target;

  private View view2131689939;

  private View view2131690159;

  @UiThread
  public EditDataActivity_ViewBinding(EditDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDataActivity_ViewBinding(final EditDataActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups fail at bind time, naming the field, if the layout lacks the view or it has
    // another type.
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.et_clearEditText, "field 'clearEditText'", XEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    view2131689939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_edit_data, "method 'onClickEvent'");
    view2131690159 = view;
    // Debouncing keeps a double tap on save from calling setResult and finish twice.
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
    EditDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind reaches the throw above before touching
    // any view.
    this.target = null;

    target.clearEditText = null;
    target.tvTitle = null;

    view2131689939.setOnClickListener(null);
    view2131689939 = null;
    view2131690159.setOnClickListener(null);
    view2131690159 = null;
  }
}
