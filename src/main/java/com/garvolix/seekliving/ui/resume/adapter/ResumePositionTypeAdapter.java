package com.garvolix.seekliving.ui.resume.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.PositionTypeEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * Position types for the resume's job expectation; the checked entry shows a tick.
 */
public class ResumePositionTypeAdapter extends DefaultAdapter<PositionTypeEntity> {
    public ResumePositionTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_select_row, parent, false);
        }
        PositionTypeEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.select_title_tv)).setText(item.getValue());
        TextView sub = convertView.findViewById(R.id.select_sub_tv);
        String subText = null;
        sub.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        sub.setText(subText);
        convertView.findViewById(R.id.select_check_iv).setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
