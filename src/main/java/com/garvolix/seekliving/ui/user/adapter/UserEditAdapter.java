/*
 * Feeds a list whose rows are item objects that build their own views. The adapter only maps each
 * item's class to one of seven view type codes, so recycled rows are reused only between items of
 * the same kind.
 */
package com.garvolix.seekliving.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.user.item.UserEditAuthItem;
import com.garvolix.seekliving.ui.user.item.UserEditContentItem;
import com.garvolix.seekliving.ui.user.item.UserEditHeadImgItem;
import com.garvolix.seekliving.ui.user.item.UserEditLabelItem;
import com.garvolix.seekliving.ui.user.item.UserEditMultiContentItem;
import com.garvolix.seekliving.ui.user.item.UserEditTitleItem;

public class UserEditAdapter extends DefaultAdapter<BaseAdapterItem> {

    public enum ViewType {
        Title(0),
        Headimg(1),
        Content(2),
        Auth(3),
        Line10(4),
        MultiContent(5),
        Label(6);

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public UserEditAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // The codes 0 to 6 have no gaps, so the enum size of 7 bounds every type returned below,
        // as Android requires.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run top to bottom and the first match wins, so order decides the code for an item
        // of more than one listed class. Line10 is checked last although its code is 4, and an
        // item of any other class falls back to 0, the Title code.
        if (getItem(position) instanceof UserEditTitleItem) {
            return ViewType.Title.getType();
        } else if (getItem(position) instanceof UserEditHeadImgItem) {
            return ViewType.Headimg.getType();
        } else if (getItem(position) instanceof UserEditContentItem) {
            return ViewType.Content.getType();
        }else if (getItem(position) instanceof UserEditAuthItem) {
            return ViewType.Auth.getType();
        }else if (getItem(position) instanceof UserEditMultiContentItem) {
            return ViewType.MultiContent.getType();
        }else if (getItem(position) instanceof UserEditLabelItem) {
            return ViewType.Label.getType();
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
