/*
 * Fills one row per saved internship post from a PracticePostEntity held by DefaultAdapter. A
 * ViewHolder stored in the row's tag caches the child views, so recycled rows skip the lookups.
 * Every text field is set on each bind, either to the entity value or to an empty string. The
 * audit icon is shown or hidden on each bind as well, so no value from a recycled row survives.
 */
package com.garvolix.seekliving.ui.practicePost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.PracticePostEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtil;

/** 保存过的所有实习帖
 */
public class PracticePostHistoryAdapter extends DefaultAdapter<PracticePostEntity> {

	public PracticePostHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_practice_history, parent, false);
			holder = new ViewHolder();
			holder.create_time_tv = (TextView) convertView.findViewById(R.id.create_time_tv);
			// head_img_iv is a TextView in this row, showing a letter instead of a picture.
			holder.head_img_iv = (TextView) convertView.findViewById(R.id.head_img_iv);
			holder.post_name_tv = (TextView) convertView.findViewById(R.id.post_name_tv);
			holder.company_name_tv = (TextView) convertView.findViewById(R.id.company_name_tv);
			holder.start_date_tv = (TextView) convertView.findViewById(R.id.start_date_tv);
			holder.end_date_tv = (TextView) convertView.findViewById(R.id.end_date_tv);
			holder.post_address_tv = (TextView) convertView.findViewById(R.id.post_address_tv);
			holder.audit_state_iv = (ImageView) convertView.findViewById(R.id.audit_state_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PracticePostEntity data = getItem(position);

		String createStamp = data.getCreatedStamp();
		if (!StringUtil.isEmpty(createStamp)) {
			holder.create_time_tv.setText(createStamp);
		} else {
			holder.create_time_tv.setText("");
		}

		String post_name = data.getInternshipPostName();

		if (!StringUtil.isEmpty(post_name)) {
			holder.post_name_tv.setText(post_name);
			// Shows only the first character as an avatar, so a post name of Java Developer gives
			// J; this relies on StringUtil.isEmpty having rejected an empty string.
			holder.head_img_iv.setText(post_name.substring(0, 1));

		} else {
			holder.post_name_tv.setText("");
			holder.head_img_iv.setText("");
		}

		String company_name = data.getEnterpriseName();
		if (!StringUtil.isEmpty(company_name)) {
			holder.company_name_tv.setText(company_name);
		} else {
			holder.company_name_tv.setText("");
		}

		String start_time = data.getStartDate();
		if (!StringUtil.isEmpty(start_time)) {
			holder.start_date_tv.setText(start_time);
		} else {
			holder.start_date_tv.setText("");
		}

		String end_time = data.getEndDate();
		if (!StringUtil.isEmpty(end_time)) {
			holder.end_date_tv.setText(end_time);
		} else {
			holder.end_date_tv.setText("");
		}

		String address = data.getAddress();
		if (!StringUtil.isEmpty(address)) {
			holder.post_address_tv.setText(address);
		} else {
			holder.post_address_tv.setText("");
		}

		String audit_status = data.getAuditStatus();
		// Statuses 1 and 3 show an approved or unapproved icon; 2, any other code such as 5, and
		// an empty value all hide the icon.
		if (!StringUtil.isEmpty(audit_status)) {
			// 根据审核状态变化显示
			switch (audit_status) {
			case "1":// 审核已通过
				// Visibility is set before the image because a recycled row may have hidden the
				// icon.
				holder.audit_state_iv.setVisibility(View.VISIBLE);
				holder.audit_state_iv.setImageResource(R.drawable.post_approve_icon);
				break;
			case "2":// 审核中
				holder.audit_state_iv.setVisibility(View.GONE);
				break;
			case "3":// 审核未通过
				holder.audit_state_iv.setVisibility(View.VISIBLE);
				holder.audit_state_iv.setImageResource(R.drawable.post_unapprove_icon);
				break;

			default:
				holder.audit_state_iv.setVisibility(View.GONE);
				break;
			}
		} else {
			holder.audit_state_iv.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Created once per inflated row and kept in the row's tag.
	 */
	class ViewHolder {

		/**
		 * Creation time, shown exactly as the entity supplies it.
		 */
		TextView create_time_tv;
		// 头像
		TextView head_img_iv;

		// 名称
		TextView post_name_tv;

		// 实习公司
		TextView company_name_tv;
		// 开始时间
		TextView start_date_tv;
		// 结束时间
		TextView end_date_tv;
		// 实习地点
		TextView post_address_tv;

		/**
		 * Audit result badge; GONE whenever no icon applies.
		 */
		ImageView audit_state_iv;

	}
}
