/*
 * Binds each EmploymentEntity to a row of the employment report list: user name, company, address,
 * sector, creation time, and an audit-state marker chosen from the numeric state.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.EmploymentEntity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;

public class EmploymentReportListAdapter extends BaseQuickAdapter<EmploymentEntity, BaseViewHolder>{

    public EmploymentReportListAdapter(Context context) {
        super(R.layout.layout_item_employment_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, EmploymentEntity item) {
        // Null or empty values are written as "" rather than skipped, so a recycled row never
        // keeps text from the item it showed before.
        String userName = item.getUsername();
        if(!StringUtil.isEmpty(userName)){
            holder.setText(R.id.user_name_tv, userName);
        }else{
            holder.setText(R.id.user_name_tv, "");
        }

        String companyName = item.getCompanyName();
        if(!StringUtil.isEmpty(companyName)){
            holder.setText(R.id.company_name_tv, companyName);
        }else{
            holder.setText(R.id.company_name_tv, "");
        }

        String address = item.getAddress();
        if(!StringUtil.isEmpty(address)){
            holder.setText(R.id.address_tv, address);
        }else{
            holder.setText(R.id.address_tv, "");
        }

        holder.setText(R.id.sector_tv, item.getSectorValue());
        // The raw create time is converted by TimesUtils and then formatted to minute precision,
        // as year-month-day followed by hours and minutes.
        String createTime = TimesUtils.getDateStr(TimesUtils.getDateTime(item.getCreateTime()), "yyyy-MM-dd HH:mm");
        holder.setText(R.id.time_tv, createTime);
        TextView state_tv = (TextView) holder.getView(R.id.state_tv);
        ImageView audit_state_iv = (ImageView) holder.getView(R.id.audit_state_iv);
        // Both markers are hidden first so a recycled row starts clean. A null state, or any value
        // other than 0, 1 or 2, leaves both hidden.
        state_tv.setVisibility(View.GONE);
        audit_state_iv.setVisibility(View.GONE);
        Integer state = item.getState();
        if(state != null) {
            // State 0 shows the text label; 1 shows the pass image; 2 shows the reject image.
            // Exactly one marker is visible for these three values.
            if (state == 0) {
                state_tv.setVisibility(View.VISIBLE);
                audit_state_iv.setVisibility(View.GONE);
            }else if(state == 1){
                state_tv.setVisibility(View.GONE);
                audit_state_iv.setImageResource(R.drawable.job_img_pass2);
                audit_state_iv.setVisibility(View.VISIBLE);
            }else if(state == 2){
                state_tv.setVisibility(View.GONE);
                audit_state_iv.setImageResource(R.drawable.job_img_reject2);
                audit_state_iv.setVisibility(View.VISIBLE);
            }
        }

    }
}
