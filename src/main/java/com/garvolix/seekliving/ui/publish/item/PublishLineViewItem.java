/*
 * Renders a divider row whose height comes from the property's form height in dp. The height also
 * chooses the color: a thin line or a background-colored gap.
 */
package com.garvolix.seekliving.ui.publish.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.Tools;

/**
 * 发布页面--分界线
 */

public class PublishLineViewItem extends BaseAdapterItem {

    private FormMetaProperty formMetaAttributes;//属性标记集合

    public PublishLineViewItem(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }


    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_base_line, parent, false);

            holder = new ViewHolder();

            holder.line = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Read on every bind, so a recycled view takes this item's height.
        float height = formMetaAttributes.getFormHeight();
        ViewGroup.LayoutParams params = holder.line.getLayoutParams();
        params.height = Tools.dip2px(context, height);
        holder.line.setLayoutParams(params);

        // Heights above 1 dp draw a band in the app background color, and 1 dp or less draws a
        // gray line. For example, 0.5 gives a gray line and 10 gives a 10dp background gap.
        if (height > 1) {
            holder.line.setBackgroundResource(R.color.app_bg_color);
        } else {
            holder.line.setBackgroundResource(R.color.gray_line_color);
        }

        return convertView;
    }

    class ViewHolder {
        View line;
    }

}
