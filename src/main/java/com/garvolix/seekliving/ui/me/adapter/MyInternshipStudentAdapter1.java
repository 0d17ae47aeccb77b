/*
 * Binds StudentDbEntity records to student rows that show the full name, a short-name badge, the
 * student number and an arrow. The bindState passed to the constructor is fixed for the adapter's
 * life and only controls the arrow. Each row is recycled through a tagged ViewHolder and fully
 * rebound on every getView call.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 绑定学生列表
 */
public class MyInternshipStudentAdapter1 extends DefaultAdapter<StudentDbEntity> {
    /**
     * Read by getView on every bind: 1 hides the row arrow and 2 shows it. Any other value leaves
     * the arrow as the layout or the recycled row had it.
     */
    private int bindState = 0;

    public MyInternshipStudentAdapter1(Context context, int bindState) {
        super(context);
        this.bindState = bindState;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The view lookups run once per inflated row. Later binds reuse the holder stored in the
        // tag.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_internship_student, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.shortname_tv = (TextView) convertView.findViewById(R.id.shortname_tv);
            viewHolder.student_name_tv = (TextView) convertView.findViewById(R.id.student_name_tv);
            viewHolder.bind_state_tv = (TextView) convertView.findViewById(R.id.bind_state_tv);
            viewHolder.student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);
            viewHolder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StudentDbEntity entity = getItem(position);

        String studentName = entity.getStudentName();
        // Visibility is set in both branches, so a recycled row never keeps a name from an earlier
        // student. An empty name collapses the name view with GONE.
        if (!StringUtil.isEmpty(studentName)) {
            viewHolder.student_name_tv.setVisibility(View.VISIBLE);
            viewHolder.student_name_tv.setText(studentName);

            // The badge holds at most the last two characters. For example, a three-character name
            // "ABC" shows "BC", while a one- or two-character name is shown whole.
            if (studentName.length() > 2) {
                viewHolder.shortname_tv.setText(studentName.substring(
                        studentName.length() - 2));
            } else {
                viewHolder.shortname_tv.setText(studentName);
            }
        } else {
            viewHolder.student_name_tv.setVisibility(View.GONE);
            viewHolder.student_name_tv.setText("");
        }

        String studentNo = entity.getStudentNo();
        // The student number follows the same show-or-hide pattern as the name. An empty number
        // collapses its view so the row takes no space for it.
        if (!StringUtil.isEmpty(studentNo)) {
            viewHolder.student_no_tv.setVisibility(View.VISIBLE);
            viewHolder.student_no_tv.setText(studentNo);
        } else {
            viewHolder.student_no_tv.setVisibility(View.GONE);
            viewHolder.student_no_tv.setText("");
        }

        // 根据绑定状态显示或隐藏箭头
        switch (bindState) {
            case 1:
                viewHolder.arrow_iv.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.arrow_iv.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    class ViewHolder {
        TextView shortname_tv;
        TextView student_name_tv;
        TextView bind_state_tv;
        TextView student_no_tv;
        ImageView arrow_iv;
    }
}
