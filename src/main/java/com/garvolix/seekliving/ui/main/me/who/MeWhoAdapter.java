/*
 * Adapts a list of MeWhoModel rows to a pinned-header list with two kinds of row. Each model
 * carries its ViewType, and that enum constant both gives the numeric type used for ListView
 * recycling and builds the row view: TitleViewItem for section rows and ImageViewItem for user
 * rows. The pinned header is inflated from layout_item_base_title and refreshed with the section
 * letter of the row at the given position.
 */
package com.garvolix.seekliving.ui.main.me.who;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.who.item.ImageViewItem;
import com.garvolix.seekliving.ui.main.me.who.item.TitleViewItem;
import com.garvolix.seekliving.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

public class MeWhoAdapter extends DefaultPinnedHeaderAdapter<MeWhoAdapter.MeWhoModel> {


    public MeWhoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover every type number that getItemViewType returns; with Title at 0
        // and Item at 1 the count is 2, so any new constant needs the next consecutive number.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<MeWhoModel> getViewItemAdapter(int position) {
        // The enum constant itself serves as the factory for the row's view item.
        return getItem(position).getViewType();
    }

    @Override
    public void refreshPinnedHeaderView(View headerView, int position, int alpaha) {
        MeWhoModel whoModel = getItem(position);
        TextView titleTV = (TextView) headerView.findViewById(R.id.tv_title);
        // Both MeWhoModel constructors store titleLetter, so user rows carry their section letter
        // too, and the header shows it for whichever row sits at position.
        titleTV.setText(whoModel.getTitleLetter());
    }

    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_base_title;
    }

    public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeWhoModel> {
        Title(0) {
            @Override
            public IViewItem<MeWhoModel> getViewItem(Context context, ViewGroup parent) {
                return new TitleViewItem(context, parent);
            }
        },
        Item(1) {
            @Override
            public IViewItem<MeWhoModel> getViewItem(Context context, ViewGroup parent) {
                return new ImageViewItem(context, parent);
            }

        };

        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Section rows use the two-argument constructor and hold only the letter. User rows use the
     * four-argument one, and their userID is set separately through setUserID, so it stays null
     * otherwise.
     */
    public static class MeWhoModel {
        private ViewType viewType;
        private String titleLetter;
        private String imageUrl;
        private String userID;

        private String title;

        public MeWhoModel(ViewType viewType, String titleLetter) {
            this.viewType = viewType;
            this.titleLetter = titleLetter;
        }

        public MeWhoModel(ViewType viewType, String title, String titleLetter,
                          String imageUrl) {
            this.viewType = viewType;
            this.title = title;
            this.titleLetter = titleLetter;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public String getTitleLetter() {
            return titleLetter;
        }

        public void setTitleLetter(String titleLetter) {
            this.titleLetter = titleLetter;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

    }

}
