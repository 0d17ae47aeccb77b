/*
 * Binds the friend request screen's list and back-to-top button after the base class bindings, and
 * forwards debounced taps on the button to onClickEvent; unbind reverses this.
 */
package com.garvolix.seekliving.moguding_3_0.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

public class FriendApplyListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private FriendApplyListActivity target;

  private View buttonTopView;

  @UiThread
  public FriendApplyListActivity_ViewBinding(FriendApplyListActivity target) {
    // The one-argument form looks the views up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendApplyListActivity_ViewBinding(final FriendApplyListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.dataListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'dataListView'", PullToRefreshListView.class);
    View view;
    // The button's view is kept in buttonTopView so that unbind can detach its click listener
    // later.
    view = Utils.findRequiredView(source, R.id.button_top, "field 'button_top' and method 'onClickEvent'");
    target.button_top = Utils.castView(view, R.id.button_top, "field 'button_top'", ImageView.class);
    buttonTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendApplyListActivity target = this.target;
    // A second unbind fails fast because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListView = null;
    target.button_top = null;

    // The click listener is removed so the view no longer refers back to the activity.
    buttonTopView.setOnClickListener(null);
    buttonTopView = null;

    super.unbind();
  }
}
