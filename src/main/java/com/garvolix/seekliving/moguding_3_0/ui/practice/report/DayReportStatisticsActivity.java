/*
 * Shows a paged list of students from the day-report statistics request, filtered by internship
 * plan, date and report state ("0" or "1"), together with a total head count. On start it
 * registers with EventBus, wraps the content in a loading layout, sets up the list, the date
 * picker and the refresh listener, and then fetches plans. The default plan's id triggers the
 * first request. Changing the plan, date or state, a sticky planChange event, or a pull-to-refresh
 * each reset currentPage to 1 and re-request. The callback clears old rows on page 1, appends new
 * ones and updates totalCount, and load-more stops once the adapter holds totalCount rows.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter.ReportStatisticsAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.OperatorType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 日报统计
 */
public class DayReportStatisticsActivity extends TitleBarXActivity {
    @BindView(R.id.srl_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.report_state_tv)
    TextView report_state_tv;
    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;
    @BindView(R.id.filter_date_tv)
    TextView filter_date_tv;
    @BindView(R.id.list_view)
    ListView list_view;

    /**
     * Filled by bindPlanData and passed to the plan popup; popup positions index into it.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    private CustomPlanShadowPopupView popupView;
    private LoadingLayout loadingLayout;
    private ReportStatisticsAdapter reportStatisticsAdapter;
    private String planId;
    private TimePickerView timeOptions;
    private String dateTime;
    /**
     * Report-state filter sent with each request: "0" for the not-written option, "1" for the
     * written option.
     */
    private String state = "0";
    /**
     * 1-based page number for the request; every filter change resets it to 1 so the callback
     * replaces the list instead of appending.
     */
    private int currentPage = 1;
    /**
     * Total number of matching students, taken from the response's flag field; onLoadMore compares
     * it with the adapter's row count.
     */
    private Integer totalCount = 0;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Paired with the unregister in onDestroy; because onMessageEvent is sticky, the latest
        // posted EventPlant is delivered at registration.
        EventBus.getDefault().register(this);
        initTitleView();
        initLoadingLayout();
        initContentView();
        initViewData();
    }

    private void initTitleView() {
        setTitleName("日报统计");
    }

    private void initLoadingLayout() {
        // The null check keeps the content from being wrapped twice; the loading state stays until
        // the first response.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.statistics_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the report list for the tapped student, passing the day report type and
                // that row's studentId.
                Intent intent = new Intent(context, ReportTeacherListActivity.class);
                intent.putExtra("reportType", ReportTypeEnum.DAY.getType());
                intent.putExtra("studentId", ((InternshipStudentEntity) reportStatisticsAdapter.getItem(position)).getStudentId());
                startActivity(intent);
            }

        });

        reportStatisticsAdapter = new ReportStatisticsAdapter(this);
        list_view.setAdapter(reportStatisticsAdapter);

        // Only year, month and day are shown, per the boolean type array. A chosen date replaces
        // dateTime and reloads from page 1.
        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dateTime = TimesUtils.getDateStr(date);
                filter_date_tv.setText(dateTime);
                showProgressDialog();
                currentPage = 1;
                requestHttpPracticePaperStatistics();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText(getString(R.string.select_time))
                .setOutSideCancelable(false).isCyclic(true)
                .setLabel("", "", "", "", "", "").isCenterLabel(false).isDialog(false).build();
        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());
    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the check. For example, with totalCount 23 and 20
                // rows loaded, page 3 is requested; once 23 rows are held, the next pull shows the
                // no-more-data state.
                currentPage += 1;
                if (reportStatisticsAdapter.getCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    requestHttpPracticePaperStatistics();
                    // The load-more indicator ends right away instead of waiting for the response.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads from page 1; the refresh animation is closed after a fixed 2000
                // ms whatever the request does.
                currentPage = 1;
                requestHttpPracticePaperStatistics();
                //结束刷新
                refreshLayout.finishRefresh(2000);
            }
        };
    }

    @Override
    @OnClick({R.id.titlebar_back_tv, R.id.titlebar_back_btn,
            R.id.practice_plan_tv, R.id.filter_date_tv,
            R.id.report_state_tv})
    public void onClickEvent(View v) {
        // Routes by view id; the two back ids share one branch.
        switch (v.getId()) {
            case R.id.practice_plan_tv:
                pullDownPlantPop();
                break;
            case R.id.titlebar_back_btn:
            case R.id.titlebar_back_tv:
                backBtnFunc();
                break;
            case R.id.filter_date_tv:
                timeOptions.show();
                break;
            case R.id.report_state_tv:
                // 操作列表
                showReportFilterListDialog();
                break;
        }
    }

    private void initViewData() {
        state = "0";
        // Defaults to today in yyyy-MM-dd form, the not-written state, and a zero count until the
        // first response arrives.
        dateTime = TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd");
        filter_date_tv.setText(dateTime);
        state = "0";
        report_state_tv.setText(R.string.write_not_text);
        count_tv.setText("0人");
        // 获取计划
        fetchPlanTea();
    }

    /**
     * 获取计划
     */
    private void fetchPlanTea() {
        // Results arrive through the listener set next: a non-empty list binds the default plan,
        // and an empty list or a failure shows the empty view.
        PlanInterfaceCallBack.getInstance().fetchPlanTea("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> list) {
                if (list != null && list.size() > 0) {
                    bindPlanData(list);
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
     * 展示数据
     */
    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        this.planEntityList = planEntityList;
        if (planEntityList != null && planEntityList.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            // PlanHelper picks which plan is the default; its id becomes the planId sent with
            // every request.
            InternshipPlanDbEntity planEntity = planHelper.getDefaultPlan(planEntityList);
            practice_plan_tv.setText(planEntity.getPlanName());
            planId = planEntity.getPlanId();
            currentPage = 1;
            requestHttpPracticePaperStatistics();
        }
    }

    private void pullDownPlantPop() {
        // Returns early so a second tap while the popup is shown does not stack another one.
        if (popupView != null && popupView.isShow()) {
            return;
        }

        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_bar_view))// 绑定参照视图
                .dismissOnTouchOutside(true) // 触摸外部消失
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                }).asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    /**
     * 展示回调
     */
    private void showCallback() {
        // The arrow drawable is swapped while the popup is open and swapped back in
        // dismissCallback.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    /**
     * 关闭回调
     */
    private void dismissCallback() {
        // Clearing the reference lets the next tap build a fresh popup.
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            public void onSelect(int position, String text) {
                // The selected position indexes planEntityList directly, so the popup rows must
                // follow the list's order.
                InternshipPlanDbEntity planEntity = planEntityList.get(position);
                planId = planEntity.getPlanId();
                practice_plan_tv.setText(planEntity.getPlanName());
                showProgressDialog();
                currentPage = 1;
                requestHttpPracticePaperStatistics();
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant message) {
        // Only events flagged "planChange" switch the plan and reload from page 1.
        if (message.getFlag().equals("planChange")) {
            planId = message.getPlanId();
            String tvName = message.getPlanName();
            practice_plan_tv.setText(tvName);
            showProgressDialog();
            currentPage = 1;
            requestHttpPracticePaperStatistics();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestHttpPracticePaperStatistics() {

            String reportType = ReportTypeEnum.DAY.getType();
            // Requests 10 rows per page; the date becomes a start-of-day timestamp by appending "
            // 00:00:00".
            GongXueYunApi.getInstance().practicePaperStatistics(currentPage, 10, reportType, planId,
                    dateTime + " 00:00:00", "", "", state, new UIListener<String>() {
                        public void callBack(String result, boolean status) {
                            if (status) {
                                // On the first page the old rows are dropped and the no-more-data
                                // state is reset, so load-more works again after a filter change.
                                if (currentPage == 1) {
                                    reportStatisticsAdapter.clearModel();
                                    smartRefreshLayout.resetNoMoreData();
                                }

                                JSONObject jsonObject = JSON.parseObject(result);
                                // The "data" field is a JSON array of students, converted with
                                // Gson into InternshipStudentEntity objects; an empty or missing
                                // list appends nothing.
                                String data = jsonObject.getString("data");
                                Type type = new TypeToken<List<InternshipStudentEntity>>() {
                                }.getType();
                                List<InternshipStudentEntity> listItem = new Gson().fromJson(data, type);
                                if (listItem != null && listItem.size() > 0) {
                                    reportStatisticsAdapter.addModels(listItem);
                                    reportStatisticsAdapter.notifyDataSetChanged();
                                }

                                // The response's flag field carries the total count that is shown
                                // as "N人" and used to stop load-more.
                                totalCount = jsonObject.getInteger("flag");
                                count_tv.setText(totalCount + "人");

                            }

                            // Runs whether or not status is true: with no rows the empty view
                            // shows, otherwise the loading overlay is hidden.
                            if (reportStatisticsAdapter.getCount() == 0) {
                                showLoadingEmpty();
                            } else {
                                loadingLayout.hideLoading();
                            }

                            // 关闭Loading
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }

                        }

                        @Override
                        public void callFailBack(int errorCode, String errorMessage, Throwable e) {
                            // On failure, rows already loaded stay in place; the empty view shows
                            // only when the list has nothing.
                            if (reportStatisticsAdapter.getCount() == 0) {
                                showLoadingEmpty();
                            } else {
                                loadingLayout.hideLoading();
                            }

                            // 关闭Loading
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }
                    });

    }

    private void showLoadingEmpty() {
        loadingLayout.showEmptyView();
    }

    private void showReportFilterListDialog() {
        ArrayList<OperatorType> operatorTypes = new ArrayList<>();
        // Each option's type string decides in onButtonClick which state value is sent.
        operatorTypes.add(
                new OperatorType(R.drawable.listview_item_rounded_selector, R.string.write_not_text, R.color.app_blue_light_color,
                        "writeNot"));
        operatorTypes.add(
                new OperatorType(R.drawable.listview_item_rounded_selector, R.string.write_have_text, R.color.app_blue_light_color,
                        "writeHave"));
        OperatorButtonDialog buttonDialog = new OperatorButtonDialog(this, operatorTypes);
        buttonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {

            @Override
            public void onButtonClick(OperatorType ot) {
                switch (ot.getType()) {
                    case "writeNot":
                        report_state_tv.setText(ot.getTitleRes());
                        // "0" is sent for the not-written option; the label is set from the chosen
                        // option's title.
                        state = "0";
                        showProgressDialog();
                        currentPage = 1;
                        requestHttpPracticePaperStatistics();
                        break;
                    case "writeHave":
                        state = "1";
                        report_state_tv.setText(ot.getTitleRes());
                        showProgressDialog();
                        currentPage = 1;
                        requestHttpPracticePaperStatistics();
                        break;
                }

            }
        });
        buttonDialog.showDialog();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain statistics_content_ll and title_bar_view as well as the ids
        // bound above, because they are looked up by id.
        return R.layout.activity_report_day_statistics;
    }

}
