/*
 * Fills each approval-record row in a list with a heading built from the record's level, the name
 * with its state description, and a reason line. States 3, 1 and 2 each style the name
 * differently, and only state 2 shows the reason. The row at adapter position 0 hides its top line
 * view.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.leave.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.entity.bean.ApprovalRecordBean;
import com.garvolix.seekliving.moguding_3_0.utils.SpannableStringUtils;

import java.util.List;

public class ApprovalRecordAdapter extends BaseQuickAdapter<ApprovalRecordBean.LevesBean, BaseViewHolder> {

    public ApprovalRecordAdapter(@Nullable List<ApprovalRecordBean.LevesBean> data) {
        // Every row inflates the same item layout, and the list passed in becomes the adapter's
        // data.
        super(R.layout.adapter_approval_record_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalRecordBean.LevesBean item) {
        // The level number goes through levelToDesc, and the result is inserted into a format
        // string resource.
        helper.setText(R.id.mApprovalLevelTv,String.format(mContext.getString(R.string.publish_approve_people_v2),item.levelToDesc(item.getLevel())));
        TextView name = helper.getView(R.id.mApprovalNameTv);
        // State 3 appends the description in parentheses as plain text, giving name + "(" + desc +
        // ")".
        if (item.getState() == 3) {
            name.setText(item.getApplyName()+"("+item.getStateDesc(item.getState())+")");
            helper.setGone(R.id.mApprovalReasonTv,false);
        }else if (item.getState() == 1) {
            // The name keeps the fixed color, while both parentheses and the description share one
            // color resource, so the suffix reads as a single colored block.
            name.setText(SpannableStringUtils.getBuilder(item.getApplyName()).setForegroundColor(Color.parseColor("#666666"))
           .append("(").setForegroundColor(mContext.getResources().getColor(R.color.app_green_text_color))
           .append(item.getStateDesc(item.getState())).setForegroundColor(mContext.getResources().getColor(R.color.app_green_text_color))
                .append(")").setForegroundColor(mContext.getResources().getColor(R.color.app_green_text_color)).create());
            helper.setGone(R.id.mApprovalReasonTv,false);
        }else if (item.getState() == 2){
            // With an empty description the name is shown alone, so no empty parentheses appear.
            if (TextUtils.isEmpty(item.getStateDesc(item.getState()))){
                name.setText(item.getApplyName());
            }else {
                name.setText(SpannableStringUtils.getBuilder(item.getApplyName()).setForegroundColor(Color.parseColor("#666666"))
                        .append("(").setForegroundColor(mContext.getResources().getColor(R.color.red_bg_color))
                        .append(item.getStateDesc(item.getState())).setForegroundColor(mContext.getResources().getColor(R.color.red_bg_color))
                        .append(")").setForegroundColor(mContext.getResources().getColor(R.color.red_bg_color)).create());
            }
            // The reason view is made visible, and its text is a fixed label prefix followed by
            // the record's comment.
            helper.setGone(R.id.mApprovalReasonTv,true).setText(R.id.mApprovalReasonTv,"驳回理由："+item.getComment());

        }

        if (helper.getAdapterPosition() == 0){
            helper.setGone(R.id.mTopLineView,false);
        }
    }

}
