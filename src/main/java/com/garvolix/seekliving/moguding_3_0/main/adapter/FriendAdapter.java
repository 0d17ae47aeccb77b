/*
 * List adapter mixing title rows and friend rows, each item producing its own view. The two view
 * types let the list reuse a convertView only in a row of the same kind.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.moguding_3_0.main.item.FriendItem;
import com.garvolix.seekliving.tab.framentTab.item.MeTitleItem;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class FriendAdapter extends DefaultAdapter<BaseAdapterItem> {

    public FriendAdapter(Context context) {
        super(context);
    }

    public enum ViewType {
        Title(0), Friend(1);

        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 and 1.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof MeTitleItem) {
            return ViewType.Title.getType();
        } else if (getItem(position) instanceof FriendItem) {
            return ViewType.Friend.getType();
        }
        // Any other item class shares type 0 with titles and may be handed a title row's
        // convertView.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Drawing is left to the item, which decides whether to reuse convertView.
        return getItem(position).getView(getContext(), position, convertView, parent);
    }
}
