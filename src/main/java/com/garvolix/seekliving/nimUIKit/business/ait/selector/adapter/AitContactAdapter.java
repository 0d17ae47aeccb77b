/*
 * Adapter for the mention selector list: it picks a view type from each item's class and lets the
 * item build its own row. Title items map to type 0 and AitContactItem to type 2. Any other
 * BaseAdapterItem, such as AitRobotItem, falls through to type 1. getView passes the position,
 * recycled view and parent straight to the item's getView.
 */
package com.garvolix.seekliving.nimUIKit.business.ait.selector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.nimUIKit.business.ait.selector.holder.AitContactItem;
import com.garvolix.seekliving.nimUIKit.business.ait.selector.holder.AitContactTitleItem;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class AitContactAdapter extends DefaultAdapter<BaseAdapterItem> {

    public AitContactAdapter(Context context) {
        super(context);
    }

    /**
     * The int codes are what getItemViewType returns, so they must stay within 0 to
     * getViewTypeCount() - 1. With three constants the codes are 0, 1 and 2, and a new constant
     * needs the next free code.
     */
    public enum ViewType {
        Title(0),
        ROBOT(1),
        TEAM_MEMBER(2);

        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The view type count must cover every ViewType value, including ROBOT, which getItemViewType
     * returns for any other item, so recycled views stay within range.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Title is tested first, then team member; an AitRobotItem at position 3 matches neither
        // and returns 1.
        if (getItem(position) instanceof AitContactTitleItem) {
            return ViewType.Title.getType();
        } else if (getItem(position) instanceof AitContactItem) {
            return ViewType.TEAM_MEMBER.getType();
        }
        return ViewType.ROBOT.getType();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because each item class has its own view type, the convertView handed to an item was
        // built by the same item class, so its cast of getTag() to its own ViewHolder holds.
        return getItem(position).getView(getContext(), position, convertView, parent);
    }
}
