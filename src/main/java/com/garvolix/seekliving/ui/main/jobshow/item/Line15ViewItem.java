/*
 * Supplies a row that only inflates the dynamic list's line layout and binds no data. Because of
 * that, its init step has nothing to look up.
 */
package com.garvolix.seekliving.ui.main.jobshow.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;

public class Line15ViewItem extends DefaultViewItem<DynamicModel> {

    public Line15ViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_dynamic_line;
    }

    @Override
    public void onInitLayout(View view) {
    }
}
