/*
 * Feeds a ListView with the appraisal items of a practice plan, one row per item showing its name,
 * its proportion through a format string, and a scoring-standard link. getView recycles rows
 * through the ViewHolder kept in each row's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.garvolix.seekliving.moguding_3_0.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.practice.entity.PracticePlanInfoEntity;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实训--岗位计划--评价信息列表适配器
 */
public class PracticePostPlanInfoAppraiseAdapter extends BaseAdapter{

    private List<PracticePlanInfoEntity.PlanAppraiseItemBean> objects = new ArrayList<PracticePlanInfoEntity.PlanAppraiseItemBean>();
    private LayoutInflater layoutInflater;
    private Context context;

    public PracticePostPlanInfoAppraiseAdapter(Context context, List<PracticePlanInfoEntity.PlanAppraiseItemBean> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Keeps the caller's list reference and replaces the empty list created at the field; a
        // null list makes getCount throw.
        objects = list;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public PracticePlanInfoEntity.PlanAppraiseItemBean getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the layout params declared on the item's root
            // view.
            convertView = layoutInflater.inflate(R.layout.item_practice_post_plan_info_appraise, null) ;
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PracticePlanInfoEntity.PlanAppraiseItemBean appraise = objects.get(i);
        holder.tvAppraisename.setText(appraise.getItemName());
        // The proportion is turned into a string and passed as the format argument of the
        // standardunit resource.
        holder.tvAppraiseunit.setText(context.getString(R.string.standardunit, appraise.getProp()+""));
        // Each bind replaces the previous listener with a new one, which only shows a fixed toast.
        holder.tvAppraisestandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(context,"评分标准");
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        private TextView tvAppraisename;
        private TextView tvAppraiseunit;
        private TextView tvAppraisestandard;

        public ViewHolder(View view){
            tvAppraisename = (TextView)view.findViewById(R.id.tv_appraisename);
            tvAppraiseunit = (TextView)view.findViewById(R.id.tv_appraiseunit);
            tvAppraisestandard = (TextView)view.findViewById(R.id.tv_appraisestandard);
        }
    }

}
