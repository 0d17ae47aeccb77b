/*
 * Extends ScoreProjectTeacherActivity with the school teacher's contact line and an auto-score
 * action. bindViewData lets the parent fill the form first, then shows the teacher name and phone
 * from gradeScoreEntity. It reveals the auto-score button only when some child point has a data
 * source. A tap on that button sends the current points to GongXueYunApi.autoComputeItemScore. On
 * success the returned points replace both gradeScoreEntity's list and the adapter's rows, and
 * onTotalScoreChange recomputes the total, while every other click, including submit, falls
 * through to the parent.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOneChildPointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOnePointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeScoreEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.ArrayList;

/**
 * School teacher's grading of a student's appraisal item: the project teacher's grading form
 * plus the guiding teacher's name and contact, and automatic scoring of the points that have a
 * data source.
 */
public class ScoreSchoolTeacherActivity extends ScoreProjectTeacherActivity {
    @BindView(R.id.teachername_tv)
    TextView teachername_tv;
    @BindView(R.id.teachercontact_tv)
    TextView teachercontact_tv;
    @BindView(R.id.tv_autoScore)
    TextView tv_autoScore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grade_score_schoolteacher;
    }

    @Override
    void bindViewData() {
        // Runs the parent's binding first, then adds this screen's own fields on top.
        super.bindViewData();
        teachername_tv.setText(gradeScoreEntity.getTeacherName());
        teachercontact_tv.setText(gradeScoreEntity.getTeacherPhone());
        // Auto scoring is offered when at least one child point is fed from a data source.
        ArrayList<GradeOnePointEntity> points = gradeScoreEntity.getOnePoints();
        // auto stays false when the point list is null, when a point has null children, or when
        // every child source is empty or equals the literal checked below. For example, sources ""
        // and that literal keep the button hidden, while any one other value shows it.
        boolean auto = false;
        if (points != null) {
            for (GradeOnePointEntity point : points) {
                if (point.getEntityChildPoints() == null) {
                    continue;
                }
                for (GradeOneChildPointEntity child : point.getEntityChildPoints()) {
                    // The loop continues after a match, but it only ever sets auto to true, so the
                    // result depends only on whether any child matched.
                    if (!TextUtils.isEmpty(child.getFromSource()) && !"无".equals(child.getFromSource())) {
                        auto = true;
                    }
                }
            }
        }
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        tv_autoScore.setVisibility(auto ? View.VISIBLE : View.GONE);
    }

    @Override
    @OnClick({R.id.submit_btn, R.id.tv_autoScore})
    public void onClickEvent(View view) {
        // Auto scoring needs a loaded entity with a point list; without one the tap is ignored.
        if (view.getId() == R.id.tv_autoScore) {
            if (gradeScoreEntity != null && gradeScoreEntity.getOnePoints() != null) {
                autoScore();
            }
        } else {
            // Submit and any other id go to the parent's handler.
            super.onClickEvent(view);
        }
    }

    private void autoScore() {
        // The dialog is shown before the request and closed in both the success and failure
        // callbacks.
        final LoadingDialog ld = new LoadingDialog(this);
        ld.setLoadingText("自动算分数后，设置了来的考核指标项将会根据学生日常数据自动计算分数，请稍等分数自动计算中...").show();
        // Sends the current points, including any hand edits, together with the planId,
        // appraiseItemId and studentId held by the parent.
        GongXueYunApi.getInstance().autoComputeItemScore(planId, appraiseItemId, studentId,
                gradeScoreEntity.getOnePoints(), new UIListener<String>() {
                    @Override
                    public void callBack(String message, boolean isSuccess) {
                        ld.close();
                        // A call reported as unsuccessful leaves the form unchanged.
                        if (!isSuccess) {
                            return;
                        }
                        // The reply's data field holds a GradeScoreEntity as JSON. fastjson
                        // extracts it as text and GsonUtils maps it, and a reply that is not JSON
                        // makes JSON.parseObject throw.
                        GradeScoreEntity auto = GsonUtils.fromJson(JSON.parseObject(message).getString("data"),
                                GradeScoreEntity.class);
                        // Only a result that carries a point list replaces the form; otherwise the
                        // old points stay.
                        if (auto != null && auto.getOnePoints() != null) {
                            // The adapter is cleared before adding, so the rows hold only the new
                            // list. The entity is updated too, so later reads of gradeScoreEntity
                            // see the computed points.
                            gradeScoreAdapter.clearModel();
                            gradeScoreEntity.setOnePoints(auto.getOnePoints());
                            gradeScoreAdapter.addModels(auto.getOnePoints());
                            gradeScoreAdapter.notifyDataSetChanged();
                            // Total and progress bar follow the computed points.
                            onTotalScoreChange();
                        }
                    }

                    @Override
                    public void callFailBack(int errorNo, String strMsg, Throwable t) {
                        ld.close();
                    }
                });
    }
}
