/*
 * Renders a letter header row in the friend letter list: the title the base title item shows is
 * the letter stored on the row's model, read each time the title is asked for.
 */
package com.garvolix.seekliving.ui.main.me.message.friend.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.seekliving.ui.main.me.message.friend.MeFriendLetterAdapter;

public class LetterViewItem extends BaseTitleViewItem<MeFriendLetterAdapter.MeFriendLetterModel> {

    public LetterViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        return getModel().getLetter();
    }

}
