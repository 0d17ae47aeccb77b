/*
 * Looks up JobRoundScoreActivity's RecyclerView by id and stores it in the activity's field, after
 * the parent binding has run. The one-argument constructor uses the window's decor view as the
 * source. unbind clears the stored target and the field before calling the parent's unbind, so a
 * second unbind throws.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class JobRoundScoreActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private JobRoundScoreActivity target;

  @UiThread
  public JobRoundScoreActivity_ViewBinding(JobRoundScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobRoundScoreActivity_ViewBinding(JobRoundScoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rlv_view = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'rlv_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JobRoundScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_view = null;

    super.unbind();
  }
}
