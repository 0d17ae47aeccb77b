/*
 * Shows a paged, pull-to-refresh list of one kind of internship report (daily, weekly, monthly or
 * summary) for the selected practice plan. Startup reads the report type from the intent and
 * builds the title bar, the loading layer and the list. It then takes plans from the "planList"
 * preference, or from the network when none are cached, and the chosen plan's id drives
 * requestHttpreportList, whose listener fills the adapter ten rows per page. current_page,
 * hasMoreData, mHasRequestedMore and isCallBack are shared by the scroll listener, the refresh
 * listener and the response handler to control when another page is fetched. A pull, a resume, a
 * matching activity result or a sticky "planChange" EventBus event each reload from page 1.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.html.WebTipActivity;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter.ReportListAdapter1;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报告列表
 */

public class ReportListActivity extends TitleBarXActivity {
    /**
     * Id of the plan whose reports are listed; set from the default plan in bindPlanData or from a
     * planChange event, and passed to both list endpoints and to the create/edit screens, so it is
     * null until plans have been bound.
     */
    private String planId;
    private TextView practice_plan_tv;
    /**
     * Plans shown in the plan popups; replaced on every initPlanData and bindPlanData call, and
     * null while neither the preference nor the network has supplied any.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    private PullToRefreshListView dataListView;
    private ImageView button_top;
    private LoadingLayout loadingLayout; // 加载层
    private ReportListAdapter1 reportListAdapter1;
    private View footerView; // 底部view
    private ProgressBar foot_pb; // 底部滚动条进度
    private TextView foot_txt; // 底部文字提示
    /**
     * Report type string from the launching intent; every branch compares it with equals, so it
     * must not be null when the activity starts.
     */
    private String reportType; // 报告类型


    @Override
    public int getLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The parent runs first; the steps after it must keep this order because getBundleData
        // sets reportType, which the title, the empty text and the list request all read, and
        // initData needs the list view from initContentView before it attaches the adapter.
        super.initData(savedInstanceState);
        // Registration happens after the views are created, and onDestroy unregisters after the
        // parent's teardown.
        getBundleData();
        initTitleView();
        initLoadingLayout();
        initContentView();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Launcher that stores the type under the "reportType" key read back by getBundleData.
     */
    public static void start(Context context, String reportType) {
        Intent intent = new Intent(context, ReportListActivity.class);
        intent.putExtra("reportType", reportType);
        context.startActivity(intent);
    }

    private void getBundleData() {
        reportType = getIntent().getStringExtra("reportType");
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        // Picks the title for the four known types; any other value leaves the parent's default
        // title.
        if (reportType.equals(ReportTypeEnum.DAY.getType())) {
            setTitleName(R.string.profile_i_daily);
        } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
            setTitleName(R.string.p_month_text);
        } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
            setTitleName(R.string.summary_text);
        } else if (reportType.equals(ReportTypeEnum.WEEK.getType())) {
            setTitleName(R.string.profile_i_report);
        }
        // The add button opens the week or month editor for those types; every other type, summary
        // included, goes to the day editor with the type passed along, always in "create" mode
        // with the current planId.
        setOtherImg(R.drawable.home_add);
        setOtherClickable(true);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportType.equals(ReportTypeEnum.WEEK.getType())) {
                    WeekReportCreateActivity.start(ReportListActivity.this, planId, "create", null);
                } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                    MonthReportCreateActivity.start(context, planId, "create", null);
                } else {
                    DayReportCreateActivity.start(ReportListActivity.this, planId, reportType, "create", null);
                }
            }
        });
    }

    /**
     * Builds the loading layer once: it wraps the report content area, uses a type-specific empty
     * message, routes the error button to onRefreshUIListener and starts in the "load_data" state
     * until a response or plan failure replaces it.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            View loading_content = findViewById(R.id.report_content_ll);
            loadingLayout = LoadingLayout.wrap(loading_content);
            loadingLayout.setEmptyImgRes(R.drawable.img_noreport);
            String str = getEmptyStr();
            loadingLayout.setEmptyStr(str);
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    private TextView tv_plan_dateAndTeacher;

    private void initContentView() {
        practice_plan_tv = (TextView) findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());
        tv_plan_dateAndTeacher = (TextView) findViewById(R.id.tv_plan_dateAndTeacher);
        dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
        button_top = (ImageView) findViewById(R.id.button_top);
        dataListView.getRefreshableView().setCacheColorHint(0);
        // The footer is added while hidden and only shown once a further page is being loaded or a
        // page comes back empty.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer, null);
        dataListView.getRefreshableView().addFooterView(footerView);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        footerView.setVisibility(View.GONE);

        // PauseOnScrollListener pauses image loading while scrolling and passes each event on to
        // the listener below, which drives endless loading and the back-to-top button.
        dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle scroll state re-arms loading, so a new page is only requested after
                // the user scrolls again.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mHasRequestedMore = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚动加载的判断
                if (!mHasRequestedMore) {
                    // A further page is requested only when rows exist, the last row is visible,
                    // the previous page was not empty and no request is in flight (isCallBack
                    // false); current_page is advanced before the request so the listener sees the
                    // new page number.
                    if (reportListAdapter1.getCount() > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        if (hasMoreData && isCallBack) {
                            if (footerView.getVisibility() == View.GONE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            foot_pb.setVisibility(View.VISIBLE);
                            foot_txt.setText(R.string.data_loading_text);
                            mHasRequestedMore = true;
                            current_page++;
                            requestHttpreportList();
                        }
                    }
                }
                // ListView去到置顶按钮的判断
                if (firstVisibleItem + visibleItemCount > 10) {
                    if (button_top.getVisibility() != View.VISIBLE) {
                        button_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (button_top.getVisibility() != View.GONE) {
                        button_top.setVisibility(View.GONE);
                    }
                }
            }
        }));
        dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull always restarts at page 1, which makes the response handler clear the
                // adapter before adding rows.
                current_page = 1;
                requestHttpreportList();
            }
        });
        dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions are taken to be one ahead of adapter indexes; the bound check then
                // drops clicks whose shifted index falls past the last report, such as the footer
                // row.
                position -= 1;
                if (position < reportListAdapter1.getCount()) {
                    ReportEntity model = (ReportEntity) reportListAdapter1.getItem(position);
                    String state = model.getState();
                    if (!StringUtil.isEmpty(state)) {
                        // Reports whose state is "2" or "0" reopen in the matching editor in
                        // "update" mode; any other or empty state opens the read-only detail
                        // screen.
                        if (state.equals("2") || state.equals("0")) {
                            if (reportType.equals(ReportTypeEnum.WEEK.getType())) {
                                WeekReportCreateActivity.start(ReportListActivity.this, planId, "update", model.getReportId());
                            } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                                MonthReportCreateActivity.start(context, planId, "update", model.getReportId());
                            } else {
                                DayReportCreateActivity.start(ReportListActivity.this, planId, reportType, "update", model.getReportId());
                            }
                        } else {
                            ReportDetailActivity.Start(ReportListActivity.this, model.getReportId(), model.getReportType(), false);
                        }
                    } else {
                        ReportDetailActivity.Start(ReportListActivity.this, model.getReportId(), model.getReportType(), false);
                    }
                }
            }
        });
        button_top.setOnClickListener(onClickListener());
    }

    private CustomPlanTeacherPopupView popupOnlyView;
    private CustomPlanShadowPopupView popupView;

    /**
     * One listener serves both the plan label and the back-to-top button, dispatching on the
     * clicked view's id.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.practice_plan_tv:
                        // Before any plan list is loaded the plan label does nothing; with more
                        // than one plan the shadow popup opens, otherwise the single-plan popup.
                        if (planEntityList == null) {
                            break;
                        }
                        if (planEntityList.size() > 1) {
                            pullDownPlantPop();
                        } else {
                            pullDownOnlyPlantPop();
                        }
                        break;
                    case R.id.button_top:
                        ListView listView = dataListView.getRefreshableView();
                        // Turning stack-from-bottom on and then off makes the list lay itself out
                        // again from the first row, which brings it back to the top.
                        if (!listView.isStackFromBottom()) {
                            listView.setStackFromBottom(true);
                        }
                        listView.setStackFromBottom(false);
                        reportListAdapter1.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    /**
     * Creates the adapter and its action callbacks before attaching it to the list, then starts
     * loading plans, which in turn starts the first report request.
     */
    private void initData() {
        reportListAdapter1 = new ReportListAdapter1(this);
        reportListAdapter1.setOnDynamicActionListener(new ReportListAdapter1.OnDynamicActionListener() {
            @Override
            public void onHeadImgClick(String userId) {
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }

            @Override
            public void onMoreClick(ReportEntity entity) {
                // The operator dialog for a report's more button is built by ReportCommonUtil
                // around this activity.
                ReportCommonUtil util = new ReportCommonUtil(ReportListActivity.this);
                util.showOperatorDialog(entity);
            }

            @Override
            public void onAddressClickShowMap(ReportEntity entity) {
                openShowMap(entity);
            }

            @Override
            public void onContentItemClick(ReportEntity entity) {
                // Same state rule as a row click: state "2" or "0" opens the editor in "update"
                // mode, otherwise the detail screen.
                String state = entity.getState();
                if (!StringUtil.isEmpty(state)) {
                    if (state.equals("2") || state.equals("0")) {
                        if (reportType.equals(ReportTypeEnum.WEEK.getType())) {
                            WeekReportCreateActivity.start(ReportListActivity.this, planId, "update", entity.getReportId());
                        } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                            MonthReportCreateActivity.start(context, planId, "update", entity.getReportId());
                        } else {
                            DayReportCreateActivity.start(ReportListActivity.this, planId, reportType, "update", entity.getReportId());
                        }
                    } else {
                        ReportDetailActivity.Start(ReportListActivity.this, entity.getReportId(), entity.getReportType(), false);
                    }
                } else {
                    ReportDetailActivity.Start(ReportListActivity.this, entity.getReportId(), entity.getReportType(), false);
                }
            }

            @Override
            public void onLikeClick(ReportEntity entity, int position) {
            }

            @Override
            public void onTopicNameClick(String topicName) {
            }

            @Override
            public void onAddComment(ReportEntity entity) {
            }

            @Override
            public void onVideoUrlClick(ReportEntity entity, boolean isMobileDomain) {
                // The adapter reports whether the video link is on a mobile domain; such links
                // open in the in-app web view, others in WebTipActivity with the link under
                // "URL_VOD".
                if (isMobileDomain) {
                    HtmlWebViewActivity.start(ReportListActivity.this, entity.getVideoUrl(), "", "", "");
                } else {
                    Intent it = new Intent(ReportListActivity.this, WebTipActivity.class);
                    it.putExtra("URL_VOD", entity.getVideoUrl());
                    startActivity(it);
                }
            }
        });
        dataListView.getRefreshableView().setAdapter(reportListAdapter1);
        initPlanData();
    }

    /**
     * Reads the cached plan list from the "planList" preference as JSON; a missing or empty list,
     * or one that parses to null, falls back to the network fetch, while a non-empty list is bound
     * and page 1 requested straight away.
     */
    private void initPlanData() {
        String planStr = SPUtils.getInstance().getString("planList", "");
        Type listType = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        planEntityList = new Gson().fromJson(planStr, listType);
        if (planEntityList != null && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
            current_page = 1;
            requestHttpreportList();
        } else {
            fetchPlanStu();
        }
    }

    /**
     * Offline, this shows a toast and the network-error state without a request. Online, a
     * non-empty plan list is bound and page 1 loaded, an empty list shows the empty state, and a
     * failure shows the network-error state.
     */
    private void fetchPlanStu() {
        if (NetworkUtils.isConnected()) {
            PlanInterfaceCallBack.getInstance().fetchPlanStu("");
            PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                @Override
                public void doSuccessCallback(List<InternshipPlanDbEntity> callBackList) {
                    // Marks that plans came from the network, which makes the error button retry
                    // only the report request instead of refetching plans.
                    planCallBackSuccess = true;
                    if (callBackList != null && callBackList.size() > 0) {
                        bindPlanData(callBackList);
                        current_page = 1;
                        requestHttpreportList();
                    } else {
                        showLoadingEmpty();
                    }
                }

                @Override
                public void doFailCallBack(String failStr) {
                    loadingLayout.showLoading("network_error");
                }
            });
        } else {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
        }
    }

    /**
     * Stores the list, shows the default plan chosen by PlanHelper and sets planId from it; an
     * empty or null list changes neither the labels nor planId.
     */
    private void bindPlanData(List<InternshipPlanDbEntity> callBackList) {
        planEntityList = callBackList;
        if (planEntityList != null && planEntityList.size() > 0) {

            InternshipPlanDbEntity defaultEntity = new PlanHelper(context).getDefaultPlan(planEntityList);
            practice_plan_tv.setText(defaultEntity.getPlanName());

            // The date and teacher line is hidden for a single plan or when either time is empty;
            // otherwise it shows characters 2 to 9 of each time with dashes turned into dots, so a
            // yyyy-MM-dd prefix prints as yy.MM.dd, followed by the teacher name when one exists.
            if (planEntityList.size() < 2) {
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(defaultEntity.getStartTime()) && !TextUtils.isEmpty(defaultEntity.getEndTime())) {
                    if (TextUtils.isEmpty(defaultEntity.getTeacherName())) {
                        TimesUtils.getDate(defaultEntity.getStartTime(), "yyyy.MM.dd");
                        tv_plan_dateAndTeacher.setText(defaultEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + defaultEntity.getEndTime().substring(2, 10).replace("-", "."));
                    } else {
                        tv_plan_dateAndTeacher.setText(defaultEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + defaultEntity.getEndTime().substring(2, 10).replace("-", ".") + " " + defaultEntity.getTeacherName());
                    }
                } else {
                    tv_plan_dateAndTeacher.setVisibility(View.GONE);
                }
            }
            planId = defaultEntity.getPlanId();
        }
    }

    /**
     * Returns early while this popup is already showing, so repeated taps do not stack popups; the
     * popup is anchored under the plan row.
     */
    private void pullDownOnlyPlantPop() {
        if (popupOnlyView != null && popupOnlyView.isShow()) {
            return;
        }
        //创建一个PopupView
        CustomPlanTeacherPopupView copPopupView = new CustomPlanTeacherPopupView(this, planEntityList, planId);
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.ll_plan))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        fetchPlanStu();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(copPopupView);
        //show the popup
        popupOnlyView.show();
    }

    /**
     * Multi-plan variant of the popup, with the same guard against reopening and the same show and
     * dismiss callbacks.
     */
    private void pullDownPlantPop() {
        if (popupView != null && popupView.isShow()) {
            return;
        }
        //创建一个PopupView
        CustomPlanShadowPopupView cdsPopupView = new CustomPlanShadowPopupView(this, planEntityList, planId);
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.ll_plan))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        fetchPlanStu();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(cdsPopupView);
        //show the popup
        popupView.show();
    }

    private void showCallback() {
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    /**
     * Clears both popup references on any dismiss so the next tap builds a fresh popup, and
     * restores the closed arrow icon.
     */
    private void dismissCallback() {
        popupView = null;
        popupOnlyView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity planEntity = planEntityList.get(position);
                planId = planEntity.getPlanId();
                practice_plan_tv.setText(planEntity.getPlanName());
                current_page = 1;
                requestHttpreportList();
            }
        });
    }

    /**
     * True after a non-empty page and false after an empty page or a failure; scroll loading stops
     * while it is false until a page 1 reload succeeds.
     */
    private boolean hasMoreData;
    private boolean mHasRequestedMore;
    /**
     * Page number sent to the server, starting at 1; page 1 responses replace the list and higher
     * pages append to it.
     */
    private int current_page = 1;

    /**
     * Marks a request as in flight, then asks for ten rows of the current page for planId and
     * reportType with no keywords; a stored user_type equal to the student role uses the
     * by-student endpoint, any other value the by-app endpoint with an extra empty argument.
     */
    private void requestHttpreportList() {
        isCallBack = false;
        String currentPage = String.valueOf(current_page);
        String limit = String.valueOf(10);
        String keywords = "";

        if (SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.STUDENT.getValue())) {
            GongXueYunApi.getInstance().practicePaperListByStu(currentPage, limit, planId, reportType, keywords, getUiListener());
        } else {
            GongXueYunApi.getInstance().practicePaperListByApp(currentPage, limit, planId, reportType, "", keywords, getUiListener());
        }
    }

    private UIListener<String> getUiListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                // On success, page 1 clears existing rows before the "data" array is parsed;
                // elements that GsonUtils cannot turn into a ReportEntity are skipped.
                if (success) {
                    if (current_page == 1) {
                        reportListAdapter1.clearModel();
                    }
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    String flag = jsonObject.getString("flag");
                    JSONArray jsonArray = JSONArray.parseArray(data);
                    List<ReportEntity> newModelArrays = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        ReportEntity reportModel = GsonUtils.jsonToReportEntity(jsonArray.getString(i));
                        if (reportModel != null) {
                            newModelArrays.add(reportModel);
                        }
                    }
                    if (newModelArrays.size() > 0) {
                        // When fewer than five reports arrive and the flag text has fewer than two
                        // characters, the rows already shown are cleared so the list holds only
                        // this page.
                        if (newModelArrays.size() < 5 && flag.length() < 2) {
                            reportListAdapter1.clearModel();
                        }
                        hasMoreData = true;
                        mHasRequestedMore = false;
                        reportListAdapter1.addModels(newModelArrays);
                        reportListAdapter1.notifyDataSetChanged();
                    } else {
                        // An empty page stops further scroll loading and turns the footer into the
                        // no-more-content message without a spinner.
                        hasMoreData = false;
                        footerView.setVisibility(View.VISIBLE);
                        foot_pb.setVisibility(View.GONE);
                        foot_txt.setText(R.string.empty_content_text);
                        reportListAdapter1.notifyDataSetChanged();
                    }
                }
                // Runs for every response, successful or not: stops the pull animation, allows the
                // next request, and shows the empty state only when the adapter holds no rows at
                // all.
                dataListView.onRefreshComplete();
                isCallBack = true;
                if (reportListAdapter1.getCount() == 0) {
                    showLoadingEmpty();
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable error) {
                // A failure stops scroll loading; the network-error state replaces the list only
                // when no rows are shown, so earlier pages stay visible after a failed later page.
                hasMoreData = false;
                dataListView.onRefreshComplete();
                if (reportListAdapter1.getCount() == 0) {
                    loadingLayout.showLoading("network_error");
                } else {
                    loadingLayout.hideLoading();
                }
                isCallBack = true;
            }
        };
    }


    private void showLoadingEmpty() {
        loadingLayout.showLoading("empty_data");
    }

    /**
     * Maps the four report types to their empty-list text; any other type leaves the text empty.
     */
    private String getEmptyStr() {
        String str = "";
        if (reportType.equals(ReportTypeEnum.DAY.getType())) {
            str = "暂无日报";
        } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
            str = "暂无月报";
        } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
            str = "暂无总结";
        } else if (reportType.equals(ReportTypeEnum.WEEK.getType())) {
            str = "暂无周报";
        }
        return str;
    }

    /**
     * The error button retries the report request when plans were fetched from the network in this
     * activity, and otherwise retries the plan fetch first.
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (planCallBackSuccess) {
                    current_page = 1;
                    requestHttpreportList();
                } else {
                    fetchPlanStu();
                }
            }
        };
    }

    /**
     * 判断纬度是否存在,存在则打开地图显示地址
     */
    private void openShowMap(ReportEntity entity) {
        // A missing latitude or longitude opens no map; parseDouble throws on non-numeric text.
        if (TextUtils.isEmpty(entity.getLatitude()) || TextUtils.isEmpty(entity.getLongitude())) {
            return;
        }
        // A latitude of exactly 0 opens no map; otherwise the coordinates and address are passed
        // to ShowMapActivity as extras.
        double latitude = Double.parseDouble(entity.getLatitude());
        double longitude = Double.parseDouble(entity.getLongitude());
        String address = entity.getAddress();
        if (latitude == 0) {
            return;
        }
        Intent mi = new Intent(this, ShowMapActivity.class);
        mi.putExtra("latitude", latitude);
        mi.putExtra("longitude", longitude);
        mi.putExtra("address", address);
        startActivity(mi);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration at the end of initData, so events stop
        // reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * False from the moment a report request is sent until its response or failure arrives; the
     * scroll listener requests another page only while it is true.
     */
    private boolean isCallBack = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of the three matching request and result code pairs reloads the list from page 1;
        // other results leave the list as it is.
        if (requestCode == 1000 && resultCode == 1000) {
            current_page = 1;
            requestHttpreportList();
        } else if (requestCode == 1003 && resultCode == 1003) {
            current_page = 1;
            requestHttpreportList();
        } else if (requestCode == 1001 && resultCode == 1001) {
            current_page = 1;
            requestHttpreportList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the cached plans on every resume, so returning to this screen rebinds the
        // default plan and reloads page 1, or fetches plans when none are cached.
        initPlanData();
    }

    /**
     * Set only by a successful network plan fetch; decides what the error button retries.
     */
    private boolean planCallBackSuccess = false;

    //接收到分发到事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        // Sticky delivery on the main thread means a planChange posted before registration still
        // arrives when initData registers; only events flagged "planChange" switch the plan.
        if (event.getFlag().equals("planChange")) {
            planId = event.getPlanId();
            String planName = event.getPlanName();
            practice_plan_tv.setText(planName);

            // A null plan list is walked as an empty one; the date and teacher line is updated
            // only for the plan whose id matches and whose start and end times both have at least
            // ten characters, so the substring calls stay in range.
            for (InternshipPlanDbEntity planEntity : planEntityList != null ? planEntityList : new ArrayList<InternshipPlanDbEntity>()) {
                if (planId.equals(planEntity.getPlanId())
                        && planEntity.getStartTime() != null && planEntity.getStartTime().length() >= 10
                        && planEntity.getEndTime() != null && planEntity.getEndTime().length() >= 10){
                    if (TextUtils.isEmpty(planEntity.getTeacherName())) {
                        tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", "."));
                    }else{
                        tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", ".") + " " +planEntity.getTeacherName());
                    }
                }
            }
            // Whatever the match result, the list reloads from page 1 for the new planId.
            current_page = 1;
            requestHttpreportList();
        }
    }
}
