/*
 * Heading row for a district list. It inflates a title layout once, keeps its views in a holder
 * stored on the row's tag, and sets the heading text. The text comes from a string resource or a
 * plain string, whichever was given at construction.
 */
package com.garvolix.seekliving.ui.edit.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class DistrictLetterViewItem extends BaseAdapterItem {

    private int titleRes;
    private String titleStr;

    public DistrictLetterViewItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public DistrictLetterViewItem(String titleStr) {
        this.titleStr = titleStr;
    }

    @Override
    public View getView(Context context, int position, View convertView,
            ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_base_title, parent, false);
            holder = new ViewHolder();
            holder.title_ll = (LinearLayout) convertView.findViewById(R.id.base_title_ll);
            holder.title_tv = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each constructor sets only one of the two fields. A resource id of 0 means the item was
        // built from a string, and an empty string means it was built from a resource.
        if (titleRes != 0) {
            holder.title_tv.setText(titleRes);
        }
        if (!StringUtil.isEmpty(titleStr)) {
            holder.title_tv.setText(titleStr);
        }
        // The padding is given in dp, 15 left and right, 5 top and 2 bottom, and each value is
        // passed through Tools.dip2px before use. It is reapplied on every bind, so recycled rows
        // get it too.
        holder.title_ll.setPadding(Tools.dip2px(context, 15), Tools
                .dip2px(context, 5), Tools.dip2px(context, 15), Tools
                .dip2px(context, 2));
        // The background is set on every bind, not only when the row is first inflated.
        convertView.setBackgroundResource(R.color.app_bg_color);
        return convertView;
    }

    class ViewHolder {
        LinearLayout title_ll;
        TextView title_tv;
    }
}
