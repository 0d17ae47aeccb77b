/*
 * Fills a simple list with one text row per SchoolIndustryTypeEntity, showing the string its
 * getItem method returns in the shared layout_item_select_major row.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.SchoolIndustryTypeEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class SelectIndustryTypeAdapter extends DefaultAdapter<SchoolIndustryTypeEntity> {

    public SelectIndustryTypeAdapter(Context context) {
        super(context);
    }

    
    /**
     * Caches the single name view found at inflation so rebinding a recycled row skips the lookup.
     */
    class ViewHolder {
        TextView major_name_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder = null;
        
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_select_major, parent, false);
            holder = new ViewHolder();
            holder.major_name_tv = (TextView) convertView.findViewById(R.id.major_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The entity's own getItem accessor, not the adapter's, supplies the label; a null value
        // leaves the row's text empty.
        String majorName = getItem(position).getItem();
        holder.major_name_tv.setText(majorName);
        return convertView;
    }
}
