/*
 * Shows an internship score summary and the list of scored items for one plan. The scores are
 * either the signed-in student's or, for a teacher, those of the student passed in the intent. On
 * start it registers with EventBus, reads the plan list cached in SPUtils under "planList" or
 * fetches it through PlanInterfaceCallBack, picks the default plan with PlanHelper and requests
 * scores for it. The score response drives a LoadingLayout wrapped around the scroll view, a grade
 * band display and the item adapter. Sticky plan-change and score-submit events update planId and
 * request scores again.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.entity.event.GradeScoreEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementStudyEntity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.MyAchievementAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAchievementActivity extends BaseXActivity {

    @BindView(R.id.excellent_g_m_iv)
    ImageView excellent_g_m_iv;
    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;
    @BindView(R.id.score_total_tv)
    TextView score_total_tv;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.examination_lv)
    ListViewForScrollView examination_lv;
    @BindView(R.id.pass_tv)
    TextView pass_tv;
    @BindView(R.id.flunk_tv)
    TextView flunk_tv;
    @BindView(R.id.score_wait_tv)
    TextView score_wait_tv;
    @BindView(R.id.wait_tv)
    TextView wait_tv;
    /**
     * Created once around the achievement_sv scroll view. It shows loading, empty or error states
     * over the content until a score response arrives.
     */
    private LoadingLayout loadingLayout;
    /**
     * Read from the intent's "studentId" extra and null when that extra is missing. It is sent
     * only in the teacher request and to item jumps.
     */
    private String studentId;

    private MyAchievementAdapter achievementAdapter;
    private CustomPlanShadowPopupView popupView;
    /**
     * Plan whose scores are shown. It is set from the default plan or from a planChange event, and
     * both popups receive it as the current selection.
     */
    private String planId;
    /**
     * Null until the cache or a plan fetch yields a list. Its size decides which popup
     * practice_plan_tv opens.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    private CustomPlanTeacherPopupView popupOnlyView;
    /**
     * True only after a plan fetch succeeds. When the plans came from the cache it stays false, so
     * the error button's retry fetches plans again before scores.
     */
    private boolean planCallBackSuccess;

    @Override
    public int getLayoutId() {
        return R.layout.activity_achievement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both subscribers are sticky, so an EventPlant or GradeScoreEventMsg posted earlier as
        // sticky is delivered as soon as this registers.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            studentId = getIntent().getStringExtra("studentId");
        }
        initLoadingLayout();
        initContentView();
        initData();
    }

    @OnClick({R.id.back_iv, R.id.practice_plan_tv})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.practice_plan_tv:
                // planEntityList is null if neither the cached list nor a plan fetch has produced
                // data yet, and then the tap is ignored.
                if (planEntityList == null) {
                    break;
                }
                // Two or more plans open the shadow popup. A list of one or zero plans opens the
                // teacher popup instead.
                if (planEntityList.size() > 1) {
                    pullDownPlantPop();
                } else {
                    pullDownOnlyPlantPop();
                }
                break;
        }
    }

    private void initLoadingLayout() {
        if (null == loadingLayout) {
            // The null check limits this to a single wrap, and the layout starts in the
            // "load_data" state.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.achievement_sv));
            loadingLayout.setEmptyImgRes(R.drawable.img_noaffiche);
            loadingLayout.setEmptyStr("暂无数据");
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the step that failed: scores again if plans were fetched
                // successfully, otherwise the plan fetch.
                if (planCallBackSuccess) {
                    requestHttpPracticeGetMyScore();
                } else {
                    fetchPlanStu();
                }
            }
        };
    }

    private void initContentView() {
        examination_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked row's item comes from the adapter, which holds only the items
                // setStuItemView kept. It is opened with the current planId and studentId.
                AchievementStudyEntity studyEntity = (AchievementStudyEntity) achievementAdapter.getItem(i);
                AchievementUtils.achievementItemJump(MyAchievementActivity.this,studyEntity,planId,studentId);
            }
        });
    }

    private void initData() {
        achievementAdapter = new MyAchievementAdapter(this);
        examination_lv.setAdapter(achievementAdapter);

        SPUtils spUtils = SPUtils.getInstance();
        String planJson = spUtils.getString("planList", "");
        Type type = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        Gson gson = new Gson();
        // When this yields null or an empty list, plans are fetched from the network instead.
        planEntityList = gson.fromJson(planJson, type);
        if (null != planEntityList && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
        } else {
            fetchPlanStu();
        }

    }

    private void fetchPlanStu() {
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> list) {
                // Marks plans as loaded so a later retry only re-requests scores. A failed fetch
                // shows the network error state with its retry button.
                planCallBackSuccess = true;
                bindPlanData(list);
            }

            @Override
            public void doFailCallBack(String errMsg) {
                loadingLayout.showLoading("network_error");
            }
        });
    }

    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        this.planEntityList = planEntityList;
        // When PlanHelper finds no default plan, nothing is requested and the loading state stays
        // up.
        InternshipPlanDbEntity defaultPlan = new PlanHelper(context).getDefaultPlan(planEntityList);
        if (null != defaultPlan) {
            practice_plan_tv.setText(defaultPlan.getPlanName());
            planId = defaultPlan.getPlanId();
            requestHttpPracticeGetMyScore();
        }
    }

    /*
     * 计划列表弹窗
     * */

    private void pullDownOnlyPlantPop() {
        //如果已经打开了。
        if (popupOnlyView != null && popupOnlyView.isShow()) return;
        // Anchored under the title bar and closed by an outside tap. The arrow icon on
        // practice_plan_tv is swapped while the popup shows. onDismiss clears popupOnlyView so the
        // next tap builds a new popup with the current planId.
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_bar_ll))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_white_xiala2, 0);
                    }

                    @Override
                    public void onDismiss() {
                        popupOnlyView = null;
                        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_white_xiala, 0);
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(MyAchievementActivity.this, planEntityList, planId));
        popupOnlyView.show();
    }

    /*
     * 计划列表弹窗
     * */

    private void pullDownPlantPop() {
        //如果已经打开了。
        if (popupView != null && popupView.isShow()) return;
        // Same flow as the single-plan popup but with CustomPlanShadowPopupView. Nulling popupView
        // on dismiss lets the isShow guard above pass next time.
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_bar_ll))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_white_xiala2, 0);
                    }

                    @Override
                    public void onDismiss() {
                        popupView = null;
                        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_white_xiala, 0);
                    }
                })
                .asCustom(new CustomPlanShadowPopupView(MyAchievementActivity.this, planEntityList, planId));
        popupView.show();
    }

    private void ItemClickListener() {

        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity entity = planEntityList.get(position);
                planId = entity.getPlanId();
                practice_plan_tv.setText(entity.getPlanName());
                requestHttpPracticeGetMyScore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what initData registered, so events posted after this activity is gone are
        // not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(EventPlant eventPlant) {
        // Only the "planChange" flag switches plans. The new id and name replace the current ones
        // and scores are requested for that plan.
        if (eventPlant.getFlag().equals("planChange")) {
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            requestHttpPracticeGetMyScore(); // 请求请数据
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(GradeScoreEventMsg gradeScoreEventMsg) {
        // After a score submission tagged "submitScore", the summary is reloaded so the new result
        // is shown.
        if (gradeScoreEventMsg.getTag().equals("submitScore")) {
            requestHttpPracticeGetMyScore();
        }
    }

    private void requestHttpPracticeGetMyScore() {
        String userType = SPUtils.getInstance().getString("user_type");
        // A teacher account requests by plan and the intent's studentId. Any other user type
        // requests the signed-in student's scores by plan only.
        if (userType.equals(RoleTypeEnum.TEACHER.getValue())) {
            GongXueYunApi.getInstance().practiceGetMyScoreByTea(planId, studentId, getUIListener());//企业老师
        } else {
            GongXueYunApi.getInstance().practiceGetMyScoreByStu(planId, getUIListener());
        }
    }

    private UIListener<String> getUIListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                // On success, the body's "data" field is parsed as an AchievementEntity. An
                // unsuccessful result or a null entity shows the empty state, and a transport
                // failure shows the network error state.
                if (success) {
                    JSONObject resultObj = JSON.parseObject(result);
                    String data = resultObj.getString("data");
                    AchievementEntity dataEntity = GsonUtils.fromJson(data, AchievementEntity.class);
                    if (dataEntity != null) {
                        loadingLayout.hideLoading();
                        bindDataView(dataEntity);
                    } else {
                        loadingLayout.showLoading("empty_data");
                    }
                } else {
                    loadingLayout.showLoading("empty_data");
                }
            }

            @Override
            public void callFailBack(int position, String resultMsg, Throwable error) {
                loadingLayout.showLoading("network_error");
            }
        };
    }

    private void bindDataView(AchievementEntity dataEntity) {
        // Fills the summary first, then the item list.
        setScoreView(dataEntity);
        setStuItemView(dataEntity.getStuItems());
    }

    private void setScoreView(AchievementEntity dataEntity) {
        // Every grade view is hidden first so a reload never leaves the previous plan's badge or
        // labels visible.
        score_wait_tv.setVisibility(View.GONE);
        score_total_tv.setVisibility(View.GONE);
        score_tv.setVisibility(View.GONE);
        excellent_g_m_iv.setVisibility(View.GONE);
        pass_tv.setVisibility(View.GONE);
        flunk_tv.setVisibility(View.GONE);
        wait_tv.setVisibility(View.GONE);

        Integer totalScore = dataEntity.getTotalScore();//总分数
        // A null or -1 total means not scored yet, and only the waiting texts show.
        if (totalScore == null || totalScore == -1) {
            score_wait_tv.setVisibility(View.VISIBLE);
            wait_tv.setVisibility(View.VISIBLE);
        } else {
            score_total_tv.setVisibility(View.VISIBLE);
            score_tv.setVisibility(View.VISIBLE);
            score_total_tv.setText(String.valueOf(totalScore));
            // Bands are checked from lowest upward, so each total lands in the first band it falls
            // below. For example, 85 is not under 60, 70 or 80 but is under 90, so it gets the
            // good image. A total of 59 turns the numbers red and shows the fail text, and 90 or
            // above gets the excellent image.
            if (totalScore < 60) {
                score_total_tv.setTextColor(getResources().getColor(R.color.red_tips_text_color));
                score_tv.setTextColor(getResources().getColor(R.color.red_tips_text_color));
                flunk_tv.setVisibility(View.VISIBLE);//不过
            } else if (totalScore < 70) {
                score_total_tv.setTextColor(getResources().getColor(R.color.color_584A11));
                score_tv.setTextColor(getResources().getColor(R.color.color_584A11));
                pass_tv.setVisibility(View.VISIBLE);//及格
            } else if (totalScore < 80) {
                score_total_tv.setTextColor(getResources().getColor(R.color.color_584A11));
                score_tv.setTextColor(getResources().getColor(R.color.color_584A11));
                excellent_g_m_iv.setVisibility(View.VISIBLE);//中
                excellent_g_m_iv.setImageResource(R.drawable.grade_img_ordinary);
            } else if (totalScore < 90) {
                score_total_tv.setTextColor(getResources().getColor(R.color.color_584A11));
                score_tv.setTextColor(getResources().getColor(R.color.color_584A11));
                excellent_g_m_iv.setVisibility(View.VISIBLE);//良
                excellent_g_m_iv.setImageResource(R.drawable.grade_img_good);
            } else {
                score_total_tv.setTextColor(getResources().getColor(R.color.color_584A11));
                score_tv.setTextColor(getResources().getColor(R.color.color_584A11));
                excellent_g_m_iv.setVisibility(View.VISIBLE);//优秀
                excellent_g_m_iv.setImageResource(R.drawable.grade_img_excellent);
            }
        }
    }

    private void setStuItemView(ArrayList<AchievementStudyEntity> studyEntities) {
        // The adapter is cleared before refilling so items from the previous plan or response do
        // not remain.
        achievementAdapter.clearModel();
        if (null != studyEntities && studyEntities.size() > 0) {
            for (int i = 0; i < studyEntities.size(); i++) {
                AchievementStudyEntity study = studyEntities.get(i);
                String prop = study.getProp();
                // Items with a null prop or a prop of "0" are left out. For props "0", "20" and
                // null, only the "20" item is listed.
                if (null != prop && !prop.equals("0"))
                    achievementAdapter.addModel(study);
            }
        }
        // Notifies even when nothing was added, so an empty response still empties the visible
        // list.
        achievementAdapter.notifyDataSetChanged();
    }

}
