/*
 * Routes a tap on an achievement item to the screen that fits its item key, the stored user role
 * and whether a score exists. achievementItemJump packs the entity's fields and the plan and
 * student ids into a Bundle, then launches one of several activities through XActivity.launch. For
 * a student whose company multi-dimensional item has no score, it calls goHtml instead. goHtml
 * stamps the stored token onto the entity, picks a title from the item key and passes the URL and
 * the entity's JSON to toEvaluateWeb, which starts the web activity. initWindow is a separate
 * keyboard and layout helper.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.enumerate.AchievementItemEnum;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementStudyEntity;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity.EvaluateWebActivity;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EnsureDialog;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;

public class AchievementUtils {
    /**
     * Decides the target by checking the item key against three groups of AchievementItemEnum
     * types in order; within the teacher-graded group it also checks the stored role and the
     * score.
     */
    public static void achievementItemJump(XActivity activity, AchievementStudyEntity entity, String planId, String studentId) {
        String itemKey = entity.getItemKey();
        // A null or empty key is turned away here, before the equals calls further down.
        if (StringUtil.isEmpty(itemKey)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("titleName", entity.getItemName());
        bundle.putString("appraiseItemId", entity.getAppraiseItemId());
        bundle.putString("planId", planId);
        bundle.putString("studentId", studentId);
        // A score of -1 is treated the same as a missing score: null or -1 gives isGradeScore
        // false, while any other value such as 85 gives true.
        Integer score = entity.getScore();
        if (score == null) {
            bundle.putBoolean("isGradeScore", false);
        } else if (score == -1) {
            bundle.putBoolean("isGradeScore", false);
        } else {
            bundle.putBoolean("isGradeScore", true);
        }
        bundle.putString("itemKey", entity.getItemKey());
        // Keys that match none of the groups reach the final else, which only shows a short toast
        // and opens no screen.
        if (itemKey.equals(AchievementItemEnum.SelfMultiple.getType())) {//多维度自我评价
            activity.launch(AchievementScoreSelfActivity.class, bundle);
        } else if (itemKey.equals(AchievementItemEnum.SchoolTeacher.getType())//学校指导老师考评
                || itemKey.equals(AchievementItemEnum.CompanyMultiple.getType())//单位指导老师多维度评价
                || itemKey.equals(AchievementItemEnum.MultipleTheory.getType())) {//多维度理论考卷
            // The role is read from the "user_type" entry in SPUtils and compared with the student
            // value; any other stored role goes straight to ScoreSchoolTeacherActivity, whatever
            // the score.
            if (SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.STUDENT.getValue())) {
                //学生
                if (score == null) {
                    // For a student with no score, the company multi-dimensional key opens the web
                    // page, and the school teacher and theory keys show a hint dialog saying the
                    // teacher has not graded yet.
                    if (itemKey.equals(AchievementItemEnum.CompanyMultiple.getType())) {
                        goHtml(activity, entity);
                    } else {
                        noScoreHintDialog(activity, "指导老师还未对您进行考评评分");
                    }
                } else if (score == -1) {
                    if (itemKey.equals(AchievementItemEnum.CompanyMultiple.getType())) {
                        goHtml(activity, entity);
                    } else {
                        noScoreHintDialog(activity, "指导老师还未对您进行考评评分");
                    }
                } else {
                    // Reached only by a student with a real score, for example 90, in this group;
                    // the same bundle is passed on.
                    activity.launch(ScoreSchoolTeacherLookActivity.class, bundle);
                }
            } else {//老师
                activity.launch(ScoreSchoolTeacherActivity.class, bundle);
            }
        } else if (itemKey.equals(AchievementItemEnum.OfficeSkill.getType())
                || itemKey.equals(AchievementItemEnum.OfficeTeacher.getType())
                || itemKey.equals(AchievementItemEnum.OfficeTheory.getType())
                || itemKey.equals(AchievementItemEnum.TaskSelf.getType())
                || itemKey.equals(AchievementItemEnum.TaskExample.getType())) {//出科考核
            // All five rotation keys go to JobRoundScoreActivity, whose getBundleData reads
            // titleName, itemKey, appraiseItemId, planId and studentId from its intent.
            activity.launch(JobRoundScoreActivity.class, bundle);
        } else {
            ToastUtils.showShort("待开发");
        }
    }

    /**
     * Builds a dialog with cancelable switched off and one centre confirm button whose listener
     * dismisses it.
     */
    private static void noScoreHintDialog(XActivity activity, String hint) {
        EnsureDialog dialog = new EnsureDialog(activity).builder();
        dialog.setTitle(hint);
        dialog.setCancelable(false);
        dialog.setCenterButton(activity.getString(R.string.confirm_text), activity.getResources().getColor(R.color.app_blue_light_text_color), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when the entity has no h5Url. The token is set on the entity before
     * GsonUtils.toJson runs, so it travels inside the h5Data JSON.
     */
    public static void goHtml(XActivity activity, AchievementStudyEntity entity) {
        entity.setWebToken(SPUtils.getInstance().getString("token"));
        String h5Url = entity.getH5Url();
        if (!StringUtil.isEmpty(h5Url)) {
            // titleType starts empty and stays empty when the check below skips the key mapping.
            String titleType = "";
            String itemKey = entity.getItemKey();
            if (!StringUtil.isEmail(itemKey)) {
                if (itemKey.equals(AchievementItemEnum.SelfMultiple.getType())) {//多维度自我评价
                    titleType = AchievementItemEnum.SelfMultiple.getTypeValue();
                } else if (itemKey.equals(AchievementItemEnum.SchoolTeacher.getType())) {//学校指导老师考评
                    titleType = AchievementItemEnum.SchoolTeacher.getTypeValue();
                } else if (itemKey.equals(AchievementItemEnum.CompanyMultiple.getType())) {//单位指导老师多维度评价
                    titleType = AchievementItemEnum.CompanyMultiple.getTypeValue();
                } else if (itemKey.equals(AchievementItemEnum.MultipleTheory.getType())) {//多维度理论考试
                    titleType = AchievementItemEnum.MultipleTheory.getTypeValue();
                } else if (itemKey.equals(AchievementItemEnum.OfficeSkill.getType())) {//科室实际工作能力考核
                    titleType = AchievementItemEnum.OfficeSkill.getTypeValue();
                } else if (itemKey.equals(AchievementItemEnum.OfficeTeacher.getType())) {//科室指导老师考评
                    titleType = AchievementItemEnum.OfficeTeacher.getTypeValue();
                } else if (itemKey.equals(AchievementItemEnum.OfficeTheory.getType())) {//科室理论考卷成绩
                    titleType = AchievementItemEnum.OfficeTheory.getTypeValue();
                } else if (itemKey.equals(AchievementItemEnum.TaskSelf.getType())) {//科室各岗位轮转自我评价、小结
                    titleType = AchievementItemEnum.TaskSelf.getTypeValue();
                } else {
                    // Keys without their own branch, TaskExample among them, get this generic
                    // title.
                    titleType = "评分";
                }
            }
            toEvaluateWeb(activity, h5Url, GsonUtils.toJson(entity), titleType);
        }
    }

    /**
     * The titleName argument is stored under the "titleType" extra, next to the page URL and the
     * serialized entity.
     */
    public static void toEvaluateWeb(XActivity activity, String url, String data, String titleName) {
        Intent intent = new Intent(activity, EvaluateWebActivity.class);
        intent.putExtra("h5Url", url);
        intent.putExtra("h5Data", data);
        intent.putExtra("titleType", titleName);
        activity.startActivity(intent);
    }

    /**
     * Sets pan mode so the keyboard shifts the window instead of resizing it. It then reapplies
     * the attributes object read at the start on every layout change of the decor view. Each call
     * adds one more listener.
     */
    public static void initWindow(Activity activity) {
        //重置键盘，使键盘不会挡住现有布局
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        activity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                activity.getWindow().setAttributes(attrs);
            }
        });
    }
}
