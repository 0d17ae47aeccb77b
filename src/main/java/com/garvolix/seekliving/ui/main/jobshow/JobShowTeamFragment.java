/*
 * Team feed that reuses the dynamic feed's list and paging, treating getUserID as the team ID (the
 * host puts the team ID under the "userID" key). With a network, page 1 records a begin timestamp
 * for later pages, the shared static GetByUserBinding fields are set to team mode with this ID,
 * and getByTeam runs with this fragment as listener. Without a network, a first load fills the
 * list from setActivityDatas in the background and moves to page 2, while later loads mark the
 * list as having no more data.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.view.View;

import com.garvolix.seekliving.network.http.activity.ActivityApiClient;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.utils.LoadAsyncTask;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;

import java.util.Date;

/**
 * 求职秀-交流圈
 * 
 */
@SuppressLint("NewApi")
public class JobShowTeamFragment extends JobShowDynamicFragment {
    // 最新的开始请求时间戳
    private String beginTimeStamp;
    private boolean isPullDownToRefresh = true;
    private View headerView;

    @Override
    public void requestData(boolean isDownRefresh) {
        boolean isNetwork = Tools.isNetworkConnected(getActivity());
        if (isNetwork) {
            if (getPage() == 1) {
                if (!isDownRefresh) {
                    // A first load (not a pull-down) calls setInitActivityDatas with the team ID,
                    // the same arguments the offline path gives setActivityDatas.
                    setInitActivityDatas(false, false, getUserID());
                }
                beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
            }
            // These are static fields shared with the friend feed, so they are set right before
            // each request to keep the other feed's values from leaking in.
            GetByUserBinding.isRecommend = false;
            GetByUserBinding.isFriend = false;
            GetByUserBinding.teamIDs = getUserID();
            ActivityApiClient.getInstance().getByTeam(getActivity(), getUserID(), beginTimeStamp, getPage(), this);
        } else {
            if (getPage() == 1 && !isDownRefresh) {
                LoadAsyncTask<DynamicModel> loadAsyncTask = new LoadAsyncTask<DynamicModel>(new LoadAsyncTask.OnLoadListener() {
                    @Override
                    public void onLoading() {
                        setActivityDatas(false, false, getUserID());
                        // Moving to page 2 makes the next offline load-more take the else branch
                        // and stop paging.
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

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // The flag is read here, so setPullDownToRefresh must be called before initRefreshView
        // runs.
        getRefreshListView().setPullRefreshEnabled(isPullDownToRefresh);
    }

    public void setPullDownToRefresh(boolean isPullDownToRefresh) {
        this.isPullDownToRefresh = isPullDownToRefresh;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public View getHeaderView() {
        // Returns whatever addHeaderView stored last, or null if it was never called.
        return headerView;
    }
}
