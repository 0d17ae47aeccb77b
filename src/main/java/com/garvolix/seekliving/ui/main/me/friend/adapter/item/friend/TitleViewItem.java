/*
 * Section header row in the friend list; its text is the row model's title.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter.item.friend;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter;

/**
 * 描述：标题view item
 */
public class TitleViewItem extends BaseTitleViewItem<MeFriendAdapter.MeFriendModel> {

    public TitleViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        // A model must already be bound, since getModel() is used directly.
        return getModel().getTitle();
    }

}
