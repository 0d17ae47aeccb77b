/*
 * Fills a list with one text row per SchoolMajorEntity, showing its major name in the
 * layout_item_select_major row that the industry, normal and position-type adapters also inflate.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.SchoolMajorEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class SelectMajorAdapter extends DefaultAdapter<SchoolMajorEntity> {

    public SelectMajorAdapter(Context context) {
        super(context);
    }

    
    /**
     * Keeps the name view found when the row was first inflated, so a recycled row is rebound
     * without another lookup.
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
        // Only the text changes per bind; the row's style comes entirely from the layout.
        String majorName = getItem(position).getMajorName();
        holder.major_name_tv.setText(majorName);
        return convertView;
    }
}
