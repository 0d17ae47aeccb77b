/*
 * Renders a section title row whose text is the model's titleLetter rather than its title, the
 * same letter the pinned header shows.
 */
package com.garvolix.seekliving.ui.main.me.who.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.seekliving.ui.main.me.who.MeWhoAdapter;

public class TitleViewItem extends BaseTitleViewItem<MeWhoAdapter.MeWhoModel> {

    public TitleViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        return getModel().getTitleLetter();
    }

}
