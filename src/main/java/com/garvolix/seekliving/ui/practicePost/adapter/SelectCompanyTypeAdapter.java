package com.garvolix.seekliving.ui.practicePost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.EnterpriseTypeEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * Enterprise code choices (industry, property, scale, ...); the checked entry shows a tick.
 */
public class SelectCompanyTypeAdapter extends DefaultAdapter<EnterpriseTypeEntity> {
    public SelectCompanyTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_select_row, parent, false);
        }
        EnterpriseTypeEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.select_title_tv)).setText(item.getItem());
        convertView.findViewById(R.id.select_check_iv).setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
