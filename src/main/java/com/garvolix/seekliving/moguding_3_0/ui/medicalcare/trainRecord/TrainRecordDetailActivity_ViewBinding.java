/*
 * Connects TrainRecordDetailActivity to its layout. The constructor looks up nine views by ID and
 * stores them in the activity's fields, then attaches click handlers to iv_right, tv_delete and
 * tv_update, each of which calls onClickEvent with the clicked view. unbind reverses this by
 * nulling the fields and removing the listeners, and may run only once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord;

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

public class TrainRecordDetailActivity_ViewBinding implements Unbinder {
    private TrainRecordDetailActivity target;

    private View finishView;
    private View deleteView;
    private View updateView;

    @UiThread
    public TrainRecordDetailActivity_ViewBinding(TrainRecordDetailActivity target) {
        // Uses the window's decor view as the root, so IDs are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainRecordDetailActivity_ViewBinding(TrainRecordDetailActivity target, View source) {
        this.target = target;
        View view;

        // Each required lookup fails if the ID is missing or the view is not of the given type;
        // the quoted text names the field in that error.
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
        target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
        target.tv_shape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tv_shape'", TextView.class);
        target.tv_train_time = Utils.findRequiredViewAsType(source, R.id.tv_train_time, "field 'tv_train_time'", TextView.class);
        target.tv_train_speaker = Utils.findRequiredViewAsType(source, R.id.tv_train_speaker, "field 'tv_train_speaker'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", ConstraintLayout.class);

        // Each clickable view is kept in a field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickEvent'");
        finishView = view;
        // DebouncingOnClickListener forwards clicks through doClick and drops rapid repeat taps,
        // so a double tap won't, for example, open the delete dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClickEvent'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClickEvent'");
        updateView = view;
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
        TrainRecordDetailActivity target = this.target;
        // target is cleared first, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_user_name = null;
        target.tv_create_time = null;
        target.tv_theme = null;
        target.tv_shape = null;
        target.tv_train_time = null;
        target.tv_train_speaker = null;
        target.tv_content = null;
        target.recyclerView = null;
        target.mBottomLayout = null;

        // Removing the listeners detaches the anonymous handlers, which hold the activity, from
        // the views.
        finishView.setOnClickListener(null);
        finishView = null;
        deleteView.setOnClickListener(null);
        deleteView=null;
        updateView.setOnClickListener(null);
        updateView=null;
    }
}
