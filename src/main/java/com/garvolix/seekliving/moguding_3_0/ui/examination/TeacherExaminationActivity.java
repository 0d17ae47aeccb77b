/*
 * Shows a teacher a paged list of student internship assessment scores for one internship plan,
 * filtered by unscored or scored state. initData registers for EventBus, wraps the content in a
 * loading layout, sets up the list and pull-to-refresh, then fetches the teacher's plans. The
 * default plan sets planId and loads page 1. A plan picked from the popup (delivered as an
 * EventPlant) or a filter picked in the dialog changes planId or isScore, resets current_page to 1
 * and refetches. fetchPracticeTotalScoreList is the one path that loads scores: page 1 replaces
 * the list, later pages append, and totalCount decides when load-more stops.
 */
package com.garvolix.seekliving.moguding_3_0.ui.examination;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementScoreEntity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.AchievementTeacherActivity;
import com.garvolix.seekliving.moguding_3_0.ui.examination.adapter.ExaminationTeacherAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 教师的考核的考核评分/已审核
 */
public class TeacherExaminationActivity extends TitleBarXActivity {

    /**
     * Assigned by TeacherExaminationActivity_ViewBinding from the layout ids and set back to null
     * by its unbind, so these views are usable only while bound.
     */
    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;
    @BindView(R.id.audit_type_tv)
    TextView audit_type_tv;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.examination_rlv_view)
    RecyclerView examination_rlv_view;

    private ExaminationTeacherAdapter examinationTeacherAdapter;

    /**
     * Wraps examination_content_ll and switches between the "load_data", "empty_data" and
     * "network_error" states or hides itself once rows exist.
     */
    private LoadingLayout loadingLayout;
    /**
     * One-based page index for the score query; every fresh query resets it to 1, which makes the
     * response replace the adapter data instead of appending to it.
     */
    private int current_page = 1;
    /**
     * Plans from the last successful plan fetch, handed to the plan popup.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Non-null only while the plan popup is showing, because onDismiss clears it; pullDownPlantPop
     * uses this to avoid opening a second popup.
     */
    private CustomPlanTeacherPopupView popupView;
    //实习计划id
    private String planId;
    /**
     * Total row count taken from the response field "flag"; load-more stops once the adapter holds
     * this many rows.
     */
    private int totalCount = 0;
    //考核评分的状态 未评 0 已评 1
    private String isScore = "0";
    /**
     * Set once the plan callback succeeds, even with an empty list; it decides whether the retry
     * button reloads scores or refetches plans.
     */
    private boolean planCallBackSuccess = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_examination_teacher_list;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Registration comes before the plan fetch, and because onMessageEvent is sticky, a
        // planChange event posted earlier is delivered as soon as this runs.
        EventBus.getDefault().register(this);
        initTitleView();
        // The loading layout must exist before fetchPlanTea, since its offline and failure paths
        // call loadingLayout.showLoading.
        initLoadingLayout();
        initContentView();
        fetchPlanTea();

    }

    /**
     * Called through the click listeners attached in the binding class, one for the plan row and
     * one for the status row.
     */
    @Override
    @OnClick(value = {R.id.ll_plant_list, R.id.ll_status_list})
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.ll_plant_list:
                pullDownPlantPop();
                break;
            case R.id.ll_status_list:
                showFilterListDialog();
                break;
        }
    }

    private void initTitleView() {
        setTitleName("实习考核");
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initLoadingLayout() {
        // The null check keeps the content view from being wrapped twice.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.examination_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_noassessment);
            loadingLayout.setEmptyStr("暂无实习考核");
            // 注册界面加载状态监听器
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    /**
     * 刷新页面UI监听
     *
     * @return View.OnClickListener
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads page 1 of scores when the plans already arrived; otherwise it
                // starts again from the plan fetch, which loads scores itself on success.
                if (planCallBackSuccess) {
                    current_page = 1;
                    fetchPracticeTotalScoreList();
                } else {
                    fetchPlanTea();
                }
            }
        };
    }

    private void initContentView() {
        examination_rlv_view.setHasFixedSize(true);
        examination_rlv_view.setLayoutManager(new LinearLayoutManager(this));

        examinationTeacherAdapter = new ExaminationTeacherAdapter(this);
        examination_rlv_view.setAdapter(examinationTeacherAdapter);

        // Opens the teacher's score detail for the tapped row, passing its studentId, planId and
        // planName.
        examinationTeacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //实习考核详情
                AchievementScoreEntity scoreEntity = (AchievementScoreEntity) examinationTeacherAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("studentId", scoreEntity.getStudentId());
                bundle.putString("planId", scoreEntity.getPlanId());
                bundle.putString("planName", scoreEntity.getPlanName());
                launch(AchievementTeacherActivity.class, bundle);
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());
    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The page is advanced before the check. With totalCount 23 and 10 rows per page,
                // pages 1 to 3 bring 10, 20 and then 23 rows; the next load-more sees 23 == 23,
                // shows the toast and disables further load-more until page 1 is fetched again.
                current_page++;
                if (examinationTeacherAdapter.getItemCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else {
                    fetchPracticeTotalScoreList();
                    // Load-more ends at once and does not wait for the request; rows appear later
                    // when the callback runs.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current_page = 1;
                fetchPracticeTotalScoreList();
                // The refresh indicator closes after a 2000 ms delay, independent of when the
                // response arrives.
                refreshLayout.finishRefresh(2000);
            }
        };
    }

    private void fetchPlanTea() {
        // Offline, no request is made and the error state is shown; its retry button comes back
        // here because planCallBackSuccess is still false.
        if (NetworkUtils.isConnected()) {
            PlanInterfaceCallBack.getInstance().fetchPlanTea("");
            PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                @Override
                public void doSuccessCallback(List<InternshipPlanDbEntity> planList) {
                    planCallBackSuccess = true;
                    // A null or empty plan list shows the empty state and loads no scores.
                    if (null != planList && planList.size() > 0) {
                        bindPlanData(planList);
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
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
        }
    }

    private void bindPlanData(List<InternshipPlanDbEntity> planList) {
        planEntityList = planList;
        // PlanHelper picks the plan to show first; its id becomes the planId used by every later
        // score query.
        if (null != planEntityList && planEntityList.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            InternshipPlanDbEntity entity = planHelper.getDefaultPlan(planEntityList);
            practice_plan_tv.setText(entity.getPlanName());
            planId = entity.getPlanId();
            //初始化显示第一条数据
            current_page = 1;
            fetchPracticeTotalScoreList();
        }
    }

    private void pullDownPlantPop() {
        // Returns while a popup is already open, so repeated taps do not stack popups.
        if (popupView != null && popupView.isShow()) {
            return;
        }
        popupView = (CustomPlanTeacherPopupView) new XPopup.Builder(TeacherExaminationActivity.this)
                .atView(findViewById(R.id.ll_plant_list)).dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        // Swaps the arrow drawable on the plan label while the popup is open and
                        // restores it on dismiss.
                        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
                    }

                    @Override
                    public void onDismiss() {
                        popupView = null;
                        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupView.show();

    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
            }
        });
    }

    /**
     * 选中的实习计划事件
     *
     * @param eventPlant 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        // Only events flagged "planChange" are handled; they replace the plan id and label and
        // reload page 1 with the current isScore filter.
        if (eventPlant.getFlag().equals("planChange")) {
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            //初始化显示第一条数据
            current_page = 1;
            fetchPracticeTotalScoreList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the bus stops delivering plan events to a
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 评分状态筛选
     */
    private void showFilterListDialog() {
        // Two choices, mapped in the listener below: "scoreNot" sets isScore to "0" (unscored) and
        // "scoreYes" sets it to "1" (scored).
        ArrayList<OperatorType> operatorTypeList = new ArrayList<>();
        operatorTypeList.add(new OperatorType(R.drawable.listview_item_rounded_selector, "未评", R.color.app_blue_light_color, "scoreNot"));
        operatorTypeList.add(new OperatorType(R.drawable.listview_item_rounded_selector, "已评", R.color.app_blue_light_color, "scoreYes"));

        OperatorButtonDialog dialog = new OperatorButtonDialog(this,
                operatorTypeList);
        dialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType type) {
                switch (type.getType()) {
                    case "scoreNot":
                        isScore = "0";
                        audit_type_tv.setText(type.getTitleStr());
                        //初始化显示第一条数据
                        current_page = 1;
                        fetchPracticeTotalScoreList();
                        break;
                    case "scoreYes":
                        isScore = "1";
                        audit_type_tv.setText(type.getTitleStr());
                        //初始化显示第一条数据
                        current_page = 1;
                        fetchPracticeTotalScoreList();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.showDialog();
    }

    private void fetchPracticeTotalScoreList() {
        // Requests 10 rows of page current_page for planId and isScore, with the other filter
        // arguments left empty.
        GongXueYunApi.getInstance().practiceTotalScoreList(10, current_page, planId, "", "", "",
                "", "", isScore, new UIListener<String>() {
                    @Override
                    public void callBack(String jsonStr, boolean isSuccess) {
                        if (isSuccess) {
                            JSONObject jsonObject = JSON.parseObject(jsonStr);
                            String msgDataStr = jsonObject.getString("data");
                            // The total row count is read from "flag", and the rows are parsed
                            // from the JSON string in "data".
                            totalCount = jsonObject.getInteger("flag");
                            List<AchievementScoreEntity> achievementEntitylist = GsonUtils.parserJsonToArrayBeans(msgDataStr,
                                    AchievementScoreEntity.class);

                            if (current_page == 1) {
                                examinationTeacherAdapter.replaceData(achievementEntitylist);
                                // Page 1 also clears the no-more-data state that onLoadMore may
                                // have set, so load-more works again after a refresh, filter
                                // change or plan change.
                                smartRefreshLayout.resetNoMoreData();
                            } else {
                                examinationTeacherAdapter.addData(achievementEntitylist);
                            }
                            examinationTeacherAdapter.notifyDataSetChanged();
                        }
                        // This runs whether or not isSuccess is true, so an unsuccessful response
                        // leaves existing rows visible and shows the empty state only when the
                        // list has no rows.
                        if (examinationTeacherAdapter.getItemCount() == 0) {
                            loadingLayout.showLoading("empty_data");
                        } else {
                            loadingLayout.hideLoading();
                        }
                    }

                    @Override
                    public void callFailBack(int rspCode, String errMsg, Throwable e) {
                        // A failed request shows the network error state, whose retry button
                        // reloads page 1 of scores once plans have been loaded.
                        loadingLayout.showLoading("network_error");
                    }
                });

    }
}
