/*
 * Connects practice_plan_tv in FreeQuartersListActivity to its view after the base binding has
 * bound the title bar views, and clears it again on unbind.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class FreeQuartersListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private FreeQuartersListActivity target;

  @UiThread
  public FreeQuartersListActivity_ViewBinding(FreeQuartersListActivity target) {
    // With no view given, views are looked up from the window's decor view, which holds the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeQuartersListActivity_ViewBinding(FreeQuartersListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.practice_plan_tv = Utils.findRequiredViewAsType(source, R.id.practice_plan_tv, "field 'practice_plan_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeQuartersListActivity target = this.target;
    // target is nulled before the field is cleared, so a second unbind throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practice_plan_tv = null;

    super.unbind();
  }
}
