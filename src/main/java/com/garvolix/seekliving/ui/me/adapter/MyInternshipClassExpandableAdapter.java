/*
 * Adapter for a two-level list where each group is a SchoolClassEntity and its children are that
 * class's students. Group rows show the class name, a bound/total count and an arrow that follows
 * the expanded state. Child rows show a student's name, a two-character short name, the number and
 * a bind label. Students with a pfid also get a more-function icon that reports the pfid through
 * OnActionInternshipClassClickListener. Both row types recycle views through holder objects stored
 * in the view tag.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.SchoolClassEntity;
import com.garvolix.seekliving.utils.StringUtils;

import java.util.ArrayList;

public class MyInternshipClassExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Backing list of classes. The constructor and setAllTeacherList replace it by reference, and
	 * the setter does not notify the list view itself.
	 */
	private ArrayList<SchoolClassEntity> allTeacherList = new ArrayList<SchoolClassEntity>();

	public MyInternshipClassExpandableAdapter(Context context, ArrayList<SchoolClassEntity> allTeacherList) {
		this.context = context;
		this.allTeacherList = allTeacherList;
	}

	public void setAllTeacherList(ArrayList<SchoolClassEntity> allTeacherList) {
		this.allTeacherList = allTeacherList;
	}
	
	/**
	 * Read at click time, not bind time, so a listener set after rows are drawn still receives
	 * clicks. When it is null, clicks do nothing.
	 */
	private OnActionInternshipClassClickListener onActionInternshipClassClickListener;

	public void setOnActionInternshipClassClickListener(OnActionInternshipClassClickListener onActionInternshipClassClickListener) {
		this.onActionInternshipClassClickListener = onActionInternshipClassClickListener;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public StudentDbEntity getChild(int groupPosition, int childPosition) {
		// Returns null instead of throwing when childPosition is past the end of the class's
		// student list.
		if (childPosition < allTeacherList.get(groupPosition).getStudentList().size()) {
			return allTeacherList.get(groupPosition).getStudentList().get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// Guards only the case with no classes. With at least one class, the count is that class's
		// student list size.
		if (allTeacherList.size() > 0) {
			count = allTeacherList.get(groupPosition).getStudentList().size();
		}
		return count;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder childViewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_internship_student, parent,
					false);
			childViewHolder = new ChildViewHolder();
			
			childViewHolder.shortname_tv = (TextView) convertView.findViewById(R.id.shortname_tv);
			childViewHolder.student_name_tv = (TextView) convertView.findViewById(R.id.student_name_tv);
			childViewHolder.bind_state_tv = (TextView) convertView.findViewById(R.id.bind_state_tv);
			childViewHolder.student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);
			childViewHolder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
			childViewHolder.more_function_iv = (ImageView) convertView.findViewById(R.id.more_function_iv);

			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// The short name is the last two characters, e.g. a three-character name "ABC" gives "BC",
		// and names of one or two characters are shown whole. An empty name hides the full-name
		// view but leaves the short-name text the recycled row already had.
		StudentDbEntity studenEntity = allTeacherList.get(groupPosition).getStudentList().get(childPosition);
		String studentName = studenEntity.getStudentName();
		if (!StringUtils.isEmpty(studentName)) {
			childViewHolder.student_name_tv.setVisibility(View.VISIBLE);
			childViewHolder.student_name_tv.setText(studentName);
			if (studentName.length() > 2) {
				childViewHolder.shortname_tv.setText(studentName.substring(studentName.length()-2));
			} else {
				childViewHolder.shortname_tv.setText(studentName);
			}
		} else {
			childViewHolder.student_name_tv.setVisibility(View.GONE);
			childViewHolder.student_name_tv.setText("");
		}
		
		String studentNo = studenEntity.getStudentNo();
		if (!StringUtils.isEmpty(studentNo)) {
			childViewHolder.student_no_tv.setVisibility(View.VISIBLE);
			childViewHolder.student_no_tv.setText(studentNo);
		} else {
			childViewHolder.student_no_tv.setVisibility(View.GONE);
			childViewHolder.student_no_tv.setText("");
		}
		
		// The pfid decides the bound state. A non-empty one shows the more-function icon, the
		// bind_ed label and blue name text; an empty one hides the icon and shows bind_not with
		// black text. pfid is final so the click listener can capture it.
		final String pfid = studenEntity.getStudentPfId();
		if (!StringUtils.isEmpty(pfid)) {
			childViewHolder.arrow_iv.setVisibility(View.VISIBLE);
			childViewHolder.more_function_iv.setVisibility(View.VISIBLE);
			childViewHolder.bind_state_tv.setText("[" + context.getString(R.string.bind_ed) + "]");
			childViewHolder.student_name_tv.setTextColor(context.getResources().getColor(R.color.app_blue_text_color));
			childViewHolder.more_function_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onActionInternshipClassClickListener != null) {
						onActionInternshipClassClickListener.onMoreClick(pfid);
					}
				}
			});
		} else {
			childViewHolder.arrow_iv.setVisibility(View.GONE);
			childViewHolder.more_function_iv.setVisibility(View.GONE);
			childViewHolder.bind_state_tv.setText("[" + context.getString(R.string.bind_not) + "]");
			childViewHolder.student_name_tv.setTextColor(context.getResources().getColor(R.color.app_black_content_color));
		}
		
		// Whatever the branch above set, the arrow ends hidden on every child row.
		childViewHolder.arrow_iv.setVisibility(View.GONE);
		
		return convertView;
	}

	@Override
	public int getGroupCount() {
		return allTeacherList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return allTeacherList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_internship_class, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.class_name_tv = (TextView) convertView.findViewById(R.id.class_name_tv);
			viewHolder.people_count_tv = (TextView) convertView.findViewById(R.id.people_count_tv);
			viewHolder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//班级
		SchoolClassEntity schoolClassEntity = allTeacherList.get(groupPosition);
		String className = schoolClassEntity.getClassName();
		// An empty class name leaves the recycled row's earlier text in place.
		if (!StringUtils.isEmpty(className)) {
			viewHolder.class_name_tv.setText(className);
		}
		
		//人数
		ArrayList<StudentDbEntity> studentList = schoolClassEntity.getStudentList();
		ArrayList<StudentDbEntity> bindedList = new ArrayList<>();
		if (studentList != null) {
			// Counts the students with a non-empty pfid, e.g. 2 of 5 shows "2/5". A null student
			// list shows "0/0".
			for (int i = 0; i < studentList.size(); i++) {
				StudentDbEntity item = studentList.get(i);
				String pfid = item.getStudentPfId();
				if (!StringUtils.isEmpty(pfid)) {
					bindedList.add(item);
				}
			}
			viewHolder.people_count_tv.setText(String.valueOf(bindedList.size()) + "/" + studentList.size());
		} else {
			viewHolder.people_count_tv.setText("0/0");
		}
		
		// 展开收起的图标
		if (isExpanded) {
			// The arrow points down when the group is expanded and right when it is collapsed.
			viewHolder.arrow_iv.setImageResource(R.drawable.icon_arrow_gray_bottom);
		} else {
			viewHolder.arrow_iv.setImageResource(R.drawable.icon_arrow_gray_right);
		}
		return convertView;
	}

	/** 一级列表项的holder */
	class ViewHolder {
		TextView people_count_tv;
		TextView class_name_tv;
		ImageView arrow_iv;
	}

	/** 二级列表项的holder */
	class ChildViewHolder {
		TextView shortname_tv;
		TextView student_name_tv;
		TextView bind_state_tv;
		TextView student_no_tv;
		ImageView arrow_iv;
		ImageView more_function_iv;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public boolean isEmpty() {
		// Reports the adapter as non-empty even when it has no classes.
		return false;
	}
	
	/**
	 * Callback for the more-function icon on bound students; it receives that student's pfid.
	 */
	public interface OnActionInternshipClassClickListener {
    	public void onMoreClick(String pfid);
    }
}
