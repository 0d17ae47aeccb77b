/*
 * Binds StudentDbEntity records to student list rows showing name, class, student number,
 * enterprise and bind state. Rows are recycled through a holder stored as the view tag. Each text
 * field is set on every bind, with an empty string for a missing value, so no stale text carries
 * over from a reused row. The enterprise line is hidden when empty, and the bind label switches
 * its text and color on whether the student has a platform id.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtil;

public class StudentListAdapter extends DefaultAdapter<StudentDbEntity> {

    public StudentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // getInflater() comes from DefaultAdapter; passing parent with false gives the row its
            // layout params from the list without attaching it here.
            convertView = getInflater().inflate(R.layout.layout_item_student_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
            viewHolder.class_tv = (TextView) convertView.findViewById(R.id.class_tv);
            viewHolder.student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);
            viewHolder.bind_state_tv = (TextView) convertView.findViewById(R.id.bind_state_tv);
            viewHolder.enterprise_tv = (TextView) convertView.findViewById(R.id.enterprise_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StudentDbEntity studentDbEntity = getItem(position);

        String userName = studentDbEntity.getStudentName();
        // A null or empty name is written as "" rather than skipped, because a recycled row would
        // otherwise keep the previous student's name.
        if (!StringUtil.isEmpty(userName)) {
            viewHolder.user_name_tv.setText(userName);
        } else {
            viewHolder.user_name_tv.setText("");
        }

        String studentClass = studentDbEntity.getStudentClass();
        if (!StringUtil.isEmpty(studentClass)) {
            viewHolder.class_tv.setText(studentClass);
        } else {
            viewHolder.class_tv.setText("");
        }

        String studentNo = studentDbEntity.getStudentNo();
        if (!StringUtil.isEmpty(studentNo)) {
            viewHolder.student_no_tv.setText(studentNo);
        } else {
            viewHolder.student_no_tv.setText("");
        }

        String enterpriseName = studentDbEntity.getEnterpriseName();
        // Unlike the other fields, the enterprise view is collapsed with GONE when empty, so it
        // takes no space in the row.
        if (!StringUtil.isEmpty(enterpriseName)) {
            viewHolder.enterprise_tv.setVisibility(View.VISIBLE);
            viewHolder.enterprise_tv.setText(enterpriseName);
        } else {
            viewHolder.enterprise_tv.setVisibility(View.GONE);
        }

        String pfId = studentDbEntity.getStudentPfId();
        // A non-empty platform id marks the student as bound; text and color are both set in each
        // branch so recycled rows switch cleanly between the two states.
        if (!StringUtil.isEmpty(pfId)) {
            viewHolder.bind_state_tv.setText(R.string.bind_ed);
            viewHolder.bind_state_tv.setTextColor(getContext().getResources().getColor(R.color.app_text_brown_color));
        } else {
            viewHolder.bind_state_tv.setText(R.string.bind_not);
            viewHolder.bind_state_tv.setTextColor(getContext().getResources().getColor(R.color.app_red_text_color));
        }
        return convertView;
    }

    /**
     * Caches the five child views of one row.
     */
    class ViewHolder {
        TextView user_name_tv;

        TextView class_tv;

        TextView student_no_tv;

        TextView bind_state_tv;

        TextView enterprise_tv;
    }
}
