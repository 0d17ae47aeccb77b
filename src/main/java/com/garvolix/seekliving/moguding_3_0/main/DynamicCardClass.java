/*
 * Maps a card key string from the home screen to the screen it opens, so one call site can launch
 * any feature by key. cardJump walks a single if-else chain in order, and the first branch that
 * matches wins. It reads the stored user type on each call, so role-dependent keys go to student
 * or teacher screens. Most branches start an activity directly with the stored Context, some add
 * extras through small private helpers, and the double key first queries the server and picks a
 * screen in the async callback.
 */
package com.garvolix.seekliving.moguding_3_0.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.FreeSignListActivity;
import com.garvolix.seekliving.moguding_3_0.activity.LookOutRecordActivity;
import com.garvolix.seekliving.moguding_3_0.activity.NewInternshipPostListActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PracticalGuideActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PracticeAuditActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PracticeAuditListActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PracticeFreeListActivity;
import com.garvolix.seekliving.moguding_3_0.activity.SalaryListActivity;
import com.garvolix.seekliving.moguding_3_0.activity.TeaMonthlySummaryMagazineActivity;
import com.garvolix.seekliving.moguding_3_0.feedback.FeedbackActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.practice.PracticePostPlanListActivity;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity.TeachingEvaluationTabActivity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.MyAchievementActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleTeacherActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.ExpectedEditorActivity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EmploymentReportCreateActivity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EmploymentReportListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.examination.InternshipExaminationActivity;
import com.garvolix.seekliving.moguding_3_0.ui.examination.TeacherExaminationActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.DepChangeListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.IntershioProgramListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.RoundSummaryListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.TrainRecordListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.affiche.AfficheListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.feedback.FeedBackListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.FileReviewActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.FileUpListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.LeaveListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.LeaveTeacherListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.ReportListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.ReportTeacherListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignCalendarActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignStudentActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.TeacherSignActivity;
import com.garvolix.seekliving.moguding_3_0.ui.supplementsign.SupplementSignListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.teacher.MyInternshipClassActivity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.me.StatisticsActivity;
import com.garvolix.seekliving.utils.ToastUtil;

public class DynamicCardClass {
    /**
     * Used both to build each Intent and to start it, and captured by the double callback, so it
     * stays referenced as long as this object or a pending request lives. None of the intents set
     * FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected, since Android requires that flag
     * when starting from other contexts.
     */
    private Context context;

    public DynamicCardClass(Context context) {
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void cardJump(String cardTitle) {
        // Read from shared preferences on every call rather than cached, so a role change after
        // login is seen the next time a card is tapped. It is compared against RoleTypeEnum values
        // in the kaoqin, qiandaoteacher and teacher-only branches.
        String userType = SPUtils.getInstance().getString("user_type");
        if ("gangwei".equals(cardTitle)) {
            context.startActivity(new Intent(context, NewInternshipPostListActivity.class));
        } else if ("jihua".equals(cardTitle)) {
            context.startActivity(new Intent(context, PracticePostPlanListActivity.class));
        } else if ("mianqian".equals(cardTitle)) {
            context.startActivity(new Intent(context, FreeSignListActivity.class));
        } else if ("gongzidan".equals(cardTitle)) {
            context.startActivity(new Intent(context, SalaryListActivity.class));
        } else if ("kaoqin".equals(cardTitle)) {
            // Same key, different screen by role: a student gets the sign-in screen with arguments
            // "1" and "", and a teacher or adviser gets the attendance statistics. Any other role
            // matches the key, but nothing opens and no toast appears.
            if (userType.equals(RoleTypeEnum.STUDENT.getValue())) {
                SignActivity.start(context, "1", "");
            } else if (userType.equals(RoleTypeEnum.TEACHER.getValue()) || userType.equals(RoleTypeEnum.ADVISER.getValue())) {
                openStatisticsActivity();
            }
        } else if ("qiandaoteacher".equals(cardTitle)) {
            // Roles other than teacher and adviser do nothing here, because the key has already
            // matched and the chain does not go on to the final toast.
            if (userType.equals(RoleTypeEnum.TEACHER.getValue()) || userType.equals(RoleTypeEnum.ADVISER.getValue())) {
                TeacherSignActivity.start(context, "1", "");

            }
        } else if ("teacherkaoqin".equals(cardTitle)) {
            openStatisticsActivity();
        } else if ("teacherbuqian".equals(cardTitle)) {
            context.startActivity(new Intent(context, SupplementSignListActivity.class));
        } else if ("teachermianqian".equals(cardTitle)) {
            // The three audit branches differ only in target class and the audit_type label, which
            // tells the list which kind of application to show. audit_title and dictKeyType are
            // passed as literal strings equal to their own keys.
            Intent intent = new Intent(context, PracticeAuditListActivity.class);
            intent.putExtra("audit_type", "免签申请");
            intent.putExtra("audit_title", "audit_title");
            intent.putExtra("dictKeyType", "dictKeyType");
            context.startActivity(intent);
        } else if ("teacherqingjia".equals(cardTitle)) {
            Intent intent = new Intent(context, PracticeAuditListActivity.class);
            intent.putExtra("audit_type", "请假申请");
            intent.putExtra("audit_title", "audit_title");
            intent.putExtra("dictKeyType", "dictKeyType");
            context.startActivity(intent);
        } else if ("teachermianshixi".equals(cardTitle)) {
            Intent intent = new Intent(context, PracticeFreeListActivity.class);
            intent.putExtra("audit_type", "免实习申请");
            intent.putExtra("audit_title", "audit_title");
            intent.putExtra("dictKeyType", "dictKeyType");
            context.startActivity(intent);
        } else if ("teacherDouble".equals(cardTitle)) {
            context.startActivity(new Intent(context, DoubleTeacherActivity.class));
        } else if ("teacherqiandao".equals(cardTitle)) {
            context.startActivity(new Intent(context, SignStudentActivity.class));
        } else if ("rili".equals(cardTitle)) {
            // Opens the calendar for the logged-in user; openSignCalendarActivity supplies the id.
            openSignCalendarActivity();
        } else if ("pingjiao".equals(cardTitle)) {
            context.startActivity(new Intent(context, TeachingEvaluationTabActivity.class));
        } else if (cardTitle.equals("chengji")) {
            context.startActivity(new Intent(context, MyAchievementActivity.class));
        } else if ("kaohe".equals(cardTitle)) {
            InternshipExaminationActivity.start(context);
        } else if ("fankui".equals(cardTitle)) {
            FeedBackListActivity.start(context);
        }else if ("zhouji".equals(cardTitle)){
            // Report keys come in pairs: the plain key opens the student report list and the
            // teacher-prefixed key opens the teacher list. Both take the period from
            // ReportTypeEnum (WEEK, DAY, SUMMARY, MONTH), so adding a report kind means adding
            // both branches.
            ReportListActivity.start(context, ReportTypeEnum.WEEK.getType());
        }else if ("teacherzhouji".equals(cardTitle)){
            ReportTeacherListActivity.start(context, ReportTypeEnum.WEEK.getType());
        }else if ("rizhi".equals(cardTitle)){
            ReportListActivity.start(context, ReportTypeEnum.DAY.getType());
        }else if ("teacherrizhi".equals(cardTitle)){
            ReportTeacherListActivity.start(context, ReportTypeEnum.DAY.getType());
        }else if ("zongjie".equals(cardTitle)){
            ReportListActivity.start(context, ReportTypeEnum.SUMMARY.getType());
        }else if ("teacherzongjie".equals(cardTitle)){
            ReportTeacherListActivity.start(context, ReportTypeEnum.SUMMARY.getType());
        }else if ("yuebao".equals(cardTitle)){
            ReportListActivity.start(context, ReportTypeEnum.MONTH.getType());
        }else if ("teacheryuebao".equals(cardTitle)){
            ReportTeacherListActivity.start(context, ReportTypeEnum.MONTH.getType());
        }else if ("shangbao".equals(cardTitle)){
            // Students go to the create screen here, while teachershangbao below opens the list
            // screen with the same employment_title resource.
            openEmploymentReport(context,context.getString(R.string.employment_title) );
        }else if ("wenjianup".equals(cardTitle)){
            // wenjianup sits before the role check and so is open to every role, while
            // teacherwenjianup further down opens the same upload list only for teachers.
            FileUpListActivity.start(context,"文件上传");
        }else if ("rotaryDepartment".equals(cardTitle)){ //科室轮转
            DepChangeListActivity.start(context,"科室轮转");
        }else if ("internshipProgram".equals(cardTitle)){ // 实习大纲
            IntershioProgramListActivity.start(context);
        }else if ("GivenSummary".equals(cardTitle)){ // 出科小结
            RoundSummaryListActivity.start(context, "出科小结");
        }else if ("TrainingRecord".equals(cardTitle)){  //培训记录
            TrainRecordListActivity.start(context, "培训记录");
        }else if ("teachershangbao".equals(cardTitle)){  //教师上报
            EmploymentReportListActivity.start(context, context.getString(R.string.employment_title));
        }else if ("qingjia".equals(cardTitle)){  //学生请假
            LeaveListActivity.start(context);
        }else if ("teacherqingjia".equals(cardTitle)){  //教师请假
            LeaveTeacherListActivity.start(context);
        }else if ("gonggao".equals(cardTitle)){  //公告
            AfficheListActivity.start(context);
        }else if ("teachergonggao".equals(cardTitle)){  //公告
            AfficheListActivity.start(context);
        } else if ("teacherplan".equals(cardTitle)) {
            // Opens the same plan list as jihua and, like it, is reachable by any role because it
            // comes before the teacher-only chain.
            context.startActivity(new Intent(context, PracticePostPlanListActivity.class));
        } else if (userType.equals(RoleTypeEnum.TEACHER.getValue())) {
            if ("teachershenhe".equals(cardTitle)) {
                PracticeAuditActivity.start(context);
            } else if ("teacherzhidao".equals(cardTitle)) {
                context.startActivity(new Intent(context, PracticalGuideActivity.class));
            } else if ("teachershixisheng".equals(cardTitle)) {
                openMyInternshipClassActivity(context);
            } else if ("teacherkaohe".equals(cardTitle)) {
                context.startActivity(new Intent(context, TeacherExaminationActivity.class));
            } else if ("teacherxunfang".equals(cardTitle)) {
                context.startActivity(new Intent(context, LookOutRecordActivity.class));
            } else if ("zongjieteacher".equals(cardTitle)) {
                // The teacher summary, monthly and weekly cards share one activity and differ only
                // in the reportType extra: summary, month or week.
                Intent intent = new Intent(context, TeaMonthlySummaryMagazineActivity.class);
                intent.putExtra("reportType", "summary");
                context.startActivity(intent);
            } else if ("yuebaoteacher".equals(cardTitle)) {
                Intent intent = new Intent(context, TeaMonthlySummaryMagazineActivity.class);
                intent.putExtra("reportType", "month");
                context.startActivity(intent);
            } else if ("zhoubaoteacher".equals(cardTitle)) {
                Intent intent = new Intent(context, TeaMonthlySummaryMagazineActivity.class);
                intent.putExtra("reportType", "week");
                context.startActivity(intent);
            } else if ("teacherwenjianup".equals(cardTitle)){
                FileUpListActivity.start(context,"文件上传");
            } else if ("practicefile".equals(cardTitle)) {
                context.startActivity(new Intent(context, FileReviewActivity.class));
            } else {
                ToastUtil.show(context, R.string.function_not_support);
            }
        } else if ("double".equals(cardTitle)) {
            // Whether the student has already saved expectations decides the screen, so the server
            // is asked first and the activity is started later from the callback, not during this
            // call.
            GongXueYunApi.getInstance().getExpectData(new UIListener<String>() {
                @Override
                public void callBack(String instance, boolean succeed) {
                    // When succeed is false, nothing opens and no message is shown.
                    if (succeed) {
                        // The response's data field is read as a string. Empty or missing data
                        // means nothing is saved yet, so the editor opens with isAdd true to
                        // create an entry. Otherwise the two-way selection screen opens.
                        String data = JSON.parseObject(instance).getString("data");
                        if (TextUtils.isEmpty(data)) {
                            Intent intent = new Intent(context, ExpectedEditorActivity.class);
                            intent.putExtra("isAdd", true);
                            context.startActivity(intent);
                        } else {
                            context.startActivity(new Intent(context, DoubleActivity.class));
                        }
                    }
                }

                // Network failures are ignored, so the tap then has no visible effect.
                @Override
                public void callFailBack(int statusCode, String content, Throwable e) {
                }
            });
        }else if ("yijian".equals(cardTitle)) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            context.startActivity(intent);
        } else {
            // Reached by any key that no branch above handles, for roles other than teacher. For
            // teachers, the equivalent is the toast at the end of the nested chain.
            ToastUtil.show(context, R.string.function_not_support);
        }
    }

    private void openEmploymentReport(Context context, String title) {
        context.startActivity(new Intent(context, EmploymentReportCreateActivity.class));
    }

    /**
     * Passes the logged-in user's id, stored under userId in preferences, as the userid extra.
     */
    private void openSignCalendarActivity() {
        Intent intent = new Intent(context, SignCalendarActivity.class);
        intent.putExtra("userid", SPUtils.getInstance().getString("userId"));
        context.startActivity(intent);
    }

    /**
     * Shared by the kaoqin card for teachers and advisers and by teacherkaoqin. The extras ask for
     * the grouped view (tag group) of practiceSign form data with an empty keyword, under the
     * attendance statistics title.
     */
    private void openStatisticsActivity() {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", "考勤统计");
        intent.putExtra("tag", "group");
        intent.putExtra("formtype", "practiceSign");
        context.startActivity(intent);
    }

    /**
     * Reached only from the teacher-only teachershixisheng branch.
     */
    private void openMyInternshipClassActivity(Context context){
        context.startActivity(new Intent(context, MyInternshipClassActivity.class));
    }
}
