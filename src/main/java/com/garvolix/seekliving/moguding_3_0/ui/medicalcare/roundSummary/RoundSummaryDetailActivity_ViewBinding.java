/*
 * Connects RoundSummaryDetailActivity to its layout. The constructor finds seven views by id and
 * assigns them to the activity's bound fields. It also attaches click listeners on back, delete
 * and update that all forward to onClickEvent. Each required lookup fails if its id is absent from
 * the view tree, and unbind reverses all of this exactly once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class RoundSummaryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, after which a null here marks the bindings as already released.
     */
    private RoundSummaryDetailActivity target;

    /**
     * The three clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131690036;
    private View view2131689984;
    private View view2131689985;

    @UiThread
    public RoundSummaryDetailActivity_ViewBinding(RoundSummaryDetailActivity target) {
        // The one-argument form searches the activity window's decor view, which covers the whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoundSummaryDetailActivity_ViewBinding(final RoundSummaryDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
        target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
        target.tv_office_name = Utils.findRequiredViewAsType(source, R.id.tv_office_name, "field 'tv_office_name'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickEvent'");
        view2131690036 = view;
        // The debouncing listener suppresses a click that quickly follows another, so a fast
        // double tap on delete opens a single dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClickEvent'");
        view2131689984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClickEvent'");
        view2131689985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoundSummaryDetailActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_user_name = null;
        target.tv_create_time = null;
        target.tv_title_name = null;
        target.tv_office_name = null;
        target.tv_content = null;
        target.recyclerView = null;
        target.mBottomLayout = null;

        // Detaching the listeners drops their references to the activity, so the views no longer
        // hold it.
        view2131690036.setOnClickListener(null);
        view2131690036 = null;
        view2131689984.setOnClickListener(null);
        view2131689984 = null;
        view2131689985.setOnClickListener(null);
        view2131689985 = null;
    }
}
