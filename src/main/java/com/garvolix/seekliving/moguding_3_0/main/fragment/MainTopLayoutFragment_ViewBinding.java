/*
 * Connects MainTopLayoutFragment's fields to views in its inflated layout and sends taps on the
 * tv_more view to the fragment's onClickEvent. The constructor looks up every view by id and fails
 * if any is missing, so all bound fields are non-null once it returns.
 * MainTopLayoutPositionListener and MainTopLayoutRecommendListener rely on this when they toggle
 * ll_home_position, mMoreRl and mPositionTipTv. unbind reverses the work: it nulls each field and
 * detaches the click listener, and may run only once.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.tablyout.TabLayout;
import com.garvolix.seekliving.views.MarqueeTextView;
import com.garvolix.seekliving.views.jsbridge.BridgeWebView;

public class MainTopLayoutFragment_ViewBinding implements Unbinder {
  private MainTopLayoutFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment has no field for this
   * view.
   */
  private View tvMoreView;

  @UiThread
  public MainTopLayoutFragment_ViewBinding(final MainTopLayoutFragment target, View source) {
    this.target = target;

    // Used only for tv_more, the one view bound to a method rather than a field.
    View view;
    target.rlTodo = Utils.findRequiredViewAsType(source, R.id.rl_todo, "field 'rlTodo'", RelativeLayout.class);
    // mRecyclerView comes from rv_card. Several field names here differ from their ids, so search
    // by id, not by field name, when editing the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'mRecyclerView'", RecyclerView.class);
    target.titleNormalLl = Utils.findRequiredViewAsType(source, R.id.title_normal_ll, "field 'titleNormalLl'", LinearLayout.class);
    target.right_operator_fl1 = Utils.findRequiredViewAsType(source, R.id.right_operator_fl1, "field 'right_operator_fl1'", ImageView.class);
    target.right_operator_fl2 = Utils.findRequiredViewAsType(source, R.id.right_operator_fl2, "field 'right_operator_fl2'", ImageView.class);
    target.select_school_rl = Utils.findRequiredViewAsType(source, R.id.select_school_rl, "field 'select_school_rl'", RelativeLayout.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.llMaincard = Utils.findRequiredViewAsType(source, R.id.ll_maincard, "field 'llMaincard'", LinearLayout.class);
    target.mtvInternshipname = Utils.findRequiredViewAsType(source, R.id.mtv_internshipname, "field 'mtvInternshipname'", MarqueeTextView.class);
    target.tv_plan_dateAndTeacher = Utils.findRequiredViewAsType(source, R.id.tv_plan_dateAndTeacher, "field 'tv_plan_dateAndTeacher'", MarqueeTextView.class);
    target.tvInternshiplist = Utils.findRequiredViewAsType(source, R.id.tv_internshiplist, "field 'tvInternshiplist'", TextView.class);
    target.llNotic = Utils.findRequiredViewAsType(source, R.id.ll_notic, "field 'llNotic'", LinearLayout.class);
    target.mtvNotic = Utils.findRequiredViewAsType(source, R.id.mtv_notic, "field 'mtvNotic'", MarqueeTextView.class);
    // The field is bound from id smartRefreshLayout and typed as the RefreshLayout interface, so
    // the view in the layout must implement it.
    target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'srlRefreshLayout'", RefreshLayout.class);
    target.titlebarImg = Utils.findRequiredViewAsType(source, R.id.titlebar_img, "field 'titlebarImg'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llHomePager = Utils.findRequiredViewAsType(source, R.id.ll_home_pager, "field 'llHomePager'", LinearLayout.class);
    target.mMoreRl = Utils.findRequiredViewAsType(source, R.id.mMoreRl, "field 'mMoreRl'", RelativeLayout.class);
    target.ll_webView = Utils.findRequiredViewAsType(source, R.id.ll_webView, "field 'll_webView'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Typed as BridgeWebView, so the view with id myWebView must be that class or a subclass, or
    // the cast fails at bind time.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", BridgeWebView.class);
    target.ll_meeting = Utils.findRequiredViewAsType(source, R.id.ll_meeting, "field 'll_meeting'", LinearLayout.class);
    target.rv_meeting = Utils.findRequiredViewAsType(source, R.id.rv_meeting, "field 'rv_meeting'", RecyclerView.class);
    target.ll_home_position = Utils.findRequiredViewAsType(source, R.id.ll_home_position, "field 'll_home_position'", LinearLayout.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.mCommonTabLayout, "field 'mCommonTabLayout'", TabLayout.class);
    target.rv_position_recommen = Utils.findRequiredViewAsType(source, R.id.rv_position_recommen, "field 'rv_position_recommen'", RecyclerView.class);
    target.mPositionTipTv = Utils.findRequiredViewAsType(source, R.id.mPositionTipTv, "field 'mPositionTipTv'", TextView.class);
    // No type is needed because only setOnClickListener is called. The description names the
    // method, so a missing id is reported against onClickEvent.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClickEvent'");
    tvMoreView = view;
    // The debouncing listener drops further taps until the current one has been handled, so a
    // quick double tap does not run onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, not the field, so this call does not depend on
        // this.target being set.
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTopLayoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw above rather than clear the fields twice.
    this.target = null;

    target.rlTodo = null;
    target.mRecyclerView = null;
    target.titleNormalLl = null;
    target.right_operator_fl1 = null;
    target.right_operator_fl2 = null;
    target.select_school_rl = null;
    target.titlebarTitle = null;
    target.llMaincard = null;
    target.mtvInternshipname = null;
    target.tv_plan_dateAndTeacher = null;
    target.tvInternshiplist = null;
    target.llNotic = null;
    target.mtvNotic = null;
    target.srlRefreshLayout = null;
    target.titlebarImg = null;
    target.banner = null;
    target.llHomePager = null;
    target.mMoreRl = null;
    target.ll_webView = null;
    target.progressBar = null;
    target.myWebView = null;
    target.ll_meeting = null;
    target.rv_meeting = null;
    target.ll_home_position = null;
    target.mCommonTabLayout = null;
    target.rv_position_recommen = null;
    target.mPositionTipTv = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
