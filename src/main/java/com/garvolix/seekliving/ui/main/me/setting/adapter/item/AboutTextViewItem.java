/*
 * Displays an AboutModel as a plain text row: the title comes from the model's string resource,
 * and the arrow that BaseTextViewItem provides is hidden.
 */
package com.garvolix.seekliving.ui.main.me.setting.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTextViewItem;
import com.garvolix.seekliving.ui.main.me.setting.adapter.AboutAdapter;

public class AboutTextViewItem extends BaseTextViewItem<AboutAdapter.AboutModel> {

    public AboutTextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void onInitLayout(View layout) {
        super.onInitLayout(layout);
        // Runs after super.onInitLayout so the arrow view from the base layout exists before it is
        // hidden.
        getArrowIV().setVisibility(View.GONE);
    }

    @Override
    public String getTitle() {
        return getString(getModel().getTitleRes());
    }

}
