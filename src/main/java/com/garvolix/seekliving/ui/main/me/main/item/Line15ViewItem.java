/*
 * Spacer row that only supplies layout_item_line_15dip. onInitLayout finds and binds nothing, so
 * the row shows just what that layout defines, whatever model it gets.
 */
package com.garvolix.seekliving.ui.main.me.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.main.MeModel;

public class Line15ViewItem extends DefaultViewItem<MeModel> {
    
    public Line15ViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_line_15dip;
    }

    @Override
    public void onInitLayout(View view) {
    }    
    
}
