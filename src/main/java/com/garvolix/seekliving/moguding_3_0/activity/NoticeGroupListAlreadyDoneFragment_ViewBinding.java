/*
 * Connects NoticeGroupListAlreadyDoneFragment's annotated fields and click handler to views under
 * the given source view. The constructor looks up three views by id and assigns them to the
 * fragment's fields, failing if a view is missing or has the wrong type. It also routes clicks on
 * icon_cancel to onClickEvent through a debouncing listener. unbind reverses this a single time:
 * it nulls the fields, detaches the listener, and throws if it is called again.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

public class NoticeGroupListAlreadyDoneFragment_ViewBinding implements Unbinder {
  private NoticeGroupListAlreadyDoneFragment target;

  /**
   * Kept so that unbind can remove the click listener set on the icon_cancel view.
   */
  private View view7f0f04ab;

  @UiThread
  public NoticeGroupListAlreadyDoneFragment_ViewBinding(
      final NoticeGroupListAlreadyDoneFragment target, View source) {
    this.target = target;

    View view;
    target.notice_lv = Utils.findRequiredViewAsType(source, R.id.notice_lv, "field 'notice_lv'", PullToRefreshListView.class);
    target.rlFilterData = Utils.findRequiredViewAsType(source, R.id.rl_filter_data, "field 'rlFilterData'", RelativeLayout.class);
    target.tvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'tvAuditType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_cancel, "method 'onClickEvent'");
    view7f0f04ab = view;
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
    NoticeGroupListAlreadyDoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice_lv = null;
    target.rlFilterData = null;
    target.tvAuditType = null;

    view7f0f04ab.setOnClickListener(null);
    view7f0f04ab = null;
  }
}
