/*
 * Feeds a list of title, content, auth, label, school and divider items, each of which inflates
 * its own row. The adapter maps each item's class to one of six view type codes, so the list
 * recycles rows only between items of the same kind.
 */
package com.garvolix.seekliving.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.user.item.UserEditTitleItem;
import com.garvolix.seekliving.ui.user.item.UserLookAuthItem;
import com.garvolix.seekliving.ui.user.item.UserLookContentItem;
import com.garvolix.seekliving.ui.user.item.UserLookLabelItem;
import com.garvolix.seekliving.ui.user.item.UserLookSchoolDespItem;

public class UserLookAdapter extends DefaultAdapter<BaseAdapterItem> {

    public enum ViewType {
        Title(0),
        Content(1),
        Auth(2),
        Label(3),
        Line10(4),
        SchoolDesp(5);

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public UserLookAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // With codes 0 to 5 and no gaps, the enum size of 6 is the bound every returned type must
        // stay under.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows are recognised as UserEditTitleItem instances. The first matching check wins,
        // and any unmatched class gets 0, so it shares recycled views with title rows.
        if (getItem(position) instanceof UserEditTitleItem) {
            return ViewType.Title.getType();
        } else if (getItem(position) instanceof UserLookContentItem) {
            return ViewType.Content.getType();
        }else if (getItem(position) instanceof UserLookAuthItem) {
            return ViewType.Auth.getType();
        }else if (getItem(position) instanceof UserLookLabelItem) {
            return ViewType.Label.getType();
        }else if (getItem(position) instanceof UserLookSchoolDespItem) {
            return ViewType.SchoolDesp.getType();
        } else if (getItem(position) instanceof BaseAdapterLine10Item) {
            return ViewType.Line10.getType();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item binds its own row from the context, its position and any view offered for
        // reuse.
        return getItem(position).getView(this.getContext(), position, convertView, parent);
    }
}
