/*
 * Displays a NotificationModel as a switch row with the title taken from the model's titleRes and
 * no content text; the switch is reported as unchecked.
 */
package com.garvolix.seekliving.ui.main.me.setting.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.seekliving.ui.main.me.setting.adapter.NotificationAdapter;

public class NotificationTitleViewItem extends BaseSwitchViewItem<NotificationAdapter.NotificationModel> {

    public NotificationTitleViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        // Resolves the resource id through getString at bind time, so the text follows the current
        // locale.
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public boolean getCheckBoxChecked() {
        return false;
    }

    @Override
    public void onChecked(boolean isChecked) {

    }
}
