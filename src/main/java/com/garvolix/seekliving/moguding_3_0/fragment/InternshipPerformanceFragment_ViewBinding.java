/*
 * Connects InternshipPerformanceFragment's thirteen view fields to its layout. The constructor
 * looks up each id in source and casts it to the field's type, failing if a view is missing or has
 * the wrong type. unbind nulls every field so the fragment no longer holds the views. The two
 * methods pair up: unbind undoes exactly the assignments made in the constructor.
 */
package com.garvolix.seekliving.moguding_3_0.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class InternshipPerformanceFragment_ViewBinding implements Unbinder {
  private InternshipPerformanceFragment target;

  @UiThread
  public InternshipPerformanceFragment_ViewBinding(InternshipPerformanceFragment target,
      View source) {
    this.target = target;

    target.score_wait_tv = Utils.findRequiredViewAsType(source, R.id.score_wait_tv, "field 'score_wait_tv'", TextView.class);
    target.score_total_tv = Utils.findRequiredViewAsType(source, R.id.score_total_tv, "field 'score_total_tv'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.rating_rb = Utils.findRequiredViewAsType(source, R.id.rating_rb, "field 'rating_rb'", MaterialRatingBar.class);
    target.excellent_g_m_iv = Utils.findRequiredViewAsType(source, R.id.excellent_g_m_iv, "field 'excellent_g_m_iv'", ImageView.class);
    target.pass_tv = Utils.findRequiredViewAsType(source, R.id.pass_tv, "field 'pass_tv'", TextView.class);
    target.flunk_tv = Utils.findRequiredViewAsType(source, R.id.flunk_tv, "field 'flunk_tv'", TextView.class);
    target.wait_tv = Utils.findRequiredViewAsType(source, R.id.wait_tv, "field 'wait_tv'", TextView.class);
    target.tvScoreRule = Utils.findRequiredViewAsType(source, R.id.tv_score_rule, "field 'tvScoreRule'", TextView.class);
    target.tvScoreTotal = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tvScoreTotal'", TextView.class);
    target.examination_lv = Utils.findRequiredViewAsType(source, R.id.examination_lv, "field 'examination_lv'", ListViewForScrollView.class);
    target.tvScoreDetail = Utils.findRequiredViewAsType(source, R.id.tv_score_detail, "field 'tvScoreDetail'", TextView.class);
    // viewLine is declared as a plain View, so it is looked up without a type check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InternshipPerformanceFragment target = this.target;
    // unbind may run only once: target is cleared on the first call, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.score_wait_tv = null;
    target.score_total_tv = null;
    target.score_tv = null;
    target.rating_rb = null;
    target.excellent_g_m_iv = null;
    target.pass_tv = null;
    target.flunk_tv = null;
    target.wait_tv = null;
    target.tvScoreRule = null;
    target.tvScoreTotal = null;
    target.examination_lv = null;
    target.tvScoreDetail = null;
    target.viewLine = null;
  }
}
