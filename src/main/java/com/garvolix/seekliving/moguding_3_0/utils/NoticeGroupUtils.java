package com.garvolix.seekliving.moguding_3_0.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.activity.FreeQuartersSaveActivity;
import com.garvolix.seekliving.moguding_3_0.activity.FreeSignAddActivity;
import com.garvolix.seekliving.moguding_3_0.activity.InternshipPostDetailActivity;
import com.garvolix.seekliving.moguding_3_0.activity.NoApprovalToDoActivity;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.model.NoticeGroupListNoDoneMode;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoublePositionDetailWebActivity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EmploymentReportCreateActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.LeaveDetailsActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.ReportDetailActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.EntryJobDetailActivity;
import com.garvolix.seekliving.ui.message.SupplementSignNoticeActivity;

public class NoticeGroupUtils {

    private static String title_audit;
    private static int state;
    /**
     * Only internshipPostAudit writes and reads this, and only for UPDATEJOBAPPLY items, where it
     * equals the objectId.
     */
    private static String jobUpdateId;

    //通知组未办事项跳转审核
    public static void jumpNotice(NoticeGroupListNoDoneMode item, Activity mActivity) {
        String type = item.getType();
        title_audit = item.getTitle();
        int num = item.getNum();
        state = item.getState();
        String fromId = item.getFromId();
        String objectId = item.getObjectId();
        String content = item.getContent();
        // 多条时进入未审批列表，单条直接进入审核
        if (num > 1) {
            Intent intent = new Intent(mActivity, NoApprovalToDoActivity.class);
            intent.putExtra("state_audit", "0");
            intent.putExtra("type", type);
            intent.putExtra("title_audit", title_audit);
            intent.putExtra("fromId", fromId);
            // Started for result, so the caller's onActivityResult receives TO_DO_UNAUDITED when
            // the list screen finishes.
            mActivity.startActivityForResult(intent, Constant.TO_DO_UNAUDITED);
        } else {
            toDoAudit(mActivity, type, objectId, content);
        }
    }

    //审核跳转
    public static void toDoAudit(Activity mActivity, String type, String objectId, String content) {
        // A null or empty type, or one that matches no branch, starts nothing. The
        // supplementary-sign, job and invite branches use plain startActivity and return no
        // result, while the free-sign, free-internship, post and employment branches start for
        // result with their own request codes.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(EnumTodoType.LEAVE.getKey())) {//请假
                LeaveDetailsActivity.Start(mActivity, objectId);
            } else if (type.equals(EnumTodoType.SIGNUP.getKey())) {//补签
                Intent intent = new Intent(mActivity, SupplementSignNoticeActivity.class);
                intent.putExtra("objectId", objectId);
                mActivity.startActivity(intent);
            } else if (type.equals(EnumTodoType.FREESIGN.getKey())) {//免签
                toFreeSignAudit(mActivity, objectId);
            } else if (type.equals(EnumTodoType.FREEJOB.getKey())) {//免实习
                toFreeInternshipAudit(mActivity, objectId);
            } else if (type.equals(EnumTodoType.JOBAPPLY.getKey())) {//实习
                // JOBAPPLY, CHANGJOB, UPDATEJOB, UPDATEJOBAPPLY and CHANGENTERPRISE all share
                // internshipPostAudit. The type is passed so that only UPDATEJOBAPPLY receives the
                // extra update fields.
                internshipPostAudit(mActivity, objectId, type);// 岗位申请详情
            } else if (type.equals(EnumTodoType.CHANGJOB.getKey())) {//岗位变更
                internshipPostAudit(mActivity, objectId, type);// 岗位详情
            } else if (type.equals(EnumTodoType.UPDATEJOB.getKey())) {//岗位新增
                internshipPostAudit(mActivity, objectId, type);// 岗位详情
            } else if (type.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())) {//岗位修改
                internshipPostAudit(mActivity, objectId, type);// 岗位修改详情
            } else if (type.equals(EnumTodoType.REPORTSUMMAY.getKey())) {//总结
                ReportDetailActivity.Start(mActivity, objectId, ReportTypeEnum.SUMMARY.getType(), false);
            } else if (type.equals(EnumTodoType.REPORTDAILY.getKey()) || type.equals(EnumTodoType.REPORT.getKey())) {//日报
                ReportDetailActivity.Start(mActivity, objectId, ReportTypeEnum.DAY.getType(), false);
            } else if (type.equals(EnumTodoType.REPORTWEEKLY.getKey())) {//周报
                ReportDetailActivity.Start(mActivity, objectId, ReportTypeEnum.WEEK.getType(), false);
            } else if (type.equals(EnumTodoType.REPORTMONTHLY.getKey())) {//月报
                ReportDetailActivity.Start(mActivity, objectId, ReportTypeEnum.MONTH.getType(), false);
            } else if (type.equals(EnumTodoType.CHANGENTERPRISE.getKey())) {//单位变更
                internshipPostAudit(mActivity, objectId, type);// 岗位详情
            } else if (type.equals(EnumTodoType.EMPLOYEEREPORT.getKey())) {//就业申请
                Intent intent = new Intent(mActivity, EmploymentReportCreateActivity.class);
                intent.putExtra("employmentId", objectId);
                mActivity.startActivityForResult(intent, Constant.REQUEST_AUDIT_CODE);
            } else if (type.equals("job")) { // 内推投递简历审核后消息跳转
                // 我的工作 - 内推投递简历详情
                Intent intent = new Intent(mActivity, EntryJobDetailActivity.class);
                intent.putExtra("deliverId", objectId);
                mActivity.startActivity(intent);
            } else if (type.equals("resume_invite_1") || type.equals
                    ("resume_invite_2")) {   //双选会邀请投递消息跳转
                // 跳转到自定义h5页面
                DoubleRecommendEntity entity = new DoubleRecommendEntity();
                // objectId changes role between the two invite types, and the unused id is set to
                // an empty string instead of being left null.
                if (type.equals("resume_invite_1")) {
                    entity.setJobId("");                           //  jobId
                    entity.setDoubleJobId(objectId);            //   双选会编号
                    entity.setH5Url(content);                      // h5 跳转路径
                } else if (type.equals("resume_invite_2")) {
                    entity.setJobId(objectId);                // jobId
                    entity.setDoubleJobId("");                // 双选会编号
                    entity.setH5Url(content);                  //跳转  h5 路径
                }
                Intent intent = new Intent(mActivity, DoublePositionDetailWebActivity.class);
                // For putExtra to accept it, DoubleRecommendEntity must be Serializable or
                // Parcelable.
                intent.putExtra("intent_data_key", entity);
                mActivity.startActivity(intent);
            }
        }
    }

    //   岗位变更审核详情
    private static void internshipPostAudit(Activity mActivity, String id, String type) {
        Intent updateIntent = new Intent(mActivity, InternshipPostDetailActivity.class);
        updateIntent.putExtra("jobId", id);
        // audit_type carries the notice title from the last jumpNotice call, not the type key.
        updateIntent.putExtra("audit_type", title_audit);
        if (!TextUtils.isEmpty(type) && type.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())) {
            jobUpdateId = id;
            updateIntent.putExtra("jobUpdateId", jobUpdateId);
            updateIntent.putExtra("dictKeyType", type);
        }
        // REQUEST_AUDIT_CODE is shared with the employment report branch, so the caller cannot
        // tell those two results apart by request code alone.
        mActivity.startActivityForResult(updateIntent, Constant.REQUEST_AUDIT_CODE);
    }

    //免签申请审核
    private static void toFreeSignAudit(Activity mActivity, String objectId) {
        Intent intent = new Intent(mActivity, FreeSignAddActivity.class);
        intent.putExtra("freeSignId", objectId);
        intent.putExtra("flag_type", "practice_free_teacher");
        mActivity.startActivityForResult(intent, Constant.REQUEST_VISA_FREE_CODE);
    }

    // 免实习申请审核
    private static void toFreeInternshipAudit(Activity mActivity, String objectId) {
        Intent intent = new Intent(mActivity, FreeQuartersSaveActivity.class);
        intent.putExtra("jobFreeId", objectId);
        intent.putExtra("flag_type", "practice_free_teacher");
        intent.putExtra("applyState", state);
        mActivity.startActivityForResult(intent, Constant.FREE_QUARTERS_SAVE_CODE);
    }
}
