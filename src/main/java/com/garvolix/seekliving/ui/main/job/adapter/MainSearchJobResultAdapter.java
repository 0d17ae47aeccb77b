/*
 * Binds each PositionModel to a search-result row showing the company logo, position name, company
 * name, salary, a job-type badge and a wrapped set of highlight labels. On first use, getView
 * inflates a row and caches its child views in a ViewHolder. Recycled rows reuse that holder, so
 * every field is overwritten on each call to keep another row's data from showing. Highlight
 * labels are rebuilt on every bind through getLabelView.
 */
package com.garvolix.seekliving.ui.main.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.PositionBlip;
import com.garvolix.seekliving.network.http.base.PositionJobType;
import com.garvolix.seekliving.network.http.base.PositionModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.util.textslider.FlowLayout;

import java.util.List;

public class MainSearchJobResultAdapter extends DefaultAdapter<PositionModel> {

	public MainSearchJobResultAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getInflater().inflate(
					R.layout.layout_item_main_job_search_result, parent, false);
			viewHolder.iv_new_job_icon = (ImageView) convertView
					.findViewById(R.id.iv_new_job_icon);
			viewHolder.tv_new_job_name = (TextView) convertView
					.findViewById(R.id.tv_new_job_name);
			viewHolder.new_job_type = (TextView) convertView
					.findViewById(R.id.new_job_type);
			viewHolder.tv_new_job_company_name = (TextView) convertView
					.findViewById(R.id.tv_new_job_company_name);
			viewHolder.tv_new_job_salary = (TextView) convertView
					.findViewById(R.id.tv_new_job_salary);
			viewHolder.ll_new_advantage = (FlowLayout) convertView
					.findViewById(R.id.ll_new_advantage);
			// The holder is stored as the tag so that recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder) convertView.getTag();
		
		PositionModel model = getItem(position);
		//设置工作图标
		String positionOwnedCompanyLogoURL = model.getPositionOwnedCompanyLogoURL();
		if(!TextUtils.isEmpty(positionOwnedCompanyLogoURL)){
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), positionOwnedCompanyLogoURL, viewHolder.iv_new_job_icon);
		}else{
			// Setting the default image matters for recycled rows, which would otherwise keep the
			// previous row's logo.
			viewHolder.iv_new_job_icon.setImageResource(R.drawable.mejob_item_default_icon);;
		}
		//设置工作名称
		String positionName = model.getPositionName();
		viewHolder.tv_new_job_name.setText(positionName);
		//设置公司名称
		String positionOwnedCompanyName = model.getPositionOwnedCompanyName();
		viewHolder.tv_new_job_company_name.setText(positionOwnedCompanyName);
		//设置工作薪酬
		String positionSalary = model.getPositionSalary();
		viewHolder.tv_new_job_salary.setText(positionSalary);
		//设置工作类型
		int jobType = model.getPositionType();
		if(jobType == PositionJobType.ALL.getType()){
			viewHolder.new_job_type.setText(R.string.job_all_text);
			viewHolder.new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type3);
		}else if(jobType == PositionJobType.Practice.getType()){
			viewHolder.new_job_type.setText(R.string.job_practice_text);
			viewHolder.new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type2);
		}else{
			viewHolder.new_job_type.setText(R.string.job_part_text);
			viewHolder.new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type);
		}
		//工作亮点
		List<PositionBlip> positionBlips = model.getPositionBlips();
		// Labels from the previous bind are removed first; without this, a recycled row would
		// collect labels across binds.
		viewHolder.ll_new_advantage.removeAllViews();
		if (positionBlips != null && positionBlips.size() != 0) {
			for (int i = 0; i < positionBlips.size(); i++) {
				View textview = getLabelView(positionBlips.get(i)
						.getBlip());
				viewHolder.ll_new_advantage.addView(textview);
			}
		}
		return convertView;
	}
	
	/**
	 * Inflated without a parent, so the label's root layout params come from the FlowLayout
	 * it is later added to.
	 */
	@SuppressLint("InflateParams") private View getLabelView(String label) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_item_job_blip_label, null);
		TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
		// An empty or null label leaves whatever text the label layout defines.
		if(!TextUtils.isEmpty(label)){
			labelTV.setText(label);
		}
		return view;
	}

	
	/**
	 * Holds one row's child views so they are looked up only once for each inflated row.
	 */
	class ViewHolder {
		ImageView iv_new_job_icon;
		TextView tv_new_job_name;
		TextView new_job_type;
		TextView tv_new_job_company_name;
		TextView tv_new_job_salary;
		FlowLayout ll_new_advantage;
	}

}
