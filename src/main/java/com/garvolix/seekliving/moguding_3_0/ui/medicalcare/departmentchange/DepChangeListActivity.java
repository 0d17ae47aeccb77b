/*
 * Shows a paged list of department rotation records for the selected internship plan. At startup
 * the plan list comes from the "planList" SPUtils cache, or from PlanInterfaceCallBack when the
 * cache is empty. A default plan is then picked through PlanHelper, and its planId drives requests
 * through getFileList. The fields planId, current_page and totalCount are shared by several
 * callers: the pull-to-refresh listener, the plan popups, onResume, the error button and the
 * sticky EventPlant handler. Each of these resets or advances current_page before asking for rows.
 * Students also get an add button, which looks up the plan's job id before opening
 * JobRoundSaveActivity.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.view.RecycleViewDivider;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.adapter.JobRoundAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.JobRoundEntity;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.internship.entity.JobInfoEntity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 科室轮转
 */
public class DepChangeListActivity extends TitleBarXActivity {
    @BindView(R.id.rlv_view)
    RecyclerView mRecyclerView;                     //列表
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    /**
     * Id of the plan whose rotations are listed; every list request sends it, and it is replaced
     * by bindPlanData, the plan-change event and popup selection.
     */
    private String planId;
    private TextView practice_plan_tv,tv_plan_dateAndTeacher;
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;
    /**
     * One-based page number of the next request; 1 means the response replaces the adapter data,
     * higher values append to it.
     */
    private int current_page =1;
    /**
     * Total record count reported by the server in the "flag" field, compared with the adapter
     * size to stop load-more.
     */
    private int totalCount=0;
    private JobRoundAdapter listadapter;
    private LoadingLayout loadingLayout;
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Becomes true only after a network plan fetch succeeds; a plan list read from the cache
     * leaves it false, so the error button fetches plans again.
     */
    private boolean planCallBackSuccess = false;       //计划列表的回调
    private String jobId;                   //实习岗位ID

    /**
     * Builds the launch intent with the given name under the "dataName" extra.
     */
    public static void start(Context context, String dataName) {
        Intent starter = new Intent(context, DepChangeListActivity.class);
        starter.putExtra("dataName",dataName);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain rlv_view, srl_smartRefreshLayout, report_content_ll,
        // practice_plan_tv, tv_plan_dateAndTeacher and lv_report, all of which are looked up here.
        return R.layout.activity_employment_report_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitleView();
        initLoadingLayout();
        // Views must be set up before initPlanData, because bindPlanData writes to
        // practice_plan_tv and the adapter.
        initContentView();
        initPlanData();
        // Registered last, because the sticky plan-change event may be delivered at once and its
        // handler touches the views created above.
        EventBus.getDefault().register(this);        //注册EventBus
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);     //取消注册EventBus
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName("科室轮转");
        // Only a stored user type equal to the student role gets the add button; every other role
        // has the button hidden.
        if (SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.STUDENT.getValue())) {
            //是学生的话需要显示新增按钮，老师的话不需要
            setOtherImg(R.drawable.home_add);
            setOtherClickable(true);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //根据planId获取实习岗位JobId
                    GongXueYunApi.getInstance().getInfoByStu(planId, new UIListener<String>() {
                        @Override
                        public void callBack(String response, boolean isSuccess) {
                            if (isSuccess){
                                // The "data" field holds the job info; if it is absent, Gson
                                // yields null and the missing-post message is shown.
                                String dataJson = JSON.parseObject(response).getString("data");
                                Type jobInfoTyp = new TypeToken<JobInfoEntity>() {
                                }.getType();

                                JobInfoEntity jobInfoEntity = new Gson().fromJson(dataJson, jobInfoTyp);
                                if (jobInfoEntity != null) {
                                    jobId = jobInfoEntity.getJobId();
                                    if (jobId != null) {
                                        // Opens the save screen in "create" mode; on return,
                                        // onResume reloads page 1.
                                        JobRoundSaveActivity.start(DepChangeListActivity.this,planId, "create",jobId);
                                    } else {
                                        ToastUtil.show(context, "当前计划没有实习岗位，请先添加实习岗位");
                                    }
                                } else {
                                    ToastUtil.show(context, "当前计划没有实习岗位，请先添加实习岗位");
                                }
                            } else {
                                ToastUtil.show(context, response);
                            }
                        }

                        @Override
                        public void callFailBack(int errorCode, String response, Throwable t) {
                            ToastUtil.show(context, "获取当前实习岗位信息失败");
                        }
                    });
                }
            });
        } else {
            showOtherImage(false);
        }
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The null check keeps the content view from being wrapped twice; the wrap starts out
            // showing the loading state.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.report_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_nopost);
            loadingLayout.setEmptyStr("暂无轮转信息");
            // The error-state button retries through onRefreshUIListener.
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    private void initContentView() {
        tv_plan_dateAndTeacher = (TextView) findViewById(R.id.tv_plan_dateAndTeacher);
        practice_plan_tv = findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 10 dp divider in the page background colour between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context,LinearLayoutManager.HORIZONTAL,Tools.dip2px(context,10),getResources().getColor(R.color.internship_post_activitybg)));
        listadapter = new JobRoundAdapter(this);
        mRecyclerView.setAdapter(listadapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());
    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                current_page++;
                // The page counter is advanced before this check. For example, with totalCount 25
                // and 25 rows loaded after three pages, the footer switches to no-more-data
                // instead of requesting page 4.
                if (listadapter.getItemCount()==totalCount){
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    getFileList();
                    // The footer is closed straight away and does not wait for the response; new
                    // rows appear when getFileList's callback runs.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current_page = 1;
                getFileList();
                // The header closes after 2000 ms whether or not the page-1 request has finished.
                refreshLayout.finishRefresh(2000);
            }
        };
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.practice_plan_tv){
                    // With more than one plan a selectable list is shown; with one or none a
                    // single-plan popup is shown. A tap before any plans are loaded does nothing.
                    if (planEntityList == null) {
                        return;
                    }
                    if (planEntityList.size()>1){
                        pullDownPlantPop();
                    }else{
                        pullDownOnlyPlantPop();
                    }
                }
            }
        };
    }

    private void initPlanData() {
        //第一次进来先检查本地有没有数据，没有再从网络获取
        String json = SPUtils.getInstance().getString("planList", "");
        // A TypeToken is needed to keep the generic element type. An empty cache string leaves the
        // list null, which sends control to fetchPlanStu.
        Type type = new TypeToken<List<InternshipPlanDbEntity>>() {}.getType();
        planEntityList = new Gson().fromJson(json, type);
        if (planEntityList != null && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
        } else {
            fetchPlanStu();
        }
    }

    /**
     * 从网络获取计划数据
     */
    private void fetchPlanStu() {
        if (NetworkUtils.isConnected()) {
            // The fetch is started before the listener is attached; the result comes back only
            // through the listener below.
            PlanInterfaceCallBack.getInstance().fetchPlanStu("");
            //完全成功或者失败的回调
            PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                @Override
                public void doFailCallBack(String errorString) {
                    loadingLayout.showLoading("network_error");
                }
                @Override
                public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                    planCallBackSuccess = true;
                    // The callback parameter shadows the field, so the field is set through the
                    // qualified name; a null or empty list is stored as well.
                    DepChangeListActivity.this.planEntityList = planEntityList;
                    if (planEntityList != null && planEntityList.size() > 0) {
                        bindPlanData(planEntityList);
                    } else {
                        loadingLayout.showLoading("empty_data");
                    }
                }
            });
        } else {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
        }
    }

    /**
     * 绑定计划数据
     */
    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        if (planEntityList != null && planEntityList.size() > 0) {
            //查找默认计划
            InternshipPlanDbEntity defaultPlanEntity = new PlanHelper(context).getDefaultPlan(planEntityList);
            practice_plan_tv.setText(defaultPlanEntity.getPlanName());
            // The date-and-teacher line is shown only when there are two or more plans; with a
            // single plan it is hidden.
            if(planEntityList.size()>=2){
                if (TextUtils.isEmpty(defaultPlanEntity.getTeacherName())){
                    TimesUtils.getDate(defaultPlanEntity.getStartTime(), "yyyy.MM.dd");
                    // Characters 2 to 9 of a "yyyy-MM-dd..." time give "yy-MM-dd", and dashes
                    // become dots, producing "yy.MM.dd~yy.MM.dd". Both times must be at least 10
                    // characters long.
                    tv_plan_dateAndTeacher.setText(defaultPlanEntity.getStartTime().substring(2,10).replace("-",".")+"~"+defaultPlanEntity.getEndTime().substring(2,10).replace("-","."));
                }else{
                    tv_plan_dateAndTeacher.setText(defaultPlanEntity.getStartTime().substring(2,10).replace("-",".")+"~"+defaultPlanEntity.getEndTime().substring(2,10).replace("-",".")+" "+defaultPlanEntity.getTeacherName());
                }
            }else{
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            planId = defaultPlanEntity.getPlanId();
            current_page = 1;
            getFileList();
        }
    }

    /**
     * 下拉框，显示实习的计划
     */
    private void pullDownOnlyPlantPop() {

        // A tap while this popup is open is ignored, so a second popup is never stacked on it.
        if (popupOnlyView!=null&&popupOnlyView.isShow()){
            return;
        }
        popupOnlyView=(CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.lv_report))  // 依附于该View，内部会自动判断在上方或者下方显示
                .dismissOnTouchOutside(true) // 点击外部是否让弹窗消失，默认为true
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        //重新获取列表
                        fetchPlanStu();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this,planEntityList,planId));
        popupOnlyView.show();
    }



    /**
     * 下拉框，显示实习的计划
     */
    private void pullDownPlantPop() {

        // Same guard as the single-plan popup: a second tap while the popup is open does nothing.
        if (popupView!=null&&popupView.isShow()){
            return;
        }
        popupView=(CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.lv_report))  // 依附于该View，内部会自动判断在上方或者下方显示
                .dismissOnTouchOutside(true) // 点击外部是否让弹窗消失，默认为true
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        //重新获取列表
                        fetchPlanStu();

                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanShadowPopupView(this,planEntityList,planId));
        popupView.show();
    }

    /**
     * 显示框的回调
     */
    private void showCallback() {
        // The plan label's right-hand arrow swaps to job_xiala2 while a popup is open and back to
        // job_xiala when it closes.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan,0,R.drawable.job_xiala2,0);
    }
    /**
     * 消失框的回调
     */
    private void dismissCallback() {
        // Both popup fields are cleared because either popup can trigger this callback; the next
        // tap then builds a fresh popup.
        popupView=null;
        popupOnlyView=null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan,0,R.drawable.job_xiala,0);
    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity InternshipPlanDbEntity = planEntityList.get(position);

                planId =InternshipPlanDbEntity.getPlanId();
                practice_plan_tv.setText(InternshipPlanDbEntity.getPlanName());
                current_page = 1;
                getFileList();
            }
        });
    }

    /**
     * 分页获取轮转列表
     */
    private void getFileList(){
        // Pages are sent as one-based strings with a fixed size of 10 rows.
        final String currentPage = String.valueOf(current_page);
        final String pageSize = String.valueOf(10);
        GongXueYunApi.getInstance().jobRoundListByStu(currentPage, pageSize, planId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                if(isSuccess){
                    JSONObject jsonObject = JSON.parseObject(response);
                    final String data = jsonObject.getString("data");

                    // The "flag" field carries the total count, which is later used by onLoadMore.
                    totalCount=jsonObject.getInteger("flag");
                    List<JobRoundEntity> JobRoundEntities = GsonUtils.parserJsonToArrayBeans(data, JobRoundEntity.class);
                    if(current_page == 1){
                        listadapter.replaceData(JobRoundEntities);
                        // Undoes an earlier finishLoadMoreWithNoMoreData, so load-more works again
                        // after a refresh or a plan change.
                        smartRefreshLayout.resetNoMoreData();
                    }else{
                        listadapter.addData(JobRoundEntities);
                    }
                    listadapter.notifyDataSetChanged();
                }

                // Runs even when isSuccess is false. Rows that are already shown stay visible;
                // only an empty adapter switches to the empty state.
                if(listadapter.getItemCount() == 0){
                    loadingLayout.showLoading("empty_data");
                }else {
                    loadingLayout.hideLoading();
                }
                // mypDialog is inherited from the base activity and is closed on both success and
                // failure.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
            @Override
            public void callFailBack(int errorCode, String response, Throwable t) {
                loadingLayout.showLoading("network_error");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 点击refreshUI刷新界面
     */
    private View.OnClickListener onRefreshUIListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only the list when plans were fetched successfully; otherwise it
                // refetches plans, which in turn reloads the list through bindPlanData.
                if (planCallBackSuccess) {
                    current_page = 1;
                    getFileList();
                } else {
                    fetchPlanStu();
                }
            }
        };
    }

    /**
     * 刷新界面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen returns to the foreground, including after the save
        // screen closes.
        current_page = 1;
        getFileList();
    }

    /**
     * 接收并处理消息
     */

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        String action = event.getFlag();
        // The event's flag must be non-null; any flag other than "planChange" is ignored.
        if (action.equals("planChange")) {
            planId = event.getPlanId();
            String planName2 = event.getPlanName();
            practice_plan_tv.setText(planName2);

            // planEntityList can still be null if the event arrives before plans load, in which
            // case the loop is skipped. The event's planId must be non-null.
            if (planEntityList != null) {
                for (InternshipPlanDbEntity InternshipPlanDbEntity : planEntityList) {
                    // Finds the chosen plan and formats its date line the same way as
                    // bindPlanData.
                    if (planId.equals(InternshipPlanDbEntity.getPlanId())) {
                        if (TextUtils.isEmpty(InternshipPlanDbEntity.getTeacherName())) {
                            tv_plan_dateAndTeacher.setText(InternshipPlanDbEntity.getStartTime().substring(2,10).replace("-",".")+"~"+InternshipPlanDbEntity.getEndTime().substring(2,10).replace("-","."));
                        } else {
                            tv_plan_dateAndTeacher.setText(InternshipPlanDbEntity.getStartTime().substring(2,10).replace("-",".")+"~"+InternshipPlanDbEntity.getEndTime().substring(2,10).replace("-",".")+" "+InternshipPlanDbEntity.getTeacherName());
                        }
                    }
                }
            }
            // The list always restarts at page 1 for the new plan.
            current_page = 1;
            getFileList();
        }
    }
}
