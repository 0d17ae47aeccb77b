/*
 * Shows a paged list of students for the month report statistics, filtered by internship plan,
 * month and written-or-not state, with a running headcount. initData registers for plan-change
 * events, builds the loading wrapper, list, month picker and refresh listener, then initViewData
 * sets default filters and fetches plans. The plan callback picks a default plan and issues the
 * first request. Every filter change (plan popup, sticky plan event, month picker, state dialog)
 * stores its value in the shared fields, resets currentPage to 1 and calls
 * requestHttpPracticePaperStatistics, whose callback clears old rows on page 1, appends new ones
 * and updates totalCount.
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
 * 月报统计
 * MonthReportStatisticsActivity
 */
public class MonthReportStatisticsActivity extends TitleBarXActivity {
    /**
     * Bound by a numeric id; onClickEvent sends taps with that same id to pullDownPlantPop.
     */
    @BindView(2131689862)
    TextView practice_plan_tv;
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.report_state_tv)
    TextView report_state_tv;
    @BindView(R.id.filter_date_tv)
    TextView filter_date_tv;
    @BindView(R.id.srl_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Holds the rows from every page loaded so far; its count is compared with totalCount to
     * decide whether load-more should request another page.
     */
    private ReportStatisticsAdapter reportStatisticsAdapter;
    /**
     * Built once in initContentView and only shown, never rebuilt, when filter_date_tv is tapped.
     */
    private TimePickerView timeOptions;

    /**
     * Non-null only while the plan popup is open, because dismissCallback resets it;
     * pullDownPlantPop uses this to avoid opening a second popup.
     */
    private CustomPlanShadowPopupView popupView;
    /**
     * Filled by bindPlanData from the plan fetch; it is handed to the popup, and a selection
     * position indexes into it.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    private String planId;
    /**
     * Full date string of the chosen day; the request appends " 00:00:00", while filter_date_tv
     * shows only year and month.
     */
    private String dateTime;
    /**
     * "0" means not written and "1" means written, matching the two options offered in
     * showReportFilterListDialog.
     */
    private String state = "0";
    /**
     * One-based page index; setting it to 1 makes the next response replace the list instead of
     * appending.
     */
    private int currentPage = 1;
    /**
     * Taken from the response's "flag" field and shown in count_tv with the suffix "人".
     */
    private Integer totalCount = 0;
    /**
     * Wraps statistics_content_ll, shows loading until the first result, then either the empty
     * view or the content.
     */
    private LoadingLayout loadingLayout;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Registration comes first; EventBus delivers an already posted sticky EventPlant during
        // this call.
        EventBus.getDefault().register(this);
        initTitleView();
        // The wrapper must exist before initViewData starts the plan fetch, because its callbacks
        // call showLoadingEmpty.
        initLoadingLayout();
        initContentView();
        initViewData();
    }

    private void initTitleView() {
        setTitleName("月报统计");
    }

    private void initLoadingLayout() {
        // The null check keeps the content view from being wrapped twice.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.statistics_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the per-student report list for the tapped row, passing the month report
                // type and that student's id.
                Intent intent = new Intent(context, ReportTeacherListActivity.class);
                intent.putExtra("reportType", ReportTypeEnum.MONTH.getType());
                intent.putExtra("studentId", ((InternshipStudentEntity) reportStatisticsAdapter.getItem(position)).getStudentId());
                startActivity(intent);
            }
        });
        reportStatisticsAdapter = new ReportStatisticsAdapter(this);
        list_view.setAdapter(reportStatisticsAdapter);

        //时间选择器
        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The full date goes into the request, while the label shows only the month.
                dateTime = TimesUtils.getDateStr(date);
                filter_date_tv.setText(TimesUtils.getDateStr(date, "yyyy-MM"));
                showProgressDialog();
                // Resetting the page makes the callback clear rows from the previous month.
                currentPage = 1;
                requestHttpPracticePaperStatistics();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setTitleText(getString(R.string.select_time))
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的(label)文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());
    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the check, so a request made here uses the new page
                // number.
                currentPage++;
                // Once the adapter already holds totalCount rows, no request is sent. With a flag
                // of 23, pages 1–3 give 10, 20 and 23 rows, and the next load-more call stops
                // here.
                if (reportStatisticsAdapter.getCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    requestHttpPracticePaperStatistics();
                    // The footer closes right away; new rows appear when the asynchronous callback
                    // adds them.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                requestHttpPracticePaperStatistics();
                // The header stays open for 2000 ms, whether or not the response has arrived.
                refreshLayout.finishRefresh(2000);
            }
        };
    }

    @Override
    @OnClick({2131693053, 2131690036, 2131689862,
            R.id.report_state_tv, R.id.filter_date_tv})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Both back targets fall through to the same handler.
            case R.id.titlebar_back_tv:
            case 2131690036:
                backBtnFunc();
                break;
            case 2131689862:
                pullDownPlantPop();
                break;
            case R.id.report_state_tv:
                showReportFilterListDialog();
                break;
            case R.id.filter_date_tv:
                timeOptions.show();
                break;
            default:
                break;
        }
    }

    private void initViewData() {
        state = "0";
        // Defaults to today: a full date for the request and only year and month for the label.
        dateTime = TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd");
        filter_date_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM"));
        state = "0";
        report_state_tv.setText(R.string.write_not_text);
        count_tv.setText("0人");
        // Starts the chain that ends in the first statistics request, through bindPlanData.
        fetchPlanTea();
    }

    private void fetchPlanTea() {
        // The result arrives through the listener registered on the same singleton below; an empty
        // list or a failure shows the empty view.
        PlanInterfaceCallBack.getInstance().fetchPlanTea("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                if (planEntityList != null && planEntityList.size() > 0) {
                    bindPlanData(planEntityList);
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

    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        this.planEntityList = planEntityList;
        if (planEntityList != null && planEntityList.size() > 0) {
            PlanHelper helper = new PlanHelper(context);
            // PlanHelper chooses which plan to show first; its id becomes the planId for every
            // request until another plan is picked.
            InternshipPlanDbEntity defaultPlan = helper.getDefaultPlan(planEntityList);
            practice_plan_tv.setText(defaultPlan.getPlanName());
            planId = defaultPlan.getPlanId();
            currentPage = 1;
            requestHttpPracticePaperStatistics();
        }
    }

    private void pullDownPlantPop() {
        // Ignores the tap while a popup is already open.
        if (popupView != null && popupView.isShow()) return;
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.titlebar_title_tv))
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
        // Cleared so the next tap builds a fresh popup.
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // The position indexes planEntityList, so the popup must list plans in the same
                // order.
                InternshipPlanDbEntity planDbEntity = planEntityList.get(position);
                planId = planDbEntity.getPlanId();
                practice_plan_tv.setText(planDbEntity.getPlanName());
                showProgressDialog();
                currentPage = 1;
                requestHttpPracticePaperStatistics();
            }
        });
    }

    /**
     * As a sticky subscriber on the main thread, this also receives a plan change posted before
     * registration; only events flagged "planChange" cause a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        if (eventPlant.getFlag().equals("planChange")) {
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            showProgressDialog();
            currentPage = 1;
            requestHttpPracticePaperStatistics();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    private void requestHttpPracticePaperStatistics() {
        String type = ReportTypeEnum.MONTH.getType();
        // Requests 10 rows per page for the month report type, using the current plan, date, state
        // and page.
        GongXueYunApi.getInstance().practicePaperStatistics(currentPage, 10, type, planId, dateTime + " 00:00:00", "", "", state, new UIListener<String>() {
            @Override
            public void callBack(String resultData, boolean isSuccess) {
                if (isSuccess) {
                    // On page 1, old rows are cleared and the no-more-data flag is reset, so
                    // load-more works again after a filter change.
                    if (currentPage == 1) {
                        reportStatisticsAdapter.clearModel();
                        smartRefreshLayout.resetNoMoreData();
                    }
                    // fastjson reads the envelope, then Gson turns the "data" string into typed
                    // student entities.
                    JSONObject dataObject = JSON.parseObject(resultData);
                    String data = dataObject.getString("data");
                    Type listType = new TypeToken<List<InternshipStudentEntity>>() {
                    }.getType();
                    List<InternshipStudentEntity> studentEntities = new Gson().fromJson(data, listType);
                    // A null or empty page adds nothing and keeps the rows already shown.
                    if (studentEntities != null && studentEntities.size() > 0) {
                        reportStatisticsAdapter.addModels(studentEntities);
                        reportStatisticsAdapter.notifyDataSetChanged();
                    }
                    totalCount = dataObject.getInteger("flag");
                    count_tv.setText(totalCount + "人");
                }
                // Runs whether the call succeeded or not: with no rows the empty view is shown,
                // otherwise the content.
                if (reportStatisticsAdapter.getCount() == 0) {
                    showLoadingEmpty();
                } else {
                    loadingLayout.hideLoading();
                }
                // Closes the progress dialog opened by whichever filter handler started this
                // request.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int stateCode, String desc, Throwable t) {
                // A failure leaves any loaded rows in place.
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

    private void showReportFilterListDialog() {
        // Offers two options whose type keys, "writeNot" and "writeHave", map to state "0" and
        // "1".
        ArrayList<OperatorType> operatorTypes = new ArrayList<>();
        operatorTypes.add(new OperatorType(R.drawable.listview_item_rounded_selector, R.string.write_not_text, R.color.app_blue_light_color, "writeNot"));
        operatorTypes.add(new OperatorType(R.drawable.listview_item_rounded_selector, R.string.write_have_text, R.color.app_blue_light_color, "writeHave"));
        OperatorButtonDialog dialog = new OperatorButtonDialog(this, operatorTypes);
        dialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType type) {
                switch (type.getType()) {
                    case "writeNot":
                        report_state_tv.setText(type.getTitleRes());
                        state = "0";
                        showProgressDialog();
                        currentPage = 1;
                        requestHttpPracticePaperStatistics();
                        break;
                    case "writeHave":
                        state = "1";
                        report_state_tv.setText(type.getTitleRes());
                        showProgressDialog();
                        currentPage = 1;
                        requestHttpPracticePaperStatistics();
                        break;
                }
            }
        });
        dialog.showDialog();
    }

    @Override
    public int getLayoutId() {
        // The layout must provide every id bound and wrapped above, including
        // statistics_content_ll.
        return R.layout.activity_report_day_statistics;
    }
}
