/*
 * Gives the dynamic list a divider row by binding the shared base divider item to DynamicModel,
 * with no behavior of its own.
 */
package com.garvolix.seekliving.ui.main.jobshow.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseDriverViewItem;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;

public class DriverViewItem extends BaseDriverViewItem<DynamicModel>{

    public DriverViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
