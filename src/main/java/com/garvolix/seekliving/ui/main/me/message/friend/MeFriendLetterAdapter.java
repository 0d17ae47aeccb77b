/*
 * Backs a pinned-header friend list that mixes letter header rows with friend rows. Each row model
 * carries a ViewType constant that does two jobs: it supplies the Android view-type integer, and
 * it acts as the factory that builds the row's view item. So getItemViewType and
 * getViewItemAdapter both just read the model at the given position. The pinned header at the top
 * shows the letter of the row at the position being pinned.
 */
package com.garvolix.seekliving.ui.main.me.message.friend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter.IViewItemAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.message.friend.item.FriendViewItem;
import com.garvolix.seekliving.ui.main.me.message.friend.item.LetterViewItem;
import com.garvolix.seekliving.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

public class MeFriendLetterAdapter extends
        DefaultPinnedHeaderAdapter<MeFriendLetterAdapter.MeFriendLetterModel> {

    public MeFriendLetterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        MeFriendLetterModel item = getItem(position);
        return item.getViewType().getType();
    }

    @Override
    public int getViewTypeCount() {
        // Two enum constants give a count of 2, and their type codes 0 and 1 must stay within 0 to
        // count-1, as Android's adapter contract requires for getItemViewType.
        return ViewType.values().length;
    }

    @Override
    public IViewItemAdapter<MeFriendLetterModel> getViewItemAdapter(int position) {
        MeFriendLetterModel item = getItem(position);
        return item.getViewType();
    }

    @Override
    public void refreshPinnedHeaderView(View headerView, int position,
            int alpaha) {
        TextView cityLetterTV = (TextView) headerView
                .findViewById(R.id.tv_title);
        MeFriendLetterModel typeModel = getItem(position);
        // The header text is replaced only when the row has a non-empty letter, so a row without
        // one leaves the previous letter showing.
        if (!TextUtils.isEmpty(typeModel.getLetter())) {
            cityLetterTV.setText(typeModel.getLetter());
        }
    }

    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_base_title;
    }

    /**
     * One row of the list. Header and friend rows share this class and differ only in viewType.
     * The one-argument constructor leaves friendModel and letter null.
     */
    public static class MeFriendLetterModel {
        private ViewType viewType;
        private FriendModel friendModel;
        private String letter;

        public MeFriendLetterModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public MeFriendLetterModel(ViewType viewType, FriendModel friendModel,
                String letter) {
            this.viewType = viewType;
            this.friendModel = friendModel;
            this.letter = letter;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public FriendModel getFriendModel() {
            return friendModel;
        }

        public void setFriendModel(FriendModel friendModel) {
            this.friendModel = friendModel;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

    }

    /**
     * Each constant is also the view-item factory for its row kind, so adding a row kind means
     * adding a constant with a new, unused type code and its own getViewItem.
     */
    public enum ViewType implements
            IViewItemAdapter<MeFriendLetterModel> {
        //@formatter:off
        Letter(0) {
            @Override
            public IViewItem<MeFriendLetterModel> getViewItem(Context context,
                    ViewGroup parent) {
                return new LetterViewItem(context, parent);
            }
        },
        Friend(1) {
            @Override
            public IViewItem<MeFriendLetterModel> getViewItem(Context context,
                    ViewGroup parent) {
                return new FriendViewItem(context, parent);
            }
        };
        //@formatter:on
        ViewType(int type) {
            this.type = type;
        }

        /**
         * Must be unique per constant and below ViewType.values().length, because it is returned
         * as the Android view type.
         */
        private int type;

        public int getType() {
            return type;
        }
    }
}
