/*
 * Shows a teacher a paged list of student applications, unreviewed or already reviewed, of one
 * kind chosen by the "audit_type" intent extra, with a status filter and a plan picker. initData
 * reads the extras and requests the plan list. doSuccessCallback binds the default plan, which
 * sets planId, and only then calls fetchPracticeAuditListByType, which routes to one fetcher per
 * kind. Each fetcher sends planId, page, a page size of 10 and auditType to GongXueYunApi, reads
 * "flag" as the total and "data" as the rows, maps the rows into TeachPracticeAuditModel through
 * the shared teachPracticeAuditModels list, and then replaces or appends the adapter data. Tapping
 * a row opens a detail screen, and an OK result or an EventBus event reloads page 1 of the current
 * kind.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.adapter.PracticePostAuditAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.entity.event.RejectPostEvent;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.model.PracticeEndModel;
import com.garvolix.seekliving.moguding_3_0.model.PracticeUpdateModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.LeaveEntity;
import com.garvolix.seekliving.moguding_3_0.present.PPracticeAudit;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.LeaveDetailsActivity;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPartShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.moguding_3_0.weight.loading.OnEmptyClickListener;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.entity.FreeSignInfoEntity;
import com.garvolix.seekliving.ui.internship.entity.InternshipPostListItemEntity;
import com.garvolix.seekliving.ui.internship.entity.TeachPracticeAuditModel;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.OperatorType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 实习申请审核列表
 */
public class PracticeAuditListActivity extends BaseXActivity implements PlanInterfaceCallBack.UniversalInterfaceListener {

    /**
     * Views in this block are injected by ButterKnife from ids in the layout that getLayoutId
     * returns.
     */
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    /**
     * Made visible only when audit_type is "实习申请"; a click on it opens JobStatisticsActivity.
     */
    @BindView(R.id.tv_post_statistics)
    TextView tvPostStatistics;
    /**
     * Holds the selected plan name, set from the default plan or from a "planChange" event; its
     * right-hand arrow drawable is swapped while the plan popup is open.
     */
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    /**
     * Anchor view that the plan popup is positioned against in pullDownPlanPop.
     */
    @BindView(R.id.ll_pull_down_list)
    LinearLayout rlPullDownList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Pull to refresh reloads page 1, and pull up loads the next page; both are wired in
     * initPrlView.
     */
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_isMarksNum)
    TextView tv_isMarksNum;
    /**
     * Label of the unreviewed tab; freshNumbers writes the count into it only while auditType is
     * "0".
     */
    @BindView(R.id.tv_notMarksNum)
    TextView tv_notMarksNum;

    /**
     * Underline marks for the two tabs: the visible one shows which tab is active, and the other
     * is set INVISIBLE so the layout keeps its space.
     */
    @BindView(R.id.iv_isMarks)
    ImageView iv_isMarks;
    @BindView(R.id.iv_notMarks)
    ImageView iv_notMarks;
    @BindView(R.id.ll_notMarks)
    LinearLayout ll_notMarks;
    @BindView(R.id.ll_isMarks)
    LinearLayout ll_isMarks;
    /**
     * Filter bar on the reviewed tab; a click opens the pass, reject or all dialog.
     */
    @BindView(R.id.ll_ismarksbanner)
    LinearLayout ll_ismarksbanner;
    /**
     * Shows the chosen filter; switching back to the reviewed tab reads this text to rebuild
     * auditType, so it also stores the filter between tab switches.
     */
    @BindView(R.id.tv_status_type)
    TextView tv_status_type;
    private List<String> auditStatusList;
    private String auditStatusType;
    @BindView(R.id.tv_audit_type)
    TextView tvAuditType;
    /**
     * Bar holding the filter and the reviewed count, visible only on the reviewed tab.
     */
    @BindView(R.id.rl_ismark_top)
    RelativeLayout rl_ismark_top;
    @BindView(R.id.icon_status_job)
    ImageView iconStatusJob;
    /**
     * Count label for the reviewed tab, written by freshNumbers as "N条" whenever auditType is not
     * "0".
     */
    @BindView(R.id.tv_ismarkstate_num)
    TextView tv_ismarkstate_num;
    /**
     * Raw rows from the latest response of each endpoint; these are kept in fields, and every
     * fetch overwrites the one for its kind.
     */
    private List<InternshipPostListItemEntity> practicePostAuditModels;
    private List<LeaveEntity> leaveEntities;
    private List<PracticeEndModel> practiceEndModels;
    private List<InternshipPostListItemEntity> practiceJobInfoDetailModes;

    private List<PracticeUpdateModel> practiceUpdateModels;
    private List<FreeSignInfoEntity> freeSignInfoEntitys;
    /**
     * Intent extra that picks the endpoint, the detail screen, the refresh path and the title; it
     * is compared against fixed Chinese strings in several switch statements, so a new kind must
     * be added to all of them.
     */
    private String audit_type;
    private String audit_title;
    /**
     * Plan list from the last successful plan fetch, handed to the plan popup.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    private CustomPlanTeacherPopupView popupPlanView;
    private CustomPartShadowPopupView popupView;
    private TeachPracticeAuditModel auditModel;
    /**
     * Holds the mapped rows of the latest page only; each fetcher clears it and refills it before
     * handing it to the adapter, and the row click handlers point it at the adapter's data to look
     * up the tapped item.
     */
    private List<TeachPracticeAuditModel> teachPracticeAuditModels = new ArrayList<>();
    private PracticePostAuditAdapter practicePostAuditAdapter;
    private InternshipPostListItemEntity practicePost;
    /**
     * One-based page number. It is reset to 1 on tab, filter and plan changes and on pull to
     * refresh, and raised by one on load more; a page above 1 makes a fetcher append rather than
     * replace.
     */
    private int page = 1;
    /**
     * Server "flag" value from the last list response; load more compares it with the adapter's
     * item count to decide whether more pages remain.
     */
    private int totalCount;
    /**
     * Plan id sent with every list request; it is set by bindPlanData or by a "planChange" event.
     */
    private String planId;
    /**
     * Written by the row click handlers and by the leave mapping, and read when building the
     * detail intents.
     */
    private int applyState;
    private LoadingLayout loadingLayout;
    private PracticeEndModel practiceEndModel;
    private String jobId;
    private String leaveId;
    private String jobEndId;
    private String jobUpdateId;
    private String freeSignId;
    private int applyStateAudit;
    private String dictKeyType;
    /**
     * Review filter sent to every list endpoint: "0" unreviewed, "1" passed (审核通过), "2" rejected
     * (驳回), "3" all (全部). The screen starts on "0", the unreviewed tab.
     */
    private String auditType = "0";
    private String emptyStr;


    @Override
    public int getLayoutId() {

        return R.layout.activity_practic_audit_list;
    }

    /**
     * Presenter supplied to BaseXActivity; the list loading in this class calls GongXueYunApi
     * directly.
     */
    @Override
    public PPracticeAudit newP() {
        return new PPracticeAudit();
    }

    /**
     * Single ButterKnife click handler for the back icon, plan picker, statistics link, both tabs
     * and the filter bar.
     */
    @OnClick({R.id.icon_nav, R.id.ll_plant_list, R.id.tv_post_statistics, R.id.ll_notMarks, R.id.ll_isMarks,R.id.ll_ismarksbanner})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_plant_list:
                //分校列表
                pullDownPlanPop();
                break;
            case R.id.tv_post_statistics:
                //岗位统计
                launch(JobStatisticsActivity.class);
                break;
            case R.id.icon_nav:
                finish();
                break;
            // Switching to the unreviewed tab hides the filter bar, swaps the tab colours and
            // underlines, forces auditType to "0" and reloads page 1.
            case R.id.ll_notMarks:
                //未审核
                rl_ismark_top.setVisibility(View.GONE);
                tv_isMarksNum.setTextColor(getResources().getColor(R.color.app_black6_content_color));
                iv_isMarks.setVisibility(View.INVISIBLE);
                tv_notMarksNum.setTextColor(getResources().getColor(R.color.app_black3_content_color));
                iv_notMarks.setVisibility(View.VISIBLE);
                auditType = "0";
                page = 1;
                fetchPracticeAuditListByType(audit_type, page);
                break;
            // On the reviewed tab auditType comes from the filter label still on screen. For
            // example, a label of "驳回" sends "2", while an empty or unrecognised label keeps the
            // default "3".
            case R.id.ll_isMarks:
                //已审核
                rl_ismark_top.setVisibility(View.VISIBLE);
                tv_isMarksNum.setTextColor(getResources().getColor(R.color.app_black3_content_color));
                iv_isMarks.setVisibility(View.VISIBLE);
                tv_notMarksNum.setTextColor(getResources().getColor(R.color.app_black6_content_color));
                iv_notMarks.setVisibility(View.INVISIBLE);
                auditType = "3";
                String type = tv_status_type.getText().toString();
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("审核通过")) {
                        auditType = "1";
                    } else if (type.equals("驳回")) {
                        auditType = "2";
                    } else if (type.equals("全部")) {
                        auditType = "3";
                    }
                }
                // Resetting page to 1 makes the fetcher replace the adapter data instead of
                // appending to the rows of the other tab.
                page = 1;
                fetchPracticeAuditListByType(audit_type, page);
                break;
            case R.id.ll_ismarksbanner:
                //全部
                showReportFilterListDialog();
                break;
        }
    }

    /**
     * Offers three filters. Each choice sets the label that the reviewed tab reads back later,
     * sets auditType to 3, 1 or 2, resets page to 1 and reloads.
     */
    private void showReportFilterListDialog() {

        ArrayList<OperatorType> types = new ArrayList<>();
        types.add(new OperatorType(R.drawable.listview_item_rounded_selector, R.string.all_text, R.color.app_blue_light_color, "all"));
        types.add(new OperatorType(R.drawable.listview_item_rounded_selector, "审核通过", R.color.app_blue_light_color, "pass"));
        types.add(new OperatorType(R.drawable.listview_item_rounded_selector, "驳回", R.color.app_blue_light_color, "unpass"));
        OperatorButtonDialog dialog = new OperatorButtonDialog(this, types);
        dialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                String type = operatorType.getType();
                switch (type) {
                    case "all":
                        tv_status_type.setText(R.string.all_text);
                        auditType = "3";
                        page = 1;
                        fetchPracticeAuditListByType(audit_type, page);
                        break;
                    case "pass":
                        tv_status_type.setText("审核通过");
                        auditType = "1";
                        page = 1;
                        fetchPracticeAuditListByType(audit_type, page);
                        break;
                    case "unpass":
                        tv_status_type.setText("驳回");
                        auditType = "2";
                        page = 1;
                        fetchPracticeAuditListByType(audit_type, page);
                        break;
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Reads "audit_type", "audit_title" and "dictKeyType" from the intent. The loading layout is
     * wrapped first because fetchPlanTea may switch it to "network_error" straight away.
     * initPrlView creates the adapter that all list callbacks write into.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        audit_type = getIntent().getStringExtra("audit_type");
        audit_title = getIntent().getStringExtra("audit_title");
        dictKeyType = getIntent().getStringExtra("dictKeyType");
        // 视图初始化
        initLoadingLayout();
        // 设置申请审核标题
        setPracticeAuditTitleByType(audit_type, audit_title);
        // 获取分校
        fetchPlanTea();
        // 详情view初始化
        initPrlView();
        // EventBus初始化
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sets up the RecyclerView with a PracticePostAuditAdapter built for the current audit_type,
     * plus the refresh, load more and row click handlers.
     */
    private void initPrlView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        practicePostAuditAdapter = new PracticePostAuditAdapter(audit_type);
        recyclerView.setAdapter(practicePostAuditAdapter);
        // 上拉加载更多
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                // Stops when the adapter already holds every row the server reported. For example,
                // with a flag of 23, three loads of 10, 10 and 3 rows fill the adapter to 23, so
                // the next pull shows the toast and ends with no more data.
                if (practicePostAuditAdapter.getItemCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The request runs asynchronously, so the load more indicator is finished
                    // right away, without waiting for the response.
                    fetchPracticeAuditListByType(audit_type, page);
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                fetchPracticeAuditListByType(audit_type, page);
                // The refresh animation ends after 2000 ms whatever the response does, and
                // resetNoMoreData makes load more work again after an earlier "no more data"
                // state.
                refreshlayout.finishRefresh(2000);
                refreshlayout.resetNoMoreData();
            }
        });
        // 点击每个item的事件
        practicePostAuditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 设置详情跳转
                practiceAuditItem(position);
            }
        });
    }

    // 设置详情跳转
    private void practiceAuditItem(int position) {
        switch (audit_type) {
            case "实习岗位修改申请":
            case "企业变更申请":
            case "实习申请":
            case "岗位变更申请":
            case "实习岗位修改":
                // 跳转到实习岗位详情
                InternshipPostAudit(position, dictKeyType);
                break;
            case "请假申请":
                // 跳转到请假详情
                teachPracticeAuditModels = practicePostAuditAdapter.getData();
                if (teachPracticeAuditModels.size() > 0) {
                    auditModel = teachPracticeAuditModels.get(position);
                    leaveId = auditModel.getLeaveId();
                }
                // This screen is not started for a result; the leave list is reloaded instead when
                // an AuditEventMsg tagged "auditLeave" arrives.
                LeaveDetailsActivity.Start(context, leaveId);
                break;
            case "实习结束审核":
                //跳转到实习结束审核页面
                toJobEndAudit(position);
                break;
            case "免签申请":
                //跳转到免签申请
                toFreeSignAudit(position);
                break;
        }
    }

    //跳转到免签申请
    private void toFreeSignAudit(int position) {


        Intent intent = new Intent(context, FreeSignAddActivity.class);

        teachPracticeAuditModels = practicePostAuditAdapter.getData();
        if (teachPracticeAuditModels.size()>0){
           auditModel = teachPracticeAuditModels.get(position);
           freeSignId = auditModel.getFreeSigninId();
           applyState = auditModel.getApplyState();
        }

        intent.putExtra("flag_type", "practice_free_teacher");
        intent.putExtra("applyState", applyState);
        intent.putExtra("freeSignId", freeSignId);
        intent.putExtra("planId", planId);
        startActivityForResult(intent,Constant.REQUEST_VISA_FREE_CODE);
    }

    //跳转到实习结束审核
    private void toJobEndAudit(int position) {
        Intent intent = new Intent(context, JobEndActivity.class);

        teachPracticeAuditModels = practicePostAuditAdapter.getData();
        if (teachPracticeAuditModels.size()>0){
           auditModel = teachPracticeAuditModels.get(position);
           jobEndId = auditModel.getJobEndId();
           applyState = auditModel.getApplyState();
        }
        intent.putExtra("jobEndId", jobEndId);
        intent.putExtra("flag_type", "practice_free_teacher");
        intent.putExtra("applyState", applyState);
        startActivityForResult(intent,Constant.REQUEST_AUDIT_END_CODE);
    }

    // 跳转到实习岗位详情
    private void InternshipPostAudit(int position, String dictKey) {
        teachPracticeAuditModels = practicePostAuditAdapter.getData();
         if (teachPracticeAuditModels.size()>0){
            auditModel = teachPracticeAuditModels.get(position);
            jobId = auditModel.getJobId();
            applyState = auditModel.getApplyState();
            jobUpdateId = auditModel.getJobUpdateId();

        }

        Intent intent = new Intent(context, InternshipPostDetailActivity.class);
        //传递需要的参数值
        intent.putExtra("jobId", jobId);
        intent.putExtra("audit_type", audit_type);
        // jobUpdateId is filled only by fetchPracticeUpdateList, so for the other kinds this extra
        // would carry a stale or null value.
        if (!TextUtils.isEmpty(dictKey) && dictKey.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())) {
            intent.putExtra("jobUpdateId", jobUpdateId);
            intent.putExtra("dictKeyType", dictKey);
        }

        startActivityForResult(intent, Constant.REQUEST_AUDIT_CODE);
    }

    //通用的loading占位
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_loading));
            loadingLayout.setEmptyImgRes(R.drawable.img_nopost);
            loadingLayout.setEmptyStr("暂无申请");
            loadingLayout.setEmptyOnClickListener(getEmptyOnClickListener());
            loadingLayout.showLoading("load_data");
        }
    }

    /**
     * A click on the empty state closes the screen. The data error retry fetches the plan list
     * again and then requests the current page with the current filter.
     */
    @NotNull
    private OnEmptyClickListener getEmptyOnClickListener() {
        return new OnEmptyClickListener() {
            @Override
            public void emptyClickListener() {
                finish();
            }

            @Override
            public void dataErrorListener(String emptyStr) {
                fetchPlanTea();
                fetchPracticeAuditListByType(audit_type, page);
            }
        };
    }

    /**
     * 获取分校
     */
    private void fetchPlanTea() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
            return;
        }
        // 从网络获取本地分校数据库
        PlanInterfaceCallBack.getInstance().fetchPlanTea("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(this);
    }

    /**
     * An empty or null plan list neither binds a plan nor loads the list, so the loading state
     * stays as it was. Binding comes first so that planId is set before the list request is built.
     */
    @Override
    public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
        if (planEntityList != null && planEntityList.size() > 0) {
            // 加载分校
            bindPlanData(planEntityList);
            // 加载审核详情
            fetchPracticeAuditListByType(audit_type, page);
        }
    }

    /**
     * A failed plan fetch shows "load_data_error", whose retry goes through dataErrorListener.
     */
    @Override
    public void doFailCallBack(String reason) {
        ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
        loadingLayout.showLoading("load_data_error");
    }

    /**
     * 绑定分校数据
     */
    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        this.planEntityList = planEntityList;
        if (planEntityList != null && planEntityList.size() > 0) {
            InternshipPlanDbEntity setPlan = new PlanHelper(context).getDefaultPlan(planEntityList);
            tvPlanName.setText(setPlan.getPlanName());
            planId = setPlan.getPlanId();
        }
    }

    //获取免签申请列表数据
    private void visaFreeList(int page) {
        GongXueYunApi.getInstance().visaFreeList(planId, String.valueOf(page), String.valueOf(10), auditType, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess) {
                    JSONObject response = JSON.parseObject(data);
                    // The "flag" value is the total row count across all pages, not the size of
                    // this page.
                    totalCount = response.getInteger("flag");
                    JSONArray jsonArray = response.getJSONArray("data");

                    freeSignInfoEntitys = JSONArray.parseArray(jsonArray.toString(),FreeSignInfoEntity.class);
                    teachPracticeAuditModels.clear();
                    if (freeSignInfoEntitys != null && freeSignInfoEntitys.size() > 0) {
                        for (FreeSignInfoEntity freeSignInfoEntity : freeSignInfoEntitys) {
                            TeachPracticeAuditModel auditModel = new TeachPracticeAuditModel();
                            auditModel.setApplyState(freeSignInfoEntity.getApplyState());
                            auditModel.setCreateTime(freeSignInfoEntity.getCreateTime());
                            auditModel.setCompanyName(freeSignInfoEntity.getCompanyName());
                            auditModel.setUsername(freeSignInfoEntity.getUsername());
                            auditModel.setDays(freeSignInfoEntity.getDays());
                            auditModel.setStuNumber(freeSignInfoEntity.getStuNum());
                            auditModel.setFreeSigninId(freeSignInfoEntity.getFreeSigninId());
                            //提交时间
                            auditModel.setModifiedTime(freeSignInfoEntity.getApplyTime());
                            //格式化开始时间和结束时间，去掉时分秒，日期之间改用点分隔
                            String startTime = freeSignInfoEntity.getStartTime();
                            String endTime = freeSignInfoEntity.getEndTime();
                            // Both dates are reformatted only when both are present, turning
                            // "yyyy-MM-dd HH:mm:ss" into "yyyy.MM.dd" and dropping the time;
                            // otherwise the model's start and end times stay unset.
                            if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
                                startTime = TimesUtils.StringToDate(startTime, "yyyy-MM-dd HH:mm:ss",
                                        "yyyy.MM.dd");
                                endTime = TimesUtils.StringToDate(endTime, "yyyy-MM-dd HH:mm:ss",
                                        "yyyy.MM.dd");
                                auditModel.setStartTime(startTime);
                                auditModel.setEndTime(endTime);
                            }
                            teachPracticeAuditModels.add(auditModel);

                        }
                        int size = teachPracticeAuditModels.size();
                        freshNumbers(totalCount);

                    }else {
                        int size = teachPracticeAuditModels.size();
                        freshNumbers(totalCount);
                    }
                    // This page is the method parameter, so a load more for page 2 or higher
                    // appends, and page 1 replaces the earlier rows.
                    if (page > 1) {
                        practicePostAuditAdapter.addData(teachPracticeAuditModels);
                    } else {
                        practicePostAuditAdapter.replaceData(teachPracticeAuditModels);
                    }
                    if (practicePostAuditAdapter.getItemCount() == 0) {
                        loadingLayout.showLoading("empty_data");
                    } else {
                        loadingLayout.hideLoading();
                    }
                }
            }
            @Override
            public void callFailBack(int type, String data, Throwable throwable) {
                loadingLayout.hideLoading();
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    //获取实习结束审核列表数据
    private void endListListData(int page) {
        GongXueYunApi.getInstance().practiceEndList(planId, String.valueOf(page), String.valueOf(10), auditType, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    JSONObject response = JSON.parseObject(data);
                    totalCount = response.getInteger("flag");
                    String string = response.getString("data");
                    Type type = new TypeToken<List<PracticeEndModel>>() {
                    }.getType();
                    practiceEndModels = new Gson().fromJson(string, type);
                    teachPracticeAuditModels.clear();
                    if (practiceEndModels != null && practiceEndModels.size() > 0) {
                        for (PracticeEndModel practiceEndModel : practiceEndModels) {
                            TeachPracticeAuditModel auditModel = new TeachPracticeAuditModel();
                            auditModel.setApplyState(practiceEndModel.getApplyState());
                            auditModel.setCreateTime(practiceEndModel.getCreateTime());
                            auditModel.setJobName(practiceEndModel.getJobName());
                            auditModel.setCompanyName(practiceEndModel.getCompanyName());
                            auditModel.setUsername(practiceEndModel.getUsername());
                            auditModel.setDateClosed(practiceEndModel.getApplyEndTime());//dateClosed=ApplyEndTime
                            auditModel.setState(practiceEndModel.getState());
                            auditModel.setJobEndId(practiceEndModel.getJobEndId());
                            teachPracticeAuditModels.add(auditModel);
                        }
                        int size = teachPracticeAuditModels.size();
                        freshNumbers(totalCount);
                    }
                    if (page > 1) {
                        practicePostAuditAdapter.addData(teachPracticeAuditModels);
                    } else {
                        practicePostAuditAdapter.replaceData(teachPracticeAuditModels);
                    }
                    if (practicePostAuditAdapter.getItemCount() == 0) {
                        loadingLayout.showLoading("empty_data");
                    } else {
                        loadingLayout.hideLoading();
                    }
                }
            }

            @Override
            public void callFailBack(int type, String data, Throwable throwable) {
                loadingLayout.hideLoading();
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    /**
     * 获取实习申请列表
     */
    private void fetchPracticePostAudit(int page) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
            return;
        }
        GongXueYunApi.getInstance().practicePostAudit(planId, String.valueOf(page), String.valueOf(10), auditType, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess) {
                    JSONObject response = JSONObject.parseObject(data);
                    totalCount = response.getInteger("flag");
                    String string = response.getString("data");
                    Type type = new TypeToken<List<InternshipPostListItemEntity>>() {
                    }.getType();
                    practicePostAuditModels = new Gson().fromJson(string, type);
                    setPracticePostAuditModelData(page, practicePostAuditModels);
                    // This call runs after the mapper has written the page size into the badge, so
                    // the server total is what stays on screen.
                    freshNumbers(totalCount);
                } else {
                    // For an unsuccessful response the server message is shown as a toast and the
                    // list switches to the empty state.
                    loadingLayout.showLoading("empty_data");
                    ToastUtil.show(MyApp.getContext(), data);
                }
            }

            @Override
            public void callFailBack(int type, String data, Throwable throwable) {
                loadingLayout.showLoading("load_data_error");
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    // 实习申请返回结果
    private void setPracticePostAuditModelData(int page, List<InternshipPostListItemEntity> practicePostAuditModels) {
        teachPracticeAuditModels.clear();
        if (practicePostAuditModels != null && practicePostAuditModels.size() > 0) {
            for (InternshipPostListItemEntity practicePostAuditModel : practicePostAuditModels) {
                TeachPracticeAuditModel auditModel = new TeachPracticeAuditModel();
                auditModel.setApplyState(practicePostAuditModel.getApplyState());
                auditModel.setCreateTime(practicePostAuditModel.getCreateTime());
                auditModel.setJobName(practicePostAuditModel.getJobName());
                auditModel.setCompanyName(practicePostAuditModel.getCompanyName());
                auditModel.setUsername(practicePostAuditModel.getUsername());
                auditModel.setPlanName(practicePostAuditModel.getPlanName());
                auditModel.setModifiedTime(practicePostAuditModel.getModifiedTime());
                auditModel.setJobId(practicePostAuditModel.getJobId());
                auditModel.setOffice(practicePostAuditModel.getOffice());
                teachPracticeAuditModels.add(auditModel);
            }
            // Writes this page's row count to the badge; every caller then writes totalCount over
            // it.
            freshNumbers(teachPracticeAuditModels.size());
            if (teachPracticeAuditModels.size() == 0) {
                loadingLayout.showLoading("empty_data");
            }
        } else {
            freshNumbers(teachPracticeAuditModels.size());
            if (teachPracticeAuditModels.size() == 0) {
                loadingLayout.showLoading("empty_data");
            }
        }
        if (page > 1) {
            practicePostAuditAdapter.addData(teachPracticeAuditModels);
        } else {
            practicePostAuditAdapter.replaceData(teachPracticeAuditModels);
        }
        if (practicePostAuditAdapter.getItemCount() == 0) {
            loadingLayout.showLoading("empty_data");
        } else {
            loadingLayout.hideLoading();
        }
    }

    /**
     * Reacts only to Constant.SUBMIT_RESULT_OK. The request code picks which list reloads, always
     * starting again at page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //对应的岗位详情处已提交通过信息，在对应岗位列表中刷新列表数据
        if (resultCode == Constant.SUBMIT_RESULT_OK) {
            if (requestCode == Constant.REQUEST_AUDIT_CODE) {
                if (!TextUtils.isEmpty(audit_type)) {
                    if ("实习申请".equals(audit_type)) {
                        fetchPracticePostAudit(1);
                    } else if ("岗位变更申请".equals(audit_type)) {
                        // Type "1" selects job changes and "2" selects company changes; this is
                        // the same mapping used in fetchPracticeAuditListByType.
                        fetchEnterpriseChangeListData(1, "1");
                    } else if ("企业变更申请".equals(audit_type)) {
                        fetchEnterpriseChangeListData(1, "2");
                    } else if ("实习岗位修改申请".equals(audit_type)) {
                        fetchPracticeUpdateList(1);
                    } else if ("实习岗位修改".equals(audit_type)) {
                        fetchPracticeUpdateJobList(1);
                    }

                }
            } else if (requestCode == Constant.REQUEST_AUDIT_END_CODE) {
                //实习结束审核数据刷新
                endListListData(1);
            }else if (requestCode == Constant.REQUEST_VISA_FREE_CODE) {
                //免签申请数据刷新
                visaFreeList(1);
            }
            // After any OK result, an AuditEventMsg tagged "refreshNumPostAudit" carries
            // dictKeyType to other subscribers. This activity's own handler ignores that tag.
            AuditEventMsg eventMsg = new AuditEventMsg();
            eventMsg.setTag("refreshNumPostAudit");
            eventMsg.setDictKey(dictKeyType);
            EventBus.getDefault().post(eventMsg);
        }
    }


    /**
     * 接收详情审批结果的信息并刷新列表
     *
     * @param rejectEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectPostEvent(RejectPostEvent rejectEvent) {
        String tag = rejectEvent.getTag();
        switch (tag) {
            case "20":
                //实习岗位详情审批后在这里刷新
                internshipPostRejectAudit();
                break;
            case "10":
                //免签申请驳回以后，刷新列表data
                visaFreeList(1);
                break;
            case "30":
                //实习结束申请驳回以后刷新列表data
                endListListData(1);
                break;
        }

    }


    // 根据审核类型刷新对应的岗位审核列表
    private void internshipPostRejectAudit() {
        switch (audit_type) {
            case "岗位变更申请":
                fetchEnterpriseChangeListData(1, "1");
                break;
            case "企业变更申请":
                fetchEnterpriseChangeListData(1, "2");
                break;
            case "实习岗位修改申请":
                fetchPracticeUpdateList(1);
                break;
            case "实习岗位修改":
                fetchPracticeUpdateJobList(1);
                break;
            case "实习申请":
                fetchPracticePostAudit(1);
                break;
        }
    }

    // 下拉分校列表
    private void pullDownPlanPop() {
        if (popupPlanView != null && popupPlanView.isShow()) {
            return;
        }
        //弹出半屏浮层
        popupPlanView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(rlPullDownList)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        tvPlanName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
                    }

                    @Override
                    public void onDismiss() {
                        popupView = null;
                        tvPlanName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupPlanView.show();
    }

    // EventBus消息订阅
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        switch (event.getFlag()) {
            case "planChange":
                //校区切换监听回传的监听
                planId = event.getPlanId();
                String planName = event.getPlanName();
                tvPlanName.setText(planName);
                page = 1;
                fetchPracticeAuditListByType(audit_type, page);
                break;
        }
    }

    // 根据类型获取实习申请审核列表
    private void fetchPracticeAuditListByType(String audit_type, int page) {
        if (!TextUtils.isEmpty(audit_type)) {
            switch (audit_type) {
                case "岗位变更申请":
                    fetchEnterpriseChangeListData(page, "1");
                    break;
                case "企业变更申请":
                    fetchEnterpriseChangeListData(page, "2");
                    break;
                case "请假申请":
                    fetchPracticeLeaveData(page);
                    break;
                case "实习结束审核":
                    endListListData(page);
                    break;
                case "实习岗位修改申请":
                    fetchPracticeUpdateList(page);
                    break;
                case "实习申请":
                    fetchPracticePostAudit(page);
                    break;
                case "实习岗位修改":
                    fetchPracticeUpdateJobList(page);
                    break;
                case "免签申请":
                    visaFreeList(page);
                    break;

            }
        }
    }

    /**
     * 获取实习岗位修改列表
     */
    private void fetchPracticeUpdateJobList(int page) {
        GongXueYunApi.getInstance().practiceUpdateJobList(planId, String.valueOf(page), String.valueOf(10), auditType, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess) {
                    JSONObject response = JSONObject.parseObject(data);
                    totalCount = response.getInteger("flag");
                    String string = response.getString("data");
                    practiceJobInfoDetailModes = GsonUtils.parserJsonToArrayBeans(string, InternshipPostListItemEntity.class);
                    setPracticePostAuditModelData(page, practiceJobInfoDetailModes);
                    freshNumbers(totalCount);
                } else {
                    loadingLayout.showLoading("load_data_error");
                    ToastUtil.show(MyApp.getContext(), data);
                }
            }

            @Override
            public void callFailBack(int type, String data, Throwable throwable) {
                loadingLayout.showLoading("load_data_error");
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    /**
     * 获取实习岗位修改申请列表
     */
    private void fetchPracticeUpdateList(int page) {
        GongXueYunApi.getInstance().practiceUpdateList(planId, String.valueOf(page), String.valueOf(10), auditType, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    JSONObject response = JSON.parseObject(data);
                    totalCount = response.getInteger("flag");
                    String string = response.getString("data");
                    practiceUpdateModels = GsonUtils.parserJsonToArrayBeans(string, PracticeUpdateModel.class);
                    teachPracticeAuditModels.clear();
                    if (practiceUpdateModels != null && practiceUpdateModels.size() > 0) {
                        for (PracticeUpdateModel practiceUpdateModel : practiceUpdateModels) {
                            TeachPracticeAuditModel auditModel = new TeachPracticeAuditModel();
                            auditModel.setApplyState(practiceUpdateModel.getApplyState());
                            auditModel.setCreateTime(practiceUpdateModel.getCreateTime());
                            auditModel.setJobName(practiceUpdateModel.getJobName());
                            auditModel.setCompanyName(practiceUpdateModel.getCompanyName());
                            auditModel.setUsername(practiceUpdateModel.getUsername());
                            auditModel.setPlanName(practiceUpdateModel.getPlanName());
                            auditModel.setModifiedTime(practiceUpdateModel.getModifiedTime());
                            auditModel.setJobId(practiceUpdateModel.getJobId());
                            auditModel.setJobUpdateId(practiceUpdateModel.getJobUpdateId());
                            auditModel.setOffice(practiceUpdateModel.getOffice());
                            teachPracticeAuditModels.add(auditModel);
                        }
                        int size = teachPracticeAuditModels.size();
                        freshNumbers(totalCount);
                    } else {
                        int size = teachPracticeAuditModels.size();
                        freshNumbers(totalCount);
                    }
                    if (page > 1) {
                        practicePostAuditAdapter.addData(teachPracticeAuditModels);
                    } else {
                        practicePostAuditAdapter.replaceData(teachPracticeAuditModels);
                    }
                    // The loading layout was already hidden when the success branch started, so
                    // only the empty case needs handling here.
                    if (practicePostAuditAdapter.getItemCount() == 0) {
                        loadingLayout.showLoading("empty_data");
                    }
                } else {
                    loadingLayout.showLoading("load_data_error");
                    ToastUtil.show(MyApp.getContext(), data);
                }
            }

            @Override
            public void callFailBack(int type, String data, Throwable throwable) {
                loadingLayout.showLoading("load_data_error");
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    /**
     * With auditType "0" the number goes into the unreviewed tab label and is capped for display,
     * so 150 shows as "未审核(99)". Any other filter writes "N条" into the reviewed count.
     */
    private void freshNumbers(int size) {
        if (auditType.equals("0")) {
            tv_notMarksNum.setText("未审核(" + size + ")");
            if (size > 99) {
                tv_notMarksNum.setText("未审核(99)");
            }

        } else {
            tv_ismarkstate_num.setText(size + "条");
        }

    }

    // 获取企业变更申请列表
    private void fetchEnterpriseChangeListData(int page, String type) {
        GongXueYunApi.getInstance().enterpriseChangeList(planId, String.valueOf(page), String.valueOf(10),
                auditType, type, new UIListener<String>() {
                    @Override
                    public void callBack(String data, boolean isSuccess) {
                        loadingLayout.hideLoading();
                        if (isSuccess) {
                            JSONObject response = JSON.parseObject(data);
                            totalCount = response.getInteger("flag");
                            String string = response.getString("data");
                            practiceJobInfoDetailModes = GsonUtils.parserJsonToArrayBeans(string, InternshipPostListItemEntity.class);
                            setPracticePostAuditModelData(page, practiceJobInfoDetailModes);
                            freshNumbers(totalCount);
                        } else {
                            loadingLayout.showLoading("load_data_error");
                            ToastUtil.show(MyApp.getContext(), data);

                        }
                    }

                    @Override
                    public void callFailBack(int type, String data, Throwable throwable) {
                        loadingLayout.showLoading("load_data_error");
                        ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                    }
                });
    }

    // 获取请假申请列表
    private void fetchPracticeLeaveData(int page) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
            return;
        }
        GongXueYunApi.getInstance().practiceLeave(planId, String.valueOf(page), String.valueOf(10),
                auditType, new UIListener<String>() {
                    @Override
                    public void callBack(String data, boolean isSuccess) {
                        loadingLayout.hideLoading();
                        if (isSuccess) {
                            JSONObject response = JSON.parseObject(data);
                            totalCount = response.getInteger("flag");
                            String string = response.getString("data");
                            leaveEntities = GsonUtils.parserJsonToArrayBeans(string, LeaveEntity.class);
                            teachPracticeAuditModels.clear();
                            if (leaveEntities != null && leaveEntities.size() > 0) {
                                for (LeaveEntity leaveEntity : leaveEntities) {
                                    TeachPracticeAuditModel auditModel = new TeachPracticeAuditModel();
                                    auditModel.setUsername(leaveEntity.getUsername());
                                    auditModel.setStuNumber(leaveEntity.getStudentNumber());
                                    auditModel.setClassName(leaveEntity.getClassName());
                                    auditModel.setStartTimeLeave(leaveEntity.getStartTime());
                                    auditModel.setEndTimeLeave(leaveEntity.getEndTime());
                                    auditModel.setDaysLeave(leaveEntity.getDays());
                                    auditModel.setTypeLeave(leaveEntity.getType());
                                    auditModel.setLeaveId(leaveEntity.getLeaveId());
                                    auditModel.setModifiedTime(leaveEntity.getModifiedTime());
                                    // 状态为字符串，转换为整数
                                    String state = leaveEntity.getState();
                                    if (!TextUtils.isEmpty(state)) {
                                        applyState = Integer.parseInt(state);
                                    }
                                    auditModel.setApplyState(applyState);
                                    teachPracticeAuditModels.add(auditModel);
                                }
                                int size = teachPracticeAuditModels.size();
                                freshNumbers(totalCount);
                            } else {
                                int size = teachPracticeAuditModels.size();
                                freshNumbers(totalCount);
                            }
                            if (page > 1) {
                                practicePostAuditAdapter.addData(teachPracticeAuditModels);
                            } else {
                                practicePostAuditAdapter.replaceData(teachPracticeAuditModels);
                            }
                            if (practicePostAuditAdapter.getItemCount() == 0) {
                                loadingLayout.showLoading("empty_data");
                            }
                        } else {
                            loadingLayout.showLoading("load_data_error");
                            ToastUtil.show(MyApp.getContext(), data);
                        }
                    }

                    @Override
                    public void callFailBack(int type, String data, Throwable throwable) {
                        loadingLayout.showLoading("load_data_error");
                        ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                    }
                });
    }

    // 设置申请审核标题类型
    private void setPracticeAuditTitleByType(String audit_type, String audit_title) {
        if (!TextUtils.isEmpty(audit_type)) {
            if (audit_type.equals("实习申请")) {
                // 岗位申请
                tvTitleType.setText("实习申请");
                tvPostStatistics.setVisibility(View.VISIBLE);
            } else if (audit_type.equals("实习结束审核")) {
                tvTitleType.setText("实习结束审核");
            } else if (audit_type.equals("免签申请")) {
                tvTitleType.setText("免签申请");
            } else if (audit_type.equals("请假申请")) {
                // 请假
                tvTitleType.setText("请假申请");
            } else if (audit_type.equals("岗位变更申请")) {
                //岗位变更
                tvTitleType.setText("岗位变更申请");
            } else if (audit_type.equals("企业变更申请")) {
                //企业变更
                tvTitleType.setText("企业变更申请");
            } else if (audit_type.equals("实习岗位修改申请")) {
                //岗位修改
                tvTitleType.setText("实习岗位修改申请");
            } else if (audit_type.equals("实习岗位修改")) {
                //岗位修改
                tvTitleType.setText("实习岗位修改");
            }
        }
    }


    /**
     * Unregisters from EventBus, which initData registered, so no more events reach this screen
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭EventBus注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the "auditLeave" tag reloads page 1 of the leave list; other tags are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuditEventMsg msg) {
        String eventTag = msg.getTag();
        if (!TextUtils.isEmpty(eventTag)) {
            switch (eventTag) {
                case "auditLeave":
                    //请假审核
                    fetchPracticeLeaveData(1);
                    break;
            }
        }
    }

    /**
     * Applies the title again each time the screen resumes, which includes the return from any
     * detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setPracticeAuditTitleByType(audit_type, audit_title);
    }
}
