/*
 * A divider row for the publish list: all layout and binding come from BaseLineViewItem, and this
 * class only fixes its model type to PublishLiveModel.
 */
package com.garvolix.seekliving.ui.main.me.publish.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.PublishLiveAdapter;

public class PublishLiveLineViewItem extends BaseLineViewItem<PublishLiveAdapter.PublishLiveModel> {

    public PublishLiveLineViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
