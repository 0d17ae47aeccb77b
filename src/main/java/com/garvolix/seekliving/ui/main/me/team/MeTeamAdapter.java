/*
 * Feeds the list of the user's teams from MeTeamModel rows. Each row's ViewType gives both its
 * view type number and the factory for its view item: Text builds a TeamTextViewItem and Image
 * builds a TeamImageViewItem. A model can hold a fragment class, and getFragment creates a fresh
 * fragment from it each time it is called. getView hands the adapter's exit-team listener to every
 * TeamImageViewItem row it returns, so that callback is wired up when the view is shown rather
 * than when it is created.
 */
package com.garvolix.seekliving.ui.main.me.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.team.item.TeamImageViewItem;
import com.garvolix.seekliving.ui.main.me.team.item.TeamTextViewItem;

public class MeTeamAdapter extends DefaultAdapter<MeTeamAdapter.MeTeamModel> {

    public MeTeamAdapter(Context context) {
        super(context);
    }

    /**
     * Numbers 0 and 1 match the count of 2 returned by getViewTypeCount.
     */
    public static enum ViewType implements IViewItemAdapter<MeTeamModel> {
        Text(0) {
            @Override
            public IViewItem<MeTeamModel> getViewItem(Context context, ViewGroup parent) {
                return new TeamTextViewItem(context, parent);
            }
        },
        Image(1) {
            @Override
            public IViewItem<MeTeamModel> getViewItem(Context context, ViewGroup parent) {
                return new TeamImageViewItem(context, parent);
            }
        };

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws a NullPointerException for a model whose viewType was never set.
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<MeTeamModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }


    public static class MeTeamModel {

        /**
         * Leaves viewType null, so setViewType must be called before this model is added to the
         * adapter.
         */
        public MeTeamModel() {

        }

        public Class<?> getClazz() {
            return clazz;
        }

        public void setClazz(Class<?> clazz) {
            this.clazz = clazz;
        }

        public MeTeamModel(ViewType viewType) {
            this.viewType = viewType;
        }

        /**
         * For title-only rows; every team field stays null.
         */
        public MeTeamModel(ViewType viewType, int titleRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
        }


        /**
         * Builds a full team row; clazz is the fragment class that getFragment instantiates later.
         */
        public MeTeamModel(ViewType viewType, String teamName, String teamImagePath,
                           String teamType, Class<?> clazz, String teamID, Boolean isCertified, boolean isLeader) {
            this.viewType = viewType;
            this.teamName = teamName;
            this.teamImagePath = teamImagePath;
            this.teamType = teamType;
            this.clazz = clazz;
            this.teamID = teamID;
            this.isCertified =isCertified;
            this.isLeader =isLeader;
        }

        private ViewType viewType;
        private int titleRes;
        private String teamName;
        private String teamImagePath;
        private String teamType;
        private Class<?> clazz;
        private String teamID;
        /**
         * Boxed, unlike isLeader, so it can be null; unboxing it without a check would throw.
         */
        private Boolean isCertified;
        /**
         * No constructor sets this, so it starts false until setShowDelete is called.
         */
        private boolean isShowDelete;

        private boolean isLeader;

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamImagePath() {
            return teamImagePath;
        }

        public void setTeamImagePath(String teamImagePath) {
            this.teamImagePath = teamImagePath;
        }

        public String getTeamType() {
            return teamType;
        }

        public void setTeamType(String teamType) {
            this.teamType = teamType;
        }

        public String getTeamID() {
            return teamID;
        }

        public void setTeamID(String teamID) {
            this.teamID = teamID;
        }

        public Boolean getIsCertified() {
            return isCertified;
        }

        public void setIsCertified(Boolean isCertified) {
            this.isCertified = isCertified;
        }

        public boolean isShowDelete() {
            return isShowDelete;
        }

        public void setShowDelete(boolean isShowDelete) {
            this.isShowDelete = isShowDelete;
        }

        public boolean isLeader() {
            return isLeader;
        }

        public void setLeader(boolean isLeader) {
            this.isLeader = isLeader;
        }



        /**
         * Creates a new fragment each time it is called, through the class's no-argument
         * constructor, and caches nothing. It returns null when clazz is null, when the instance
         * is not a BaseFragment, or when creating the instance fails.
         */
        public BaseFragment getFragment() {
            try {
                if (clazz != null) {
                    // Class.newInstance fails for abstract classes or classes without an
                    // accessible no-argument constructor, and those cases end in the catch below.
                    Object obj = clazz.newInstance();
                    if (obj instanceof BaseFragment) {
                        return (BaseFragment) obj;
                    }

                }
            } catch (Exception e) {
                // The failure is only printed, so callers see just a null result.
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Receives the model of the team row being exited.
     */
    public interface OnExitTeamItemListener{
        void onTeamExit(MeTeamModel model);
    }

    /**
     * Null until set; getView passes it on as it is, null included.
     */
    private OnExitTeamItemListener onExitTeamItemListener;

    public void setOnExitTeamItemListener(OnExitTeamItemListener onExitTeamItemListener) {
        this.onExitTeamItemListener = onExitTeamItemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The instanceof check relies on DefaultAdapter storing the row's view item as the view's
        // tag.
        View v = super.getView(position, convertView, parent);
        if (v.getTag() instanceof TeamImageViewItem){
            TeamImageViewItem viewItem = (TeamImageViewItem) v.getTag();
            // Set on every call, not only when the view is created, so recycled views and a
            // listener replaced after the first bind always carry the current listener.
            viewItem.setOnExitTeamItemListener(onExitTeamItemListener);
        }
        return v;
    }
}
