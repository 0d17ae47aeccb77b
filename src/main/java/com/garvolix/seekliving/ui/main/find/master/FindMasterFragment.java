/*
 * Shows a pull-to-refresh list of recommendations: a banner carousel in the list header, a row of
 * teams and a paged list of users, all filled from one recommend request per page. requestData
 * sends the page number, a first-page timestamp and the device location, and callBack turns the
 * response into adapter rows, advances the page counter and scrolls to the newly loaded users.
 * Taps on a user, a team or a follow button go ahead only when UserConfig holds a key, phone and
 * user name; otherwise the login flow starts. A broadcast listener keeps the follow flags in step
 * when another screen follows or unfollows a user.
 */
package com.garvolix.seekliving.ui.main.find.master;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.BannerModel;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.NewsModel;
import com.garvolix.seekliving.network.http.top.TopApiClient;
import com.garvolix.seekliving.network.http.top.recommend.TopRecommendBinding;
import com.garvolix.seekliving.network.http.top.recommend.TopRecommendResult;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseTitleBarFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.RefreshListViewFragment;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.find.BaseSearchBarFragment;
import com.garvolix.seekliving.ui.main.find.master.adapter.FindMasterAdapter;
import com.garvolix.seekliving.ui.main.find.search.MasterSearchActivity;
import com.garvolix.seekliving.ui.main.find.search.NewsActivity;
import com.garvolix.seekliving.ui.main.find.search.SearchTeamsActivity;
import com.garvolix.seekliving.ui.main.jobshow.JobResumeShowActivity;
import com.garvolix.seekliving.ui.main.jobshow.adapter.AdvAdapter;
import com.garvolix.seekliving.ui.main.jobshow.model.AdvModel;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.ScrollPagerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class FindMasterFragment extends RefreshListViewFragment<FindMasterAdapter.MeFindMasterModel> {
    /**
     * Created lazily in getAdapter; the callbacks below use it directly, so they rely on
     * getAdapter having run first.
     */
    private FindMasterAdapter findMasterAdapter;
    /**
     * Kept because requestAdvData looks up the page indicator layout inside it each time banners
     * arrive.
     */
    private LinearLayout headerView;
    private ScrollPagerView advSPV;
    /**
     * Set only when page 1 is requested and reused for every later page, so all pages of one
     * listing share the same time anchor.
     */
    private String beginTimeStamp;
    /**
     * Adapter position that callBack scrolls to after loading a later page, so the first row of
     * the new page becomes visible.
     */
    private int prePosition;
    /**
     * Set once the server reports the last page of users; while it is true, callBack skips the
     * scroll. Nothing in this class sets it back to false.
     */
    private boolean isLoadLast;
    /**
     * Created on the first follow and reused for later follow requests.
     */
    private ProgressDialogFragment dialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation(false);
    }

    @Override
    public View getHeaderView() {
        // The inflated header is stored in headerView before initAdvView runs, because banner data
        // later needs both the pager and the page indicator from this layout.
        headerView = (LinearLayout) (getActivity()).getLayoutInflater().inflate(R.layout.layout_item_find_master_header, null);
        initAdvView(headerView);
        return headerView;
    }

    @Override
    public void onInitView(View v) {
        super.onInitView(v);
        // Registers the follow-state listener once the view exists, so follow changes made on
        // other screens can update this list's rows.
        initUpdateBroadcastReceiver();
    }

    @Override
    protected void initTitleBar(int viewID, BaseTitleBarFragment titleBarFragment) {
        // Puts a search bar into R.id.find_people_title; tapping its search control opens
        // MasterSearchActivity.
        super.initTitleBar(R.id.find_people_title, BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
                .setSearchOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MasterSearchActivity.class);
                        startActivity(intent);
                    }
                })));
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // The divider drawable comes from a color resource, and the height below is 1dp converted
        // to pixels for the current screen density.
        getRefreshListView().getRefreshableView().setDivider(getActivity().getResources().getDrawable(R.color.app_bg_color2));
        getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(getActivity(), 1));
        getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
    }

    @Override
    public DefaultAdapter<FindMasterAdapter.MeFindMasterModel> getAdapter() {
        if (findMasterAdapter == null) {
            findMasterAdapter = new FindMasterAdapter(getActivity());
            findMasterAdapter.setOnActionListener(new FindMasterAdapter.OnActionListener() {
                @Override
                public void onTopicItemClick() {
                }

                @Override
                public void onMoreClick() {
                }

                @Override
                public void onMasterItemClick(FindMasterAdapter.MeFindMasterModel meFindMasterModel) {
                    // All three values must be non-empty to count as logged in; if any is missing,
                    // the user is sent to login instead of the detail screen.
                    String key = UserConfig.getInstance(getActivity()).getKey();
                    String phone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(phone) &&
                            !StringUtils.isEmpty(userName)) {
                        HttpUserModel userModel = meFindMasterModel.getUserModel();
                        String userID = userModel.getUserID();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), FindMasterDetailActivity.class);
                        intent.putExtra("userID", userID);
                        startActivity(intent);
                    } else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }
                }

                @Override
                public void onTeamItemClick(TeamModel teamModel) {
                    // Uses the same login check as the master item click.
                    String key = UserConfig.getInstance(getActivity()).getKey();
                    String phone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(phone) &&
                            !StringUtils.isEmpty(userName)) {
                        String teamID = teamModel.getTeamID();
                        Intent intent = new Intent();
                        // The placeholder added by setTeamModels has no team ID, so tapping it
                        // takes this branch to the team search screen; a real team opens
                        // MeTeamCreateActivity with its ID and name.
                        if (!StringUtils.isEmpty(teamID)) {
                            intent.putExtra("teamID", teamModel.getTeamID());
                            intent.putExtra("teamName", teamModel.getTeamName());
                            intent.setClass(getActivity(), MeTeamCreateActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(getActivity(), SearchTeamsActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }
                }

                @Override
                public void onAddFavoriteClick(HttpUserModel httpUserModel) {
                    String key = UserConfig.getInstance(getActivity()).getKey();
                    String phone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(phone) &&
                            !StringUtils.isEmpty(userName)) {
                        // Sends the follow request only for a logged-in user; anything else goes
                        // to login.
                        follow(httpUserModel);
                    } else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }
                }
            });
        }
        return findMasterAdapter;
    }

    private void initUpdateBroadcastReceiver() {
        // Skips registration when the fragment is not attached, since both calls need a live
        // Activity.
        if (getActivity() != null && isAdded()) {
            UpdateBroadcastReceiver.getIntance().registerReceive(getActivity(), UpdateBroadcastReceiver.MasterAction);
            UpdateBroadcastReceiver.getIntance().setOnRefreshMasterUpdateListener(new UpdateBroadcastReceiver.OnRefreshMasterUpdateListener() {
                @Override
                public void callBack(Intent data) {
                    onRefreshData(data);
                }
            });
        }
    }

    private void onRefreshData(Intent data) {
        // If the broadcast carries no userID extra, userId is null, equals never matches, and only
        // the redraw below runs.
        String userId = data.getStringExtra("userID");
        boolean follow = data.getBooleanExtra("follow", false);
        for (int i = 0; i < findMasterAdapter.getCount(); i++) {
            FindMasterAdapter.MeFindMasterModel masterModel = findMasterAdapter.getItem(i);
            // Only Master rows carry a user model; title, text and team rows are skipped.
            if (masterModel.getViewType() == FindMasterAdapter.ViewType.Master) {
                HttpUserModel userModel = masterModel.getUserModel();
                if (userModel.getUserID().equals(userId)) {
                    userModel.setFollow(follow);
                    // Stops at the first matching row, so if the same user appears twice, only the
                    // earlier row is updated.
                    break;
                }
            }
        }
        // Redraws even when no row matched.
        findMasterAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // Page 1 sends type "0", and every later page sends "1".
        int page = getPage();
        String type;
        if (page == 1) {
            type = "0";
        } else {
            type = "1";
        }
        String keyword = "";
        // Reads the current location from the application object; the keyword stays empty, so the
        // server gets no text filter.
        double Longitude = getApplication().getLocation().getLongitude();
        double Latitude = getApplication().getLocation().getLatitude();
        // A fresh timestamp is taken only for page 1; for example, pages 2 and 3 reuse the value
        // from page 1's request.
        if (getPage() == 1) {
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }
        TopApiClient.getInstance().recommend(getActivity(), page, beginTimeStamp, type, keyword, Longitude, Latitude, this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            TopRecommendBinding topFoundBinding = (TopRecommendBinding) modelBinding;
            TopRecommendResult displayData = topFoundBinding.getDisplayData();
            TopRecommendResult.BannerResultData bannerList = displayData.getResult().getBannerList();
            final List<BannerModel> bannerListData = bannerList.getContent();
            // The banner carousel is rebuilt only when this response carries at least one banner;
            // otherwise the previous banners stay.
            if (bannerListData != null && bannerListData.size() > 0) {
                requestAdvData(bannerListData);
            }
            TopRecommendResult.TeamFindResultData teamList = displayData.getResult().getTeamList();
            List<TeamModel> teamListData = teamList.getContent();
            if (teamListData != null && teamListData.size() > 0) {
                // The "practice team" title row is added only for the first page of teams, so
                // later pages with teams add the team row without another title.
                if (teamList.isFirst()) {
                    findMasterAdapter.addModel(new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.TopicTitle,
                            getString(R.string.find_practice_team), ""));
                }
                // At most 7 teams are shown; for example, 10 returned teams become the first 7,
                // plus the "more" placeholder that setTeamModels appends.
                int teamSize = teamListData.size();
                if (teamSize > 7) {
                    teamSize = 7;
                }
                setTeamModels(teamListData.subList(0, teamSize));
            }
            TopRecommendResult.UserFindResultData userList = displayData.getResult().getUserList();
            List<HttpUserModel> userListData = userList.getContent();
            userList.getNumberOfElements();
            // This runs before the new user rows are added, so prePosition is one more than the
            // adapter count after the team rows but before this page's users; for example, 12
            // existing rows give 13.
            if (userList.isLast()) {
                // 用来标识是否是最后一页数据，如果是的话不执行滚动
                isLoadLast = true;
            } else {
                // 获取adapter的count数，存入prePosition，
                prePosition = findMasterAdapter.getCount() + 1;
            }
            if (userListData != null && userListData.size() > 0) {
                // Like the team title, the user-section title row is added only with the first
                // page of users.
                if (userList.isFirst()) {
                    findMasterAdapter.addModel(new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.TopicTitle,
                            getString(R.string.find_practice), ""));
                }
                setMasterModels(userListData);
            }
            findMasterAdapter.notifyDataSetChanged();
            // The page counter moves on while it is below totalPages + 1. For example, with
            // totalPages 3, a response on page 3 sets page 4; on page 4 the test 4 < 4 fails and
            // loading more stops.
            int totalPages = userList.getTotalPages();
            if (getPage() < (totalPages + 1)) {
                setPage(getPage() + 1);
            } else {
                setHasMoreData(false);
            }
            // getPage() is read after the increment above, so this check uses the next page
            // number. The target row is placed 210dp above the bottom of the window.
            if (getPage() != 1 && !isLoadLast) {
                getRefreshListView().getRefreshableView().setSelectionFromTop(prePosition, Tools.getWindowSize(getActivity()).heightPixels -
                        Tools.dip2px(getActivity(), 210));
            }
            resetLoadingView();
        }
    }

    /**
     * Adds a section title with a "more" label, then one text row per news item holding its title
     * and model.
     */
    private void setNewsModels(List<NewsModel> newsListData) {
        findMasterAdapter.addModel(new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.TopicTitle,
                getString(R.string.find_master_infomation), getString(R.string.more_text)));
        for (int i = 0; i < newsListData.size(); i++) {
            NewsModel newsModel = newsListData.get(i);
            FindMasterAdapter.MeFindMasterModel meFindMasterModel = new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.TopicText);
            meFindMasterModel.setTitle(newsModel.getNewsTitle());
            meFindMasterModel.setNewsModel(newsModel);
            findMasterAdapter.addModel(meFindMasterModel);
        }
    }

    private void setTeamModels(List<TeamModel> teamListData) {
        // Builds a placeholder team with an empty logo URL and the label "更多团队", appended after
        // the real teams so the team row ends with an entry leading to team search.
        TeamModel teamModel = new TeamModel();
        teamModel.setTeamLogoUrl("");
        teamModel.setTeamName("更多团队");
        // The add goes into the list passed in from callBack, which is a subList view of the
        // response list.
        teamListData.add(teamModel);
        // All teams, the placeholder included, go into a single Team row instead of one row per
        // team.
        FindMasterAdapter.MeFindMasterModel meFindMasterModel = new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.Team);
        meFindMasterModel.setTeamModels(teamListData);
        findMasterAdapter.addModel(meFindMasterModel);
        findMasterAdapter.notifyDataSetChanged();
    }

    private void setMasterModels(List<HttpUserModel> userListData) {
        // Each user gets its own Master row, in the order the server returned them.
        for (int i = 0; i < userListData.size(); i++) {
            HttpUserModel httpUserModel = userListData.get(i);
            FindMasterAdapter.MeFindMasterModel meFindMasterModel = new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.Master);
            meFindMasterModel.setUserModel(httpUserModel);
            findMasterAdapter.addModel(meFindMasterModel);
        }
    }

    private void initAdvView(LinearLayout headerView) {
        // The pager must be found here, through getHeaderView, before callBack receives banner
        // data, because requestAdvData uses advSPV directly.
        advSPV = (ScrollPagerView) headerView.findViewById(R.id.spv_adv);
    }

    private void requestAdvData(final List<BannerModel> bannerListData) {
        // Clears the old pages so a refresh replaces the banners rather than adding to them.
        advSPV.removeAllViews();
        LinearLayout pageLL = (LinearLayout) headerView.findViewById(R.id.ll_page);
        List<AdvModel> adsList = new ArrayList<AdvModel>();
        for (int i = 0; i < bannerListData.size(); i++) {
            BannerModel topicModel = bannerListData.get(i);
            // Only the image URL of each banner goes into the carousel; the click handler below
            // reads the link details from bannerListData by the same index.
            adsList.add(new AdvModel("", topicModel.getBannerImgUrl()));
        }
        final AdvAdapter advAdapter = new AdvAdapter(getActivity(), advSPV, adsList, pageLL);
        advSPV.setAdapter(advAdapter);
        // 图片点击事件的监听
        advAdapter.setOnItemOnClickListerer(new AdvAdapter.OnImageItemOnClickListerer() {

            @Override
            public void toDetail(int position) {
                // Position matches the index in bannerListData, because adsList was built from it
                // in the same order.
                BannerModel bannerModel = bannerListData.get(position);
                String itemType = bannerModel.getItemType();
                Intent intent = new Intent();
                if ("0".equals(itemType)) { // 外链页面
                    intent.putExtra("url", bannerModel.getBannerLinkUrl());
                    intent.putExtra("title", bannerModel.getBannerTitle());
                    intent.setClass(getActivity(), JobResumeShowActivity.class);
                    startActivity(intent);
                } else if ("1".equals(itemType)) {

                } else if ("2".equals(itemType)) { // 新闻列表页面
                    intent.setClass(getActivity(), NewsActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a wait dialog, asks the server to follow the user, and updates the same HttpUserModel
     * the adapter holds, so the redraw shows the new state.
     */
    private void follow(final HttpUserModel httpUserModel) {
        if (dialogFragment == null) {
            dialogFragment = new ProgressDialogFragment();
        }
        dialogFragment.show(getFragmentManager(), R.string.please_wait_text);
        UserApiClient.getInstance().follow(getActivity(), httpUserModel.getUserID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // The dialog is closed on both success and failure, before the result is handled.
                dialogFragment.dismiss();
                if (isSuccess) {
                    httpUserModel.setFollow(true);
                    findMasterAdapter.notifyDataSetChanged();
                    ToastUtil.show(getActivity(), "关注成功！");
                } else {
                    // On failure, the toast shows the response's display data as a string.
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                }
            }
        });
    }
}
