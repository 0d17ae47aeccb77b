/*
 * Connects MyTaskActivity's three annotated view fields to views found by id under a root view,
 * which defaults to the window's decor view, and clears them again on unbind.
 * Utils.findRequiredViewAsType fails at bind time if a view is absent or of another type, naming
 * the field in its message.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class MyTaskActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private MyTaskActivity target;

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target, View source) {
    super(target, source);

    this.target = target;

    target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'srlRefreshLayout'", RefreshLayout.class);
    target.tv_task_num = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tv_task_num'", TextView.class);
    target.lv_task = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'lv_task'", ListView.class);
  }

  @Override
  public void unbind() {
    MyTaskActivity target = this.target;
    // A second unbind throws, since the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefreshLayout = null;
    target.tv_task_num = null;
    target.lv_task = null;

    super.unbind();
  }
}
