/*
 * Separator row built for NotificationAdapter's Line type; BaseLineViewItem does all the layout
 * and binding, and this class only fixes the model type to NotificationModel.
 */
package com.garvolix.seekliving.ui.main.me.setting.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.seekliving.ui.main.me.setting.adapter.NotificationAdapter;

public class SettingLineViewItem extends BaseLineViewItem<NotificationAdapter.NotificationModel> {

    public SettingLineViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
