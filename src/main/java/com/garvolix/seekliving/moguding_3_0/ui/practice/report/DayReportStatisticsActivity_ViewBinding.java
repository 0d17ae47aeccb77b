/*
 * Binds DayReportStatisticsActivity's views into its fields and routes their clicks. The
 * constructor looks up each required view under a root view, casts it where a field needs it, and
 * gives clickable views a DebouncingOnClickListener that forwards to target.onClickEvent. Views
 * with listeners are also kept in private fields so that unbind can detach them. The superclass
 * binding runs first in the constructor and last in unbind. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class DayReportStatisticsActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null means the bindings were already cleared.
     */
    private DayReportStatisticsActivity target;

    /**
     * Each of these keeps a view that received a click listener. titlebar_back_tv and clickable
     * have no target field, so these references are the only way unbind can reach them.
     */
    private View view2131689862;
    private View view2131690896;
    private View view2131690898;
    private View view2131693053;
    private View view2131690036;

    @UiThread
    public DayReportStatisticsActivity_ViewBinding(DayReportStatisticsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DayReportStatisticsActivity_ViewBinding(final DayReportStatisticsActivity target, View source) {
        // The base title-bar bindings are set up before this class's own.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.practice_plan_tv, "field 'practice_plan_tv' and method 'onClickEvent'");
        target.practice_plan_tv = Utils.castView(view, R.id.practice_plan_tv, "field 'practice_plan_tv'", TextView.class);
        view2131689862 = view;
        // The debouncing listener ignores a click that arrives before the previous one has reset,
        // so a quick double tap reaches onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same handler, so onClickEvent must tell them apart
                // by the clicked view's id.
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_date_tv, "field 'filter_date_tv' and method 'onClickEvent'");
        target.filter_date_tv = Utils.castView(view, R.id.filter_date_tv, "field 'filter_date_tv'", TextView.class);
        view2131690896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_state_tv, "field 'report_state_tv' and method 'onClickEvent'");
        target.report_state_tv = Utils.castView(view, R.id.report_state_tv, "field 'report_state_tv'", TextView.class);
        view2131690898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // These three views get fields but no listener, so they are not stored and unbind only
        // nulls them on the target.
        target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // No target field for this view; the binding needs only the click handler.
        view = Utils.findRequiredView(source, R.id.titlebar_back_tv, "method 'onClickEvent'");
        view2131693053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clickable, "method 'onClickEvent'");
        view2131690036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DayReportStatisticsActivity target = this.target;
        // A second unbind throws instead of failing on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.practice_plan_tv = null;
        target.filter_date_tv = null;
        target.report_state_tv = null;
        target.count_tv = null;
        target.list_view = null;
        target.smartRefreshLayout = null;

        // Removing each listener drops its captured reference to target, so views that outlive the
        // binding no longer hold the activity.
        view2131689862.setOnClickListener(null);
        view2131689862 = null;
        view2131690896.setOnClickListener(null);
        view2131690896 = null;
        view2131690898.setOnClickListener(null);
        view2131690898 = null;
        view2131693053.setOnClickListener(null);
        view2131693053 = null;
        view2131690036.setOnClickListener(null);
        view2131690036 = null;

        // The superclass releases its bindings after this class's own, reversing the constructor's
        // order.
        super.unbind();
    }
}
