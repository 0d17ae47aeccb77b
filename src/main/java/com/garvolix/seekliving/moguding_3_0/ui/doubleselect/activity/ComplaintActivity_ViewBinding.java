/*
 * Wires ComplaintActivity's ButterKnife fields and click handler to its views. The constructor
 * looks up the list and the comment box by id and stores them in the activity's fields, then
 * routes taps on the nav icon and the submit button to onClickEvent through debouncing listeners.
 * The one-argument constructor searches the activity's decor view. unbind may run only once; it
 * clears the fields and listeners.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Kept so that unbind can detach the nav icon's listener; the next field does the same for the
   * submit button.
   */
  private View view7f0f01d3;

  private View view7f0f01fd;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_report_type, "field 'listView'", ListView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    view7f0f01d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickEvent'");
    view7f0f01fd = view;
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
    ComplaintActivity target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.et_comment = null;

    view7f0f01d3.setOnClickListener(null);
    view7f0f01d3 = null;
    view7f0f01fd.setOnClickListener(null);
    view7f0f01fd = null;
  }
}
