/*
 * Adapts a list of MeImageEntity items to grid cells, each an inflated icon-and-title view reused
 * through convertView. The list is held by reference, so changes its owner makes show after
 * notifyDataSetChanged. A null list simply gives an empty grid.
 */
package com.garvolix.seekliving.tab.framentTab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.MeImageEntity;

import java.util.List;

/**
 * Grid of "my applications" shortcuts: icon above its title. getItem gives the MeImageEntity, whose
 * tag tells the click listener which shortcut was tapped.
 */
public class MeImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<MeImageEntity> list;

    public MeImageAdapter(Context context, List<MeImageEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MeImageEntity getItem(int position) {
        // There is no bounds check, so position must lie within getCount or List.get throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, so every part is reset below to keep a previous
        // item's icon or title from carrying over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_me_image, parent, false);
        }
        MeImageEntity item = getItem(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.me_image_iv);
        TextView tv = (TextView) convertView.findViewById(R.id.me_image_tv);
        // A zero resource id means no icon, and the image is cleared rather than left showing what
        // a recycled cell held.
        if (item.getImageRes() != 0) {
            iv.setImageResource(item.getImageRes());
        } else {
            iv.setImageDrawable(null);
        }
        // setText with an int treats it as a string resource id, and zero clears the label instead
        // of being looked up.
        if (item.getDesp() != 0) {
            tv.setText(item.getDesp());
        } else {
            tv.setText("");
        }
        return convertView;
    }
}
