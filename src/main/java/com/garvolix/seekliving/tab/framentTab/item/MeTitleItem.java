/*
 * Shows a section title row whose text comes from either a string resource id or a plain string.
 * Each constructor sets only one of the two fields, leaving the other at 0 or null, and getView
 * applies whichever is present. On every bind it also sets fixed padding and the background color.
 */
package com.garvolix.seekliving.tab.framentTab.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtils;

/**
 * 我的首页 模块标题
 */
public class MeTitleItem extends BaseAdapterItem {

    /**
     * Zero means no resource was given, which is the case when the String constructor is used.
     */
    private int titleRes;
    private String titleStr;

    public MeTitleItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public MeTitleItem(String titleStr) {
        this.titleStr = titleStr;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_base_title, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title_ll = (LinearLayout) convertView.findViewById(R.id.base_title_ll);
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // If neither a resource nor a non-empty string is present, neither branch runs and a
        // recycled view keeps its earlier title.
        if (titleRes != 0){
            viewHolder.title_tv.setText(titleRes);
        }
        if (!StringUtils.isEmpty(titleStr)){
            viewHolder.title_tv.setText(titleStr);
        }
        // setPadding takes raw pixels, so this is 30 px left and right and 12 px top and bottom
        // whatever the screen density.
        viewHolder.title_ll.setPadding(30, 12, 30, 12);
        convertView.setBackgroundResource(R.color.app_bg_color);

        return convertView;
    }


    /**
     * Caches the title container and text view of one inflated row.
     */
    class ViewHolder {
        LinearLayout title_ll;
        TextView title_tv;
    }
}
