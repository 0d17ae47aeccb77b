/*
 * Fills item_sign_record views for the day's records, reusing convertView. getView branches on a
 * null item, which draws the chooser row, or a saved record. typeValue and stateValue turn raw
 * codes into display text by scanning the enums, show unmatched codes raw and show null as empty.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceStateEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * The day's sign records on the sign screen. A null item is the "sign type" chooser row showing
 * the type chosen for the next sign (setSignTypeValue); other items show type, time, place and
 * state of a saved record.
 */
public class SignAdapter extends DefaultAdapter<AttendanceClockDbEntity> {
    /**
     * Until setSignTypeValue is called, the chooser row shows the START type's display text.
     */
    private String signTypeValue = AttendanceTypeEnum.START.getTypeValue();

    public SignAdapter(Context context) {
        super(context);
    }

    public void setSignTypeValue(String signTypeValue) {
        this.signTypeValue = signTypeValue;
        // Repaints the list so the chooser row shows the new value at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view may carry the other row kind's state, so each branch resets every view
        // it relies on, for example hiding or showing the address again.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_sign_record, parent, false);
        }
        TextView tvType = convertView.findViewById(R.id.tv_sign_type);
        TextView tvTime = convertView.findViewById(R.id.tv_sign_time);
        TextView tvAddress = convertView.findViewById(R.id.tv_sign_address);
        TextView tvState = convertView.findViewById(R.id.tv_sign_state);
        AttendanceClockDbEntity item = getItem(position);
        if (item == null) {
            tvType.setText("签到类型");
            tvTime.setText("");
            tvAddress.setVisibility(View.GONE);
            // The trailing " >" marks the row as tappable; the raw type of the chosen value is not
            // stored here.
            tvState.setText(signTypeValue + " >");
            return convertView;
        }
        tvType.setText(typeValue(item.getType()));
        String time = item.getAttendenceTime();
        // A time of at least 16 characters keeps characters 11 to 15, which in a "yyyy-MM-dd
        // HH:mm:ss" layout is the HH:mm part. A shorter value is shown whole, and null is shown
        // empty.
        tvTime.setText(time != null && time.length() >= 16 ? time.substring(11, 16) : time == null ? "" : time);
        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setText(item.getAddress());
        tvState.setText(stateValue(item.getState()));
        return convertView;
    }

    /**
     * Returns the first enum whose code equals type. Because the comparison is called on the
     * enum's code, a null type never matches and falls through to the empty string.
     */
    private static String typeValue(String type) {
        for (AttendanceTypeEnum e : AttendanceTypeEnum.values()) {
            if (e.getType().equals(type)) return e.getTypeValue();
        }
        return type == null ? "" : type;
    }

    private static String stateValue(String state) {
        for (AttendanceStateEnum e : AttendanceStateEnum.values()) {
            if (e.getType().equals(state)) return e.getTypeValue();
        }
        return state == null ? "" : state;
    }
}
