/*
 * Feeds a mixed list of topic headings, topic entries, recommended users and team blocks, where
 * each MeFindMasterModel names its row kind through a ViewType constant. The enum also acts as the
 * row factory: each constant builds its own IViewItem and carries the integer that ListView uses
 * to recycle views. getView lets the base adapter create or reuse the row, then gives the
 * adapter's shared OnActionListener to the row's view item so that clicks reach the caller.
 */
package com.garvolix.seekliving.ui.main.find.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.NewsModel;
import com.garvolix.seekliving.network.http.base.TopicModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.find.master.item.MasterContentViewItem;
import com.garvolix.seekliving.ui.main.find.master.item.TeamContentViewItem;
import com.garvolix.seekliving.ui.main.find.master.item.TopicTextViewItem;
import com.garvolix.seekliving.ui.main.find.master.item.TopicTitleViewItem;

import java.util.List;

public class FindMasterAdapter extends DefaultAdapter<FindMasterAdapter.MeFindMasterModel> {

    /**
     * viewType must be set before the row is shown, because getItemViewType and getViewItemAdapter
     * dereference it; the other fields hold whatever payload the row kind uses.
     */
    public static class MeFindMasterModel {

        private String title;
        private ViewType viewType;
        // 加载更多
        private String more;
        // 话题数据
        private TopicModel topicModel;
        // 精英数据
        private HttpUserModel userModel;
        // 最新动态数据
        private NewsModel newsModel;
        // 发现小组数据
        private List<TeamModel> teamModels;

        public MeFindMasterModel() {
        }

        public MeFindMasterModel( ViewType viewType) {
            this.viewType = viewType;
        }

        public MeFindMasterModel( ViewType viewType,String title, String more) {
            this.viewType = viewType;
            this.title = title;
            this.more = more;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public TopicModel getTopicModel() {
            return topicModel;
        }

        public void setTopicModel(TopicModel topicModel) {
            this.topicModel = topicModel;
        }

        public HttpUserModel getUserModel() {
            return userModel;
        }

        public void setUserModel(HttpUserModel userModel) {
            this.userModel = userModel;
        }

        public NewsModel getNewsModel() {
            return newsModel;
        }

        public void setNewsModel(NewsModel newsModel) {
            this.newsModel = newsModel;
        }

        public List<TeamModel> getTeamModels() {
            return teamModels;
        }

        public void setTeamModels(List<TeamModel> teamModels) {
            this.teamModels = teamModels;
        }
    }

    /**
     * Each constant's number is its ListView view type, so the numbers must be distinct and run
     * from 0 to one less than the constant count that getViewTypeCount reports; a new constant
     * numbered 4 keeps this rule because the count grows to 5.
     */
    public enum ViewType implements IViewItemAdapter<MeFindMasterModel> {

        // 话题标题
        TopicTitle(0) {

            @Override
            public IViewItem<MeFindMasterModel> getViewItem(Context context,
                                                            ViewGroup parent) {
                return new TopicTitleViewItem(context, parent);
            }
        },
        // 话题内容
        TopicText(1) {

            @Override
            public IViewItem<MeFindMasterModel> getViewItem(Context context,
                                                            ViewGroup parent) {
                return new TopicTextViewItem(context, parent);
            }
        },
        // 精英荐友
        Master(2) {

            @Override
            public IViewItem<MeFindMasterModel> getViewItem(Context context,
                                                            ViewGroup parent) {
                return new MasterContentViewItem(context, parent);
            }
        },
        // 发现小组
        Team(3) {

            @Override
            public IViewItem<MeFindMasterModel> getViewItem(Context context,
                                                            ViewGroup parent) {
                return new TeamContentViewItem(context, parent);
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
        // Four constants give four recyclable view types, matching the numbers 0 to 3.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows of the same kind share recycled views; two Master rows, for example, both report 2.
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<MeFindMasterModel> getViewItemAdapter(int position) {
        // The row's enum constant serves as its own factory for the view item.
        return getItem(position).getViewType();
    }

    public FindMasterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row, and its tag holds the view item that the
        // checks below test.
        View view = super.getView(position, convertView, parent);
        Object tag = view.getTag();
        // The listener is reassigned on every bind, so recycled rows call the current listener;
        // rows already on screen pick up a later listener only when they are bound again.
        if (tag instanceof TopicTextViewItem) {
            TopicTextViewItem viewItem = (TopicTextViewItem) tag;
            viewItem.setOnActionListener(onActionListener);
        }
        if (tag instanceof TopicTitleViewItem) {
            TopicTitleViewItem viewItem = (TopicTitleViewItem) tag;
            viewItem.setOnActionListener(onActionListener);
        }
        if (tag instanceof MasterContentViewItem) {
            MasterContentViewItem viewItem = (MasterContentViewItem) tag;
            viewItem.setOnActionListener(onActionListener);
        }
        if (tag instanceof TeamContentViewItem) {
            TeamContentViewItem viewItem = (TeamContentViewItem) tag;
            viewItem.setOnActionListener(onActionListener);
        }
        return view;
    }

    /**
     * Stays null until setOnActionListener is called, and is passed to the view items as it is.
     */
    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Callbacks the row view items use to report taps on the more link, topics, add-friend
     * buttons, teams and recommended users.
     */
    public interface OnActionListener {
        // 话题加载更多
        void onMoreClick();
        // 话题item结点
        void onTopicItemClick();
        // 加精英为好友
        void onAddFavoriteClick(HttpUserModel userModel);
        // 小组item结点
        void onTeamItemClick(TeamModel teamModel);
        // 精英item结点
        void onMasterItemClick(MeFindMasterModel masterModel);
    }
}
