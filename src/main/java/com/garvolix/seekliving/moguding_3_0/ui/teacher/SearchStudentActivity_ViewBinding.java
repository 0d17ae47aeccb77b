/*
 * Binds the five view fields of SearchStudentActivity to views in its layout and routes clicks on
 * the cancel-search text and the clear-input icon to onClickEvent. The constructor looks up each
 * view by id and throws if one is missing or has the wrong type. unbind nulls the fields and
 * detaches both click listeners, and may run only once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class SearchStudentActivity_ViewBinding implements Unbinder {
  private SearchStudentActivity target;

  /**
   * Kept so unbind can remove the click listener from the cancel-search view; view2131690949 does
   * the same for the clear-input icon.
   */
  private View view2131690950;

  private View view2131690949;

  @UiThread
  public SearchStudentActivity_ViewBinding(SearchStudentActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStudentActivity_ViewBinding(final SearchStudentActivity target, View source) {
    this.target = target;

    View view;
    target.et_student_number = Utils.findRequiredViewAsType(source, R.id.et_student_number, "field 'et_student_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tv_cancel_search' and method 'onClickEvent'");
    target.tv_cancel_search = Utils.castView(view, R.id.tv_cancel_search, "field 'tv_cancel_search'", TextView.class);
    view2131690950 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on a previous one before
    // forwarding to onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_input, "field 'iv_cancel_input' and method 'onClickEvent'");
    target.iv_cancel_input = Utils.castView(view, R.id.iv_cancel_input, "field 'iv_cancel_input'", ImageView.class);
    view2131690949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.lv_student_info = Utils.findRequiredViewAsType(source, R.id.lv_student_info, "field 'lv_student_info'", ListView.class);
    target.tv_noStudentTip = Utils.findRequiredViewAsType(source, R.id.tv_noStudentTip, "field 'tv_noStudentTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStudentActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_student_number = null;
    target.tv_cancel_search = null;
    target.iv_cancel_input = null;
    target.lv_student_info = null;
    target.tv_noStudentTip = null;

    view2131690950.setOnClickListener(null);
    view2131690950 = null;
    view2131690949.setOnClickListener(null);
    view2131690949 = null;
  }
}
