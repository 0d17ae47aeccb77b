/*
 * Supplies a contact list that mixes title rows and friend rows, where each item inflates and
 * fills its own row. The adapter only tells the list which of the two row kinds a position holds,
 * so recycled views go back only to rows of the same kind.
 */
package com.garvolix.seekliving.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.user.item.FriendContactItem;
import com.garvolix.seekliving.ui.user.item.FriendContactTitleItem;

public class FriendContactAdapter extends DefaultAdapter<BaseAdapterItem> {

    public enum ViewType {
        Title(0),
        Friend(1);

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public FriendContactAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value from getItemViewType to lie between 0 and this count minus
        // one; the enum codes are 0 and 1, so the count of 2 covers both.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof FriendContactTitleItem) {
            return ViewType.Title.getType();
        } else if (getItem(position) instanceof FriendContactItem) {
            return ViewType.Friend.getType();
        }
        // An item of any other class gets 0, the same code as title rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(this.getContext(), position, convertView, parent);
    }
}
