/*
 * Loads a paged list of job-show posts for the user id from the base fragment, using a start
 * timestamp fixed when page 1 is requested. It clears the shared static binding filters before
 * each request. While the list scrolls, it posts the result of AttachUtil.isAdapterViewAttach to
 * the default EventBus, so subscribers can follow the list's position. The header view and the
 * pull-down flag are only stored; the flag is applied when the refresh view is built.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;

import com.garvolix.seekliving.network.http.activity.ActivityApiClient;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.dragTop.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 工作秀界面
 * 
 */
@SuppressLint("NewApi")
public class JobShowUserFragment extends JobShowDynamicFragment {

	private String beginTimeStamp;
	private View headerView;
	private boolean isPullDownToRefresh = true;

	public void setPullDownToRefresh(boolean isPullDownToRefresh) {
		this.isPullDownToRefresh = isPullDownToRefresh;
	}

	public void addHeaderView(View v) {
		headerView = v;
	}

	public void requestData(boolean isDownRefresh) {
		// Only page 1 takes a new "now" timestamp; later pages keep the first one so results stay
		// continuous.
		if (getPage() == 1)
			// 现在的时间
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());

		GetByUserBinding.isRecommend = false;
		GetByUserBinding.isFriend = false;
		// Unlike the topic variant, which puts the user id here, the team filter is cleared to an
		// empty string.
		GetByUserBinding.teamIDs = "";

		ActivityApiClient.getInstance().getByUser(getActivity(), getUserID(),
				beginTimeStamp, getPage(), this);
	}

	public void initRefreshView() {
		super.initRefreshView();
		// Takes effect only if setPullDownToRefresh was called before this method.
		getRefreshListView().setPullRefreshEnabled(isPullDownToRefresh);

		// Replaces any scroll listener set earlier on the inner list.
		getRefreshListView().getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			  
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // onScroll fires repeatedly during a scroll, so one post is sent per callback, not
                // one per gesture.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }
        });
	}

	public View getHeaderView() {
		return headerView;
	}

}
