/*
 * Connects JobStatisticsActivity to its layout: it finds each required view by id, stores it in
 * the activity's fields, and sends clicks on the plan name to onClickEvent. The parent binding
 * handles the views of the base title-bar activity. unbind reverses all of this once, then calls
 * the parent.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

/**
 * 描    述：JobStatisticsActivity的ButterKnife绑定
 */
public class JobStatisticsActivity_ViewBinding extends TitleBarXActivity_ViewBinding {

    private JobStatisticsActivity target;
    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    private View tvPlanNameView;

    @UiThread
    public JobStatisticsActivity_ViewBinding(JobStatisticsActivity target) {
        // Uses the window's decor view as the root for finding the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JobStatisticsActivity_ViewBinding(JobStatisticsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing, with a message naming both the field and the click method
        // that need it.
        view = Utils.findRequiredView(source, R.id.tv_plan_name, "field 'tvPlanName' and method 'onClickEvent'");
        target.tvPlanName = Utils.castView(view, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
        tvPlanNameView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap cannot open two
        // popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.rlPullDownList = Utils.findRequiredViewAsType(source, R.id.ll_pull_down, "field 'rlPullDownList'", LinearLayout.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", PieChart.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
        target.tvNoWriteJobNum = Utils.findRequiredViewAsType(source, R.id.tv_noWriteJobNum, "field 'tvNoWriteJobNum'", TextView.class);
        target.tvWriteJobNum = Utils.findRequiredViewAsType(source, R.id.tv_writeJobNum, "field 'tvWriteJobNum'", TextView.class);
    }

    @Override
    public void unbind() {
        JobStatisticsActivity target = this.target;
        // A second unbind finds target already null and throws; target is cleared before the
        // fields so a repeat call is caught.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPlanName = null;
        target.rlPullDownList = null;
        target.chart = null;
        target.slidingTabLayout = null;
        target.mViewPager = null;
        target.smartRefreshLayout = null;
        target.tvNoWriteJobNum = null;
        target.tvWriteJobNum = null;

        tvPlanNameView.setOnClickListener(null);
        tvPlanNameView = null;

        // The parent is unbound last, after this class has cleared its own fields and listener.
        super.unbind();
    }
}
