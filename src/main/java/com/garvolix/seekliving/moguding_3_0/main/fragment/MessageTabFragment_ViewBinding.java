/*
 * Connects MessageTabFragment's five view fields to the inflated layout and disconnects them
 * again. The constructor looks up each id in source and casts it to the field's type.
 * ButterKnife's findRequiredViewAsType throws if an id is absent or has another type, so the
 * layout must hold all five.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class MessageTabFragment_ViewBinding implements Unbinder {
  private MessageTabFragment target;

  @UiThread
  public MessageTabFragment_ViewBinding(MessageTabFragment target, View source) {
    this.target = target;

    target.add_btn_iv = Utils.findRequiredViewAsType(source, R.id.add_btn_iv, "field 'add_btn_iv'", ImageView.class);
    target.message_tab_rl = Utils.findRequiredViewAsType(source, R.id.message_tab_rl, "field 'message_tab_rl'", RelativeLayout.class);
    target.friend_tab_rl = Utils.findRequiredViewAsType(source, R.id.friend_tab_rl, "field 'friend_tab_rl'", RelativeLayout.class);
    target.group_tab_rl = Utils.findRequiredViewAsType(source, R.id.group_tab_rl, "field 'group_tab_rl'", RelativeLayout.class);
    target.message_viewpager = Utils.findRequiredViewAsType(source, R.id.message_viewpager, "field 'message_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTabFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_btn_iv = null;
    target.message_tab_rl = null;
    target.friend_tab_rl = null;
    target.group_tab_rl = null;
    target.message_viewpager = null;
  }
}
