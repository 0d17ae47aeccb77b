/*
 * Shows a teacher the paged list of internship exemption applications for one internship plan,
 * filtered by audit state. initData sets up the loading layout and list, then asks
 * PlanInterfaceCallBack for the plan list. doSuccessCallback picks the default plan's id, and only
 * then loads page 1 through freeQuartersListData. The tabs, the filter dialog, EventBus events and
 * the detail screen's result each change the shared fields auditType, planId or page and reload
 * page 1. Each response is converted into TeachPracticeAuditModel rows that replace or extend the
 * adapter's data.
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
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.adapter.PracticePostAuditAdapter;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.entity.event.RejectPostEvent;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPartShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.moguding_3_0.weight.loading.OnEmptyClickListener;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.entity.FreeQuartersEntity;
import com.garvolix.seekliving.ui.internship.entity.InternshipPostListItemEntity;
import com.garvolix.seekliving.ui.internship.entity.TeachPracticeAuditModel;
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
 * Implements the plan-list listener so that PlanInterfaceCallBack can deliver the teacher's plans
 * to doSuccessCallback or doFailCallBack.
 */
public class PracticeFreeListActivity extends XActivity implements PlanInterfaceCallBack.UniversalInterfaceListener {
    @BindView(R.id.iv_isMarks)
    ImageView iv_isMarks;
    @BindView(R.id.iv_notMarks)
    ImageView iv_notMarks;
    @BindView(R.id.ll_isMarks)
    LinearLayout ll_isMarks;
    @BindView(R.id.ll_notMarks)
    LinearLayout ll_notMarks;
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_audit_type)
    TextView tvAuditType;
    @BindView(R.id.icon_status_job)
    ImageView iconStatusJob;
    @BindView(R.id.ll_ismarksbanner)
    LinearLayout ll_ismarksbanner;
    @BindView(R.id.tv_isMarksNum)
    TextView tv_isMarksNum;
    @BindView(R.id.tv_notMarksNum)
    TextView tv_notMarksNum;
    @BindView(R.id.tv_ismarkstate_num)
    TextView tv_ismarkstate_num;
    @BindView(R.id.rl_ismark_top)
    RelativeLayout rl_ismark_top;
    @BindView(R.id.tv_status_type)
    TextView tv_status_type;

    private PracticePostAuditAdapter practicePostAuditAdapter;
    private CustomPartShadowPopupView popupView;
    private List<String> auditStatusList;
    /**
     * Page currently requested. It is reset to 1 by refresh, tab and filter changes, and
     * incremented by load-more.
     */
    private int page;
    /**
     * Total number of matching applications, read from the response's "flag" field. Load-more
     * compares it with the adapter's item count.
     */
    private long totalCount;
    private InternshipPostListItemEntity practicePost;
    private String stuName, jobFreeId;
    private int applyState,applyStateAudit;
    private String jobId;


    private boolean pullDownPlantIs;
    private boolean auditStatusJobIs;
    private String auditStatusType;
    private List<TeachPracticeAuditModel> auditModels;

    // LoadingLayout
    private LoadingLayout loadingLayout;
    /**
     * Intent extra that sets the title and is handed to the adapter.
     */
    private String audit_type;
    /**
     * Reused buffer holding only the rows converted from the latest response. It is cleared at the
     * start of each successful callback.
     */
    private List<TeachPracticeAuditModel> teachPracticeAuditModels = new ArrayList<>();
    private List<FreeQuartersEntity> freeQuarters;

    @Override
    public int getLayoutId() {
        return R.layout.activity_practic_audit_list;
    }

    @Override
    public Object newP() {
        // No presenter is used; all loading is done directly in this activity.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before fetchPlanTea, because fetchPlanTea calls loadingLayout.showLoading when
        // offline and would otherwise hit a null layout.
        initLoadingLayout();
        // Registering here also delivers any sticky EventPlant immediately to onMessageEvent.
        EventBus.getDefault().register(this);
        audit_type = getIntent().getStringExtra("audit_type");
        if (!TextUtils.isEmpty(audit_type)&&audit_type.equals("免实习申请")) {
            tvTitleType.setText("免实习申请");
        }
        // The list itself is not requested here, because every list request needs planId, which is
        // set only once the plans arrive in doSuccessCallback.
        fetchPlanTea();
        initRv();
    }

    /**
     * Request code for the detail screen, checked in onActivityResult to decide whether to refresh
     * the notification count.
     */
    private static final int LOADER_ACTION_LOAD_POST_AUDIT_LIST = 1003;

    private void initLoadingLayout() {
        // Guard so the root view is wrapped only once.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_loading));
            loadingLayout.setEmptyImgRes(R.drawable.img_nopayroll);
            loadingLayout.setEmptyStr("暂无申请");
            loadingLayout.setEmptyOnClickListener(getEmptyOnClickListener());
            // The screen stays in the loading state until the first list response or error
            // replaces it.
            loadingLayout.showLoading("load_data");
        }
    }

    @NotNull
    private OnEmptyClickListener getEmptyOnClickListener() {
        return new OnEmptyClickListener() {
            @Override
            public void emptyClickListener() {
            }

            // Retry from an error state repeats the full start-up sequence: fetch the plans again,
            // then load page 1 with the current planId.
            @Override
            public void dataErrorListener(String tag) {
                fetchPlanTea();
                freeQuartersListData(1);
            }
        };
    }

    /**
     * Audit filter sent with every list request: "0" for the unreviewed tab, and "1", "2" or "3"
     * for the reviewed tab's pass, reject and all filters.
     */
    private String auditType = "0";

    /**
     * 初始化列表及下拉刷新、上拉加载
     */
    private void initRv() {
        practicePostAuditAdapter = new PracticePostAuditAdapter(audit_type);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(practicePostAuditAdapter);
        practicePostAuditAdapter.setOnItemClickListener(getItemClickListener());
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the check. With totalCount 23 and 10 rows per page,
                // 20 loaded rows differ from 23, so page 3 is requested; once 23 rows are loaded,
                // the no-more-data state is shown.
                page++;
                if (practicePostAuditAdapter.getItemCount() != totalCount) {
                    freeQuartersListData(page);
                    // The footer is finished right away, not when the response arrives.
                    refreshLayout.finishLoadMore();
                } else {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                freeQuartersListData(page);
                // The header finishes after a fixed 2000 ms delay, whatever the request's outcome.
                // resetNoMoreData re-enables load-more after an earlier no-more-data state.
                refreshLayout.finishRefresh(2000);
                refreshLayout.resetNoMoreData();
            }
        });
    }

    @NotNull
    private BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TeachPracticeAuditModel> data = practicePostAuditAdapter.getData();
                // When the list is empty, the id, name and state fields keep their values from the
                // previously clicked item, and those are what get sent.
                if (data.size() > 0) {
                    TeachPracticeAuditModel freeQuartersEntity = data.get(position);
                    jobFreeId = freeQuartersEntity.getJobFreeId();
                    stuName = freeQuartersEntity.getStuName();
                    applyState = freeQuartersEntity.getApplyState();
                }
                Intent intent = new Intent(PracticeFreeListActivity.this.context, FreeQuartersSaveActivity.class);
                intent.putExtra("jobFreeId", jobFreeId);
                intent.putExtra("flag_type", "practice_free_teacher");
                intent.putExtra("proposer", stuName);
                intent.putExtra("applyState", applyState);
                // Started for a result so that a submitted audit can trigger a reload in
                // onActivityResult.
                startActivityForResult(intent, LOADER_ACTION_LOAD_POST_AUDIT_LIST);
            }
        };
    }

    private void freeQuartersListData(int page) {
        // Stored so that load-more continues counting from the last page actually requested.
        this.page = page;
        // Offline requests are not sent; the layout shows its network_error state instead.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
            return;
        }
        // Page size is fixed at 10. The plan, page and audit filter all come from fields set by
        // the plan callback, tabs, filter dialog or events.
        GongXueYunApi.getInstance().freeQuarterslist(planId, String.valueOf(page), String.valueOf(10), auditType,
                new UIListener<String>() {
            @Override
            public void callBack(String strJson, boolean tag) {
                loadingLayout.hideLoading();
                if (tag) {
                    JSONObject result = JSON.parseObject(strJson);
                    String data = result.getString("data");
                    // The response's "flag" field carries the total count across all pages, not
                    // the size of this page.
                    totalCount = result.getLong("flag");
                    // fastjson extracts "data" as a raw string, which Gson then parses into
                    // FreeQuartersEntity objects through a TypeToken for the generic list type.
                    Type type = new TypeToken<List<FreeQuartersEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    freeQuarters = gson.fromJson(data, type);
                    teachPracticeAuditModels.clear();
                    if (freeQuarters != null && freeQuarters.size() > 0) {
                        // Only state, reason, creation time, student name and jobFreeId are copied
                        // into the row model used by the adapter.
                        for (FreeQuartersEntity freeQuarter : freeQuarters) {
                            TeachPracticeAuditModel model = new TeachPracticeAuditModel();
                            model.setApplyState(freeQuarter.getApplyState());
                            model.setApplyReason(freeQuarter.getReason());
                            model.setCreateTime(freeQuarter.getCreateTime());
                            model.setUsername(freeQuarter.getStuName());
                            model.setJobFreeId(freeQuarter.getJobFreeId());
                            teachPracticeAuditModels.add(model);
                        }
                    }
                    int size = teachPracticeAuditModels.size();
                    // The unreviewed count label is capped for display: totalCount 150 first shows
                    // "未审核(150)" and is then overwritten with "未审核(99)". The reviewed tabs instead
                    // show the uncapped total in a separate label.
                    if (auditType.equals("0")) {
                        tv_notMarksNum.setText("未审核(" + totalCount + ")");
                        if (totalCount > 99) {
                            tv_notMarksNum.setText("未审核(" + 99 + ")");
                        }
                    } else {
                        tv_ismarkstate_num.setText(totalCount + "条");
                    }
                    // Pages after the first are appended; page 1 replaces all rows, which is how
                    // tab, filter and plan changes clear the old results.
                    if (page > 1) {
                        practicePostAuditAdapter.addData(teachPracticeAuditModels);
                    } else {
                        practicePostAuditAdapter.replaceData(teachPracticeAuditModels);
                    }
                    int itemCount = practicePostAuditAdapter.getItemCount();
                    // The emptiness check uses the adapter's full contents after merging, so an
                    // empty later page does not show the empty placeholder.
                    if (itemCount == 0) {
                        loadingLayout.showLoading("empty_data");
                    } else {
                        loadingLayout.hideLoading();
                    }
                } else {
                    // When the server reports failure, the raw response string itself is shown as
                    // the toast text.
                    loadingLayout.showLoading("load_data_error");
                    ToastUtil.show(MyApp.getContext(), strJson);
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable error) {
                // Transport-level failure: the error state is shown and can be retried through
                // dataErrorListener.
                loadingLayout.showLoading("load_data_error");
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    @Override
    public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
        // A null or empty plan list loads nothing, and the layout keeps its initial loading state.
        if (planEntityList != null && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
            freeQuartersListData(1);
        }
    }


    @Override
    public void doFailCallBack(String strMsg) {
        ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
        loadingLayout.showLoading("network_error");
    }

    private List<InternshipPlanDbEntity> planEntityList;
    private String planId;
    @BindView(R.id.ll_pull_down_list)
    LinearLayout rlPullDownList;
    private CustomPlanTeacherPopupView popupPlanView;

    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;

    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        this.planEntityList = planEntityList;
        if (planEntityList != null && planEntityList.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            // PlanHelper chooses which plan is the default. Its name is shown and its id becomes
            // the planId used by every later list request and by the plan popup.
            InternshipPlanDbEntity planEntity = planHelper.getDefaultPlan(planEntityList);
            tvPlanName.setText(planEntity.getPlanName());
            planId = planEntity.getPlanId();
        }
    }

    private void fetchPlanTea() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
            return;
        }
        PlanInterfaceCallBack.getInstance().fetchPlanTea("");
        // Sets this activity as the listener on the shared PlanInterfaceCallBack instance, so the
        // plan results come back to doSuccessCallback or doFailCallBack.
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(this);
    }

    @OnClick({R.id.icon_nav, R.id.ll_plant_list, R.id.ll_notMarks, R.id.ll_isMarks, R.id.ll_ismarksbanner})
    public void onClickEvent(View item) {
        switch (item.getId()) {
            case R.id.ll_plant_list:
                pullDownPlanPop();
                break;
            case R.id.icon_nav:
                finish();
                break;
            case R.id.ll_notMarks:
                // Unreviewed tab: hides the filter row, moves the highlight and indicator to this
                // tab, and reloads page 1 with auditType "0".
                rl_ismark_top.setVisibility(View.GONE);
                tv_isMarksNum.setTextColor(getResources().getColor(R.color.app_black6_content_color));
                iv_isMarks.setVisibility(View.INVISIBLE);
                tv_notMarksNum.setTextColor(getResources().getColor(R.color.app_black3_content_color));
                iv_notMarks.setVisibility(View.VISIBLE);
                auditType = "0";
                freeQuartersListData(1);
                break;
            case R.id.ll_isMarks:
                rl_ismark_top.setVisibility(View.VISIBLE);
                tv_isMarksNum.setTextColor(getResources().getColor(R.color.app_black3_content_color));
                iv_isMarks.setVisibility(View.VISIBLE);
                tv_notMarksNum.setTextColor(getResources().getColor(R.color.app_black6_content_color));
                iv_notMarks.setVisibility(View.INVISIBLE);
                // Reviewed tab: defaults to "3", then derives the filter from the label currently
                // shown, so the last choice made in the filter dialog persists across tab
                // switches. A label of "驳回" gives "2", and any unmatched text keeps "3".
                auditType = "3";
                String tv_status_type_text = tv_status_type.getText().toString();
                if (!TextUtils.isEmpty(tv_status_type_text)) {
                    if (tv_status_type_text.equals("审核通过")) {
                        auditType = "1";
                    } else if (tv_status_type_text.equals("驳回")) {
                        auditType = "2";
                    } else if (tv_status_type_text.equals("全部")) {
                        auditType = "3";
                    }
                }
                freeQuartersListData(1);
                break;
            case R.id.ll_ismarksbanner:
                showReportFilterListDialog();
                break;
            default:
                break;
        }
    }

    //展示筛选列表
    private void showReportFilterListDialog() {
        // Three options whose type keys "all", "pass" and "unpass" are matched in the click
        // handler below.
        ArrayList<OperatorType> mRowOperatorTypes = new ArrayList<>();
        OperatorType item1 = new OperatorType(R.drawable.listview_item_rounded_selector, R.string.all_text,
                R.color.app_blue_light_color, "all");
        mRowOperatorTypes.add(item1);
        OperatorType item4 = new OperatorType(R.drawable.listview_item_rounded_selector, "审核通过",
                R.color.app_blue_light_color, "pass");
        mRowOperatorTypes.add(item4);
        OperatorType item5 = new OperatorType(R.drawable.listview_item_rounded_selector, "驳回",
                R.color.app_blue_light_color, "unpass");
        mRowOperatorTypes.add(item5);
        final OperatorButtonDialog operatorButtonDialog = new OperatorButtonDialog(this, mRowOperatorTypes);
        operatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType item) {
                String type = item.getType();
                // Each option sets the label that the reviewed tab later reads back, sets the
                // matching auditType (3, 1 or 2) and reloads page 1.
                switch (type) {
                    case "all":
                        tv_status_type.setText(R.string.all_text);
                        auditType = "3";
                        freeQuartersListData(1);
                        break;
                    case "pass":
                        tv_status_type.setText("审核通过");
                        auditType = "1";
                        freeQuartersListData(1);
                        break;
                    case "unpass":
                        tv_status_type.setText("驳回");
                        auditType = "2";
                        freeQuartersListData(1);
                        break;
                    default:
                        break;
                }

            }
        });
        operatorButtonDialog.showDialog();
    }

    /**
     * Resets the status popup reference and restores the collapsed arrow icon; showCallback sets
     * the expanded arrow.
     */
    private void dismissCallback() {
        popupView = null;
        iconStatusJob.setImageResource(R.drawable.job_xiala);
    }

    private void showCallback() {
        iconStatusJob.setImageResource(R.drawable.job_xiala2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A submitted result reloads page 1 for any request code. For the detail screen's code it
        // reloads once more and posts an AuditEventMsg with the FREEJOB key, so subscribers can
        // refresh the pending-count badge.
        if (resultCode == Constant.SUBMIT_RESULT_OK) {
            freeQuartersListData(1);
            if (requestCode == LOADER_ACTION_LOAD_POST_AUDIT_LIST) {
                freeQuartersListData(1);

                // 更新通知条数
                AuditEventMsg auditEventMsg = new AuditEventMsg();
                auditEventMsg.setTag("refreshNumPostAudit");
                auditEventMsg.setDictKey(EnumTodoType.FREEJOB.getKey());
                EventBus.getDefault().post(auditEventMsg);
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectPostEvent(RejectPostEvent rejectPostEvent) {
        String tag = rejectPostEvent.getTag();
        // Only rejection events tagged "40" cause a reload of page 1.
        if (tag.equals("40")) {
            freeQuartersListData(1);
        }
    }


    /**
     * 下拉计划列表
     */
    private void pullDownPlanPop() {
        // Returns early while a plan popup is already visible, so a second one is not stacked on
        // top of it.
        if (popupPlanView != null && popupPlanView.isShow()) {
            return;
        }
        // The popup is anchored under the plan row and receives the plan list and current planId.
        // Its show and dismiss callbacks swap the arrow drawable on the plan name.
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

    /**
     * Sticky, so an EventPlant posted before registration is still delivered when initData
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        // Only "planChange" events switch the plan. They update planId and the shown name, then
        // reload page 1 for the new plan.
        if (event.getFlag().equals("planChange")) {
            planId = event.getPlanId();
            String planName = event.getPlanName();
            tvPlanName.setText(planName);
            freeQuartersListData(1);
        }
    }
}
