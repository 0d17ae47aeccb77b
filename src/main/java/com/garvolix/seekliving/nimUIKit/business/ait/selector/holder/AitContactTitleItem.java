/*
 * Section header row for the mention selector, showing a title given either as a string resource
 * id or as a literal string. Headers are recycled through a tag-held ViewHolder like the other
 * rows, and padding and background are applied again on every bind.
 */
package com.garvolix.seekliving.nimUIKit.business.ait.selector.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

public class AitContactTitleItem extends BaseAdapterItem {

    /**
     * Each constructor fills only one of these, so the other keeps its default: null for the
     * string, 0 for the resource id.
     */
    private String titleStr;
    private int titleRes;

    public AitContactTitleItem(int titleResId) {
        titleRes = titleResId;
    }

    public AitContactTitleItem(String s) {
        titleStr = s;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_title, parent, false);
            holder = new ViewHolder();
            holder.title_ll = (LinearLayout) convertView.findViewById(R.id.base_title_ll);
            holder.title_tv = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A resource id of 0 means none was given. The literal string is applied after it, so it
        // would win if both were set.
        if (titleRes != 0) {
            holder.title_tv.setText(titleRes);
        }
        if (!StringUtil.isEmpty(titleStr)) {
            holder.title_tv.setText(titleStr);
        }
        // setPadding takes raw pixels, so this spacing does not scale with screen density.
        holder.title_ll.setPadding(30, 12, 30, 12);
        convertView.setBackgroundResource(R.color.app_bg_color);
        return convertView;
    }

    class ViewHolder {
        LinearLayout title_ll;
        TextView title_tv;
    }

}
