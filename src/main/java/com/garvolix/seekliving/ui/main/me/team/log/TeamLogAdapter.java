/*
 * Adapter for the team log list. Each row carries a ViewType that also builds its view item.
 * getItemViewType returns that type's int (Text 0, Image 1), and getViewTypeCount returns the
 * number of enum values. getViewItemAdapter hands back the model's ViewType, which creates a
 * TeamLogTextViewItem or a TeamLogImageViewItem. MeTeamLogModel pairs a TeamLogModel with its row
 * type.
 */
package com.garvolix.seekliving.ui.main.me.team.log;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.network.http.base.TeamLogModel;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.team.log.item.TeamLogImageViewItem;
import com.garvolix.seekliving.ui.main.me.team.log.item.TeamLogTextViewItem;

public class TeamLogAdapter extends DefaultAdapter<TeamLogAdapter.MeTeamLogModel> {

    public TeamLogAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // View type ints must run from 0 to the count minus one. Text 0 and Image 1 fit the count
        // of 2, so any new enum value needs the next int.
        return getItem(position).getViewType().type;
    }

    @Override
    public IViewItemAdapter<MeTeamLogModel> getViewItemAdapter(int position) {
        MeTeamLogModel model = getItem(position);
        return model.getViewType();
    }

    /**
     * Row wrapper. viewType picks the layout, and teamLogModel is the data shown and passed to the
     * detail screen.
     */
    public static class MeTeamLogModel {
        private ViewType viewType;
        private Class<?> clazz;
        private TeamLogModel teamLogModel;

        public MeTeamLogModel() {
            super();
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public void setClazz(Class<?> clazz) {
            this.clazz = clazz;
        }

        public MeTeamLogModel(ViewType viewType) {
            super();
            this.viewType = viewType;
        }

        public MeTeamLogModel(ViewType viewType, TeamLogModel teamLogModel) {
            super();
            this.viewType = viewType;
            this.teamLogModel = teamLogModel;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public TeamLogModel getTeamLogModel() {
            return teamLogModel;
        }

        public void setTeamLogModel(TeamLogModel teamLogModel) {
            this.teamLogModel = teamLogModel;
        }

        /**
         * Creates clazz through its no-argument constructor by reflection and returns the result
         * only if it is a BaseFragment. It returns null when clazz is unset, when the instance is
         * another type, or when creation throws; in that last case the stack trace is printed.
         */
        public BaseFragment getFragment() {
            BaseFragment baseFragment = null;
            try {
                if (clazz != null) {
                    Object obj = clazz.newInstance();
                    if (obj instanceof BaseFragment) {
                        baseFragment = (BaseFragment) obj;
                    } else {
                        /**
                         * @todo 是一个非法的fragment，这个情况是不应该发生的
                         */
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return baseFragment;
        }
    }

    /**
     * Each constant is both a type id and a factory for its row view. Text builds
     * TeamLogTextViewItem and Image builds TeamLogImageViewItem.
     */
    public enum ViewType implements IViewItemAdapter<MeTeamLogModel> {
        Text(0) {
            @Override
            public IViewItem<MeTeamLogModel> getViewItem(Context context, ViewGroup parent) {
                return new TeamLogTextViewItem(context, parent);
            }
        },
        Image(1) {
            @Override
            public IViewItem<MeTeamLogModel> getViewItem(Context context, ViewGroup parent) {
                return new TeamLogImageViewItem(context, parent);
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
}
