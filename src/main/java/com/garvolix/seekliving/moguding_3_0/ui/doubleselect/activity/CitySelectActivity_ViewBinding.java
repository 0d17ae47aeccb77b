/*
 * ButterKnife Unbinder for CitySelectActivity: its constructors fill the five view fields from the
 * layout by id, and unbind clears them again. The one-argument constructor searches from the
 * window's decor view.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.view.SideIndexBar;

public class CitySelectActivity_ViewBinding implements Unbinder {
  private CitySelectActivity target;

  @UiThread
  public CitySelectActivity_ViewBinding(CitySelectActivity target) {
    // The decor view as root lets the lookups reach every view in the window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    // The field mRecyclerView is bound from the id mCityRv; a change to that id in the layout must
    // also be made here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mCityRv, "field 'mRecyclerView'", RecyclerView.class);
    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.mSideIndexBar = Utils.findRequiredViewAsType(source, R.id.cp_side_index_bar, "field 'mSideIndexBar'", SideIndexBar.class);
    target.mOverlayTextView = Utils.findRequiredViewAsType(source, R.id.cp_overlay, "field 'mOverlayTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so this binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBackImg = null;
    target.mRecyclerView = null;
    target.mSideIndexBar = null;
    target.mOverlayTextView = null;
  }
}
