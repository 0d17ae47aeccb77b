/*
 * Shows a paged list of students' weekly-report status for one internship plan, one week and one
 * written or not-written state, and lets the user change each of these three filters. initData
 * builds the views, starts an asynchronous plan load and then an asynchronous server week load. A
 * successful plan load picks a default plan and requests page 1, and the week load sets the date
 * range that the statistics request sends. Every filter change, refresh and load-more goes through
 * requestHttpPracticePaperStatistics, which reads the shared fields planId, state,
 * dateFormatStart, dateFormatEnd and currentPage. Week choices from the week-selection screen
 * arrive as EventBus events tagged with the same type string passed when that screen is opened.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.WeeksEntity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter.ReportStatisticsAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormTypeEnum;
import com.garvolix.seekliving.ui.publish.SelectGoType;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.OperatorType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class WeekReportStatisticsActivity extends TitleBarXActivity {

    private LoadingLayout loadingLayout;

    @BindView(R.id.filter_date_tv)
    TextView filter_date_tv;
    @BindView(R.id.report_state_tv)
    TextView report_state_tv;
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;

    @BindView(R.id.srl_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private String startTime;
    private String endTime;

    /**
     * Filled from the server week request and cut down to the entries up to and including the
     * default week; the date filter tap does nothing while this list is null or empty.
     */
    private ArrayList<WeeksEntity> weeksEntityList;//周数

    /**
     * "0" selects students who have not written the report and "1" those who have; the string is
     * sent to the server as it is.
     */
    private String state = "0";
    private String planId;
    /**
     * One-based page index for the statistics request, which asks for 10 rows per page; every
     * filter change sets it back to 1 so the adapter is cleared.
     */
    private int currentPage = 1;
    /**
     * Total row count taken from the response field "flag"; load-more compares it with the adapter
     * count to decide when to stop.
     */
    private Integer totalCount = 0;
    private ReportStatisticsAdapter reportStatisticsAdapter;
    private CustomPlanShadowPopupView popupView;
    private List<InternshipPlanDbEntity> planEntityList;
    private int currentYear;//当前年
    /**
     * Labels for the local week picker; entry i belongs with entry i of weekDateList.
     */
    private ArrayList<String> weeksList;//选择器选项1
    /**
     * Each inner list holds one string, built as week start + "~" + week end, for the week at the
     * same index in weeksList.
     */
    private ArrayList<ArrayList<String>> weekDateList;
    private OptionsPickerView weeksOptions;
    /**
     * Marks the years whose weeks have already been added to the picker lists, so scrolling near
     * either end loads each year only once.
     */
    private Map<Integer, Boolean> optionHaveMap;
    /**
     * The start and end values sent by the statistics request; startTime and endTime only feed the
     * on-screen text and the date-form checks.
     */
    private String dateFormatStart;
    private String dateFormatEnd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_day_statistics;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration comes first because onMessageEvent is a sticky subscriber: a planChange
        // posted before this screen opened is delivered as soon as it registers.
        EventBus.getDefault().register(this);

        weeksEntityList = new ArrayList<>();
        initTitleView();
        initLoadingLayout();
        initContentView();
        // initViewData starts the plan request, which is what triggers the first statistics load
        // once a default plan is known.
        initViewData();
        //获取周数
        requestPacticePaperGetWeeks();

    }

    private void initTitleView() {
        setTitleName("周报统计");
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The loading view stays up until a statistics callback calls either hideLoading or
            // showEmptyView.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.statistics_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the per-student report list for the tapped row, passing the week report
                // type and that student's id.
                Intent intent = new Intent(context, ReportTeacherListActivity.class);
                intent.putExtra("reportType", ReportTypeEnum.WEEK.getType());
                InternshipStudentEntity internshipStudentEntity = (InternshipStudentEntity) reportStatisticsAdapter.getItem(position);
                intent.putExtra("studentId", internshipStudentEntity.getStudentId());
                startActivity(intent);

            }
        });

        reportStatisticsAdapter = new ReportStatisticsAdapter(this);
        list_view.setAdapter(reportStatisticsAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());

    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the check, so it also goes up on the call that finds
                // nothing more to load. With totalCount 23, three pages of 10, 10 and 3 rows make
                // the adapter count 23 and no request is sent.
                currentPage = currentPage + 1;
                if (reportStatisticsAdapter.getCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    requestHttpPracticePaperStatistics();
                    // Load-more finishes at once, without waiting for the response; the new rows
                    // show up later through notifyDataSetChanged in the callback.
                    refreshLayout.finishLoadMore();//传入false表示加载失败
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                currentPage = 1;
                requestHttpPracticePaperStatistics();
                // The refresh indicator closes after a fixed 2000 ms delay, whether or not the
                // response has arrived.
                refreshLayout.finishRefresh(2000);
            }
        };
    }

    @Override
    @OnClick({R.id.titlebar_back_iv, R.id.titlebar_back_tv, R.id.practice_plan_tv, R.id.filter_date_tv, R.id.report_state_tv})
    public void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.titlebar_back_tv:
            case R.id.titlebar_back_iv:
                backBtnFunc();
                break;

            case R.id.filter_date_tv:
                // The week-selection screen opens only once the server week list has loaded and is
                // not empty.
                if (weeksEntityList == null || weeksEntityList.size() <= 0) {
                    return;
                } else {
                    Intent intent = new Intent(this, SelectWeeksActivity.class);
                    intent.putExtra("titleName", getString(R.string.p_weeks_text));
                    intent.putExtra("type", "select_time_week");
                    // The screen receives the already-trimmed week list, so it can only offer
                    // weeks up to the default week.
                    intent.putExtra("weeksList", weeksEntityList);
                    startActivity(intent);
                }
                break;
            case R.id.report_state_tv:
                showReportFilterListDialog();
                break;

            case R.id.practice_plan_tv:
                pullDownPlantPop();
                break;
        }
    }

    private void initViewData() {
        initWeekData();
        setDefaultFilterDate();//设置实习时间段
        state = "0";// 默认设置未写
        // These defaults must match state "0" so the label and the first request agree.
        report_state_tv.setText(R.string.write_not_text);
        count_tv.setText(0 + "人");
        //请求实习计划
        fetchPlanTea();
    }


    /**
     * Sets startTime, endTime and the filter text to the Monday–Sunday week that contains today.
     * Sunday is handled apart because, where the calendar week starts on Sunday, setting
     * DAY_OF_WEEK to Monday on a Sunday would land on the next day. On Sunday the range instead
     * ends today and starts six days earlier.
     */
    private void setDefaultFilterDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // 获取当前是一周的第几天
        int i = calendar.get(Calendar.DAY_OF_WEEK);

        // 如果是星期日，过滤为前一周
        if (i == 1) {
            // 获取今天
            endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());

            // 获取本周一
            calendar.add(Calendar.DATE, -6);
            startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());

            String times = TimesUtils.getDateStr(TimesUtils.getDate(startTime),
                    "yyyy.MM.dd")
                    + "~"
                    + TimesUtils.getDateStr(TimesUtils.getDate(endTime),
                    "yyyy.MM.dd");

            // This text is later replaced by setDefaultWeeksView if the server week list marks a
            // default week.
            filter_date_tv.setText(times);
        } else {

            // 获取本周一
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            // On a Wednesday, setting DAY_OF_WEEK to 2 moves back two days to Monday, and adding 6
            // then gives the coming Sunday.
            startTime = TimesUtils.getDateStr(calendar.getTime());

            // 获取本周日
            calendar.add(Calendar.DATE, 6);
            endTime = TimesUtils.getDateStr(calendar.getTime());

            String times = TimesUtils.getDateStr(TimesUtils.getDate(startTime),
                    "yyyy.MM.dd")
                    + "~"
                    + TimesUtils.getDateStr(TimesUtils.getDate(endTime),
                    "yyyy.MM.dd");

            filter_date_tv.setText(times);
        }
    }


    /**
     * Builds the local year-based week picker: the current year's weeks are loaded first, then
     * neighbouring years are added on demand as the wheel nears either end of the list.
     */
    private void initWeekData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());//今天
        currentYear = calendar.get(Calendar.YEAR);
        weeksList = new ArrayList<>();//选择器选项1
        weekDateList = new ArrayList<>();//选择器选项2
        optionHaveMap = new HashMap<>();//标记该年份的选项是否已加载
        optionHaveMap.put(currentYear, true);
        getWeekData(currentYear, 0);

        //创建不带年份的时间选择器
        weeksOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String selectWeekName = "";
                if (weeksList.size() > 0)
                    selectWeekName = weeksList.get(options1);//星期名称
                String selectWeekDate = "";
                if (weekDateList.size() > 0 && weekDateList.get(options1).size() > 0)
                    selectWeekDate = weekDateList.get(options1).get(options2);//周的日期范围
                // The stored string has the form start + "~" + end, so index 0 is the week start
                // and index 1 the week end.
                String[] weekDate = selectWeekDate.split("~", -1);
                startTime = weekDate[0];
                endTime = weekDate[1];
                String date = TimesUtils.getDateStr(TimesUtils.getDate(startTime), "yyyy.MM.dd")
                        + "~"
                        + TimesUtils.getDateStr(TimesUtils.getDate(endTime), "yyyy.MM.dd");
                filter_date_tv.setText(date);

                // The request that follows reads dateFormatStart and dateFormatEnd, which this
                // listener leaves unchanged; it only updates startTime, endTime and the shown
                // text.
                currentPage = 1;
                requestHttpPracticePaperStatistics();
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // When the wheel is within 15 items of the end, this reads the year in
                        // which the last entry's end date falls. If that year is not loaded yet,
                        // its weeks are appended and the picker data is reset so they appear.
                        if ((options1 + 15) >= weeksList.size()) {
                            ArrayList<String> last = weekDateList.get(weekDateList.size() - 1);
                            Calendar instance = Calendar.getInstance();
                            String[] date = last.get(0).split("~", -1);
                            instance.setTime(TimesUtils.getDate(date[1]));
                            int year = instance.get(Calendar.YEAR);//年
                            if (!optionHaveMap.containsKey(year)) {
                                optionHaveMap.put(year, true);
                                getWeekData(year, options1);
                                weeksOptions.setPicker(weeksList, weekDateList);
                            }
                        }
                        // The same check runs at the top of the list, using the year of the first
                        // entry's start date; getWeekData prepends earlier years.
                        if (options1 <= 15) {
                            ArrayList<String> last = weekDateList.get(0);
                            Calendar instance = Calendar.getInstance();
                            String[] date = last.get(0).split("~", -1);
                            instance.setTime(TimesUtils.getDate(date[0]));
                            int year = instance.get(Calendar.YEAR);//年
                            if (!optionHaveMap.containsKey(year)) {
                                optionHaveMap.put(year, true);
                                getWeekData(year, options1);
                                weeksOptions.setPicker(weeksList, weekDateList);
                            }
                        }
                    }
                })
                .setOutSideCancelable(false)
                .isDialog(false)    //默认设置false ，内部实现将DecorView 作为它的父控件。
                .setTitleText("选择时间")
                .build();

        weeksOptions.setPicker(weeksList, weekDateList);

        int thisWeek = TimesUtils.getDateWeeks(TimesUtils.getDateLong(System.currentTimeMillis()));
        for (int j = 0; j < weeksList.size(); j++) {
            // The match uses contains, so it relies on the labels running in ascending order. For
            // week 5, "第5周" at index 4 is reached before "第15周" and the loop stops there.
            if (weeksList.get(j).contains(String.valueOf(thisWeek))) {
                weeksOptions.setSelectOptions(j);//进入后定位到当前周
                break;
            }
        }
    }

    /**
     * Adds one year's weeks to the two picker lists, taking week numbers and ranges from
     * TimesUtils.getWeeksDetByYear. For a later year the first week is skipped and the rest are
     * labelled one lower. For an earlier year the last week is skipped. The current year keeps
     * every week.
     */
    private void getWeekData(int year, int options1) {
        ArrayList<String> weeks = new ArrayList<>();
        ArrayList<ArrayList<String>> day = new ArrayList<>();
        LinkedHashMap<Integer, WeeksEntity> weeksMap = TimesUtils.getWeeksDetByYear(year);
        for (int week : weeksMap.keySet()) {
            if (year > currentYear) { // 大于当前年
                if (week == 1) continue;
                weeks.add("第" + (week - 1) + "周");
            } else if (year < currentYear) { // 小于当前年
                if (week == weeksMap.size()) continue;
                weeks.add("第" + week + "周");
            } else { // 等于当前年
                weeks.add("第" + week + "周");
            }

            WeeksEntity weeksEntity = weeksMap.get(week);
            ArrayList<String> weekDate = new ArrayList<>();
            String s = weeksEntity.getStartTime() + "~" + weeksEntity.getEndTime();
            weekDate.add(s);
            day.add(weekDate);
        }

        // Prepending moves every existing index up by the number of added weeks, so the selection
        // is offset by that count to stay on the same item. With 52 weeks prepended while item 3
        // is selected, item 55 is selected.
        if (year < currentYear) {
            weeksList.addAll(0, weeks);
            weekDateList.addAll(0, day);
            if (weeksOptions != null)
                weeksOptions.setSelectOptions(weeks.size() + options1);
        } else {
            if (weeksOptions != null)
                weeksOptions.setSelectOptions(options1);
            weeksList.addAll(weeks);
            weekDateList.addAll(day);
        }
    }

    /**
     * 请求 实习计划
     */
    private void fetchPlanTea() {
        PlanInterfaceCallBack.getInstance().fetchPlanTea("");
        // Success with a non-empty list binds the plans. A null or empty list, or a failure, shows
        // the empty view and sends no statistics request.
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> internshipPlanDbEntities) {
                if (internshipPlanDbEntities != null && internshipPlanDbEntities.size() > 0) {
                    bindPlanData(internshipPlanDbEntities);
                } else {
                    showLoadingEmpty();
                }
            }

            @Override
            public void doFailCallBack(String errorMsg) {
                showLoadingEmpty();
            }
        });
    }

    /**
     * Keeps the full plan list for the popup and for position lookups, then makes the plan chosen
     * by PlanHelper the current filter and loads its first page.
     */
    private void bindPlanData(List<InternshipPlanDbEntity> internshipPlanDbEntityList) {
        this.planEntityList = internshipPlanDbEntityList;
        if (internshipPlanDbEntityList == null || internshipPlanDbEntityList.size() <= 0) {
            return;
        }

        PlanHelper planHelper = new PlanHelper(context);
        InternshipPlanDbEntity defaultPlan = planHelper.getDefaultPlan(internshipPlanDbEntityList);
        practice_plan_tv.setText(defaultPlan.getPlanName());

        planId = defaultPlan.getPlanId();
        currentPage = 1;
        requestHttpPracticePaperStatistics();

    }

    private void pullDownPlantPop() {

        // A second tap while the popup is open is ignored, so only one popup exists at a time.
        if (popupView != null && popupView.isShow()) {
            return;
        }
        // The popup is anchored under the plan bar and gets the current planId, so it can reflect
        // the active plan.
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.practice_plan))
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
                .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    private void showCallback() {
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        // Clearing the reference means the next tap builds a new popup with the planId current at
        // that time.
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    /**
     * Maps the selected popup row position straight into planEntityList, so the popup rows must
     * follow the same order; popupView must be non-null when this is called.
     */
    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity plan = planEntityList.get(position);
                planId = plan.getPlanId();
                practice_plan_tv.setText(plan.getPlanName());
                //请求统计数据
                showProgressDialog();
                currentPage = 1;
                requestHttpPracticePaperStatistics();
            }
        });
    }

    /**
     * A sticky subscription also delivers the last planChange posted before registration. Any
     * other flag is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        String flag = event.getFlag();
        if (flag.equals("planChange")) {
            String planId = event.getPlanId();
            this.planId = planId;
            String planName = event.getPlanName();
            practice_plan_tv.setText(planName);
            showProgressDialog();
            currentPage = 1;
            requestHttpPracticePaperStatistics();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sends the current page, page size 10, week report type, planId, an empty string, the
     * dateFormatStart/dateFormatEnd range and state. The callback either replaces the list (page
     * 1) or appends to it.
     */
    private void requestHttpPracticePaperStatistics() {
        String reportType = ReportTypeEnum.WEEK.getType();
        GongXueYunApi.getInstance().practicePaperStatistics(currentPage, 10, reportType, planId, "", dateFormatStart, dateFormatEnd, state, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isOk) {

                if (isOk) {
                    // Page 1 means a new filter or a refresh, so the old rows are dropped and the
                    // "no more data" footer is reset, which re-enables load-more.
                    if (currentPage == 1) {
                        reportStatisticsAdapter.clearModel();
                        smartRefreshLayout.resetNoMoreData();
                    }

                    // The response is read with fastjson to get the "data" array as a string,
                    // which Gson then turns into student rows.
                    JSONObject jsonObject = JSON.parseObject(response);
                    String data = jsonObject.getString("data");

                    Type listType = new TypeToken<List<InternshipStudentEntity>>() {
                    }.getType();
                    List<InternshipStudentEntity> internshipInfoEntitys;
                    Gson gson = new Gson();
                    internshipInfoEntitys = gson.fromJson(data, listType);

                    if (internshipInfoEntitys != null && internshipInfoEntitys.size() > 0) {
                        reportStatisticsAdapter.addModels(internshipInfoEntitys);
                        reportStatisticsAdapter.notifyDataSetChanged();

                    }
                    // "flag" holds the total number of matching students, shown in the count label
                    // and used by load-more.
                    totalCount = jsonObject.getInteger("flag");
                    String txt = String.valueOf(totalCount) + "人";
                    count_tv.setText(txt);
                }
                // This runs whether or not isOk is true, so a failed page-1 request after
                // clearModel still ends in the empty view.
                if (reportStatisticsAdapter.getCount() == 0) {
                    showLoadingEmpty();
                } else {
                    loadingLayout.hideLoading();
                }

                // Closes the progress dialog opened by filter changes; refresh and load-more
                // requests never open it, so the check is needed.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int resultCode, String resultDes, Throwable e) {
                // On a network failure the rows already loaded stay visible; only an empty adapter
                // shows the empty view.
                if (reportStatisticsAdapter.getCount() == 0) {
                    showLoadingEmpty();
                } else {
                    loadingLayout.hideLoading();
                }

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }


    private void showLoadingEmpty() {
        loadingLayout.showEmptyView();
    }

    /**
     * Offers the two state choices; each one updates the label and state, then reloads from page 1
     * with a progress dialog.
     */
    private void showReportFilterListDialog() {
        ArrayList<OperatorType> typeList = new ArrayList<>();
        typeList.add(new OperatorType(R.drawable.listview_item_rounded_selector, R.string.write_not_text, R.color.app_blue_light_color, "writeNot"));
        typeList.add(new OperatorType(R.drawable.listview_item_rounded_selector, R.string.write_have_text, R.color.app_blue_light_color, "writeHave"));
        OperatorButtonDialog operatorButtonDialog = new OperatorButtonDialog(this, typeList);
        operatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                switch (operatorType.getType()) {
                    case "writeNot":
                        //未写
                        report_state_tv.setText(operatorType.getTitleRes());
                        state = "0";
                        showProgressDialog();
                        currentPage = 1;
                        requestHttpPracticePaperStatistics();
                        break;
                    case "writeHave":
                        //已写
                        state = "1";
                        report_state_tv.setText(operatorType.getTitleRes());
                        showProgressDialog();
                        currentPage = 1;
                        requestHttpPracticePaperStatistics();
                        break;
                }
            }
        });
        operatorButtonDialog.showDialog();
    }

    /**
     * 获取周数
     */
    private void requestPacticePaperGetWeeks() {
        // The planId sent here is whatever the field holds when initData runs.
        GongXueYunApi.getInstance().practicePaperGetWeeks(planId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isOk) {
                if (isOk) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String data = jsonObject.getString("data");
                    Type listType = new TypeToken<ArrayList<WeeksEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    weeksEntityList = gson.fromJson(data, listType);
                    WeeksEntity isWeeksEntity = null;
                    if (weeksEntityList != null && weeksEntityList.size() > 0) {
                        ArrayList<WeeksEntity> weeksEntities = new ArrayList<>();
                        // The loop keeps entries up to and including the first one whose isDefault
                        // is "1", and replaces the list only when such an entry is found. From 20
                        // weeks with the default at index 7, eight remain. With no default, the
                        // whole list stays and the filter text keeps its local value.
                        for (int i = 0; i < weeksEntityList.size(); i++) {
                            String isDefault = weeksEntityList.get(i).getIsDefault();
                            weeksEntities.add(weeksEntityList.get(i));
                            if (isDefault.equals("1")) { //寻找本周
                                isWeeksEntity = weeksEntityList.get(i);
                                weeksEntityList = weeksEntities;
                                break;
                            }
                        }
                    } else {
                        // An empty or missing "data" leaves the filter text and date range as set
                        // by setDefaultFilterDate.
                        return;
                    }

                    if (isWeeksEntity != null) {
                        setDefaultWeeksView(isWeeksEntity);
                    }

                }
            }

            @Override
            public void callFailBack(int resultCode, String resultDes, Throwable e) {
                // Only a toast is shown on failure; weeksEntityList keeps its empty initial list,
                // so the date filter stays inactive.
                ToastUtil.show(context, resultDes);
            }
        });
    }

    /**
     * The raw server start and end go into the request fields, while startTime and endTime become
     * the short "MM.dd" forms used for display.
     */
    private void setDefaultWeeksView(WeeksEntity isWeeksEntity) {
        dateFormatStart = isWeeksEntity.getStartTime();
        dateFormatEnd = isWeeksEntity.getEndTime();
        startTime = TimesUtils.StringToDate(isWeeksEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM.dd");
        endTime = TimesUtils.StringToDate(isWeeksEntity.getEndTime(), "yyyy-MM-dd HH:mm:ss", "MM.dd");
        selectTimeWeek(filter_date_tv, startTime, endTime);
    }

    /**
     * 显示选择的周时间段
     *
     * @param start
     * @param end
     */
    private void selectTimeWeek(TextView filter, String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return;
        }
        // The separator here is a full-width tilde, unlike the "~" used by setDefaultFilterDate
        // and the picker.
        String formatStr = String.format("%s～%s", start, end);
        filter.setText(formatStr);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishSelectResultEvent event) {
        String tag = event.getTag();
        event.getResultCode();
        // Only the week-selection result tagged "select_time_week" changes the request range and
        // reloads; the selectWeek tag is excluded.
        if (!tag.equals(SelectGoType.selectWeek.getName()) && tag.equals("select_time_week")) {
            dateFormatStart = event.getStartTime();
            dateFormatEnd = event.getEndTime();
            startTime = TimesUtils.StringToDate(event.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM.dd");
            endTime = TimesUtils.StringToDate(event.getEndTime(), "yyyy-MM-dd HH:mm:ss", "MM.dd");
            selectTimeWeek(filter_date_tv, startTime, endTime);
            // currentPage is reset here, so the reload starts from page 1 and clears the list.
            currentPage = 1;
            requestHttpPracticePaperStatistics();
        }

        // This date-form branch checks a chosen start or end against the other bound and against
        // today. It only updates startTime or endTime and sends no request.
        if (tag.equals(FormTypeEnum.DATE.getValue())) {
            String formName = event.getName();
            String formValue = event.getValue();
            if (formName.equals("stime")) {
                if (!StringUtil.isEmpty(endTime)) {
                    Date date = TimesUtils.getDate(formValue);
                    if (TimesUtils.getDate(endTime).compareTo(date) < 0) {
                        ToastUtil.show(this, "开始时间不能大于结束时间");
                        formValue = "";
                    }
                }
                // A start later than now is rejected even if it passed the end-date check, and the
                // value is cleared before being stored.
                if (TimesUtils.getDate(formValue).compareTo(new Date()) > 0) {
                    ToastUtil.show(this, "开始时间不能大于当前时间");
                    formValue = "";
                }
                startTime = formValue;
            } else if (formName.equals("etime")) {
                if (!StringUtil.isEmpty(startTime)) {
                    Date date = TimesUtils.getDate(startTime);
                    // An end earlier than the current start is rejected and stored as an empty
                    // string.
                    if (TimesUtils.getDate(formValue).compareTo(date) < 0) {
                        ToastUtil.show(this, "开始时间不能大于结束时间");
                        formValue = "";
                    }
                }
                endTime = formValue;
            }
        }
    }


}
