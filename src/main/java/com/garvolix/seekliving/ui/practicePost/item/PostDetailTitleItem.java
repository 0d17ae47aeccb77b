/*
 * Builds a section header row for a list adapter, showing a title taken from a string resource on
 * a padded bar with the app background colour. The view is inflated once and then re-styled every
 * time it is bound.
 */
package com.garvolix.seekliving.ui.practicePost.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

/**
 * Section header row of the post detail / create / employment report forms, titled from a string
 * resource.
 */
public class PostDetailTitleItem extends BaseAdapterItem {
    /**
     * A string resource id that is resolved when the row is drawn, not when the item is created.
     */
    private final int titleRes;

    public PostDetailTitleItem(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_title, parent, false);
        }
        // The background is set on every bind, not only after inflating, because a recycled view
        // may come from another row.
        convertView.findViewById(R.id.base_title_ll).setBackgroundResource(R.color.app_bg_color);
        TextView title = convertView.findViewById(R.id.tv_title);
        title.setText(titleRes);
        // Converts 12dp to pixels and uses half of that vertically. At density 3.0 this gives 36px
        // of horizontal padding and 18px of vertical padding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad / 2, pad, pad / 2);
        return convertView;
    }
}
