/*
 * Feeds a list built from heterogeneous item objects, each of which inflates and binds its own
 * row. The adapter maps each item's class to one of six view type codes, so the list recycles rows
 * only between items of the same kind.
 */
package com.garvolix.seekliving.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.user.item.UserDetailsDynamicItem;
import com.garvolix.seekliving.ui.user.item.UserDetailsHeadItem;
import com.garvolix.seekliving.ui.user.item.UserDetailsInfoItem;
import com.garvolix.seekliving.ui.user.item.UserDetailsSchoolHeadItem;
import com.garvolix.seekliving.ui.user.item.UserDetailsSchoolInfoItem;

public class UserDetailsAdapter extends DefaultAdapter<BaseAdapterItem> {

    public enum ViewType {
        Head(0),
        Dynamic(1),
        Info(2),
        Line10(3),
        SchoolHead(4),
        SchoolInfo(5);

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public UserDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // The codes run from 0 to 5 without gaps, so the enum size of 6 is the bound Android needs
        // for every getItemViewType result.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first match wins, so an item that is an instance of several
        // listed classes takes the earlier code; an item of any other class gets 0, the Head code.
        if (getItem(position) instanceof UserDetailsHeadItem) {
            return ViewType.Head.getType();
        } else if (getItem(position) instanceof UserDetailsDynamicItem) {
            return ViewType.Dynamic.getType();
        } else if (getItem(position) instanceof UserDetailsInfoItem) {
            return ViewType.Info.getType();
        } else if (getItem(position) instanceof UserDetailsSchoolHeadItem) {
            return ViewType.SchoolHead.getType();
        } else if (getItem(position) instanceof UserDetailsSchoolInfoItem) {
            return ViewType.SchoolInfo.getType();
        } else if (getItem(position) instanceof BaseAdapterLine10Item) {
            return ViewType.Line10.getType();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(this.getContext(), position, convertView, parent);
    }
}
