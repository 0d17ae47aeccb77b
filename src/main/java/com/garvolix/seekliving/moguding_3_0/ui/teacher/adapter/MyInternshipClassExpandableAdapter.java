/*
 * Adapts a list of classes for an ExpandableListView, with one group per class and that class's
 * students as its children. A group row shows the class name, a practice/total count and an arrow
 * showing whether the group is expanded. A child row shows a student's name, the last two
 * characters of the name, the student number and a bind state. Bound students get a more icon that
 * passes their user id and name to the listener set through
 * setOnActionInternshipClassClickListener. The list given to the constructor or to
 * setAllTeacherList is used as is, and this class does not notify the view after the list is
 * replaced.
 */
package com.garvolix.seekliving.moguding_3_0.ui.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.SchoolClassEntity;

import java.util.ArrayList;

public class MyInternshipClassExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Each group position indexes this list, and each child position indexes the students of that
     * class.
     */
    private ArrayList<SchoolClassEntity> allTeacherList = new ArrayList<>();

    public MyInternshipClassExpandableAdapter(Context context, ArrayList<SchoolClassEntity> allTeachers) {
        this.mContext = context;
        this.allTeacherList = allTeachers;
    }

    public void setAllTeacherList(ArrayList<SchoolClassEntity> allTeacherList) {
        this.allTeacherList = allTeacherList;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Callback for the more icon on a bound student's row; it receives that student's user id and
     * displayed name.
     */
    public interface OnActionInternshipClassClickListener {
        void onMoreClick(String userId, String userName);
    }

    private MyInternshipClassExpandableAdapter.OnActionInternshipClassClickListener onActionInternshipClassClickListener;

    public void setOnActionInternshipClassClickListener(MyInternshipClassExpandableAdapter.OnActionInternshipClassClickListener onActionInternshipClassClickListener) {
        this.onActionInternshipClassClickListener = onActionInternshipClassClickListener;
    }

    @Override
    public InternshipStudentEntity getChild(int groupPosition, int childPosition) {
        // Returns null rather than throwing when childPosition is past the end of the class's
        // students; an invalid groupPosition still throws.
        if (childPosition < allTeacherList.get(groupPosition).getStudents().size()) {
            return allTeacherList.get(groupPosition).getStudents().get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int i, int i1) {
        // A child id is only its position within the group, which fits hasStableIds returning
        // false.
        return i1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no classes this returns zero without indexing; otherwise groupPosition must be
        // valid.
        if (allTeacherList.size() > 0) {
            return allTeacherList.get(groupPosition).getStudents().size();
        }
        return 0;
    }

    class ChildViewHolder {
        TextView shortname_tv;
        TextView student_name_tv;
        TextView bind_state_tv;
        TextView student_no_tv;
        ImageView arrow_iv;
        ImageView more_function_iv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {

        ChildViewHolder childViewHolder;
        if (convertView == null) {
            // The row is inflated against the parent without being attached to it. The holder
            // stored in the tag lets recycled rows skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_internship_student, viewGroup, false);

            childViewHolder = new ChildViewHolder();
            childViewHolder.shortname_tv = (TextView) convertView.findViewById(R.id.shortname_tv);
            childViewHolder.student_name_tv = (TextView) convertView.findViewById(R.id.student_name_tv);
            childViewHolder.bind_state_tv = (TextView) convertView.findViewById(R.id.bind_state_tv);
            childViewHolder.student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);

            childViewHolder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
            childViewHolder.more_function_iv = (ImageView) convertView.findViewById(R.id.more_function_iv);

            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Read directly rather than through getChild, so an out-of-range childPosition throws here
        // instead of yielding null.
        final InternshipStudentEntity studentEntity = allTeacherList.get(groupPosition).getStudents().get(childPosition);

        String student_name = studentEntity.getStuName();
        if (!StringUtil.isEmpty(student_name)) {

            childViewHolder.student_name_tv.setVisibility(View.VISIBLE);
            childViewHolder.student_name_tv.setText(student_name);

            // The short name is the last two characters, so a four-character name "ABCD" shows
            // "CD"; names of one or two characters are shown whole.
            if(student_name.length() > 2){
                childViewHolder.shortname_tv.setText(student_name.substring(student_name.length()-2));
            }else{
                childViewHolder.shortname_tv.setText(student_name);
            }

        } else {

            childViewHolder.student_name_tv.setVisibility(View.GONE);
            childViewHolder.student_name_tv.setText("");
        }

        String student_no = studentEntity.getStuNum();
        if (!StringUtil.isEmpty(student_no)) {

            childViewHolder.student_no_tv.setVisibility(View.VISIBLE);
            childViewHolder.student_no_tv.setText(student_no);

        } else {

            childViewHolder.student_no_tv.setVisibility(View.GONE);
            childViewHolder.student_no_tv.setText("");
        }

        // Both icons are hidden first, so a recycled row that showed a bound student's more icon
        // does not keep it; only case 1 shows the icon again.
        childViewHolder.arrow_iv.setVisibility(View.GONE);

        childViewHolder.more_function_iv.setVisibility(View.GONE);

        // A null bind state becomes -1 and matches neither case, so neither the state label nor
        // the name color is set for it.
        switch (studentEntity.getBindState() != null ? studentEntity.getBindState() : -1){
            case 0:

                childViewHolder.more_function_iv.setVisibility(View.GONE);

                childViewHolder.bind_state_tv.setText("["+mContext.getString(R.string.bind_not)+"]");
                childViewHolder.student_name_tv.setTextColor(mContext.getResources().getColor(R.color.app_black_content_color));
                break;
            case 1:

                childViewHolder.bind_state_tv.setText("["+mContext.getString(R.string.bind_ed)+"]");
                childViewHolder.student_name_tv.setTextColor(mContext.getResources().getColor(R.color.app_blue_text_color));
                childViewHolder.more_function_iv.setVisibility(View.VISIBLE);
                //重置密码的事件处理
                childViewHolder.more_function_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onActionInternshipClassClickListener != null) {
                            onActionInternshipClassClickListener.onMoreClick(studentEntity.getUserId(), student_name);
                        }
                    }
                });
                break;
        }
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


    class ViewHolder {
        TextView class_name_tv;
        TextView people_count_tv;
        ImageView arrow_iv;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_internship_class, viewGroup, false);

            holder = new ViewHolder();
            holder.class_name_tv = (TextView) convertView.findViewById(R.id.class_name_tv);
            holder.people_count_tv = (TextView) convertView.findViewById(R.id.people_count_tv);
            holder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SchoolClassEntity schoolClassInfo = allTeacherList.get(groupPosition);

        String class_name = schoolClassInfo.getClassName();
        if (!StringUtil.isEmpty(class_name)) {
            holder.class_name_tv.setText(class_name);
        }

        Integer people_count = schoolClassInfo.getStudentCount();
        // Shows the practice count over the student count, so 12 of 30 reads "12/30".
        String people_count_text = schoolClassInfo.getPracticeCount() + "/" + people_count;

        holder.people_count_tv.setText(people_count_text);


        // The arrow points down for an expanded group and right for a collapsed one.
        if (isExpanded) {
            holder.arrow_iv.setImageResource(R.drawable.icon_arrow_gray_bottom);
        } else {
            holder.arrow_iv.setImageResource(R.drawable.icon_arrow_gray_right);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the list changes, so they are reported as not
        // stable.
        return false;
    }

    /**
     * 处于收起状态执行
     *
     * @param groupPosition
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    /**
     * 处于展开状态执行
     *
     * @param groupPosition
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the expandable list passes child clicks on to its listeners.
        return true;
    }
}
