/*
 * Fills a list with one text row per DataBaseSubEntity, showing its name in the shared
 * layout_item_select_major row with a fixed content colour.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

import java.util.Hashtable;
import java.util.Map;

public class SelectNormalAdapter extends DefaultAdapter<DataBaseSubEntity> {

    public SelectNormalAdapter(Context context) {
        super(context);
    }

    /**
     * Class-level map shared by every instance for the life of the process; it is a separate map
     * from the one of the same name in SelectPositionTypeAdapter.
     */
    public static Map<Integer, Integer> selectCodeMap = new Hashtable<Integer, Integer>();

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
        String majorName = getItem(position).getName();
        holder.major_name_tv.setText(majorName);
        // The colour is set on every bind rather than left to the layout, so every row shows the
        // same content colour whichever view it reuses.
        holder.major_name_tv.setTextColor(getContext().getResources().getColor(R.color.app_black_content_color));
        
        return convertView;
    }
}
