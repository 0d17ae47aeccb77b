/*
 * Provides a profile list row that only inflates a fixed divider layout and binds no data, so it
 * can sit between other rows in the same adapter.
 */
package com.garvolix.seekliving.ui.main.me.profile.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileAdapter;

/**
 * 分割线
 *
 */

public class Line15ViewItem extends DefaultViewItem<MeProfileAdapter.MeProfileModel> {

    public Line15ViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_line_15dip;
    }

    /**
     * The layout has no views that need looking up or binding, so this stays empty and refreshes
     * do nothing beyond the base item.
     */
    @Override
    public void onInitLayout(View contentView) {

    }
}
