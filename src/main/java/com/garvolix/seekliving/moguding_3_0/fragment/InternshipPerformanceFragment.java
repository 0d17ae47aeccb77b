/*
 * Shows one student's internship score for a plan. A sticky EventBus event with flag "40" supplies
 * the plan and student ids, requestHttpPracticeTotalScoreInfo fetches the score, and bindData
 * hands the parsed AchievementEntity first to setScoreView and then to setStuItemView.
 * setScoreView records totalScore and resets the header views. For a non-empty item list,
 * setStuItemView runs scoresDetailed, which picks the waiting state or the total through
 * setratingRb, and setScoreRule, which builds the weighting formula text. totalScore and prop are
 * fields carried between these steps, so their order matters.
 */
package com.garvolix.seekliving.moguding_3_0.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatusPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementStudyEntity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.MyAchievementAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InternshipPerformanceFragment extends BaseXFragment {
    @BindView(R.id.score_wait_tv)
    TextView                           score_wait_tv;
    @BindView(R.id.score_total_tv)
    TextView                           score_total_tv;
    @BindView(R.id.score_tv)
    TextView                           score_tv;
    @BindView(R.id.rating_rb)
    MaterialRatingBar                  rating_rb;
    @BindView(R.id.excellent_g_m_iv)
    ImageView                          excellent_g_m_iv;
    @BindView(R.id.pass_tv)
    TextView                           pass_tv;
    @BindView(R.id.flunk_tv)
    TextView                           flunk_tv;
    @BindView(R.id.wait_tv)
    TextView                           wait_tv;
    @BindView(R.id.tv_score_rule)
    TextView                           tvScoreRule;
    @BindView(R.id.tv_score_total)
    TextView                           tvScoreTotal;
    @BindView(R.id.examination_lv)
    ListViewForScrollView              examination_lv;
    @BindView(R.id.tv_score_detail)
    TextView                           tvScoreDetail;
    @BindView(R.id.view_line)
    View                               viewLine;
    private MyAchievementAdapter          myAchievementAdapter;
    private String                       studentId;
    /**
     * Last weight parsed from an item's prop. It starts at 0 and persists across items and
     * responses, so an item with an empty prop reuses the previous item's weight.
     */
    private int                           prop;
    /**
     * Set by setScoreView and later turned into a string for setratingRb. A null value becomes
     * "null", which Integer.parseInt rejects.
     */
    private Integer                    totalScore;
    /**
     * Running formula text, built as "name*prop%+" for each item in turn.
     */
    private String                       commentItemName;
    /**
     * commentItemName without its trailing "+", used for the rule text.
     */
    private String                       commentItemNameStr;
    private CustomPlanShadowPopupView popupView;
    private String                       planId;
    private List<InternshipPlanDbEntity> planEntityList;
    private LoadingLayout            loadingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.internship_performance_fragment;
    }

    @Override
    @SuppressLint("CheckResult")

    public void initData(Bundle savedInstanceState) {
        // The guard prevents a double registration, which EventBus rejects; the log marks the
        // first registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e("EventBus", "InternshipPerformanceFragment注册EventBus-----------");
        }

        myAchievementAdapter = new MyAchievementAdapter(myActivity);
        examination_lv.setAdapter(myAchievementAdapter);
        examination_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventStatusPlant plant) {
        // Only flag "40" acts, and only then is the sticky event removed. Events with other flags
        // stay sticky for later subscribers.
        if (plant.getFlag().equals("40")) {
            String planId = plant.getPlanId();
            studentId = plant.getStudentId();
            requestHttpPracticeTotalScoreInfo(studentId, planId);
            EventBus.getDefault().removeStickyEvent(EventStatusPlant.class);
        }
    }


    private void requestHttpPracticeTotalScoreInfo(String studentId, String planId) {
        // Arguments are plan id, then student id. On success the "data" field is parsed into an
        // AchievementEntity; a null result leaves the screen unchanged, and a non-success response
        // shows the server text as a toast.
        GongXueYunApi.getInstance().practiceGetMyScoreByTea(planId, studentId, new UIListener<String>() {
            @Override
            public void callBack(String orgResult, boolean statue) {
                if (statue) {
                    JSONObject jsonObject = JSON.parseObject(orgResult);
                    String dataStr = jsonObject.getString("data");
                    AchievementEntity achievementEntity = GsonUtils.fromJson(dataStr, AchievementEntity.class);
                    if (achievementEntity != null) {
                        bindData(achievementEntity);
                    }
                } else {
                    ToastUtil.show(MyApp.getContext(), orgResult);
                }
            }

            @Override
            public void callFailBack(int ret, String msg, Throwable e) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    private void bindData(AchievementEntity achievementEntity) {
        // setScoreView must run first because it sets totalScore, which scoresDetailed reads
        // inside setStuItemView.
        setScoreView(achievementEntity);


        ArrayList<AchievementStudyEntity> stuItemArray = achievementEntity.getStuItems();
        setStuItemView(stuItemArray);

    }

    private void setScoreView(AchievementEntity achievementEntity) {
        // Header reset: the waiting text and the 5-star rating bar are shown, while the score,
        // badge, fail and waiting labels are hidden. The bar is disabled so it only displays.
        totalScore = achievementEntity.getTotalScore();
        score_wait_tv.setVisibility(View.VISIBLE);
        score_total_tv.setVisibility(View.GONE);
        score_tv.setVisibility(View.GONE);
        rating_rb.setVisibility(View.VISIBLE);
        excellent_g_m_iv.setVisibility(View.GONE);
        flunk_tv.setVisibility(View.GONE);
        wait_tv.setVisibility(View.GONE);
        rating_rb.setNumStars(5);
        rating_rb.setEnabled(false);//防止评分数据更改 false不可触屏,相反true可触屏


    }

    private void setStuItemView(ArrayList<AchievementStudyEntity> stuItemArray) {
        // The adapter is cleared first so items from an earlier response do not remain when the
        // new list is empty or null.
        myAchievementAdapter.clearModel();
        if (stuItemArray != null && stuItemArray.size() > 0) {
            tvScoreDetail.setVisibility(View.VISIBLE);
            tvScoreRule.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            //动态设置评分显示得问题
            scoresDetailed(stuItemArray);
            //动态设置总分
            setScoreRule(stuItemArray);
            myAchievementAdapter.addModels(stuItemArray);

        } else {
            tvScoreDetail.setVisibility(View.GONE);
            tvScoreRule.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }


        myAchievementAdapter.notifyDataSetChanged();


        // These hides run after either branch, so the detail, rule, line, total and rating views
        // end up gone regardless of the item list.
        tvScoreDetail.setVisibility(View.GONE);
        tvScoreRule.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        tvScoreTotal.setVisibility(View.GONE);
        rating_rb.setVisibility(View.GONE);

    }

    private void setScoreRule(ArrayList<AchievementStudyEntity> stuItemArray) {
        if (stuItemArray.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (AchievementStudyEntity achievementStudyEntity : stuItemArray) {
                String prop = achievementStudyEntity.getProp();
                String itemName = achievementStudyEntity.getItemName();
                if (!TextUtils.isEmpty(prop)) {
                    // A prop that is not a number throws NumberFormatException here.
                    this.prop = Integer.parseInt(prop);
                }
                stringBuilder.append(itemName)
                        .append("*")
                        .append(this.prop)
                        .append("%")
                        .append("+");

                // Rebuilt on every pass, so after the loop it holds every item. For example, items
                // A with prop "30" and B with prop "70" give "A*30%+B*70%+", trimmed to
                // "A*30%+B*70%".
                commentItemName = stringBuilder.toString();

                if (!TextUtils.isEmpty(commentItemName)) {
                    //去除+号后缀
                    commentItemNameStr = commentItemName.substring(0, commentItemName.length() - 1);
                }

            }
            // Continuing the example, the rule text reads "总分=A*30%+B*70%".
            String ruleCount = String.format("总分=%s", commentItemNameStr);
            tvScoreRule.setText(ruleCount);
        }
    }

    /**
     * If any item has score -1 (not yet rated), the waiting state is shown. Otherwise the overall
     * totalScore is shown. A null score, or a non-numeric prop, throws here; an empty prop reuses
     * the last parsed one.
     */
    private void scoresDetailed(ArrayList<AchievementStudyEntity> stuItemArray) {
        StringBuilder stringBuilder = new StringBuilder();
        if (stuItemArray.size() > 0) {
            for (AchievementStudyEntity achievementStudyEntity : stuItemArray) {
                Integer score = achievementStudyEntity.getScore();
                String prop = achievementStudyEntity.getProp();
                int grouPoint = score;
                int proportion = TextUtils.isEmpty(prop) ? this.prop : Integer.parseInt(prop);
                if (grouPoint == -1) {
                    // 有未评分(-1)的评分项时显示待评分
                    setratingRb(String.valueOf(-1));
                    return;
                }
            }

            // Reached only when no item has a score of -1; the overall totalScore from the
            // response is shown, not a sum of item scores.
            setratingRb(String.valueOf(totalScore));
        }
    }

    private void setratingRb(String score) {

        // -1 selects the waiting state; any other value is shown as the score.
        int scoreTotal = Integer.parseInt(score);

        if (scoreTotal == -1) { //显示待评分
            rating_rb.setRating(0f);
            score_wait_tv.setVisibility(View.VISIBLE);
            wait_tv.setVisibility(View.VISIBLE);
        } else {  //设置分数
            score_wait_tv.setVisibility(View.GONE);
            score_total_tv.setVisibility(View.VISIBLE);
            score_tv.setVisibility(View.VISIBLE);
            score_total_tv.setText(score);
            // Each star is worth 20 points on the 5-star bar. For example, 85 gives 4.25 stars and
            // 100 gives 5.
            rating_rb.setRating(scoreTotal / 20f);//设置评分

            // Bands are tested from low to high, so a score lands in the first band whose upper
            // bound it is below. For example, 60 fails the first test and shows the pass label.
            if (scoreTotal < 60) {  // 0-59  分数+ 未合格
                score_total_tv.setTextColor(getResources().getColor(R.color.red_bg_scroll_color));
                score_tv.setTextColor(getResources().getColor(R.color.red_bg_scroll_color));
                flunk_tv.setVisibility(View.VISIBLE);
            } else if (scoreTotal < 70) { // 60-69  分数+及格

                score_total_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                score_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                pass_tv.setVisibility(View.VISIBLE);

            } else if (scoreTotal < 80) { // 70-79  分数+ 一般
                score_total_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                score_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                excellent_g_m_iv.setVisibility(View.VISIBLE);
                excellent_g_m_iv.setImageResource(R.drawable.grade_img_ordinary);
            } else if (scoreTotal < 90) { // 80-89  分数+好
                score_total_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                score_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                excellent_g_m_iv.setVisibility(View.VISIBLE);
                excellent_g_m_iv.setImageResource(R.drawable.grade_img_good);
            } else { // 90及以上  分数+ 优秀
                score_total_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                score_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                excellent_g_m_iv.setVisibility(View.VISIBLE);
                excellent_g_m_iv.setImageResource(R.drawable.grade_img_excellent);
            }
        }


    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public Object newP() {
        return null;
    }
}
