/*
 * Binds one row of a teacher's audit list, with the row's labels and fields chosen by an audit
 * type string fixed at construction. The framework calls convert per row, which calls bingData;
 * bingData sets the name, company and job fields, then rewrites labels and visibility for the
 * type's branch. Several branches call setPostAuditItem, which reads the modifiedTime field that
 * bingData has just set, so that field must be written before the branch runs. Every branch ends
 * by calling setApplyState, which shows either the unchecked text or a status icon. The
 * datePractice field is shared between rows.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.internship.entity.TeachPracticeAuditModel;
import com.garvolix.seekliving.utils.TimesUtils;

import java.text.MessageFormat;

public class PracticePostAuditAdapter extends BaseQuickAdapter<TeachPracticeAuditModel, BaseViewHolder> {
    /**
     * Compared against exact Chinese labels in bingData's switch. Since it is final, every row of
     * one adapter takes the same branch, so visibility changes made by that branch stay consistent
     * on recycled rows.
     */
    private final String audit_type;
    /**
     * Holds the formatted modified time of the row being bound; it is only read during that same
     * bind, by the branches and by setPostAuditItem.
     */
    private String modifiedTime;
    /**
     * Kept across rows: it is only updated when an end-review item has a non-empty closing date.
     * An end-review row without one shows no date.
     */
    private String datePractice;

    public PracticePostAuditAdapter(String type) {
        super(R.layout.practice_post_audit_item);
        this.audit_type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachPracticeAuditModel item) {
        int layoutPosition = helper.getLayoutPosition();
        bingData(helper, item, layoutPosition);
    }

    /**
     * The three texts set first are defaults that several branches then overwrite; for example,
     * the end-review and exemption branches replace the company text with the apply reason and
     * relabel its title.
     */
    private void bingData(BaseViewHolder helper, TeachPracticeAuditModel item, int layoutPosition) {
        if (item != null) {
            helper.setText(R.id.tv_practice_name, item.getUsername());
            helper.setText(R.id.tv_internship_units, item.getCompanyName());
            helper.setText(R.id.tv_internship_post, item.getJobName());
            String applyReason = item.getApplyReason();
            modifiedTime = TimesUtils.formatTimeYmdh(item.getModifiedTime());
            item.getState();
            int applyState = item.getApplyState();
            if (!TextUtils.isEmpty(audit_type)) {
                // The isEmpty guard also protects this switch, because a Java switch on a null
                // String throws a NullPointerException. A type matching no case leaves only the
                // name, company and job texts set.
                switch (audit_type) {
                    case "实习申请"://实习申请
                        setPostAuditItem(helper, item, applyState);
                        break;
                    case "实习结束审核"://实习结束审核
                        helper.setText(R.id.tv_title_2, "申请原因");
                        helper.setText(R.id.tv_internship_units, applyReason);
                        // BaseViewHolder.setGone with true makes the view VISIBLE, and with false
                        // makes it GONE.
                        helper.setGone(R.id.ll_ent_data, true);
                        helper.setText(R.id.tv_audit_time, modifiedTime);
                        helper.setText(R.id.tv_title_4, "审核时间");
                        String dateClosed = item.getDateClosed();
                        if (!TextUtils.isEmpty(dateClosed)) {
                            // The two patterns passed here describe a full date-time as input and
                            // a date-only string as output.
                            datePractice = TimesUtils.StringToDate(dateClosed, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                        }
                        helper.setText(R.id.tv_ent_data, TextUtils.isEmpty(dateClosed) ? null : datePractice);
                        setApplyState(helper, applyState, R.drawable.job_img_end_2);
                        break;
                    case "免实习申请"://免实习申请
                        helper.setText(R.id.tv_title_2, "申请原因");
                        helper.setText(R.id.tv_internship_units, applyReason);
                        helper.setText(R.id.tv_audit_time, item.getCreateTime());
                        helper.setText(R.id.tv_title_4, "申请时间");
                        // Hides the job row, because this type shows only the reason and the
                        // application time.
                        helper.setGone(R.id.ll_audit_post, false);
                        setApplyState(helper, applyState, R.drawable.job_img_pass2);
                        break;
                    // Both labels fall through to the same shared layout as the internship
                    // application.
                    case "企业变更申请"://企业变更申请
                    case "实习岗位修改申请"://实习岗位修改申请
                        setPostAuditItem(helper, item, applyState);
                        break;
                    case "请假申请"://请假申请
                        // The ideographic spaces pad two-character labels to the width of the
                        // four-character ones, so the columns line up.
                        helper.setText(R.id.tv_title_2, "学　　号");
                        helper.setText(R.id.tv_internship_units, item.getStuNumber());
                        helper.setText(R.id.tv_title_3, "班　　级");
                        helper.setText(R.id.tv_internship_post, item.getClassName());
                        // Leave rows turn on four optional rows (start, end, duration, type) and
                        // relabel them; the ids were named for other types, and only their titles
                        // change here.
                        helper.setGone(R.id.ll_ent_data, true);
                        helper.setText(R.id.tv_title_5, "开始时间");
                        helper.setText(R.id.tv_ent_data, TimesUtils.formatTime(item.getStartTimeLeave()));
                        helper.setGone(R.id.ll_free_sign_time, true);
                        helper.setText(R.id.tv_title_6, "结束时间");
                        helper.setText(R.id.tv_free_sign_time, TimesUtils.formatTime(item.getEndTimeLeave()));
                        helper.setGone(R.id.ll_start_end_time, true);
                        helper.setText(R.id.tv_start_end_submit, "时　　长");
                        helper.setText(R.id.tv_start_end_time, item.getDaysLeave());
                        helper.setGone(R.id.ll_submit_time, true);
                        helper.setText(R.id.tv_title_submit, "类　　型");
                        helper.setText(R.id.tv_submit_time, item.getTypeLeave());
                        helper.setText(R.id.tv_title_4, "审核时间");
                        helper.setText(R.id.tv_audit_time, modifiedTime);
                        setApplyState(helper, applyState, R.drawable.job_img_pass2);
                        break;
                    case "免签申请"://免签申请
                        helper.setGone(R.id.ll_free_sign_time, true);
                        helper.setText(R.id.tv_title_3, "学号");
                        helper.setText(R.id.tv_internship_post, item.getStuNumber());
                        helper.setText(R.id.tv_ent_data, datePractice);
                        // With start A, end B and getDays() returning 3, MessageFormat produces
                        // "A-B  共3天"; if days is a number of 1000 or more, MessageFormat's default
                        // number format inserts a grouping comma.
                        helper.setText(R.id.tv_free_sign_time, MessageFormat.format("{0}-{1}  共{2}天", item.getStartTime(), item.getEndTime(), item.getDays()));
                        setApplyState(helper, applyState, R.drawable.job_img_pass2);
                        helper.setText(R.id.tv_audit_time, item.getModifiedTime());
                        helper.setText(R.id.tv_title_4, "审核时间");
                        break;
                    case "岗位变更申请"://岗位变更申请
                    // These two steps run after the shared helper, relabelling the start/end row's
                    // title and hiding that row.
                    case "实习岗位修改"://实习岗位修改
                        setPostAuditItem(helper, item, applyState);
                        helper.setText(R.id.tv_start_end_submit, "起止时间");
                        helper.setGone(R.id.ll_start_end_time, false);
                        break;
                }
            }
        }
    }

    /**
     * Sets the common labels and fields for application-style rows and turns on the plan,
     * submit-time and office rows. It must run after modifiedTime has been assigned for the
     * current row.
     */
    private void setPostAuditItem(BaseViewHolder helper, TeachPracticeAuditModel item, int applyState) {
        helper.setText(R.id.tv_title_2, "实习单位");
        helper.setText(R.id.tv_title_3, "实习岗位");
        helper.setText(R.id.tv_title_4, "审核时间");
        helper.setText(R.id.tv_title_plant, "实习计划");
        helper.setText(R.id.tv_title_office, "部门/科室");
        helper.setText(R.id.tv_office_name, item.getOffice());
        helper.setGone(R.id.ll_plant_name, true);
        helper.setText(R.id.tv_plant_name, item.getPlanName());
        helper.setText(R.id.tv_title_submit, "提交时间");
        helper.setGone(R.id.ll_submit_time, true);
        helper.setText(R.id.tv_submit_time, TimesUtils.formatTimeYmdh(item.getCreateTime()));
        helper.setText(R.id.tv_audit_time, modifiedTime);
        helper.setGone(R.id.ll_office, true);
        setApplyState(helper, applyState, R.drawable.job_img_pass2);
    }

    /**
     * Maps the state to the status view: 0 shows the unchecked text and hides the icon and the
     * audit-time row; 1 shows the caller's pass icon, 2 the reject icon, and 3 the verify icon,
     * each with the audit-time row visible. Any other value changes nothing, so a recycled row
     * keeps its previous status.
     */
    private void setApplyState(BaseViewHolder holder, int applyState, int passIconId) {
        if (applyState == 0) {
            holder.setGone(R.id.tv_unchecked, true);
            holder.setGone(R.id.icon_applyState, false);
            holder.setGone(R.id.ll_audit_time, false);
        } else if (applyState == 1) {
            holder.setGone(R.id.icon_applyState, true);
            holder.setImageResource(R.id.icon_applyState, passIconId);
            holder.setGone(R.id.tv_unchecked, false);
            holder.setGone(R.id.ll_audit_time, true);
        } else if (applyState == 2) {
            holder.setGone(R.id.icon_applyState, true);
            holder.setImageResource(R.id.icon_applyState, R.drawable.job_img_reject2);
            holder.setGone(R.id.tv_unchecked, false);
            holder.setGone(R.id.ll_audit_time, true);
        } else if (applyState == 3) {
            holder.setGone(R.id.icon_applyState, true);
            holder.setImageResource(R.id.icon_applyState, R.drawable.job_img_verify2);
            holder.setGone(R.id.ll_audit_time, true);
            holder.setGone(R.id.tv_unchecked, false);
        }
    }
}
