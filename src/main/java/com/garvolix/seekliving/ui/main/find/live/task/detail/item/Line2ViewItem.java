/*
 * Supplies the fixed layout layout_item_line_2dip as a list row; it has no onRefreshView override,
 * so no model field is shown.
 */
package com.garvolix.seekliving.ui.main.find.live.task.detail.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.FindLiveDetailAdapter.FindLiveDetailModel;

public class Line2ViewItem extends DefaultViewItem<FindLiveDetailModel> {

    public Line2ViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_line_2dip;
    }

    /**
     * Nothing to cache here, since no view in this layout is changed after inflation.
     */
    @Override
    public void onInitLayout(View itemView) {
    }

}
