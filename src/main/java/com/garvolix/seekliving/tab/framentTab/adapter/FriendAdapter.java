/*
 * Lists two kinds of rows, title items and friend items, each building its own view; the adapter
 * maps item class to a ViewType number so rows are recycled only within a kind.
 */
package com.garvolix.seekliving.tab.framentTab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.tab.framentTab.item.FriendItem;
import com.garvolix.seekliving.tab.framentTab.item.MeTitleItem;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class FriendAdapter extends DefaultAdapter<BaseAdapterItem> {

    public FriendAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof MeTitleItem) {
            return ViewType.Title.getType();
        } else if (getItem(position) instanceof FriendItem) {
            return ViewType.Friend.getType();
        }
        // Any other item class gets 0, the same type as Title.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(getContext(), position, convertView, parent);
    }

    public enum ViewType {

        /**
         * Type numbers match the declaration order, 0 and 1, and must stay below values().length,
         * which getViewTypeCount reports.
         */
        Title(0),Friend(1);

        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

}
