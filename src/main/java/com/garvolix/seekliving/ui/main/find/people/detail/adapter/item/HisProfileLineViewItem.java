/*
 * Separator row for the profile list, with all drawing done by BaseLineViewItem; it reads nothing
 * from the model.
 */
package com.garvolix.seekliving.ui.main.find.people.detail.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter;

public class HisProfileLineViewItem extends BaseLineViewItem<HisProfileAdapter.HisProfileModel> {
    public HisProfileLineViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
