/*
 * Renders company search rows showing the name and, when present, the company code. Row views are
 * reused through a ViewHolder kept in each view's tag.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.utils.StringUtil;

public class SelectEnterpriseAdapter extends DefaultAdapter<CompanyItemEntity> {

	public SelectEnterpriseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its holder attached only when no recycled view is offered.
		// Otherwise the holder stored earlier is read back from the tag.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_select_enterprise, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.enterprise_name_tv = (TextView) convertView.findViewById(R.id.enterprise_name_tv);
			viewHolder.enterprise_address_tv = (TextView) convertView.findViewById(R.id.enterprise_address_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CompanyItemEntity companyItemEntity = getItem(position);
		String companyCode = companyItemEntity.getCompanyCode();
		String companyName = companyItemEntity.getCompanyName();
		viewHolder.enterprise_name_tv.setText(companyName);
		// The company code is what goes into enterprise_address_tv, and the view is hidden when
		// the code is empty. For example, the "其他" row added by SelectEnterpriseActivity has no
		// code, so only its name shows.
		if(!StringUtil.isEmpty(companyCode)) {
			viewHolder.enterprise_address_tv.setVisibility(View.VISIBLE);
			viewHolder.enterprise_address_tv.setText(companyCode);
		}else{
			viewHolder.enterprise_address_tv.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the two TextViews of a row so reused rows skip findViewById.
	 */
	class ViewHolder {
		TextView enterprise_name_tv;
		TextView enterprise_address_tv;
	}
}
