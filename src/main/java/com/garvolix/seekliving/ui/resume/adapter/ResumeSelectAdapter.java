package com.garvolix.seekliving.ui.resume.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * Options of a resume field (education, salary, ...); the checked entry shows a tick.
 */
public class ResumeSelectAdapter extends DefaultAdapter<DataBaseSubEntity> {
    public ResumeSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_select_row, parent, false);
        }
        DataBaseSubEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.select_title_tv)).setText(item.getName());
        TextView sub = convertView.findViewById(R.id.select_sub_tv);
        String subText = null;
        sub.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        sub.setText(subText);
        convertView.findViewById(R.id.select_check_iv).setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
