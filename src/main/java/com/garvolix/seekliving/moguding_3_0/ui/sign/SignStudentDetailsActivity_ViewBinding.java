/*
 * Connects SignStudentDetailsActivity's list, filter text views and back-to-top button to its
 * fields, and sends their clicks on. The constructor first lets the title-bar parent bind. It then
 * looks up each required view in source, stores it on target and gives the three clickable views a
 * debouncing listener that calls onClickEvent. unbind reverses this exactly once, clearing the
 * fields and listeners before the parent's unbind.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

/** Binds the record list, the date and plan filters and the back-to-top button; the three clickable views go to onClickEvent. */
public class SignStudentDetailsActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private SignStudentDetailsActivity target;

  /**
   * Kept so unbind can remove the listeners from exactly the views that received them.
   */
  private View[] clickable;

  @UiThread
  public SignStudentDetailsActivity_ViewBinding(SignStudentDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so every view in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignStudentDetailsActivity_ViewBinding(final SignStudentDetailsActivity target, View source) {
    // The parent binds the title-bar views before this class binds its own.
    super(target, source);

    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", PullToRefreshListView.class);
    target.filter_date_tv = Utils.findRequiredViewAsType(source, R.id.filter_date_tv, "field 'filter_date_tv' and method 'onClickEvent'", TextView.class);
    target.practice_plan_tv = Utils.findRequiredViewAsType(source, R.id.practice_plan_tv, "field 'practice_plan_tv' and method 'onClickEvent'", TextView.class);
    target.button_top = Utils.findRequiredViewAsType(source, R.id.button_top, "field 'button_top' and method 'onClickEvent'", ImageView.class);
    clickable = new View[]{target.practice_plan_tv, target.button_top, target.filter_date_tv};
    for (View view : clickable) {
      // The debouncing listener drops a repeated click that arrives before the previous one has
      // been handled, so onClickEvent is not run twice for a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEvent(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SignStudentDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.filter_date_tv = null;
    target.practice_plan_tv = null;
    target.button_top = null;

    // Removing the listeners stops the views from holding the anonymous classes that refer to
    // target.
    for (View view : clickable) view.setOnClickListener(null);
    clickable = null;

    super.unbind();
  }
}
