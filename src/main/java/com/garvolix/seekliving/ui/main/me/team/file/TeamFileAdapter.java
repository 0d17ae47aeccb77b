/*
 * Adapts team file rows to the list, using the ViewType enum both as the row type number and as
 * the factory that builds each row's view item. Title rows hold a letter and Item rows hold a
 * TeamFileModel with a 0 to 100 progress value. On every getView pass, download rows receive the
 * activity's click listener so download taps reach it.
 */
package com.garvolix.seekliving.ui.main.me.team.file;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.db.team.TeamFileModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.team.file.item.DownloadViewItem;
import com.garvolix.seekliving.ui.main.me.team.file.item.TitleViewItem;

import java.util.ArrayList;
import java.util.List;

public class TeamFileAdapter extends DefaultAdapter<TeamFileAdapter.MeTeamFileModel> {


    public TeamFileAdapter(Context context) {
        super(context);
    }


    private OnDownloadItemClickListener onDownloadItemClickListener;

    public void setOnDownloadItemClickListener(OnDownloadItemClickListener onDownloadItemClickListener) {
        this.onDownloadItemClickListener = onDownloadItemClickListener;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns; the two enum types give 0 and 1,
        // matching the count 2.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<MeTeamFileModel> getViewItemAdapter(int position) {
        // The row's enum constant is its view-item factory, so the base adapter builds a
        // TitleViewItem or DownloadViewItem from it.
        return getItem(position).getViewType();
    }


    public List<View> viewList = new ArrayList<View>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The listener is set on every bind, not only on creation, so recycled views also carry
        // the current listener.
        View view = super.getView(position, convertView, parent);
        if (view.getTag() instanceof DownloadViewItem) {
            DownloadViewItem viewItem = (DownloadViewItem) view.getTag();
            viewItem.setOnDownloadItemClickListener(onDownloadItemClickListener);
        }


        // Each view returned, including reused ones, is appended to this public list.
        viewList.add(view);
        return view;
    }

    public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeTeamFileModel> {
        Title(0) {
            @Override
            public IViewItem<TeamFileAdapter.MeTeamFileModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new TitleViewItem(context, viewGroup);
            }
        }, Item(1) {
            @Override
            public IViewItem<TeamFileAdapter.MeTeamFileModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new DownloadViewItem(context, viewGroup);
            }
        };

        /**
         * The number returned by getItemViewType; it must stay in 0 to count minus one.
         */
        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    public static class MeTeamFileModel {

        private ViewType viewType;
        private TeamFileModel teamFileModel;
        private String titleLetter;


        /**
         * Percent shown on the row, set from saved bytes in callBack and from task progress, with
         * 100 on completion.
         */
        private int progressCount;

        public MeTeamFileModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public MeTeamFileModel(ViewType viewType, String titleLetter) {
            this.viewType = viewType;
            this.titleLetter = titleLetter;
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

        public TeamFileModel getTeamFileModel() {
            return teamFileModel;
        }

        public void setTeamFileModel(TeamFileModel teamFileModel) {
            this.teamFileModel = teamFileModel;
        }

        public void setTitleLetter(String titleLetter) {
            this.titleLetter = titleLetter;
        }

        public int getProgressCount() {
            return progressCount;
        }

        public void setProgressCount(int progressCount) {
            this.progressCount = progressCount;
        }
    }


    /**
     * Implemented by TeamFileActivity to start, pause, resume or open a file from its row button.
     */
    public interface OnDownloadItemClickListener {
        public void onDownloadItemClick(TeamFileModel teamFileModel);
    }
}
