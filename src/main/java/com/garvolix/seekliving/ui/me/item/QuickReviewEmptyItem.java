/*
 * Shows an empty-state row in the review list: the layout is inflated once, reused afterwards, and
 * bound to no data, so it looks the same for every index.
 */
package com.garvolix.seekliving.ui.me.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class QuickReviewEmptyItem extends BaseAdapterItem {

    @Override
    public View getView(final Context context, int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // empty_tv is looked up and cached but never changed, so the layout's own text is what
        // appears.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_quick_review_empty, parent, false);
            holder = new ViewHolder();
            holder.empty_tv = (TextView) convertView.findViewById(R.id.empty_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        TextView empty_tv;
    }
}
