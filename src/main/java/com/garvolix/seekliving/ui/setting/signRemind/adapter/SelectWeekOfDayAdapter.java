/*
 * Draws the repeat-day list and marks a row as checked when its position's bit is set in an
 * integer day mask. The mask is read from AlarmsSetting at construction and replaced through
 * updateSelect.
 */
package com.garvolix.seekliving.ui.setting.signRemind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.setting.signRemind.AlarmsSetting;

public class SelectWeekOfDayAdapter extends DefaultAdapter<String> {
    private AlarmsSetting alarmsSetting;
    private int selected = 0;

    public SelectWeekOfDayAdapter(Context context, AlarmsSetting alarmsSetting) {
        super(context);
        this.alarmsSetting = alarmsSetting;
        this.selected = alarmsSetting.getDays();
    }

    /**
     * Replaces the whole mask and redraws the visible rows; for example, 5 (bits 0 and 2) checks
     * positions 0 and 2.
     */
    public void updateSelect(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_base_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = new ViewHolder(convertView);
        }
        // Row n is checked when bit n of the mask is set, so the order of the items decides which
        // day each bit stands for. The settings screen's labels read bit 0 as Sunday.
        holder.text.setText(getItem(position));
        // 通过位运算，判断选中重复周期列表
        if ((selected >> position) % 2 == 1) {
            holder.check_iv.setVisibility(View.VISIBLE);
            holder.text.setSelected(true);
        } else {
            holder.check_iv.setVisibility(View.GONE);
            holder.text.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
        ImageView check_iv;

        public ViewHolder(View v) {
            text = v.findViewById(R.id.tv_title);
            check_iv = v.findViewById(R.id.check_iv);
        }
    }
}
