/*
 * Shows a grid of application icons as a single list row. The constructor builds one
 * MeImageAdapter from the given entity list, and each getView call attaches that same adapter and
 * the given click listener to the row's grid.
 */
package com.garvolix.seekliving.tab.framentTab.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.MeImageEntity;
import com.garvolix.seekliving.tab.framentTab.adapter.MeImageAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.widget.NoScrollGridView;

import java.util.ArrayList;

/**
 * 我的应用 图标
 */
public class MeImageItem extends BaseAdapterItem {

    /**
     * Built once per item, so every bind shows the same adapter instance and its data.
     */
    private MeImageAdapter meImageAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public MeImageItem(Context context, ArrayList<MeImageEntity> list, AdapterView.OnItemClickListener listener) {
        meImageAdapter = new MeImageAdapter(context, list);
        // Passed straight to the grid; taps on icons go to this listener with no handling here.
        onItemClickListener = listener;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates the layout; a recycled row must already carry this ViewHolder in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_me_application_image4, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.gv = (NoScrollGridView) convertView.findViewById(R.id.me_gv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reattached on every bind because a recycled row may hold another item's adapter or
        // listener.
        viewHolder.gv.setAdapter(meImageAdapter);
        viewHolder.gv.setOnItemClickListener(onItemClickListener);
        return convertView;
    }


    class ViewHolder {
        NoScrollGridView gv;
    }
}
