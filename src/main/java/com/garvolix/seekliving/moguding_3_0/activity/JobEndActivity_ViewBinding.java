/*
 * Binds JobEndActivity's tv_count and recyclerView fields to their views and leaves the rest to
 * the base binding; a required view missing from the layout makes the lookup fail.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class JobEndActivity_ViewBinding extends TitleBarXActivity_ViewBinding{
    private JobEndActivity target;

    @UiThread
    public JobEndActivity_ViewBinding(JobEndActivity target) {
        // With no view given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JobEndActivity_ViewBinding(JobEndActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JobEndActivity target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_count = null;
        target.recyclerView = null;

        super.unbind();
    }
}
