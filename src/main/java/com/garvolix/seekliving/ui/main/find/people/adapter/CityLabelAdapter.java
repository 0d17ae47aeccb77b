/*
 * Binds District items to grid cells. It inflates layout_item_city once per cell and writes the
 * district name on each bind.
 */
package com.garvolix.seekliving.ui.main.find.people.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * Cells of the city grid inside one CityAdapter row: one city name per cell.
 */
public class CityLabelAdapter extends DefaultAdapter<District> {

    public CityLabelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_city, parent, false);
        }
        TextView cityTV = (TextView) convertView.findViewById(R.id.tv_city);
        District district = getItem(position);
        // A null item gives an empty cell instead of a crash. Writing the empty string also clears
        // any name left over from a recycled cell.
        cityTV.setText(district == null ? "" : district.district_name);
        return convertView;
    }
}
