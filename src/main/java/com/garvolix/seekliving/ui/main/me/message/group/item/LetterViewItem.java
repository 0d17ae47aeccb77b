/*
 * Fills a header row of the team letter list from its model. The base title item shows whatever
 * getTitle returns, here the model's letter, and the row holds no other data.
 */
package com.garvolix.seekliving.ui.main.me.message.group.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.seekliving.ui.main.me.message.group.MeTeamLetterAdapter;

/**
 * Header row of the team list that shows only the section letter.
 */
public class LetterViewItem extends BaseTitleViewItem<MeTeamLetterAdapter.MeTeamLetterModel> {

    public LetterViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        return getModel().getLetter();
    }
}
