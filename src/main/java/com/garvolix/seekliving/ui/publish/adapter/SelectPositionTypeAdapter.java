/*
 * Lists DataBaseSubEntity names and highlights the one whose code is stored for this adapter's
 * type in the static selectCodeMap. Because the map is static, every instance with the same type
 * shares one selected code, and constructing a new instance resets that code to 0.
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

public class SelectPositionTypeAdapter extends DefaultAdapter<DataBaseSubEntity> {

    /**
     * Chooses both the row background and the map key; the default of 1 is always replaced by the
     * constructor's argument.
     */
    private int type = 1;
    
    public SelectPositionTypeAdapter(Context context, int type) {
        super(context);
        this.type = type;
        // With type 2 the map now holds {2: 0}, so only an entity whose code is 0 is highlighted
        // until another code is stored under this type.
        selectCodeMap.put(this.type, 0);
    }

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

        DataBaseSubEntity entity = getItem(position);
        String NatureName = entity.getName();
        holder.major_name_tv.setText(NatureName);
        
        // Type 3 rows use the sub-level selector background; every other type uses the standard
        // list selector.
        if(type == 3){
            convertView.setBackgroundResource(R.drawable.listview_item_sub_selector);
        }else{
            convertView.setBackgroundResource(R.drawable.listview_item_selector);
        }
        
        // With {1: 5} in the map and type 1, the row whose code is 5 turns blue and the rest get
        // the content colour; both branches run on every bind, so recycled rows drop old
        // highlights.
        if(selectCodeMap.get(type) == entity.getCode()){
            holder.major_name_tv.setTextColor(getContext().getResources().getColor(R.color.app_blue_bg_color));
        }else{
            holder.major_name_tv.setTextColor(getContext().getResources().getColor(R.color.app_black_content_color));
        }
        
        return convertView;
    }
}
