/*
 * Connects direction_edit_ll in FreeQuartersSaveActivity to its layout view after the base binding
 * runs, and clears it on unbind. A missing or wrongly typed view makes findRequiredViewAsType fail
 * at bind time.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class FreeQuartersSaveActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private FreeQuartersSaveActivity target;

  @UiThread
  public FreeQuartersSaveActivity_ViewBinding(FreeQuartersSaveActivity target) {
    // Uses the decor view, so every view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeQuartersSaveActivity_ViewBinding(FreeQuartersSaveActivity target, View source) {
    super(target, source);

    this.target = target;

    target.direction_edit_ll = Utils.findRequiredViewAsType(source, R.id.direction_edit_ll, "field 'direction_edit_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FreeQuartersSaveActivity target = this.target;
    // target is cleared first, so only the first unbind call succeeds and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.direction_edit_ll = null;

    super.unbind();
  }
}
