/*
 * Binds the six view fields of PracticalGuideActivity from its layout and sends taps on the plan
 * selector, the bottom button and the back icon to its onClickEvent method. The constructor finds
 * each view by id under a source view and keeps each clickable view here; unbind runs once to null
 * the fields and remove those listeners.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

public class PracticalGuideActivity_ViewBinding implements Unbinder {
  private PracticalGuideActivity target;

  /**
   * The three view fields keep each view that got a listener, so unbind can detach the listeners
   * after the activity's fields are cleared.
   */
  private View view2131298719;

  private View view2131297574;

  private View view2131297573;

  @UiThread
  public PracticalGuideActivity_ViewBinding(PracticalGuideActivity target) {
    // Uses the window decor view as the search root, so the activity's layout must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticalGuideActivity_ViewBinding(final PracticalGuideActivity target, View source) {
    this.target = target;

    View view;
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.rlPullDownList = Utils.findRequiredViewAsType(source, R.id.ll_pull_down, "field 'rlPullDownList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_plant_list, "field 'llPlants' and method 'onClickEvent'");
    target.llPlants = Utils.castView(view, R.id.ll_plant_list, "field 'llPlants'", LinearLayout.class);
    view2131298719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // A missing id or a view of another class makes the lookup throw, with the quoted field text
    // in the exception message.
    target.prlistView = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlistView'", PullToRefreshListView.class);
    target.practiceEmpty = Utils.findRequiredViewAsType(source, R.id.practice_empty, "field 'practiceEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_btn, "field 'rlBottomBtn' and method 'onClickEvent'");
    target.rlBottomBtn = Utils.castView(view, R.id.rl_bottom_btn, "field 'rlBottomBtn'", RelativeLayout.class);
    view2131297574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The back icon has no field on the activity, so this object keeps the only reference used to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    view2131297573 = view;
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
    PracticalGuideActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.rlPullDownList = null;
    target.llPlants = null;
    target.prlistView = null;
    target.practiceEmpty = null;
    target.rlBottomBtn = null;

    // Removing each listener drops the anonymous listener that refers back to the activity.
    view2131298719.setOnClickListener(null);
    view2131298719 = null;
    view2131297574.setOnClickListener(null);
    view2131297574 = null;
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
  }
}
