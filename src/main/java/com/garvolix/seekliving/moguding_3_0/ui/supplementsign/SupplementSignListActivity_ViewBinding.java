/*
 * Wires the supplementary sign-in list screen's views into the fields of
 * SupplementSignListActivity and routes clicks on six views to its single onClickEvent handler.
 * The base class binds its title bar views first, then this constructor looks up each view by id
 * and attaches click listeners where needed. Each listener captures the activity, so unbind must
 * run before the activity is dropped. It clears the activity's fields, detaches every listener,
 * and finally lets the base class release its own bindings.
 */
package com.garvolix.seekliving.moguding_3_0.ui.supplementsign;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class SupplementSignListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Kept so unbind can null the activity's fields; a null value marks the bindings as already
   * released.
   */
  private SupplementSignListActivity target;

  /**
   * The six View fields hold the clickable views so unbind can detach their listeners;
   * ll_plant_list, all_reject_tv and all_pass_tv get no activity field, so these fields are their
   * only references.
   */
  private View llNotMarksView;

  private View llIsMarksView;

  private View llIsmarksbannerView;

  private View llPlantListView;

  private View allRejectTvView;

  private View allPassTvView;

  @UiThread
  public SupplementSignListActivity_ViewBinding(SupplementSignListActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplementSignListActivity_ViewBinding(final SupplementSignListActivity target,
      View source) {
    // The base binding runs first, so title bar fields are set before this class's views are
    // looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.ll_pull_down_list = Utils.findRequiredViewAsType(source, R.id.ll_pull_down_list, "field 'll_pull_down_list'", LinearLayout.class);
    target.tv_plan_name = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tv_plan_name'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    target.bottom_menu_ll = Utils.findRequiredViewAsType(source, R.id.bottom_menu_ll, "field 'bottom_menu_ll'", LinearLayout.class);
    target.all_check_cb = Utils.findRequiredViewAsType(source, R.id.all_check_cb, "field 'all_check_cb'", CheckBox.class);
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.ll_notMarks, "field 'll_notMarks' and method 'onClickEvent'");
    target.ll_notMarks = Utils.castView(view, R.id.ll_notMarks, "field 'll_notMarks'", LinearLayout.class);
    llNotMarksView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so one tap cannot trigger onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_notMarksNum = Utils.findRequiredViewAsType(source, R.id.tv_notMarksNum, "field 'tv_notMarksNum'", TextView.class);
    target.iv_notMarks = Utils.findRequiredViewAsType(source, R.id.iv_notMarks, "field 'iv_notMarks'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_isMarks, "field 'll_isMarks' and method 'onClickEvent'");
    target.ll_isMarks = Utils.castView(view, R.id.ll_isMarks, "field 'll_isMarks'", LinearLayout.class);
    llIsMarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_isMarksNum = Utils.findRequiredViewAsType(source, R.id.tv_isMarksNum, "field 'tv_isMarksNum'", TextView.class);
    target.iv_isMarks = Utils.findRequiredViewAsType(source, R.id.iv_isMarks, "field 'iv_isMarks'", ImageView.class);
    target.rl_ismark_top = Utils.findRequiredViewAsType(source, R.id.rl_ismark_top, "field 'rl_ismark_top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ismarksbanner, "field 'll_ismarksbanner' and method 'onClickEvent'");
    target.ll_ismarksbanner = Utils.castView(view, R.id.ll_ismarksbanner, "field 'll_ismarksbanner'", LinearLayout.class);
    llIsmarksbannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_status_type = Utils.findRequiredViewAsType(source, R.id.tv_status_type, "field 'tv_status_type'", TextView.class);
    target.tv_ismarkstate_num = Utils.findRequiredViewAsType(source, R.id.tv_ismarkstate_num, "field 'tv_ismarkstate_num'", TextView.class);
    // This view gets only a click handler; onClickEvent tells it apart from the others by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.ll_plant_list, "method 'onClickEvent'");
    llPlantListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_reject_tv, "method 'onClickEvent'");
    allRejectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_pass_tv, "method 'onClickEvent'");
    allPassTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplementSignListActivity target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pull_down_list = null;
    target.tv_plan_name = null;
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.bottom_menu_ll = null;
    target.all_check_cb = null;
    target.ll_notMarks = null;
    target.tv_notMarksNum = null;
    target.iv_notMarks = null;
    target.ll_isMarks = null;
    target.tv_isMarksNum = null;
    target.iv_isMarks = null;
    target.rl_ismark_top = null;
    target.ll_ismarksbanner = null;
    target.tv_status_type = null;
    target.tv_ismarkstate_num = null;

    // Removing the listeners breaks their reference to the activity, so a late click cannot reach
    // an unbound screen.
    llNotMarksView.setOnClickListener(null);
    llNotMarksView = null;
    llIsMarksView.setOnClickListener(null);
    llIsMarksView = null;
    llIsmarksbannerView.setOnClickListener(null);
    llIsmarksbannerView = null;
    llPlantListView.setOnClickListener(null);
    llPlantListView = null;
    allRejectTvView.setOnClickListener(null);
    allRejectTvView = null;
    allPassTvView.setOnClickListener(null);
    allPassTvView = null;

    // Called last, so base bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
