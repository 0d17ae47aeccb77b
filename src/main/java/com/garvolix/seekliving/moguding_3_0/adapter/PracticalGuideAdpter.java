/*
 * A ListView adapter built on DefaultAdapter that lists guided-practice entries, one row per
 * TeaGuidePracticeModel. Each row shows the student's name, student number and the first ten
 * characters of the guide time, with its three TextViews cached in a ViewHolder stored in the
 * row's tag.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.TeaGuidePracticeModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class PracticalGuideAdpter extends DefaultAdapter<TeaGuidePracticeModel> {


    public PracticalGuideAdpter(Context context) {
        super(context);
    }

    /**
     * Caches the three TextViews so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvPracticeName;
        TextView tvStudentNumber;
        TextView tvAuditTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.practical_guide_item, parent, false);
            holder.tvPracticeName = convertView.findViewById(R.id.tv_practice_name);
            holder.tvStudentNumber = convertView.findViewById(R.id.tv_student_number);
            holder.tvAuditTime = convertView.findViewById(R.id.tv_audit_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeaGuidePracticeModel practiceModel = getItem(position);
        // A null item leaves the recycled row's old text in place.
        if (practiceModel != null) {
            holder.tvPracticeName.setText(practiceModel.getStuName());
            holder.tvStudentNumber.setText(practiceModel.getStuNo());
            // guideTime must be non-null and at least ten characters long; substring keeps
            // characters 0 to 9.
            holder.tvAuditTime.setText(practiceModel.getGuideTime().substring(0,10));
        }
        return convertView;
    }
}
