/*
 * Feeds a list with pinned section headers, where each row is a MeTeamMemberModel wrapper carrying
 * its own ViewType. That enum gives both the row's numeric view type and the factory for its view
 * item: a text row, an image row or a checkbox row. The pinned header shows the title letter of
 * the row at the given position. Each time a row view is produced, the adapter passes its current
 * select and delete listeners to the view item held in that view's tag, so listeners set at any
 * time reach the rows drawn after that.
 */
package com.garvolix.seekliving.ui.main.me.team.create.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.ImageViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MeTeamTextViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.MemberCheckboxItem;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

public class TeamMemberAdapter extends DefaultPinnedHeaderAdapter<TeamMemberAdapter.MeTeamMemberModel> {

    /**
     * Stays null until set; getView passes whatever it holds, null included, to each checkbox row
     * on every bind.
     */
    private OnSelectTeamMemberItemListener onSelectTeamMemberItemListener;

    private OnDeleteTeamMemberItemListener onDeleteTeamMemberItemListener;

    public void setOnSelectTeamMemberItemListener(OnSelectTeamMemberItemListener onSelectTeamMemberItemListener) {
        this.onSelectTeamMemberItemListener = onSelectTeamMemberItemListener;
    }
    
    public void setOnDeleteTeamMemberItemListener(OnDeleteTeamMemberItemListener onDeleteTeamMemberItemListener) {
        this.onDeleteTeamMemberItemListener = onDeleteTeamMemberItemListener;
    }

    /**
     * Each constant ties a row kind to a fixed int type and a factory for its view item. The ints
     * must stay distinct and within 0 to getViewTypeCount() - 1, because the list widget uses them
     * to index its view recycling. A new constant raises the count by itself, but it must take the
     * next free number.
     */
    public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeTeamMemberModel> {

        Text(0) {
            @Override
            public IViewItem<MeTeamMemberModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeTeamTextViewItem(context, viewGroup);
            }
        },
        Item(1) {
            @Override
            public IViewItem<MeTeamMemberModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ImageViewItem(context, viewGroup);
            }
        },
        ItemCheckBox(2) {
            @Override
            public IViewItem<MeTeamMemberModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MemberCheckboxItem(context, viewGroup);
            }
        };

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    public TeamMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the row's model, so a model changed with setViewType is drawn by a
        // different item kind on its next bind.
        return getItem(position).getViewType().getType();
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<MeTeamMemberModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public void refreshPinnedHeaderView(View headerView, int position, int alpha) {
        // The header layout from getPinnedHeaderLayout must contain a TextView with id tv_title,
        // or this fails. The text shown is the title letter of the row at position, so every row
        // should carry its section's letter.
        MeTeamMemberModel whoModel = getItem(position);
        TextView titleTV = (TextView) headerView.findViewById(R.id.tv_title);
        titleTV.setText(whoModel.getTitleLetter());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row view items are found through the view's tag. Only checkbox rows get the select
        // listener and only image rows get the delete listener. Setting them on every call, not
        // just when a view is created, keeps recycled views on the current listeners.
        View view = super.getView(position, convertView, parent);

        if (view.getTag() instanceof MemberCheckboxItem) {
            MemberCheckboxItem viewTypeAdapter = (MemberCheckboxItem) view.getTag();
            viewTypeAdapter.setOnSelectTeamMemberItemListener(onSelectTeamMemberItemListener);
        }
        
        if (view.getTag() instanceof ImageViewItem) {
            ImageViewItem viewItem = (ImageViewItem) view.getTag();
            viewItem.setOnDeleteTeamMemberItemListener(onDeleteTeamMemberItemListener);
        }
        return view;
    }

    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_base_title;
    }

    /**
     * Row data for every row kind. viewType picks the view item, and titleLetter feeds the pinned
     * header. teamMemberModel is set only by the three-argument constructor or its setter, so rows
     * built with the other constructors hold null there, and titleRes stays 0 unless it is given.
     */
    public static class MeTeamMemberModel {

        private ViewType viewType;

        private int titleRes;

        private String titleLetter;

        private TeamMemberModel teamMemberModel;

        /**
         * 是否显示删除
         */
        private boolean isShowDelete;

        private boolean isChecked;

        public MeTeamMemberModel(ViewType viewType, String titleLetter) {
            this.viewType = viewType;
            this.titleLetter = titleLetter;
        }
        
        public MeTeamMemberModel(ViewType viewType, int titleRes, String titleLetter) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.titleLetter = titleLetter;
        }

        public MeTeamMemberModel(ViewType viewType, String titleLetter, TeamMemberModel teamMemberModel) {
            this.viewType = viewType;
            this.titleLetter = titleLetter;
            this.teamMemberModel = teamMemberModel;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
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

        public TeamMemberModel getTeamMemberModel() {
            return teamMemberModel;
        }

        public void setTeamMemberModel(TeamMemberModel teamMemberModel) {
            this.teamMemberModel = teamMemberModel;
        }

        public boolean isShowDelete() {
            return isShowDelete;
        }

        public void setShowDelete(boolean isShowDelete) {
            this.isShowDelete = isShowDelete;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    /**
     * Set on checkbox rows. Both callbacks take the underlying TeamMemberModel, not the row
     * wrapper.
     */
    public interface OnSelectTeamMemberItemListener {
        public void onTeamMemberSelect(TeamMemberModel teamMemberModel);

        public void onTeamMemberNotSelect(TeamMemberModel teamMemberModel);
    }
    
    /**
     * Unlike the select listener, this gets the whole row wrapper, so the handler receives the row
     * itself and not just the member.
     */
    public interface OnDeleteTeamMemberItemListener {
        public void onTeamMemberDelete(MeTeamMemberModel meTeamMemberModel);
    }
}
