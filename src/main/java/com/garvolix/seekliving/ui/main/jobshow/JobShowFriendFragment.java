/*
 * Followed-people feed that reuses the dynamic feed's list and paging and changes only how pages
 * are fetched. With a network, page 1 records a begin timestamp that later pages reuse, sets the
 * shared static GetByUserBinding fields to friend mode and calls getByFriend with this fragment as
 * listener. Without a network, a first load fills the list from setActivityDatas in a background
 * task and moves to page 2; any later load marks the list as having no more data. Helper methods
 * fill a header layout with an advert pager and a horizontal list of users.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.http.activity.ActivityApiClient;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.jobshow.adapter.AdvAdapter;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DarenAdapter;
import com.garvolix.seekliving.ui.main.jobshow.model.AdvModel;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.utils.LoadAsyncTask;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.HorizontalListView;
import com.garvolix.seekliving.views.ScrollPagerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 求职秀-关注人
 * 
 */
@SuppressLint("InflateParams")
public class JobShowFriendFragment extends JobShowDynamicFragment {
    // 最新的开始请求时间戳
    private String beginTimeStamp;
    private LinearLayout headerView;
    private ScrollPagerView advSPV;
    private HorizontalListView darenHLV;
    private DarenAdapter darenAdapter;

    @Override
    public void onInitView(View v) {
        super.onInitView(v);
    }

    @Override
    public View getHeaderView() {
        // Inflates the header layout into headerView for the advert and user-list helpers; the
        // method itself returns null.
        headerView = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.layout_item_job_show_header, null);
        return null;
    }

    private void initAdvView(LinearLayout headerView) {
        advSPV = (ScrollPagerView) headerView.findViewById(R.id.spv_adv);
        // The pager is looked up before requestAdvData runs, because the adapter is built around
        // it.
        requestAdvData();
    }

    private void initDarenView(LinearLayout headerView) {
        darenHLV = (HorizontalListView) headerView.findViewById(R.id.hlv_daren);
        // A tap casts the adapter item at that position to FriendModel and opens its detail screen
        // with that user ID.
        darenHLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FindMasterDetailActivity.class);
                intent.putExtra(
                        "userID",
                        ((FriendModel) darenAdapter.getItem(position)).getUserID());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // A transparent drawable with zero height removes visible separators between feed items.
        getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.drawable.photo_transparent));
        getRefreshListView().getRefreshableView().setDividerHeight(0);
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        boolean isNetwork = Tools.isNetworkConnected(getActivity());
        if (isNetwork) {
            // Page 1 starts a new session: a first load (not a pull-down) calls
            // setInitActivityDatas with the same arguments the offline path gives
            // setActivityDatas.
            if (getPage() == 1) {
                if (!isDownRefresh) {
                    setInitActivityDatas(false, true, "");
                }
                // Set only on page 1, so pages 2, 3 and later query against the same starting
                // time.
                beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
            }
            // These are static fields shared by every feed; the team feed writes other values, so
            // they are set again right before each request.
            GetByUserBinding.isRecommend = false;
            GetByUserBinding.isFriend = true;
            GetByUserBinding.teamIDs = "";
            ActivityApiClient.getInstance().getByFriend(getActivity(), getUserID(), beginTimeStamp, getPage(), this);
        } else {
            // Offline, only a first load of page 1 is served, from setActivityDatas in the
            // background task.
            if (getPage() == 1 && !isDownRefresh) {
                LoadAsyncTask<DynamicModel> loadAsyncTask = new LoadAsyncTask<DynamicModel>(new LoadAsyncTask.OnLoadListener() {
                    @Override
                    public void onLoading() {
                        setActivityDatas(false, true, "");
                        // Moving to page 2 means the next load-more offline hits the else branch:
                        // for example, page 2 with no network calls setHasMoreData(false).
                        setPage(2);
                    }

                    @Override
                    public void onLoaded() {
                        resetLoadingView();
                    }
                });
                loadAsyncTask.execute("");
            } else {
                getRefreshListView().setHasMoreData(false);
            }
        }
    }

    private void requestAdvData() {
        // Builds a fixed list of five image adverts, each with an empty first field, and binds it
        // to the pager together with the page layout.
        LinearLayout pageLL = (LinearLayout) headerView.findViewById(R.id.ll_page);
        List<AdvModel> adsList = new ArrayList<AdvModel>();
        adsList.add(new AdvModel("", "http://image.tianjimedia.com/uploadImages/2012/236/5UADNJV31013.jpg"));
        adsList.add(new AdvModel("", "http://pic.58pic.com/58pic/12/42/17/59e58PICyB8.jpg"));
        adsList.add(new AdvModel("", "http://img.61gequ.com/allimg/2011-4/201142614314278502.jpg"));
        adsList.add(new AdvModel("", "http://img3.3lian.com/2013/s1/20/d/56.jpg"));
        adsList.add(new AdvModel("", "http://pic.58pic.com/58pic/10/92/21/73I58PICGuY.jpg"));

        AdvAdapter advAdapter = new AdvAdapter(getActivity(), advSPV, adsList, pageLL);
        advSPV.setAdapter(advAdapter);
        advAdapter.setOnItemOnClickListerer(new AdvAdapter.OnImageItemOnClickListerer() {
            // Every advert opens the same detail screen with the same url and title extras; the
            // tapped position is not used.
            @Override
            public void toDetail(int position) {
                Intent intent = new Intent();
                intent.putExtra("url", "http://www.app.example");
                intent.putExtra("title", "广告秀");
                intent.setClass(getActivity(), JobResumeShowActivity.class);
                startActivity(intent);
            }
        });
    }
}
