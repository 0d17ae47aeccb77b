/*
 * Looks up five views of SelectGuideStuActivity by id and stores them in its fields, and sends
 * clicks on three controls to onClickEvent through DebouncingOnClickListener. unbind reverses both
 * steps and may be called only once per binding.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

public class SelectGuideStuActivity_ViewBinding implements Unbinder {
  private SelectGuideStuActivity target;

  private View iconNavView;
  private View checkAllView;
  private View submitPracticeGuideView;

  @UiThread
  public SelectGuideStuActivity_ViewBinding(SelectGuideStuActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGuideStuActivity_ViewBinding(final SelectGuideStuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that message.
    target.prlistView = Utils.findRequiredViewAsType(source, R.id.prl_stu_list, "field 'prlistView'", PullToRefreshListView.class);
    target.practiceEmpty = Utils.findRequiredViewAsType(source, R.id.practice_empty, "field 'practiceEmpty'", RelativeLayout.class);
    target.iconSelectAll = Utils.findRequiredViewAsType(source, R.id.advising_icon_unsel, "field 'iconSelectAll'", ImageView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    // One local variable is reused for each clickable control, and each control is also kept in a
    // field so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    iconNavView = view;
    // DebouncingOnClickListener ignores a click that follows too quickly after one it has just
    // handled, so rapid taps reach onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_all, "method 'onClickEvent'");
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_practice_guide, "method 'onClickEvent'");
    submitPracticeGuideView = view;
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
    SelectGuideStuActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlistView = null;
    target.practiceEmpty = null;
    target.iconSelectAll = null;
    target.tvSelectAll = null;
    target.tvSelectCount = null;

    // The listeners are removed so these views no longer hold references back to the activity.
    iconNavView.setOnClickListener(null);
    iconNavView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    submitPracticeGuideView.setOnClickListener(null);
    submitPracticeGuideView = null;
  }
}
