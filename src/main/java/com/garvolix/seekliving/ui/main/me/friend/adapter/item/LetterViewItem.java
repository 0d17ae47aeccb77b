/*
 * Letter header row in the contact list; the text shown is the model's letter.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter;

/**
 * 描述：字母标题view item
 */
public class LetterViewItem extends BaseTitleViewItem<ContactAdapter.ViewTypeModel> {

    public LetterViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        // A model must already be bound, since getModel() is used without a null check.
        return getModel().getLetter();
    }

}
