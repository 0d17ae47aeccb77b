/*
 * Shows one student's practice score sheet for a plan: name, number, class, practice type, plan
 * name, total score with a grade badge, and a list of score items. initData reads studentId,
 * planId and planName from the intent. It then wraps the scroll view in a LoadingLayout, builds
 * the list adapter and requests the data. The request picks a teacher or a student API call from
 * the stored user_type. Both calls report to one UIListener, which either fills the views through
 * bindDataView or switches the LoadingLayout to an empty or error state. A sticky EventBus event
 * for a plan change or a submitted score re-runs the request, and so does the error button. The
 * planId and studentId fields are shared by the request and by item clicks.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.entity.event.GradeScoreEventMsg;
import com.garvolix.seekliving.moguding_3_0.enumerate.PracticeTypeEnum;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementStudyEntity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.MyAchievementAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EnsureDialog;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AchievementTeacherActivity extends BaseXActivity {

    @BindView(R.id.studentname_tv)
    TextView studentname_tv;
    @BindView(R.id.studentno_tv)
    TextView studentno_tv;
    @BindView(R.id.score_grade_tv)
    TextView score_grade_tv;
    @BindView(R.id.score_wait_tv)
    TextView score_wait_tv;
    @BindView(R.id.score_total_tv)
    TextView score_total_tv;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.classname_tv)
    TextView classname_tv;
    @BindView(R.id.practicetype_tv)
    TextView practicetype_tv;
    @BindView(R.id.planname_tv)
    TextView planname_tv;
    @BindView(R.id.examination_lv)
    ListViewForScrollView examination_lv;

    /**
     * Wraps achievement_sv and holds its state; the callbacks use the keys "load_data",
     * "empty_data" and "network_error".
     */
    private LoadingLayout loadingLayout;
    private MyAchievementAdapter achievementAdapter;
    private String planId, studentId, planName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_achievement_teacher;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);//EventBus注册
        // 初始化计划的数据
        if (getIntent() != null) {
            studentId = getIntent().getStringExtra("studentId");
            planId = getIntent().getStringExtra("planId");
            planName = getIntent().getStringExtra("planName");
        }
        // 初始化公共布局
        initLoadingLayout();
        // 初始化布局
        initContentView();
        // 绑定数据
        initContentData();
    }

    @OnClick({R.id.back_iv})
    public void onClickEvent(View view) {
        // back_iv is the only id bound to this handler; it closes the screen.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * 初始化公共布局
     */
    private void initLoadingLayout() {
        // The null check makes sure the scroll view is wrapped only once, even if this method is
        // called again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.achievement_sv));
            loadingLayout.setEmptyImgRes(R.drawable.img_noaffiche);
            loadingLayout.setEmptyStr("\u6682\u65e0\u6570\u636e");
            // The error button re-runs the same score request, using the current planId.
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            // The screen starts in the loading state and stays there until the first response
            // arrives.
            loadingLayout.showLoading("load_data");
        }
    }

    /**
     * 刷新数据监听
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHttpPracticeGetMyScore();
            }
        };
    }

    /**
     * 初始化布局
     */
    private void initContentView() {
        // 跳转事件
        examination_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds only the items that setStuItemView kept, so the position
                // refers to the filtered list.
                AchievementStudyEntity item = (AchievementStudyEntity) achievementAdapter.getItem(position);
                // The jump uses the current planId, which a planChange event may have replaced
                // since the screen opened.
                AchievementUtils.achievementItemJump(AchievementTeacherActivity.this, item, planId, studentId);
            }
        });
    }

    /**
     * 初始化绑定数据
     */
    private void initContentData() {
        achievementAdapter = new MyAchievementAdapter(AchievementTeacherActivity.this);
        examination_lv.setAdapter(achievementAdapter);
        // This is the first load; later loads come from the error button or from EventBus events.
        requestHttpPracticeGetMyScore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, an event posted before registration is delivered too.
     * Only the "planChange" flag replaces planId and reloads; studentId stays the same. Any other
     * flag is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventCode) {
        if (eventCode.getFlag().equals("planChange")) {
            planId = eventCode.getPlanId();
            requestHttpPracticeGetMyScore();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GradeScoreEventMsg event) {
        // Only the "submitScore" tag triggers a reload of the score sheet.
        if (event.getTag().equals("submitScore")) {
            requestHttpPracticeGetMyScore();
        }
    }

    /**
     * 成绩单
     */
    private void requestHttpPracticeGetMyScore() {
        // The user_type stored in SPUtils is compared with the teacher role's value. The teacher
        // call also sends studentId; the student call sends only planId.
        if (SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.TEACHER.getValue())) {//老师
            GongXueYunApi.getInstance().practiceGetMyScoreByTea(planId, studentId, getUIListener());
        } else {//学生
            GongXueYunApi.getInstance().practiceGetMyScoreByStu(planId, getUIListener());
        }
    }

    private UIListener<String> getUIListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                // On success, the response is parsed as JSON and its "data" member is converted by
                // Gson into an AchievementEntity. A null entity or a failed call shows the empty
                // state, while callFailBack shows the network-error state, whose button retries.
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String dataStr = jsonObject.getString("data");
                    AchievementEntity achievementEntity = GsonUtils.fromJson(dataStr, AchievementEntity.class);
                    if (achievementEntity != null) {
                        loadingLayout.hideLoading();
                        bindDataView(achievementEntity);
                    } else {
                        loadingLayout.showLoading("empty_data");
                    }
                } else {
                    loadingLayout.showLoading("empty_data");
                }
            }

            @Override
            public void callFailBack(int errorCode, String msg, Throwable e) {
                loadingLayout.showLoading("network_error");
            }
        };
    }

    /**
     * 绑定数据
     */
    private void bindDataView(AchievementEntity achievementEntity) {
        // The entity's values are passed straight to setText, without null checks.
        String username = achievementEntity.getUsername();
        studentname_tv.setText(username);
        String studentNumber = achievementEntity.getStudentNumber();
        studentno_tv.setText(studentNumber);
        String className = achievementEntity.getClassName();
        classname_tv.setText(className);
        //实习类型
        String type = achievementEntity.getType();
        // The type is matched against four PracticeTypeEnum types. An empty or unmatched type
        // leaves practicetype_tv showing whatever text it had before.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(PracticeTypeEnum.D_PRACTICE.getType())) {
                practicetype_tv.setText(PracticeTypeEnum.D_PRACTICE.getTypeValue());
            } else if (type.equals(PracticeTypeEnum.G_PRACTICE.getType())) {
                practicetype_tv.setText(PracticeTypeEnum.G_PRACTICE.getTypeValue());
            } else if (type.equals(PracticeTypeEnum.O_PRACTICE.getType())) {
                practicetype_tv.setText(PracticeTypeEnum.O_PRACTICE.getTypeValue());
            } else if (type.equals(PracticeTypeEnum.R_PRACTICE.getType())) {
                practicetype_tv.setText(PracticeTypeEnum.R_PRACTICE.getTypeValue());
            }
        }
        String planName = achievementEntity.getPlanName();
        planname_tv.setText(planName);
        // 设置总成绩、百分制、等级的显示
        setScoreView(achievementEntity);
        //成绩明细数据
        setStuItemView(achievementEntity.getStuItems());
    }

    /**
     * 设置总成绩、百分制、等级的显示
     */
    private void setScoreView(AchievementEntity achievementEntity) {
        // All four score views are hidden first, so a reload never shows views left over from the
        // previous state.
        score_grade_tv.setVisibility(View.GONE);
        score_wait_tv.setVisibility(View.GONE);
        score_total_tv.setVisibility(View.GONE);
        score_tv.setVisibility(View.GONE);
        Integer totalScore = achievementEntity.getTotalScore();
        // A null total or -1 means the student has not been scored yet, and then only
        // score_wait_tv is shown.
        if (totalScore != null && totalScore != -1) {// 已评分
            score_total_tv.setVisibility(View.VISIBLE);
            score_tv.setVisibility(View.VISIBLE);
            score_total_tv.setText(String.valueOf(totalScore));
            score_grade_tv.setVisibility(View.VISIBLE);
            // Bands: below 60 gets red text, rating string 1 and a red badge background. 60–69,
            // 70–79, 80–89 and 90 and above get yellow text with rating strings 2 to 5. For
            // example, 75 gives publish_rating_bar3 in yellow. The badge background is set only in
            // the below-60 branch.
            if (totalScore < 60) {
                score_total_tv.setTextColor(getResources().getColor(R.color.red_tips_text_color));
                score_tv.setTextColor(getResources().getColor(R.color.red_tips_text_color));
                score_grade_tv.setText(R.string.publish_rating_bar1);
                score_grade_tv.setBackgroundResource(R.drawable.red_radius20_linear_bg);
            } else if (totalScore < 70) {
                score_total_tv.setTextColor(getResources().getColor(R.color.yellow_FFB701));
                score_tv.setTextColor(getResources().getColor(R.color.yellow_FFB701));
                score_grade_tv.setText(R.string.publish_rating_bar2);
            } else if (totalScore < 80) {
                score_total_tv.setTextColor(getResources().getColor(R.color.yellow_FFB701));
                score_tv.setTextColor(getResources().getColor(R.color.yellow_FFB701));
                score_grade_tv.setText(R.string.publish_rating_bar3);
            } else if (totalScore < 90) {
                score_total_tv.setTextColor(getResources().getColor(R.color.yellow_FFB701));
                score_tv.setTextColor(getResources().getColor(R.color.yellow_FFB701));
                score_grade_tv.setText(R.string.publish_rating_bar4);
            } else {
                score_total_tv.setTextColor(getResources().getColor(R.color.yellow_FFB701));
                score_tv.setTextColor(getResources().getColor(R.color.yellow_FFB701));
                score_grade_tv.setText(R.string.publish_rating_bar5);
            }
        } else {// 待评分
            score_wait_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置成绩明细数据
     */
    private void setStuItemView(ArrayList<AchievementStudyEntity> stuItems) {
        // The list is cleared first, so a reload replaces the rows instead of appending to them.
        achievementAdapter.clearModel();
        if (stuItems != null && stuItems.size() > 0) {
            for (int i = 0; i < stuItems.size(); i++) {
                AchievementStudyEntity studentEntity = stuItems.get(i);
                String prop = studentEntity.getProp();
                // Items whose prop is null or "0" are skipped. For props "20", "0" and null, only
                // the first item is shown.
                if (prop != null && !prop.equals("0")) {
                    achievementAdapter.addModel(studentEntity);
                }
            }
        }
        // The adapter is notified once after all adds, and also when nothing was added, so old
        // rows disappear.
        achievementAdapter.notifyDataSetChanged();
    }

    /**
     * 打开提示框
     */
    private void noScoreHintDialog(String content) {
        // The dialog is not cancelable, so only its centre confirm button closes it.
        final EnsureDialog dialog = new EnsureDialog(context).builder();
        dialog.setTitle(content);
        dialog.setCancelable(false);
        dialog.setCenterButton(getString(R.string.confirm_text),
                getResources().getColor(R.color.app_blue_light_text_color),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
