/*
 * Loads a paged list of job-show posts for a topic, keyed by the user id from the base fragment.
 * The start timestamp is fixed when page 1 is requested, so later pages continue from that same
 * moment. The header view and the pull-down flag are only stored here; the flag takes effect when
 * the refresh view is built.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.view.View;

import com.garvolix.seekliving.network.http.activity.ActivityApiClient;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.Date;

/**
 * 话题工作秀界面
 * 
 */
@SuppressLint("NewApi")
public class JobShowTopicFragment extends JobShowDynamicFragment {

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
		// The timestamp is reset only for page 1; pages 2 and later reuse it, so new posts don't
		// shift the paging.
		if (getPage() == 1)
			// 现在的时间
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());

		// These are static fields on GetByUserBinding, so any other reader sees these values. For
		// topic requests, teamIDs takes the user id.
		GetByUserBinding.isRecommend = false;
		GetByUserBinding.isFriend = false;
		GetByUserBinding.teamIDs = getUserID();

		ActivityApiClient.getInstance().getByTopic(getActivity(), getUserID(),
				beginTimeStamp, getPage(), this);
	}

	public void initRefreshView() {
		super.initRefreshView();
		// The flag is read only here, so setPullDownToRefresh must be called before
		// initRefreshView to take effect.
		getRefreshListView().setPullRefreshEnabled(isPullDownToRefresh);
	}

	public View getHeaderView() {
		return headerView;
	}
}
