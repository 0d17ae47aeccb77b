/*
 * Shows a paged list of internship projects for the selected internship plan, with a plan picker
 * in the header. Plans come from a JSON list cached in shared preferences or, when that gives
 * nothing, from a network fetch. The chosen plan's id then drives getProgramListByStu, which asks
 * for ten rows per page and either replaces or appends the adapter data depending on current_page.
 * Pull to refresh, load more, the error button, the plan popups and sticky planChange events all
 * lead to resetting the page and fetching again. EventBus registration in initData is paired with
 * unregistration in onDestroy.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.adapter.JobProgramAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.JobProgramEntity;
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
 * 实习项目
 */
public class IntershioProgramListActivity extends TitleBarXActivity {
    /**
     * Filled by the generated view binding before initData touches it.
     */
    @BindView(R.id.rlv_view)
    RecyclerView mRecyclerView;
    private JobProgramAdapter listadapter;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    private TextView tv_plan_dateAndTeacher;
    private TextView practice_plan_tv;
    /**
     * This is the 1-based page number sent with each project request: page 1 replaces the list and
     * any higher page appends to it.
     */
    private int current_page = 1;
    /**
     * This id is sent both with the list request and with the create action; it stays null until a
     * plan is bound or a planChange event arrives.
     */
    private String planId;//当前选中id
    /**
     * This is the total row count read from the response's "flag" field; load more stops once the
     * adapter holds exactly this many items.
     */
    private int totalCount = 0;

    private List<InternshipPlanDbEntity> planEntityList;//计划
    private CustomPlanTeacherPopupView popupOnlyView;//一个计划
    private CustomPlanShadowPopupView popupView;
    private LoadingLayout loadingLayout;//缺省页面
    /**
     * Set only when the network plan fetch succeeds; the error button uses it to choose between
     * reloading the list and fetching plans first.
     */
    private boolean planCallBackSuccess = false;

    public static void start(Context context) {
        Intent mIntent = new Intent(context, IntershioProgramListActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //注册eventbus订阅
        EventBus.getDefault().register(this);
        // The loading layout and content views are set up before initPlanData, because binding a
        // plan writes practice_plan_tv, fills listadapter and switches loadingLayout.
        initTitleView();
        initLoadingLayout();
        initContentView();//初始化主要内容
        initPlanData();//获取计划信息
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName("实习项目");
        // Only the student role gets the add button; for any other value of user_type the button
        // is hidden.
        if (SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.STUDENT.getValue())) {
            setOtherImg(R.drawable.home_add);
            setOtherClickable(true);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before opening the create screen, the student's current job for the selected
                    // plan is fetched. The create screen opens only when the "data" field parses
                    // to a JobInfoEntity with a non-null jobId; otherwise a toast asks the user to
                    // add a job first.
                    GongXueYunApi.getInstance().getInfoByStu( planId,new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean isSuccess) {
                            if (isSuccess){
                               String data1 = JSON.parseObject(result).getString("data");
                                Type empsType = new TypeToken<JobInfoEntity>() {}.getType();
                                JobInfoEntity localCurrentJob =new Gson().fromJson(data1, empsType);
                                if (localCurrentJob!=null) {
                                    String currentJobId = localCurrentJob.getJobId();
                                    if (currentJobId != null) {
                                        InternshipProgramSaveActivity.start(IntershioProgramListActivity.this,planId,
                                                "create", currentJobId);
                                    } else {
                                        ToastUtil.show(context, "当前计划没有实习岗位，请先添加实习岗位");
                                    }
                                }else {
                                    ToastUtil.show(context, "当前计划没有实习岗位，请先添加实习岗位");
                                }
                            }else {
                                // When the call reports no success, the raw result string is shown
                                // as the message.
                                ToastUtil.show(context, result);
                            }
                        }

                        @Override
                        public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                            ToastUtil.show(context, "获取当前实习岗位信息失败");
                        }
                    });
                }
            });
        } else {
            showOtherImage(false);
        }
    }

    /**
     * 逻辑页面
     */
    private void initLoadingLayout() {
        // The wrapper around report_content_ll is built once. Afterwards its state changes only
        // through showLoading with "load_data", "empty_data" or "network_error", or through
        // hideLoading.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.report_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.icon_load_empty);
            loadingLayout.setEmptyStr("暂无项目");
            // The error screen's button retries through onRefreshUIListener.
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    /**
     * 主要内容
     */
    private void initContentView() {
        tv_plan_dateAndTeacher = (TextView) findViewById(R.id.tv_plan_dateAndTeacher);
        practice_plan_tv = (TextView) findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, Tools.dip2px(context, 10),
                getResources().getColor(R.color.internship_post_activitybg)));
        listadapter = new JobProgramAdapter(IntershioProgramListActivity.this);
        mRecyclerView.setAdapter(listadapter);

        listadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens InternshipProgramSaveActivity with the row entity under
                // "entity", unlike the add button, which passes planId, "create" and a job id.
                JobProgramEntity entity = (JobProgramEntity) listadapter.getItem(position);
                Intent intent = new Intent(IntershioProgramListActivity.this, InternshipProgramSaveActivity.class);
                intent.putExtra("entity", entity);
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());
    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the completion check, so once all rows are loaded
                // current_page runs one past the last page requested; a refresh or plan change
                // resets it to 1, and a failed request steps it back.
                current_page++;
                if (listadapter.getItemCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // This fetches the page just incremented; finishLoadMore ends the footer
                    // animation at once rather than when the response arrives.
                    getProgramListByStu();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current_page = 1;
                getProgramListByStu();
                // A refresh always restarts at page 1, and the header animation ends after a fixed
                // 2000 ms whatever the request does.
                refreshLayout.finishRefresh(2000);
            }
        };
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.practice_plan_tv) {
                    // planEntityList is null until plans are loaded from the cache or the network,
                    // so a tap before then does nothing.
                    if (planEntityList == null) {
                        return;
                    }
                    // With more than one plan the shadow popup is used; with exactly one, the
                    // teacher popup is used.
                    if (planEntityList.size() > 1) {
                        pullDownPlantPop();
                    } else {
                        pullDownOnlyPlantPop();
                    }
                }
            }
        };
    }

    private void initPlanData() {
        //本地取计划list
        String planSp = SPUtils.getInstance().getString("planList", "");
        Type empsType = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        planEntityList = new Gson().fromJson(planSp, empsType);
        if ((planEntityList != null) && (planEntityList.size() > 0)) {
            bindPlanData(planEntityList);
        } else {
            fetchPlanStu();//网络请求获取计划
        }
    }

    /**
     * 网络获取计划信息
     */
    private void fetchPlanStu() {
        if (NetworkUtils.isConnected()) {
            PlanInterfaceCallBack.getInstance().fetchPlanStu("");
            // On success the plans are kept and bound, an empty result shows the empty screen, and
            // a failure shows the network error screen.
            PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                @Override
                public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                    planCallBackSuccess = true;
                    // The callback parameter shadows the field, so the field is assigned through
                    // this.
                    IntershioProgramListActivity.this.planEntityList = planEntityList;
                    if ((planEntityList != null) && (planEntityList.size() > 0)) {
                        bindPlanData(planEntityList);
                    } else {
                        loadingLayout.showLoading("empty_data");
                    }
                }

                @Override
                public void doFailCallBack(String str) {
                    loadingLayout.showLoading("network_error");
                }
            });
        } else {
            // When offline, no request is made: a toast and the error screen are shown instead.
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
        }
    }

    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {

        if ((planEntityList != null) && (planEntityList.size() > 0)) {
            // PlanHelper picks the default plan from the list, and its name fills the header.
            InternshipPlanDbEntity defaultPlan = new PlanHelper(context).getDefaultPlan(planEntityList);
            //显示默认计划名称
            String planName = defaultPlan.getPlanName();
            practice_plan_tv.setText(planName);
            // The date line is shown only when the stored list holds two or more plans. Characters
            // 2 to 9 of each time string are taken with dashes turned into dots, so a
            // "yyyy-MM-dd…" value becomes "yy.MM.dd". Start and end are joined by "~", and the
            // teacher name is appended after a space when present.
            if (this.planEntityList.size() >= 2) {
                if (TextUtils.isEmpty(defaultPlan.getTeacherName())) {
                    TimesUtils.getDate(defaultPlan.getStartTime(), "yyyy.MM.dd");
                    tv_plan_dateAndTeacher.setText((defaultPlan.getStartTime()).substring(2, 10).replace("-", ".") +
                            "~" + (defaultPlan.getEndTime()).substring(2, 10).replace("-", "."));
                } else {
                    tv_plan_dateAndTeacher.setText((defaultPlan.getStartTime()).substring(2, 10).replace("-", ".") +
                            "~" + (defaultPlan.getEndTime()).substring(2, 10).replace("-", ".") + " " + (defaultPlan.getTeacherName()));
                }
            } else {
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            //实习项目的参数 planId
            planId = defaultPlan.getPlanId();
            current_page = 1;
            getProgramListByStu();
        }
    }

    /**
     * 一个计划pop
     */
    private void pullDownOnlyPlantPop() {
        // A tap while this popup is already showing is ignored.
        if ((popupOnlyView != null) && popupOnlyView.isShow()) {
            return;
        }
        // The popup is anchored under title_rl and closes on an outside touch. On show it flips
        // the arrow icon and refetches plans, and a successful fetch runs bindPlanData again.
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_rl))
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
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupOnlyView.show();
    }


    /**
     * 多个计划pop
     */
    private void pullDownPlantPop() {
        if ((popupView != null) && popupView.isShow()) {
            return;
        }
        // This uses the same anchoring and callbacks as the single-plan popup, but builds the
        // multi-plan view from the current list and planId.
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_rl))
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
                .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    private void showCallback() {
        // The header shows the job_xiala2 arrow while a popup is open, and dismissCallback
        // restores job_xiala.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        // Both references are cleared, so the next tap builds a fresh popup from the current
        // planEntityList and planId.
        popupView = null;
        popupOnlyView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        // popupView must be non-null here, since the listener is attached to it directly; the
        // selected position indexes planEntityList, and the list is reloaded from page 1.
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity internshipPlanDbEntity = planEntityList.get(position);
                planId = internshipPlanDbEntity.getPlanId();
                practice_plan_tv.setText(internshipPlanDbEntity.getPlanName());
                current_page = 1;
                getProgramListByStu();
            }
        });
    }

    //实习项目列表
    private void getProgramListByStu() {
        // For example, current_page 3 sends pageIndex "3" with rowsPerPage "10", which asks for
        // rows 21 to 30.
        String pageIndex = String.valueOf(current_page);
        String rowsPerPage = String.valueOf(10);
        GongXueYunApi.getInstance().getProgramListByStu(pageIndex,
                rowsPerPage, planId, new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        if (isSuccess) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String data1 = jsonObject.getString("data");
                            // The response carries the total row count in "flag", which later ends
                            // load more.
                            totalCount = jsonObject.getInteger("flag");
                            List<JobProgramEntity> evaluateLists = GsonUtils.parserJsonToArrayBeans(data1, JobProgramEntity.class);
                            // Page 1 replaces the data and clears the no-more-data state, so load
                            // more works again after a refresh or a plan change; any later page
                            // appends.
                            if (current_page == 1) {
                                listadapter.replaceData(evaluateLists);
                                smartRefreshLayout.resetNoMoreData();
                            } else {
                                listadapter.addData(evaluateLists);
                            }
                            listadapter.notifyDataSetChanged();
                        } else if (current_page > 1) {
                            current_page--;
                        }
                        // The empty screen depends on the adapter count after this reply, so a
                        // failed reply that leaves earlier rows in place keeps the list visible.
                        if (listadapter.getItemCount() == 0) {
                            loadingLayout.showLoading("empty_data");
                        } else {
                            loadingLayout.hideLoading();
                        }
                        // mypDialog comes from the base activity and is dismissed on every outcome
                        // if it is showing.
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                        // Any transport failure shows the network error screen, whatever rows are
                        // loaded.
                        loadingLayout.showLoading("network_error");
                        // A failed load more steps the page back, so the next one asks for it again.
                        if (current_page > 1) {
                            current_page--;
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plans loaded from the cache leave planCallBackSuccess false, so in that case a
                // retry fetches plans from the network before loading projects.
                if (planCallBackSuccess) {
                    current_page = 1;
                    getProgramListByStu();
                } else {
                    fetchPlanStu();
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        // This layout must hold rlv_view, srl_smartRefreshLayout, report_content_ll, title_rl and
        // the two plan text views looked up here.
        return R.layout.activity_employment_report_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume rereads the cached plans and reloads page 1, so the list reflects changes
        // made on the save screen.
        initPlanData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        // Only the "planChange" flag is handled. The header takes the event's name, and the date
        // and teacher line is rebuilt from the matching entry in planEntityList in the same format
        // as bindPlanData; the list then reloads from page 1.
        if (eventPlant.getFlag().equals("planChange")) {
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);

            for (InternshipPlanDbEntity entity : planEntityList) {
                if (planId.equals(entity.getPlanId())) {
                    if (TextUtils.isEmpty(entity.getTeacherName())) {
                        tv_plan_dateAndTeacher.setText((entity.getStartTime()).substring(2, 10).replace("-", ".") +
                                "~" + (entity.getEndTime()).substring(2, 10).replace("-", "."));
                    } else {
                        tv_plan_dateAndTeacher.setText((entity.getStartTime()).substring(2, 10).replace("-", ".") +
                                "~" + (entity.getEndTime()).substring(2, 10).replace("-", ".") + " " + (entity.getTeacherName()));
                    }

                }
            }
            current_page = 1;
            getProgramListByStu();
        }
    }
}
