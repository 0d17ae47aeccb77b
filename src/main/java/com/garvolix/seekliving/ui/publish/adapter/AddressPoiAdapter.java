package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * Places near the user found by the POI search: place name with its street address below.
 */
public class AddressPoiAdapter extends DefaultAdapter<PoiItem> {
    public AddressPoiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_select_row, parent, false);
        }
        PoiItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.select_title_tv)).setText(item.getTitle());
        TextView sub = convertView.findViewById(R.id.select_sub_tv);
        String address = item.getSnippet();
        sub.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        sub.setText(address);
        return convertView;
    }
}
