/*
 * Connects PracticalGuideDetailsActivity to its layout. The constructor looks up each required
 * view by id, casts it into the activity's fields, and routes icon_nav clicks to onClickEvent
 * through a debouncing listener. unbind reverses this by clearing the fields and the click
 * listener. It works only once, because the target reference is dropped afterwards.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class PracticalGuideDetailsActivity_ViewBinding implements Unbinder {
    private PracticalGuideDetailsActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View iconNavView;

    @UiThread
    public PracticalGuideDetailsActivity_ViewBinding(PracticalGuideDetailsActivity target) {
        // Uses the window's decor view as the search root, so the views are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PracticalGuideDetailsActivity_ViewBinding(final PracticalGuideDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source; the description string is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.icon_nav, "field 'icon_nav' and method 'onClickEvent'");
        target.icon_nav = Utils.castView(view, R.id.icon_nav, "field 'icon_nav'", ImageView.class);
        iconNavView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is being
        // handled, so a quick double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        target.tvGuideWay = Utils.findRequiredViewAsType(source, R.id.tv_guide_way, "field 'tvGuideWay'", TextView.class);
        target.tv_guide_content = Utils.findRequiredViewAsType(source, R.id.tv_guide_content, "field 'tv_guide_content'", TextView.class);
        target.tvGuideTime = Utils.findRequiredViewAsType(source, R.id.tv_guide_time, "field 'tvGuideTime'", TextView.class);
        target.tvGuideName = Utils.findRequiredViewAsType(source, R.id.tv_guide_name, "field 'tvGuideName'", TextView.class);
        target.tv_guide_title = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tv_guide_title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticalGuideDetailsActivity target = this.target;
        // A second call throws instead of silently clearing references that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon_nav = null;
        target.tvGuideWay = null;
        target.tv_guide_content = null;
        target.tvGuideTime = null;
        target.tvGuideName = null;
        target.tv_guide_title = null;
        target.recyclerView = null;

        iconNavView.setOnClickListener(null);
        iconNavView = null;
    }
}
