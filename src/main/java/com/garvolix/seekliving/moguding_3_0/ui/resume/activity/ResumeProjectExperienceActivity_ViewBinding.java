/*
 * Assigns the activity's annotated view fields from views found by id, ButterKnife style, and
 * clears them again. The one-argument constructor searches the window's decor view, the
 * two-argument one any given root. Each lookup fails, naming the quoted field, if the id is
 * missing or the view has another type. unbind nulls every field and may run only once, since a
 * second call finds target cleared and throws.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;

public class ResumeProjectExperienceActivity_ViewBinding implements Unbinder {
  private ResumeProjectExperienceActivity target;

  @UiThread
  public ResumeProjectExperienceActivity_ViewBinding(ResumeProjectExperienceActivity target) {
    // The decor view contains the whole window, so every id in the activity layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeProjectExperienceActivity_ViewBinding(ResumeProjectExperienceActivity target,
      View source) {
    // Kept so that unbind can reach the same activity and detect a repeated call.
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    target.mProjectNameCiv = Utils.findRequiredViewAsType(source, R.id.mProjectNameCiv, "field 'mProjectNameCiv'", CommonItemView.class);
    target.misRelativeWorkCiv = Utils.findRequiredViewAsType(source, R.id.misRelativeWorkCiv, "field 'misRelativeWorkCiv'", CommonItemView.class);
    target.mProjectDescCiv = Utils.findRequiredViewAsType(source, R.id.mProjectDescCiv, "field 'mProjectDescCiv'", CommonItemView.class);
    target.mYoursAchievementCiv = Utils.findRequiredViewAsType(source, R.id.mYoursAchievementCiv, "field 'mYoursAchievementCiv'", CommonItemView.class);
    target.mProjectStartCiv = Utils.findRequiredViewAsType(source, R.id.mProjectStartCiv, "field 'mProjectStartCiv'", CommonItemView.class);
    target.mProjectEndCiv = Utils.findRequiredViewAsType(source, R.id.mProjectEndCiv, "field 'mProjectEndCiv'", CommonItemView.class);
    target.mProjectLinkCiv = Utils.findRequiredViewAsType(source, R.id.mProjectLinkCiv, "field 'mProjectLinkCiv'", CommonItemView.class);
    target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.mConfirmTv, "field 'mConfirmTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.mDeleteTv, "field 'mDeleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeProjectExperienceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second unbind call fails at the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mBackImg = null;
    target.mProjectNameCiv = null;
    target.misRelativeWorkCiv = null;
    target.mProjectDescCiv = null;
    target.mYoursAchievementCiv = null;
    target.mProjectStartCiv = null;
    target.mProjectEndCiv = null;
    target.mProjectLinkCiv = null;
    target.mConfirmTv = null;
    target.mDeleteTv = null;
  }
}
