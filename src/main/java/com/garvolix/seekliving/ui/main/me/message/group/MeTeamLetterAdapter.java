/*
 * Adapts the team list rows for a pinned-header list view, where each row model is either a letter
 * header or a team entry. The row's ViewType enum does double duty: its integer is the list view
 * type, and it is also returned as the factory for the row's view item, so adding a row kind means
 * adding one enum constant. The pinned header reuses the base title layout and shows the letter of
 * the row at the given position.
 */
package com.garvolix.seekliving.ui.main.me.message.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.message.group.item.LetterViewItem;
import com.garvolix.seekliving.ui.main.me.message.group.item.TeamViewItem;
import com.garvolix.seekliving.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

public class MeTeamLetterAdapter extends DefaultPinnedHeaderAdapter<MeTeamLetterAdapter.MeTeamLetterModel> {

    public MeTeamLetterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the row's enum constant, so the type is 0 for a letter header and 1 for a
        // team.
        return getItem(position).getViewType().getType();
    }

    @Override
    public int getViewTypeCount() {
        // Equals the number of ViewType constants, two; each type integer (0 and 1) must stay
        // below this count, as Android list views require.
        return ViewType.values().length;
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<MeTeamLetterModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public void refreshPinnedHeaderView(View headerView, int position,
                                        int alpaha) {
        TextView cityLetterTV = (TextView) headerView
                .findViewById(R.id.tv_title);
        MeTeamLetterModel typeModel = getItem(position);
        // A null or empty letter leaves the header showing its previous text.
        if (!TextUtils.isEmpty(typeModel.getLetter())) {
            cityLetterTV.setText(typeModel.getLetter());
        }
    }

    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_base_title;
    }

    /**
     * One list row, either a letter header or a team entry; header rows built by the fragment also
     * hold a team, the first team under that letter.
     */
    public static class MeTeamLetterModel {

        private ViewType viewType;
        private TeamChatModel teamChatModel;
        private String letter;

        public MeTeamLetterModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public MeTeamLetterModel(ViewType viewType,
                                 TeamChatModel teamChatModel, String letter) {
            this.viewType = viewType;
            this.teamChatModel = teamChatModel;
            this.letter = letter;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public TeamChatModel getTeamChatModel() {
            return teamChatModel;
        }

        public void setTeamChatModel(TeamChatModel teamChatModel) {
            this.teamChatModel = teamChatModel;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }

    public static enum ViewType implements
            DefaultAdapter.IViewItemAdapter<MeTeamLetterModel> {

        Letter(0) {
            @Override
            public IViewItem<MeTeamLetterModel> getViewItem(Context context,
                                                            ViewGroup parent) {
                return new LetterViewItem(context, parent);
            }
        },
        Team(1) {
            @Override
            public IViewItem<MeTeamLetterModel> getViewItem(Context context,
                                                            ViewGroup parent) {
                return new TeamViewItem(context, parent);
            }
        };

        /**
         * Value returned by getItemViewType; the two constants use 0 and 1.
         */
        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }
}
