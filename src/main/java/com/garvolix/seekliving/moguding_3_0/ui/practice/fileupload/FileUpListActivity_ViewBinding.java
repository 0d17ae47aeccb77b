/*
 * Butter Knife binding: the constructors find the RecyclerView and refresh layout by id in the
 * source view, which is the window's decor view by default, and assign them to the activity,
 * failing if either is missing or of the wrong type.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class FileUpListActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  private FileUpListActivity target;

  @UiThread
  public FileUpListActivity_ViewBinding(FileUpListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileUpListActivity_ViewBinding(FileUpListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    FileUpListActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;

    // The superclass unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
