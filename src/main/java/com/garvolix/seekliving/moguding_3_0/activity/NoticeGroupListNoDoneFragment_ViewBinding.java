/*
 * Binds the fragment's list, filter banner and banner label by view id. findRequiredViewAsType
 * fails when a view is absent or of another type. The cancel icon is wired to onClickEvent through
 * a DebouncingOnClickListener, which ignores clicks that follow too closely. unbind clears these
 * fields and the icon's listener, and a second call throws.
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

public class NoticeGroupListNoDoneFragment_ViewBinding implements Unbinder {
  private NoticeGroupListNoDoneFragment target;

  /**
   * Kept only so unbind can detach the icon's click listener.
   */
  private View view2131690667;

  @UiThread
  public NoticeGroupListNoDoneFragment_ViewBinding(final NoticeGroupListNoDoneFragment target,
      View source) {
    this.target = target;

    View view;
    target.notice_lv = Utils.findRequiredViewAsType(source, R.id.notice_lv, "field 'notice_lv'", PullToRefreshListView.class);
    target.rlFilterData = Utils.findRequiredViewAsType(source, R.id.rl_filter_data, "field 'rlFilterData'", RelativeLayout.class);
    target.tvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'tvAuditType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_cancel, "method 'onClickEvent'");
    view2131690667 = view;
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
    NoticeGroupListNoDoneFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice_lv = null;
    target.rlFilterData = null;
    target.tvAuditType = null;

    view2131690667.setOnClickListener(null);
    view2131690667 = null;
  }
}
