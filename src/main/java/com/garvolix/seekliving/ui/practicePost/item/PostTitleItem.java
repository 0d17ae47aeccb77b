/*
 * Shows a section header row whose title string comes from the constructor, drawn on a white
 * background with fixed padding. It reuses a shared base title layout.
 */
package com.garvolix.seekliving.ui.practicePost.item;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class PostTitleItem extends BaseAdapterItem {
    private String title;

    public PostTitleItem(String title) {
        this.title = title;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_title, parent, false);
            holder = new ViewHolder();
            holder.content_ll = (LinearLayout) convertView.findViewById(R.id.base_title_ll);
            holder.title_tv = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background and padding are set on every bind, so they override whatever the shared title
        // layout defines.
        holder.content_ll.setBackgroundColor(Color.WHITE);
        holder.title_tv.setText(title);
        // setPadding takes raw pixels rather than dp, so the visible spacing changes with screen
        // density.
        holder.title_tv.setPadding(18, 10, 18, 10);
        return convertView;
    }

    class ViewHolder {
        LinearLayout content_ll;
        TextView title_tv;
    }
}
