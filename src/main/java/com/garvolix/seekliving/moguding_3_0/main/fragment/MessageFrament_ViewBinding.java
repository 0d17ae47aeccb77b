/*
 * Binds MessageFrament's title bar, refresh layout, message list, pager and dot container from its
 * inflated layout, and nulls those fields again on unbind. Each lookup fails if its id is missing,
 * so every field stays non-null from construction until unbind.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;

public class MessageFrament_ViewBinding implements Unbinder {
  private MessageFrament target;

  @UiThread
  public MessageFrament_ViewBinding(MessageFrament target, View source) {
    this.target = target;

    target.titlebar_back_img = Utils.findRequiredViewAsType(source, R.id.titlebar_back_img, "field 'titlebar_back_img'", ImageView.class);
    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
    // Bound as a plain View with no cast, so any view type can carry title_line_view.
    target.title_line_view = Utils.findRequiredView(source, R.id.title_line_view, "field 'title_line_view'");
    // srl_refreshLayout comes from id smartRefreshLayout, the same id MainTopLayoutFragment uses,
    // and is typed as the RefreshLayout interface.
    target.srl_refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'srl_refreshLayout'", RefreshLayout.class);
    target.message_title_tv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'message_title_tv'", TextView.class);
    target.message_rlv_view = Utils.findRequiredViewAsType(source, R.id.message_rlv_view, "field 'message_rlv_view'", RecyclerView.class);
    // mPager and mLlDot take their views from ids viewpager_message_type and ll_dot, whose names
    // differ from the fields.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager_message_type, "field 'mPager'", ViewPager.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of running twice.
    this.target = null;

    target.titlebar_back_img = null;
    target.titlebar_title = null;
    target.title_line_view = null;
    target.srl_refreshLayout = null;
    target.message_title_tv = null;
    target.message_rlv_view = null;
    target.mPager = null;
    target.mLlDot = null;
  }
}
