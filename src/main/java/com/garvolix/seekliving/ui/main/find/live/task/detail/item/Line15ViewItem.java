/*
 * Supplies the fixed layout layout_item_line_15dip as a list row, with no views to look up and
 * nothing bound from the model.
 */
package com.garvolix.seekliving.ui.main.find.live.task.detail.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.FindLiveDetailAdapter.FindLiveDetailModel;

/**
 * 描述 ： 横线(高度: 15dip)
 */
public class Line15ViewItem extends DefaultViewItem<FindLiveDetailModel> {
    public Line15ViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_line_15dip;
    }

    /**
     * Left empty because the layout holds no views this row reads or updates.
     */
    @Override
    public void onInitLayout(View itemView) {

    }

}
