/*
 * Screen that lists evaluation entries for one internship plan and lets the user switch plans. On
 * start it reads a plan list cached as JSON under the "planList" preference, or fetches it through
 * PlanInterfaceCallBack, then picks a default plan, shows its name and loads that plan's
 * evaluations. Tapping the plan label opens one of two popups depending on whether more than one
 * plan is known; a sticky "planChange" EventPlant also switches the plan. Each evaluation reply is
 * flattened from items into their per-student entries and replaces the adapter contents.
 * refreshLoading then shows either the list or the empty view.
 */
package com.garvolix.seekliving.moguding_3_0.ui.examination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ExaminationEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ExaminationStudyEntity;
import com.garvolix.seekliving.moguding_3_0.ui.examination.adapter.ExaminationAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 实习评价
 */
public class InternshipExaminationActivity extends TitleBarXActivity {

    /**
     * Comes either from the "planList" preference or from the latest fetchPlanStu result; it may
     * be null if the stored JSON is empty, so the plan click handler checks it before calling size().
     */
    private List<InternshipPlanDbEntity> planEntityList;

    private TextView practice_plan_tv;
    private PullToRefreshListView examination_lv;
    private LoadingLayout loadingLayout;
    /**
     * Holds the popup used when several plans are known; dismissCallback nulls it so the next tap
     * builds a fresh one.
     */
    private CustomPlanTeacherPopupView popupView;
    /**
     * Holds the popup used when at most one plan is known; dismissCallback nulls it the same way.
     */
    private CustomPlanTeacherPopupView popupOnlyView;
    private ExaminationAdapter examinationAdapter;
    /**
     * Null until a plan is bound or picked. A successful plan fetch binds the default plan only
     * while this is still null, so a choice made earlier survives later refetches.
     */
    private String planId;

    /**
     * Only needs a Context; the screen takes no extras and finds its plan by itself.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, InternshipExaminationActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The order matters: the loading overlay wraps the content first, views are looked up
        // next, and then initData sets the adapter and may immediately bind a plan that writes to
        // practice_plan_tv and starts a request.
        initLoadingLayout();
        initTitleView();
        initContentView();
        initData();

        // Registered after the views are created; the event is sticky and delivered on the
        // main thread, so a pending "planChange" event can arrive during registration, and it
        // uses practice_plan_tv.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initData so the subscriber does not outlive the
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        // Only the "planChange" flag is handled; other flags are ignored. getFlag must be non-null
        // because equals is called on it.
        if (event.getFlag().equals("planChange")) {
            planId = event.getPlanId();
            final String planName = event.getPlanName();
            practice_plan_tv.setText(planName);
            requestHttpPracticeAppraiseList();
        }
    }

    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InternshipExaminationActivity.this.finish();
            }
        });
        setTitleName(R.string.examination_title);
    }

    /**
     * 设置loadingLayout
     */
    private void initLoadingLayout() {
        // The guard keeps the content from being wrapped twice. The loading state stays until
        // refreshLoading swaps it for the list or the empty view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.examination_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        practice_plan_tv = (TextView) findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());

        examination_lv = (PullToRefreshListView) findViewById(R.id.examination_lv);
        examination_lv.setOnItemClickListener(getListener());
        examination_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestHttpPracticeAppraiseList();
            }
        });
    }

    @NotNull
    private AdapterView.OnItemClickListener getListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        };
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.practice_plan_tv://选择计划
                        // More than one known plan opens the list popup. Zero plans, one plan or a
                        // null list opens the single-plan popup instead.
                        if (planEntityList != null && planEntityList.size() > 1) {
                            pullDownPlantPop();
                        } else {
                            pullDownOnlyPlantPop();
                        }
                        break;

                }
            }
        };
    }

    private void initData() {
        //框架数据 （实习评价）
        examinationAdapter = new ExaminationAdapter(this);
        examination_lv.setAdapter(examinationAdapter);


        //实习计划数据
        initPlanData();
    }

    /**
     * 获取计划数据
     */
    private void initPlanData() {
        // The empty default means no cached list, which leads to the null or empty check below and
        // a network fetch.
        String json = SPUtils.getInstance().getString("planList", "");
        Type type = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        Gson gson = new Gson();
        planEntityList = gson.fromJson(json, type);

        if (planEntityList != null && planEntityList.size() > 0) {
            //本地有 用默认的显示
            bindPlanData(planEntityList);
        } else {
            //本地没有 就去拿
            fetchPlanStu();
        }
    }

    private void pullDownOnlyPlantPop() {
        // If this popup is already showing, a second tap returns early instead of stacking another
        // popup.
        if (popupOnlyView != null) {
            if (popupOnlyView.isShow()) {
                return;
            }
        }
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_layout))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        // Each time the popup opens it refetches the plans; a successful fetch
                        // binds the default plan only when no plan is chosen yet.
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
     * 打开 计划列表选择框
     */
    private void pullDownPlantPop() {
        // Same early return as the single-plan popup, so repeated taps do not open a second list.
        if (popupView != null) {
            if (popupView.isShow()) {
                return;
            }
        }
        popupView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_layout))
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
        popupView.show();
    }

    private void showCallback() {
        // While a popup is open, the label's right arrow changes to job_xiala2; dismissCallback
        // restores job_xiala.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        // Both references are cleared because either popup may be the one closing, and this lets
        // the isShow guards pass on the next tap.
        popupView = null;
        popupOnlyView = null;

        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                //修改titlebar的显示
                InternshipPlanDbEntity entity = planEntityList.get(position);
                planId = entity.getPlanId();
                practice_plan_tv.setText(entity.getPlanName());

                requestHttpPracticeAppraiseList();
            }
        });
    }

    /**
     * 获取 实习计划
     */
    private void fetchPlanStu() {
        // The empty string is passed as the fetch argument. Results return through the listener
        // set on the shared PlanInterfaceCallBack instance.
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> list) {
                // The list is stored even when null or empty, so a later tap on the plan label
                // falls back to the single-plan popup.
                planEntityList = list;//记录最近一次数据
                if (list != null && list.size() > 0) {
                    if (planId == null) {
                        bindPlanData(list);
                    }
                } else {
                    // With no plans, the empty view is shown at once and no evaluation request is
                    // made.
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void doFailCallBack(String msg) {
                // PlanInterfaceCallBack has already shown the failure message.
                refreshLoading();
            }
        });
    }

    /**
     * 绑定 计划数据
     */
    private void bindPlanData(List<InternshipPlanDbEntity> list) {
        if (list != null && list.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            // PlanHelper chooses which entry of the non-empty list counts as the default.
            InternshipPlanDbEntity entity = planHelper.getDefaultPlan(list);

            practice_plan_tv.setText(entity.getPlanName());
            planId = entity.getPlanId();

            // Runs after planId is assigned, because the request reads that field.
            requestHttpPracticeAppraiseList();
        } else {
            ToastUtil.show(this, "还未分配实习计划");
            refreshLoading();
        }
    }


    /**
     * 获取 评价列表
     */
    private void requestHttpPracticeAppraiseList() {
        // The request uses the current planId, so it must be set before any of the callers run
        // this.
        GongXueYunApi.getInstance().practiceAppraiseList(planId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {

                    // Cleared on every successful reply, so a reply with no items leaves zero rows
                    // and refreshLoading then shows the empty view.
                    examinationAdapter.clearModel(); //清除历史数据
                    // The reply is a JSON object whose "data" field holds the item array. That
                    // field is read back as a string and then parsed by Gson into
                    // ExaminationEntity objects.
                    JSONObject object = JSON.parseObject(result);
                    String dataStr = object.getString("data");
                    Type type = new TypeToken<List<ExaminationEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<ExaminationEntity> examinationEntityList = gson.fromJson(dataStr, type);

                    if (examinationEntityList != null && examinationEntityList.size() > 0) {
                        List<ExaminationStudyEntity> stuItemsList = new ArrayList<>();//用来接收 列表数据

                        //把每个评价项下的评价展开成一个列表
                        for (ExaminationEntity entity : examinationEntityList) {
                            ArrayList<ExaminationStudyEntity> stuItems = entity.getStuItems();//一个评价项内的所有评价
                            if (stuItems != null) {
                                for (ExaminationStudyEntity item : stuItems) {
                                    item.setItemName(entity.getItemName());
                                    item.setAppraiseItemId(entity.getAppraiseItemId());//评价项id

                                    item.setPlanId(entity.getPlanId());//实训计划
                                }
                                stuItemsList.addAll(stuItems);
                            }
                        }


                        examinationAdapter.addModels(stuItemsList);
                        examinationAdapter.notifyDataSetChanged();
                    }
                }

                // The pull-to-refresh spinner stops and the loading view updates for every reply.
                examination_lv.onRefreshComplete();
                refreshLoading();
            }

            @Override
            public void callFailBack(int errorCode, String errorMessage, Throwable error) {
                // 错误
                refreshLoading();
            }
        });
    }

    /**
     * 刷新后数据 刷新界面
     */
    private void refreshLoading() {
        //添加无数据的提醒
        if (examinationAdapter.getCount() == 0) {
            // Zero rows shows the empty view; any rows hide the loading overlay and show the list.
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_internship_examination;
    }
}
