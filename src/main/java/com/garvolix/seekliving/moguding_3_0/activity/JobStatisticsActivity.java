/*
 * Shows how many job reports are filled and unfilled for one internship plan, as two counts and a
 * pie chart, with a tab for each group. Plans arrive through the PlanInterfaceCallBack singleton,
 * and doSuccessCallback hands them to bindPlanData. bindPlanData picks the default plan and asks
 * GongXueYunApi for its counts. The tab fragments learn the current plan and tab from sticky
 * EventStatisticsPlant events. A plan picked in the popup returns as a sticky EventPlant. The
 * EventBus registration made in initData is removed in onDestroy.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatisticsPlant;
import com.garvolix.seekliving.moguding_3_0.fragment.HaveDeclaredFragment;
import com.garvolix.seekliving.moguding_3_0.fragment.UndeclaredFragment;
import com.garvolix.seekliving.moguding_3_0.model.PracticeStatisticsModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 描    述：岗位统计页面
 */
public class JobStatisticsActivity extends TitleBarXActivity implements PlanInterfaceCallBack.UniversalInterfaceListener, OnChartValueSelectedListener {


    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.ll_pull_down)
    LinearLayout rlPullDownList;
    @BindView(R.id.chart1)
    PieChart chart;
    @BindView(R.id.stl_tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_noWriteJobNum)
    TextView tvNoWriteJobNum;
    @BindView(R.id.tv_writeJobNum)
    TextView tvWriteJobNum;


    /**
     * The order must match mTitles and refreshStatisticsData: index 0 holds the filled fragment
     * and index 1 the unfilled one.
     */
    private List<Fragment> mFragments = new ArrayList<>();         //TabLayout的Fragments
    private String[] mTitles = {"已填报", "未填报"};
    /**
     * Stays null until the first non-empty plan list arrives, and is handed to the popup as is.
     */
    private List<InternshipPlanDbEntity> mPlanEntityList;
    private int mNoWriteJobNum, mWriteJobNum;
    private CustomPlanShadowPopupView popupView;
    /**
     * Set from the default plan or from an EventPlant; until then it is null, and tab events carry
     * that null.
     */
    private String planId;
    /**
     * Index of the visible page, so plan changes re-notify the tab on screen; starts at 0 to match
     * setCurrentTab(0).
     */
    private int selectPos;


    @Override
    public int getLayoutId() {
        return R.layout.activity_job_statistics_layout;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Because the subscriber is sticky, registering at once delivers the latest EventPlant
        // posted earlier, if there is one.
        EventBus.getDefault().register(this);
        fetchPlanTea();
        initChart();
        initSlt();
        smartRefreshLayout.setOnRefreshListener(getRefresh());    //刷新
    }

    @NotNull
    private OnRefreshListener getRefresh() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the plan list, so bindPlanData sets planId back to the default plan and
                // fetches its counts again. finishRefresh(2000) closes the indicator after 2000
                // ms, whether or not the request succeeds.
                fetchPlanTea();
                refreshLayout.finishRefresh(2000);
            }
        };
    }


    private void initSlt() {
        setTitleName("岗位统计");

        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clearing first keeps exactly two fragments in the list, even if this runs again.
        mFragments.clear();//清空
        mFragments.add(new HaveDeclaredFragment());
        mFragments.add(new UndeclaredFragment());

        mViewPager.setAdapter(new JobStatisticsPagerAdapter(getSupportFragmentManager()));
        slidingTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(getPageChangeListener());
        slidingTabLayout.setOnTabSelectListener(getTabSelectListener());

        slidingTabLayout.setCurrentTab(0);

    }

    @NotNull
    private OnTabSelectListener getTabSelectListener() {
        return new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
    }

    @NotNull
    private ViewPager.OnPageChangeListener getPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page so a later plan change re-posts the event for this tab, then
                // notifies the newly shown fragment at once.
                selectPos = position;
                refreshStatisticsData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    /**
     * getCount comes from mFragments, while titles come from mTitles at the same index, so mTitles
     * must be at least as long as mFragments.
     */
    private class JobStatisticsPagerAdapter extends FragmentPagerAdapter {

        JobStatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


    }

    //获取岗位统计数据
    private void fetchPracticeStatistics(String mPlanId) {
        GongXueYunApi.getInstance().practiceStatistics(mPlanId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean state) {
                if (state) {
                    // The "data" field is taken as a string and parsed again into the model; a
                    // null model leaves the counts and chart as they were.
                    String data = JSON.parseObject(result).getString("data");
                    PracticeStatisticsModel model = GsonUtils.parserJsonToArrayBean(data, PracticeStatisticsModel.class);
                    if (model != null) {
                        mNoWriteJobNum = model.getNoWriteJobNum();    //未填报
                        mWriteJobNum = model.getWriteJobNum();        //已填报
                        tvNoWriteJobNum.setText(String.valueOf(mNoWriteJobNum));
                        tvWriteJobNum.setText(String.valueOf(mWriteJobNum));

                        // Two zero slices leave nothing to draw, so the chart is hidden and only
                        // the zero counts show.
                        if (mNoWriteJobNum == 0 && mWriteJobNum == 0) {//都为0，不显示饼图
                            chart.setVisibility(View.GONE);
                        } else {
                            // For example, 3 unfilled and 1 filled give slices of 75% and 25%.
                            chart.setVisibility(View.VISIBLE);
                            //设置饼图数据
                            setChartData(mNoWriteJobNum, mWriteJobNum);
                        }
                    }

                } else {
                    // When state is false, result itself is shown as the message text.
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int code, String exMsg, Throwable e) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }


    private void initChart() {
        // Slices are labelled as a share of the total, and the PercentFormatter in setChartData
        // draws them that way.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false); //右下角无描述

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setRotationAngle(0);//设置起始角度
        chart.setRotationEnabled(false);//禁止旋转
        // Taps do not highlight slices; the selection listener methods are empty in any case.
        chart.setHighlightPerTapEnabled(false);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // The hole and the translucent circle share the same radius, so no translucent ring shows
        // around the hole.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(58f);

        chart.setDrawCenterText(false);//设置是否显示中间主题文字

        chart.setOnChartValueSelectedListener(this);

        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is disabled, so the settings above have no visible effect; the two TextViews
        // carry the counts instead.
        l.setEnabled(false);
        l.setFormToTextSpace(10f);
    }

    //设置饼图数据
    private void setChartData(int mNoWriteJobNum, int mWriteJobNum) {
        ArrayList<PieEntry> entries = new ArrayList<>();

        // Entry order pairs with the colour order below: the first colour goes to the unfilled
        // slice, the second to the filled one.
        entries.add(new PieEntry(mNoWriteJobNum, ""));
        entries.add(new PieEntry(mWriteJobNum, ""));

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FFCD01"));
        colors.add(Color.parseColor("#69B0FF"));

        PieDataSet dataSet = new PieDataSet(entries, "岗位统计");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(10f);
        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.6f);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        // Values sit outside their slices, joined by lines in the slice colour that start at 80%
        // of the radius.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }


    private void fetchPlanTea() {
        // Results come back through doSuccessCallback or doFailCallBack on whichever listener the
        // singleton holds, which here is this activity.
        PlanInterfaceCallBack.getInstance().fetchPlanTea("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(this);
    }

    @Override
    public void doSuccessCallback(List<InternshipPlanDbEntity> data) {
        // A null or empty list is ignored, which keeps the current plan and statistics.
        if (data != null && data.size() > 0) {
            bindPlanData(data);
        }
    }

    @Override
    public void doFailCallBack(String message) {

    }

    private void bindPlanData(List<InternshipPlanDbEntity> data) {
        mPlanEntityList = data;
        if (data != null && data.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            // The plan it returns is used without a null check.
            InternshipPlanDbEntity planEntity = planHelper.getDefaultPlan(data);//获取默认实习计划
            tvPlanName.setText(planEntity.getPlanName());
            planId = planEntity.getPlanId();

            fetchPracticeStatistics(planId);

            // Re-posts the tab event so the visible fragment follows the same plan as the counts.
            refreshStatisticsData(selectPos);

        }
    }

    /**
     * 显示筛选下拉列表
     */
    private void pullDownPlantPop() {
        // Stops a second popup from opening while one is already showing.
        if (popupView != null && popupView.isShow()) {
            return;
        }
        // The popup is anchored to the pull-down row and given the loaded plans and the current
        // planId; the callbacks swap the arrow icon on show and on dismiss.
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(context)
                .atView(rlPullDownList)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }

                })
                .asCustom(new CustomPlanShadowPopupView(context, mPlanEntityList, planId));
        popupView.show();
    }

    private void dismissCallback() {
        // Clearing the reference lets the next tap build a fresh popup.
        popupView = null;
        tvPlanName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);
    }

    private void showCallback() {
        tvPlanName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    @OnClick({R.id.tv_plan_name})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_plan_name:
                pullDownPlantPop();
                break;
        }
    }

    /**
     * Sticky delivery also passes on the last EventPlant posted before registration; only the
     * "planChange" flag is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(EventPlant event) {
        if (event.getFlag().equals("planChange")) {
            planId = event.getPlanId();
            tvPlanName.setText(event.getPlanName());

            // Fragments are told about the new plan first, then the counts are fetched again for
            // it.
            refreshStatisticsData(selectPos);
            fetchPracticeStatistics(planId);
        }
    }

    // 0: 已填报, 1: 未填报
    private void refreshStatisticsData(int selectPos) {
        // Position 0 posts code 10 and position 1 posts code 20; any other index posts nothing.
        // The events are sticky, so a fragment that subscribes later still gets the latest one.
        if (selectPos == 0) {
            EventBus.getDefault().postSticky(new EventStatisticsPlant(planId, 10));
        } else if (selectPos == 1) {
            EventBus.getDefault().postSticky(new EventStatisticsPlant(planId, 20));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so sticky EventPlant deliveries stop once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
