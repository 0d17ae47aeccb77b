/*
 * Binds the internship-post list screen's name row, plan line, pull-to-refresh list and
 * empty-state layout onto the activity's fields. It runs after the parent's title-bar binding.
 * Unbind clears those fields before the parent's.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

public class InternshipPostListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private InternshipPostListActivity target;

  @UiThread
  public InternshipPostListActivity_ViewBinding(InternshipPostListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternshipPostListActivity_ViewBinding(InternshipPostListActivity target, View source) {
    // This must run first, because unbind relies on the parent being cleared after this class's
    // own fields.
    super(target, source);

    this.target = target;

    target.tv_internshipname = Utils.findRequiredViewAsType(source, R.id.tv_internshipname, "field 'tv_internshipname'", TextView.class);
    target.ll_internshipname = Utils.findRequiredViewAsType(source, R.id.ll_internshipname, "field 'll_internshipname'", LinearLayout.class);
    target.tv_plan_dateAndTeacher = Utils.findRequiredViewAsType(source, R.id.tv_plan_dateAndTeacher, "field 'tv_plan_dateAndTeacher'", TextView.class);
    // The list must really be a PullToRefreshListView; a plain ListView under this id fails the
    // type check and throws.
    target.ilistview = Utils.findRequiredViewAsType(source, R.id.ilistview, "field 'ilistview'", PullToRefreshListView.class);
    target.practice_empty = Utils.findRequiredViewAsType(source, R.id.practice_empty, "field 'practice_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InternshipPostListActivity target = this.target;
    // Throws on a second call, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_internshipname = null;
    target.ll_internshipname = null;
    target.tv_plan_dateAndTeacher = null;
    target.ilistview = null;
    target.practice_empty = null;

    super.unbind();
  }
}
