/*
 * Binds the notice list activity's views and its three click targets. The constructor fills six
 * fields of the activity from the layout. It routes clicks on the filter row, the cancel icon and
 * the back icon to onClickEvent, which tells them apart by view id. unbind clears those fields and
 * listeners, and throws if the binding was already cleared.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;

public class NoticeGroupActivity_ViewBinding implements Unbinder {
  private NoticeGroupActivity target;

  /**
   * Kept only so unbind can remove their listeners. The activity has no fields for these three
   * views.
   */
  private View llFilterClickView;
  private View iconCancelClickView;
  private View backIvClickView;

  @UiThread
  public NoticeGroupActivity_ViewBinding(NoticeGroupActivity target) {
    // Searches the whole window from its decor view. The content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeGroupActivity_ViewBinding(final NoticeGroupActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field, instead of leaving a
    // null for later code.
    target.srecyclerView = Utils.findRequiredViewAsType(source, R.id.srecyclerView, "field 'srecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
    target.rlFilterData = Utils.findRequiredViewAsType(source, R.id.rl_filter_data, "field 'rlFilterData'", RelativeLayout.class);
    target.iconFilter = Utils.findRequiredViewAsType(source, R.id.icon_filter, "field 'iconFilter'", ImageView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.tvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'tvAuditType'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onClickEvent'");
    llFilterClickView = view;
    // All three listeners are debounced and forward to the same onClickEvent, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_cancel, "method 'onClickEvent'");
    iconCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickEvent'");
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeGroupActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srecyclerView = null;
    target.smartRefreshLayout = null;
    target.rlFilterData = null;
    target.iconFilter = null;
    target.tvFilter = null;
    target.tvAuditType = null;

    // Detaching the listeners drops the references they hold to the activity, so the views no
    // longer keep it reachable.
    llFilterClickView.setOnClickListener(null);
    llFilterClickView = null;
    iconCancelClickView.setOnClickListener(null);
    iconCancelClickView = null;
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
  }
}
