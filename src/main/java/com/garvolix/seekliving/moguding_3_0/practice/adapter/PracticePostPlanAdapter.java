/*
 * Binds each internship plan entity to one row of the post plan list: plan name, creator, type
 * label, attendance flag and date range. BaseQuickAdapter calls convert once per row with a
 * recycled holder. convert hands the type label to setPlanType and formats the start and end times
 * itself. The two formatted-date fields are shared by every row the adapter binds, not held per
 * item.
 */
package com.garvolix.seekliving.moguding_3_0.practice.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumPlanType;
import com.garvolix.seekliving.utils.TimesUtils;

/**
 * 岗位计划列表
 */
public class PracticePostPlanAdapter extends BaseQuickAdapter<InternshipPlanDbEntity, BaseViewHolder> {
    /**
     * Last formatted start day; it is overwritten only when the current item has a non-empty start
     * time.
     */
    private String startTimeData;
    private String endTimeData;

    public PracticePostPlanAdapter() {
        super(R.layout.item_practice_post_plan_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, InternshipPlanDbEntity data) {
        helper.setText(R.id.mtv_planname, data.getPlanName());
        helper.setText(R.id.tv_plancreater, "创  建 人：" + data.getCreateName());
        helper.addOnClickListener();
        setPlanType(helper, data, data.getType());
        // Only 0 shows the no text; any other value, such as 1 or 2, shows yes.
        int isSign = data.getIsSign();
        helper.setGone(R.id.tv_planiswork, false);
        if (isSign == 0) {
            helper.setText(R.id.tv_planiswork, "是否考勤：" + mContext.getString(R.string.no_text));
        } else {
            helper.setText(R.id.tv_planiswork, "是否考勤：" + mContext.getString(R.string.yes_text));
        }
        String startTime = data.getStartTime();
        String endTime = data.getEndTime();
        if (!TextUtils.isEmpty(startTime)) {
            // Passes the stored date-time pattern and the dotted day pattern to
            // TimesUtils.StringToDate before the range text is built.
            startTimeData = TimesUtils.StringToDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        }
        if (!TextUtils.isEmpty(endTime)) {
            endTimeData = TimesUtils.StringToDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        }
        helper.setText(R.id.tv_plantime, String.format("计划时间：%s-%s", startTimeData, endTimeData));
    }

    /**
     * 设置计划类型
     */
    private void setPlanType(BaseViewHolder helper, InternshipPlanDbEntity data, String planType) {
        // An empty type, or one matching none of the four enum types, leaves the recycled view's
        // type text unchanged.
        if (!TextUtils.isEmpty(planType)) {
            if (planType.equals(EnumPlanType.D_PRACTICE.getType())) {
                helper.setText(R.id.tv_plantype, "计划类型：" + EnumPlanType.D_PRACTICE.getDesc());
            } else if (planType.equals(EnumPlanType.G_PRACTICE.getType())) {
                helper.setText(R.id.tv_plantype, "计划类型：" + EnumPlanType.G_PRACTICE.getDesc());
            } else if (planType.equals(EnumPlanType.R_PRACTICE.getType())) {
                helper.setText(R.id.tv_plantype, "计划类型：" + EnumPlanType.R_PRACTICE.getDesc());
            } else if (planType.equals(EnumPlanType.O_PRACTICE.getType())) {
                helper.setText(R.id.tv_plantype, "计划类型：" + EnumPlanType.O_PRACTICE.getDesc());
            }
        }
    }

}
