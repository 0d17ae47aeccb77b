/*
 * Looks up the activity's views, stores six of them in its fields, and routes taps on five views
 * to onClickEvent through debouncing listeners. unbind reverses this once: it nulls the fields,
 * detaches each listener and then lets the title-bar parent clear its own bindings.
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

public class MonthReportStatisticsActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind call throws.
     */
    private MonthReportStatisticsActivity target;

    /**
     * These references are kept only so unbind can detach their click listeners.
     */
    private View view2131689862;
    private View view2131690898;
    private View view2131690896;
    private View view2131693053;    //titlebar_back_tv
    private View view2131690036;    //titlebar_back_bg  返回键点击目标

    @UiThread
    public MonthReportStatisticsActivity_ViewBinding(MonthReportStatisticsActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthReportStatisticsActivity_ViewBinding(final MonthReportStatisticsActivity target, View source) {
        // The parent binds the title-bar views before this class binds its own.
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string is used in that
        // error message.
        view = Utils.findRequiredView(source, R.id.practice_plan_tv, "field 'practice_plan_tv' and method 'onClickEvent'");
        target.practice_plan_tv = Utils.castView(view, R.id.practice_plan_tv, "field 'practice_plan_tv'", TextView.class);
        view2131689862 = view;
        // The debouncing listener suppresses rapid repeated taps before forwarding the tap to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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

        // These three views get no click handler, so no reference is kept for unbind.
        target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

        // The back views are bound only for their clicks; they have no field on the activity.
        view = Utils.findRequiredView(source, R.id.titlebar_back_tv, "method 'onClickEvent'");
        view2131693053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.titlebar_back_bg, "method 'onClickEvent'");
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
        // Copying and then nulling target makes unbind work only once.
        MonthReportStatisticsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.practice_plan_tv = null;
        target.filter_date_tv = null;
        target.report_state_tv = null;
        target.count_tv = null;
        target.list_view = null;
        target.smartRefreshLayout = null;

        // Removing the listeners drops their references to the activity.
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

        // The parent unbinds last, after this class's own bindings are cleared.
        super.unbind();
    }
}
