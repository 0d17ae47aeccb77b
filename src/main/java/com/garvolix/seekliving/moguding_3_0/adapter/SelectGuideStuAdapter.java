/*
 * Lists students to pick as guided students. Each row shows the student's name, student number and
 * an icon that reflects the entity's selector flag. Items and the inflater come from
 * DefaultAdapter. Views are found once per row and cached in a holder kept in the row's tag.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * 选择指导生适配器
 */
public class SelectGuideStuAdapter extends DefaultAdapter<InternshipStudentEntity> {

    /**
     * 构造方法
     */
    public SelectGuideStuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // Inflating with the parent but without attaching lets the row's layout params apply,
            // while the list itself adds the row.
            convertView = this.getInflater().inflate(R.layout.select_guide_stu_item, parent, false);
            holder.tvStuName = (TextView) convertView.findViewById(R.id.tv_stuName);
            holder.tvStuNum = (TextView) convertView.findViewById(R.id.tv_stuNum);
            holder.iconSelect = (ImageView) convertView.findViewById(R.id.icon_select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is read fresh on every call, so a recycled row always shows the student now at
        // this position.
        InternshipStudentEntity item = this.getItem(position);
        holder.tvStuName.setText(item.getStuName());
        holder.tvStuNum.setText(item.getStuNum());

        // Both branches set the icon, so a recycled row never keeps another student's selection.
        // After the selector flag changes, a refresh of the list redraws the icon.
        if (item.isSelector()) {
            holder.iconSelect.setImageResource(R.drawable.advising_icon_sel);
        } else {
            holder.iconSelect.setImageResource(R.drawable.advising_icon_unsel);
        }

        return convertView;
    }

    class ViewHolder {

        TextView tvStuName;
        TextView tvStuNum;
        ImageView iconSelect;

    }

}
