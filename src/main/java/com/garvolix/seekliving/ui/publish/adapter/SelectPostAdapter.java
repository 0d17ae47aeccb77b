/*
 * Fills a list with one text row per SchoolPostEntity, showing its post name in the
 * layout_item_select_post row.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.SchoolPostEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class SelectPostAdapter extends DefaultAdapter<SchoolPostEntity> {

    public SelectPostAdapter(Context context) {
        super(context);
    }

    
    /**
     * Holds the name view found once at inflation; the tag lets a recycled row skip the
     * findViewById lookup.
     */
    class ViewHolder {
        TextView post_name_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder = null;
        
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_select_post, parent, false);
            holder = new ViewHolder();
            holder.post_name_tv = (TextView) convertView.findViewById(R.id.post_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Only the text is rebound, so a recycled row shows the new post name with the layout's
        // own styling.
        String postName = getItem(position).getPostName();
        holder.post_name_tv.setText(postName);
        return convertView;
    }
}
