/*
 * Shows one row per internship student: avatar, name, student number, class and a bracketed
 * bind-state label. Rows reuse a ViewHolder kept in the convertView tag, so each bind resets the
 * avatar and bind label.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.views.image.CircleImageView;

/**
 * 报告统计适配器
 */
public class ReportStatisticsAdapter extends DefaultAdapter<InternshipStudentEntity> {
    public ReportStatisticsAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates layout_item_report_statistics only when no recycled view is given. Otherwise it
     * takes the stored holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_report_statistics, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InternshipStudentEntity internshipStudentEntity = getItem(position);
        String ic = internshipStudentEntity.getHeadImg();
        if (!TextUtils.isEmpty(ic)) {
            // The stored head image path is appended to the configured image address. The default
            // avatar is shown if the load fails.
            Glide.with(getContext())
                    .load(HttpConstantApi.getInstance().getImageAddress() + ic)
                    .apply(new RequestOptions()
                            .error(R.drawable.my_avatar_def))
                    .into(holder.headimg_iv);
        } else {
            // Clears any pending Glide request first, so an earlier load for this recycled view
            // cannot replace the default avatar.
            Glide.with(getContext()).clear(holder.headimg_iv);
            holder.headimg_iv.setImageResource(R.drawable.my_avatar_def);
        }
        String studentName = internshipStudentEntity.getStuName();
        holder.username_tv.setText(studentName);
        String studentNo = internshipStudentEntity.getStuNum();
        holder.student_no_tv.setText(studentNo);
        String className = internshipStudentEntity.getClassName();
        holder.class_tv.setText(className);

        // A null state, or a value other than 0 or 1, leaves bind_state_tv empty.
        holder.bind_state_tv.setText("");
        Integer bindState = internshipStudentEntity.getBindState();
        if (bindState != null) {
            switch (bindState) {
                case 0:
                    // State 0 shows the bind_not label in light blue text, and state 1 shows the
                    // bind_ed label in gray-black content text.
                    holder.bind_state_tv.setText("[" + getContext().getString(R.string.bind_not) + "]");
                    holder.bind_state_tv.setTextColor(getContext().getResources().getColor(R.color
                            .app_blue_light_text_color));
                    break;
                case 1:
                    holder.bind_state_tv.setText("[" + getContext().getString(R.string.bind_ed) + "]");
                    holder.bind_state_tv.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
                    break;
            }
        }

        return convertView;
    }

    class ViewHolder {
        CircleImageView headimg_iv;
        TextView username_tv;
        TextView bind_state_tv;
        TextView class_tv;
        TextView student_no_tv;

        /**
         * Looks up the five row views once per inflated row.
         */
        public ViewHolder(View convertView) {
            headimg_iv = (CircleImageView) convertView.findViewById(R.id.headimg_iv);
            username_tv = (TextView) convertView.findViewById(R.id.username_tv);
            bind_state_tv = (TextView) convertView.findViewById(R.id.bind_state_tv);
            class_tv = (TextView) convertView.findViewById(R.id.class_tv);
            student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);
        }
    }
}
