/*
 * List adapter that mixes two row kinds, letter headings and district entries, and lets the item
 * object at each position build its own row. It reports two view types, so the list reuses heading
 * rows only for headings and district rows only for districts.
 */
package com.garvolix.seekliving.ui.edit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.edit.item.DistrictLetterViewItem;
import com.garvolix.seekliving.ui.edit.item.DistrictTextViewItem;

public class DistrictAdapter extends DefaultAdapter<BaseAdapterItem> {

    public enum ViewType {
        /**
         * Title is 0 and Friend is 1. These numbers are the view type ids, so they must stay
         * between 0 and getViewTypeCount() - 1.
         */
        Title(0),Friend(1);

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    };

    public DistrictAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof DistrictLetterViewItem) {
            return ViewType.Title.getType();
        }

        if (getItem(position) instanceof DistrictTextViewItem) {
            return ViewType.Friend.getType();
        }

        // An item of any other class falls through to 0 and shares the Title type.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterItem item = getItem(position);
        return item.getView(getContext(), position, convertView, parent);
    }
}
