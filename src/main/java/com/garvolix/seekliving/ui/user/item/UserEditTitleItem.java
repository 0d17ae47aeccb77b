/*
 * Renders a section heading row whose title comes from a string resource, shown on a white
 * background. The row is inflated once and its title view kept in a ViewHolder tag; text style,
 * padding and background are reapplied on every bind.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.Tools;

public class UserEditTitleItem extends BaseAdapterItem {

    private int titleRes;

    public UserEditTitleItem(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                                        .inflate(R.layout.layout_item_base_title, parent, false);
            holder = new ViewHolder();

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 标题
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The color is looked up on each bind through the resources of the Context passed in, not
        // cached in the item.
        holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_black7_content_color));

        holder.tv_title.setText(titleRes);


        // 自定义布局使用setPadding设置长度，单位默认是像素无法适应多屏，可定义一个适配器
        int paddingHW = Tools.dip2px(context, 15);
        // paddingHW (15) is used for the top and bottom and paddingW (13) for the left and right,
        // both converted through Tools.dip2px.
        int paddingW = Tools.dip2px(context, 13);
        convertView.setPadding(paddingW, paddingHW, paddingW, paddingHW);
        // setBackgroundResource accepts a color resource id here, and applying it on every bind
        // gives each recycled header the same white background.
        convertView.setBackgroundResource(R.color.app_white_color);
        return convertView;
    }

    class ViewHolder {
        TextView tv_title; // 标题

        public ViewHolder() {}

    }
}
