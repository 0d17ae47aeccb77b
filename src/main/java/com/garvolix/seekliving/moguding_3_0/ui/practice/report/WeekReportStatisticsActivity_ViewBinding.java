/*
 * Binds WeekReportStatisticsActivity's views from its layout and sends clicks on five of them to
 * the activity's one onClickEvent handler. The constructor looks up each view by id and stores the
 * ones the activity needs as fields on the target. It also keeps every clicked view in a private
 * field so unbind can detach its listener later. unbind must run once, after binding; it undoes
 * both steps and then calls the parent binding's unbind.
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

public class WeekReportStatisticsActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    /**
     * Held so unbind can clear the activity's fields; unbind sets it to null, which marks the
     * binding as used up.
     */
    private WeekReportStatisticsActivity target;

    private View view7f0901a6;
    private View view7f090105;
    private View view7f090109;
    private View view7f09004c;
    private View view7f09014c;

    @UiThread
    public WeekReportStatisticsActivity_ViewBinding(WeekReportStatisticsActivity target) {
        // Binds against the window's decor view, so ids anywhere in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeekReportStatisticsActivity_ViewBinding(final WeekReportStatisticsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so a layout missing any of
        // these views fails at bind time instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.practice_plan_tv, "field 'practice_plan_tv' and method 'onClickEvent'");
        target.practice_plan_tv = Utils.castView(view, R.id.practice_plan_tv, "field 'practice_plan_tv'", TextView.class);
        view7f0901a6 = view;
        // Every listener forwards to the same onClickEvent, so the activity tells clicks apart by
        // the view passed in; the debouncing listener drops repeat clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_date_tv, "field 'filter_date_tv' and method 'onClickEvent'");
        target.filter_date_tv = Utils.castView(view, R.id.filter_date_tv, "field 'filter_date_tv'", TextView.class);
        view7f090109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_state_tv, "field 'report_state_tv' and method 'onClickEvent'");
        target.report_state_tv = Utils.castView(view, R.id.report_state_tv, "field 'report_state_tv'", TextView.class);
        view7f090105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field " +
                "'smartRefreshLayout'", SmartRefreshLayout.class);
        // The back and filter views get only a click listener, not a field on the activity.
        view = Utils.findRequiredView(source, R.id.titlebar_back_tv, "method 'onClickEvent'");
        view7f09004c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_tv, "method 'onClickEvent'");
        view7f09014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        WeekReportStatisticsActivity target = this.target;
        // A second unbind finds target null and throws instead of touching views that are already
        // cleared.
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

        // Detaching each listener stops the view from keeping the activity alive through the
        // anonymous listener, which captures target.
        view7f0901a6.setOnClickListener(null);
        view7f0901a6 = null;
        view7f090109.setOnClickListener(null);
        view7f090109 = null;
        view7f090105.setOnClickListener(null);
        view7f090105 = null;
        view7f09004c.setOnClickListener(null);
        view7f09004c = null;
        view7f09014c.setOnClickListener(null);
        view7f09014c = null;

        // The parent unbinds last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
