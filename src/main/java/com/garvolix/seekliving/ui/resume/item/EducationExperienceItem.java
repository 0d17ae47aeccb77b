/*
 * Renders one education entry of a resume as a list row: school, major, degree label and city are
 * joined into one line, and a start and end date row is shown when both dates exist. getView
 * follows the view holder pattern. On first use it inflates the row and caches the child views in
 * the tag. On every call it hides all optional parts before showing the ones this entity fills,
 * because the row may have shown another item before.
 */
package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.widget.StretchyTextView;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EducationExperienceItem extends BaseAdapterItem {

	private EducationExperienceEntity educationExperienceEntity;
	/**
	 * When false, the row gets a plain white background and its arrow is hidden; when true, it
	 * uses the list item selector background.
	 */
	private boolean isShowArrow;

	/**
	 * The entity must be non-null, as getView reads its fields without a check.
	 */
	public EducationExperienceItem(
			EducationExperienceEntity educationExperienceEntity,
			boolean isShowArrow) {
		super();
		this.educationExperienceEntity = educationExperienceEntity;
		this.isShowArrow = isShowArrow;
	}

	public EducationExperienceEntity getEducationExperienceEntity() {
		return educationExperienceEntity;
	}

	public void setEducationExperienceEntity(
			EducationExperienceEntity educationExperienceEntity) {
		this.educationExperienceEntity = educationExperienceEntity;
	}

	@Override
	public View getView(final Context context, final int position,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_resume_resumecontent, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.date_ll = (LinearLayout) convertView
					.findViewById(R.id.content_date_ll);
			viewHolder.start_date_tv = (TextView) convertView
					.findViewById(R.id.start_date_tv);
			viewHolder.date_to_tv = (TextView) convertView
					.findViewById(R.id.date_to_tv);
			viewHolder.end_date_tv = (TextView) convertView
					.findViewById(R.id.end_date_tv);

			viewHolder.content_first_tv = (TextView) convertView
					.findViewById(R.id.content_first_tv);
			viewHolder.content_second_tv = (TextView) convertView
					.findViewById(R.id.content_second_tv);
			viewHolder.content_third_tv = (StretchyTextView) convertView
					.findViewById(R.id.content_third_tv);

			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			// Keeping the holder in the tag lets later calls with a recycled row skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every optional part starts hidden; the second and third content views are never filled
		// here, so they stay hidden.
		viewHolder.date_ll.setVisibility(View.GONE);
		viewHolder.content_first_tv.setVisibility(View.GONE);
		viewHolder.content_second_tv.setVisibility(View.GONE);
		viewHolder.content_third_tv.setVisibility(View.GONE);

		if (!isShowArrow) {
			viewHolder.iv_arrow.setVisibility(View.GONE);
			convertView.setBackgroundResource(R.color.app_white_color);
		} else {
			convertView.setBackgroundResource(R.drawable.listview_item_selector);
		}

		StringBuilder content = new StringBuilder();
		String schoolName = educationExperienceEntity.getSchoolName();
		String majorName = educationExperienceEntity.getMajorName();
		long education = educationExperienceEntity.getEducation();
		String city = educationExperienceEntity.getCity();
		String startDate = educationExperienceEntity.getStartDate();
		String endDate = educationExperienceEntity.getEndDate();

		List<String> contentArray = new ArrayList<String>();
		if (!StringUtil.isEmpty(schoolName)) {
			contentArray.add(schoolName);
		}
		if (!StringUtil.isEmpty(majorName)) {
			contentArray.add(majorName);
		}

		// Stays null for codes outside 0 to 5, and the emptiness check below then leaves the
		// degree out of the line.
		String educationStr = null;
		// The long code is narrowed to int for the switch, keeping only its low 32 bits.
		Long educationLl = education;
		int educationInt = educationLl.intValue();
		switch (educationInt) {
		case 0:
			educationStr = "中专及以下";
			break;
		case 1:
			educationStr = "高中";
			break;
		case 2:
			educationStr = "大专";
			break;
		case 3:
			educationStr = "本科";
			break;
		case 4:
			educationStr = "硕士";
			break;
		case 5:
			educationStr = "博士";
			break;
		default:
			break;
		}

		if (!StringUtil.isEmpty(educationStr)) {
			contentArray.add(educationStr);
		}
		if (!StringUtil.isEmpty(city)) {
			contentArray.add(city);
		}

		// Parts are joined with two spaces and no trailing separator: for school "X", an empty
		// major, code 3 and city "Y", the line reads "X", two spaces, the code 3 label, two
		// spaces, then "Y".
		int contentArraySize = contentArray.size();
		for (int i = 0; i < contentArraySize; i++) {
			content.append(contentArray.get(i));
			if (i < (contentArraySize - 1)) {
				content.append("  ");
			}
		}

		// The date row appears only when both dates are non-empty; otherwise it stays hidden from
		// the reset above.
		if (!StringUtil.isEmpty(startDate) && !StringUtil.isEmpty(endDate)) {
			viewHolder.date_ll.setVisibility(View.VISIBLE);
			viewHolder.start_date_tv.setText(startDate);
			viewHolder.end_date_tv.setText(endDate);
		}

		// When all four parts are empty, the line stays hidden.
		if (!StringUtil.isEmpty(content.toString())) {
			viewHolder.content_first_tv.setVisibility(View.VISIBLE);
			viewHolder.content_first_tv.setText(content);
		}

		return convertView;
	}

	class ViewHolder {
		LinearLayout date_ll;
		TextView start_date_tv;
		TextView date_to_tv;
		TextView end_date_tv;

		TextView content_first_tv;
		TextView content_second_tv;
		StretchyTextView content_third_tv;

		ImageView iv_arrow;
	}

}
