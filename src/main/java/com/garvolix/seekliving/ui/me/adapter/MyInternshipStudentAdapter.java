/*
 * Flat-list adapter that draws StudentDbEntity rows with the same layout and binding rules as the
 * child rows of MyInternshipClassExpandableAdapter. Each row shows the name, a two-character short
 * name, the student number and a bind label. Students with a non-empty pfid also get a
 * more-function icon whose click passes the pfid to OnActionInternshipClassClickListener. Items
 * come from DefaultAdapter through getItem, and views are recycled with a holder kept in the view
 * tag.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtils;

public class MyInternshipStudentAdapter extends DefaultAdapter<StudentDbEntity>{

	/**
	 * Read when the icon is clicked, so it may be set after rows are bound. When null, clicks do
	 * nothing.
	 */
	private OnActionInternshipClassClickListener onActionInternshipClassClickListener;

	public void setOnActionInternshipClassClickListener(OnActionInternshipClassClickListener onActionInternshipClassClickListener) {
		this.onActionInternshipClassClickListener = onActionInternshipClassClickListener;
	}

	public MyInternshipStudentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ChildViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_internship_student, viewGroup, false);
			viewHolder = new ChildViewHolder();
            viewHolder.shortname_tv = (TextView)convertView.findViewById(R.id.shortname_tv);
			viewHolder.student_name_tv = (TextView)convertView.findViewById(R.id.student_name_tv);
			viewHolder.bind_state_tv = (TextView)convertView.findViewById(R.id.bind_state_tv);
			viewHolder.student_no_tv = (TextView)convertView.findViewById(R.id.student_no_tv);
			viewHolder.arrow_iv = (ImageView)convertView.findViewById(R.id.arrow_iv);
			viewHolder.more_function_iv = (ImageView)convertView.findViewById(R.id.more_function_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

		// Takes this row's entity from the base adapter by position.
		StudentDbEntity studenEntity = getItem(i);
		String studentName = studenEntity.getStudentName();
		if (!StringUtils.isEmpty(studentName)) {
			viewHolder.student_name_tv.setVisibility(View.VISIBLE);
			viewHolder.student_name_tv.setText(studentName);
			// Keeps the last two characters, e.g. "ABC" shows "BC". A name of one or two
			// characters is shown whole, and an empty name leaves the short name unchanged.
			if (studentName.length() > 2) {
				viewHolder.shortname_tv.setText(studentName.substring(studentName.length()-2));
			} else {
				viewHolder.shortname_tv.setText(studentName);
			}
		} else {
			viewHolder.student_name_tv.setVisibility(View.GONE);
			viewHolder.student_name_tv.setText("");
		}
		
		String studentNo = studenEntity.getStudentNo();
		if (!StringUtils.isEmpty(studentNo)) {
			viewHolder.student_no_tv.setVisibility(View.VISIBLE);
			viewHolder.student_no_tv.setText(studentNo);
		} else {
			viewHolder.student_no_tv.setVisibility(View.GONE);
			viewHolder.student_no_tv.setText("");
		}

		final String pfid = studenEntity.getStudentPfId();
		// A non-empty pfid marks the student as bound: icon shown, bind_ed label and blue name.
		// Otherwise the icon is hidden, with the bind_not label and a black name. The icon's
		// listener is only replaced on bound rows, where the icon is visible.
		if (!StringUtils.isEmpty(pfid)) {
			viewHolder.arrow_iv.setVisibility(View.VISIBLE);
			viewHolder.more_function_iv.setVisibility(View.VISIBLE);
			viewHolder.bind_state_tv.setText("[" + getContext().getString(R.string.bind_ed) + "]");
			viewHolder.student_name_tv.setTextColor(getContext().getResources().getColor(R.color.app_blue_text_color));
			viewHolder.more_function_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onActionInternshipClassClickListener != null) {
						onActionInternshipClassClickListener.onMoreClick(pfid);
					}
				}
			});
		} else {
			viewHolder.arrow_iv.setVisibility(View.GONE);
			viewHolder.more_function_iv.setVisibility(View.GONE);
			viewHolder.bind_state_tv.setText("[" + getContext().getString(R.string.bind_not) + "]");
			viewHolder.student_name_tv.setTextColor(getContext().getResources().getColor(R.color.app_black_content_color));
		}
		
		// The arrow ends hidden on every row, whichever branch ran.
		viewHolder.arrow_iv.setVisibility(View.GONE);
		return convertView;
	}

	/** 列表项的holder */
	class ChildViewHolder {
		TextView shortname_tv;
		TextView student_name_tv;
		TextView bind_state_tv;
		TextView student_no_tv;
		ImageView arrow_iv;
		ImageView more_function_iv;
	}

	/**
	 * This interface is separate from the one with the same name in
	 * MyInternshipClassExpandableAdapter, so a listener written for one adapter does not fit the
	 * other.
	 */
	public interface OnActionInternshipClassClickListener {
    	public void onMoreClick(String pfid);
    }
}
