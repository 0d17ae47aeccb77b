/*
 * Shows one student row with a short avatar text, full name, class, student number and a bound or
 * unbound marker. The row is filled from a StudentDbEntity held by the item. Binding state is
 * decided only by whether the entity's platform id is empty. getStudent hands the same entity back
 * to callers of the adapter.
 */
package com.garvolix.seekliving.ui.practicePost.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 岗位统计 ： 未填报人员
 */
public class PostStatisticsStudentsItem extends BaseAdapterItem {
    /**
     * Read on every getView, so changes to this entity show up at the next bind.
     */
    private StudentDbEntity student;

    public PostStatisticsStudentsItem(StudentDbEntity student) {
        this.student = student;
    }

    public StudentDbEntity getStudent() {
        return student;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_post_statistics_not_edit_people, parent, false);
            holder = new ViewHolder();
            holder.head_tv = (TextView) convertView.findViewById(R.id.head_tv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.class_tv = (TextView) convertView.findViewById(R.id.class_tv);
            holder.school_id_tv = (TextView) convertView.findViewById(R.id.school_id_tv);
            holder.bind_tv = (TextView) convertView.findViewById(R.id.bind_tv);
            holder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getStudentName must not return null, because its length is read before any null check.
        String studentName = student.getStudentName();
        String className = student.getClassName();
        String schoolNum = student.getStudentNo();
        // The avatar shows the last two characters of the name; a three-character name "ABC" shows
        // "BC", while names of two or fewer characters are shown whole.
        if (studentName.length() > 2) {
            holder.head_tv.setText(
                    studentName.substring(studentName.length() - 2));
        } else {
            holder.head_tv.setText(studentName);
        }
        holder.name_tv.setText(studentName);
        holder.class_tv.setText(className);
        holder.school_id_tv.setText(schoolNum);
        // A non-empty platform id means bound: arrow shown, blue name and the bound label. Both
        // branches set all three views, so a recycled row never keeps the previous student's
        // state.
        if (!StringUtil.isEmpty(student.getStudentPfId())) {
            holder.arrow_iv.setVisibility(View.VISIBLE);
            holder.name_tv.setTextColor(context.getResources().getColor(R.color.app_blue_text_color));
            holder.bind_tv.setText("[" + context.getString(R.string.bind_ed) + "]");
        } else {
            holder.arrow_iv.setVisibility(View.GONE);
            holder.name_tv.setTextColor(context.getResources().getColor(R.color.app_black_content_color));
            holder.bind_tv.setText("[" + context.getString(R.string.bind_not) + "]");
        }
        return convertView;
    }

    class ViewHolder {
        TextView head_tv, name_tv, class_tv, school_id_tv, bind_tv;
        ImageView arrow_iv;
    }
}
