/*
 * Binds each audit-category row in a list of practice audit entries, choosing the row's icon from
 * its dict key and filling in its title and pending-count hint. The framework calls convert once
 * per bound row, and convert passes the chosen drawable to setAuditList, which writes all the
 * row's views. No state is kept between rows; each row's look depends only on its own model.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.model.PracticeAuditModel;

public class PracticeAuditAdapter extends BaseQuickAdapter<PracticeAuditModel, BaseViewHolder> {
    public PracticeAuditAdapter() {
        super(R.layout.practice_audit_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeAuditModel item) {
        // Called with no view ids, so this registers no child-view click listeners for the row.
        helper.addOnClickListener();
        // The key is compared with each EnumTodoType key in turn and the first match picks the
        // icon; an empty or unmatched key writes nothing, so a recycled row keeps whatever it
        // showed last.
        String dictKey = item.getDictKey();
        if (!TextUtils.isEmpty(dictKey)) {
            if (dictKey.equals(EnumTodoType.LEAVE.getKey())) {
                //设置请假信息界面
                setAuditList(helper, item, R.drawable.verify_leave);
            } else if (dictKey.equals(EnumTodoType.SIGNUP.getKey())) {
                //免签
                setAuditList(helper, item, R.drawable.verify_exemption);
            } else if (dictKey.equals(EnumTodoType.FREESIGN.getKey())) {
                //设置实习结束审核的信息
                setAuditList(helper, item, R.drawable.verify_end);
            } else if (dictKey.equals(EnumTodoType.FREEJOB.getKey())) {
                //设置免实习申请审核的信息
                setAuditList(helper, item, R.drawable.verify_nofieldwork);
            } else if (dictKey.equals(EnumTodoType.JOBAPPLY.getKey())) {
                //设置实习申请审核的信息
                setAuditList(helper, item, R.drawable.verify_job);
            } else if (dictKey.equals(EnumTodoType.CHANGJOB.getKey())) {
                //岗位变更
                setAuditList(helper, item, R.drawable.verify_jobchange);
            } else if (dictKey.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())) {
                //设置实习修改申请审核的信息
                setAuditList(helper, item, R.drawable.verify_jobchange);
            } else if (dictKey.equals(EnumTodoType.UPDATEJOB.getKey())) {
                //设置实习岗位修改信息
                setAuditList(helper, item, R.drawable.verify_jobedit2);
            } else if (dictKey.equals(EnumTodoType.CHANGENTERPRISE.getKey())) {
                //设置企业信息变更信息
                setAuditList(helper, item, R.drawable.verify_company);
            }
        }
    }

    /**
     * The pending-count block uses setVisible, which makes views INVISIBLE rather than GONE, so
     * the row keeps its height when the count is hidden. For example, with the count shown and
     * getNotNum() at 0, the dot icon is hidden and the "none pending" text is shown; any other
     * count, including a negative one, shows the dot and the "pending" text.
     */
    private void setAuditList(BaseViewHolder helper, PracticeAuditModel infoModel, int icon) {
        if (infoModel.isShowAuditNum()) {
            helper.setVisible(R.id.ll_audit_num, true);
            if (infoModel.getNotNum() == 0) {
                helper.setVisible(R.id.iv_untodo, false);
                helper.setText(R.id.tv_unAudited_count, "暂无待审核申请");
            } else {
                helper.setVisible(R.id.iv_untodo, true);
                helper.setText(R.id.tv_unAudited_count, "您有待审核申请");
            }
        } else {
            helper.setVisible(R.id.ll_audit_num, false);
        }
        helper.setText(R.id.tv_audited_title, infoModel.getDictValue());
        helper.setImageResource(R.id.icon_verify_job, icon);
    }
}
