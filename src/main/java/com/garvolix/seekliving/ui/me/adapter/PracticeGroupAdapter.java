package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * Practice groups (the user's class labels) listed by name.
 */
public class PracticeGroupAdapter extends DefaultAdapter<String> {
    public PracticeGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_select_row, parent, false);
        }
        String item = getItem(position);
        ((TextView) convertView.findViewById(R.id.select_title_tv)).setText(item);
        TextView sub = convertView.findViewById(R.id.select_sub_tv);
        String subText = null;
        sub.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        sub.setText(subText);
        convertView.findViewById(R.id.select_check_iv).setVisibility(false ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
