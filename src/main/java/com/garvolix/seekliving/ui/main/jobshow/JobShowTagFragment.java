/*
 * Tag feed that reuses the dynamic feed's list and paging but fetches through getByTag, using the
 * tag from its arguments and a begin timestamp stamped on page 1. Its list posts to EventBus, on
 * every scroll callback, whether AttachUtil finds the list attached, so other components can
 * react. The pull-refresh flag and header view are plain fields that a caller must set before
 * initRefreshView and getHeaderView read them.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;

import com.garvolix.seekliving.network.http.activity.ActivityApiClient;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.dragTop.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 求职秀-标签
 * 
 */
@SuppressLint("NewApi")
public class JobShowTagFragment extends JobShowDynamicFragment {

	public static final String KEY_TAG = "tag";
	private View headerView;
	// 最新的开始请求时间戳
	private String beginTimeStamp;
	private boolean isPullDownToRefresh = true;

	@Override
	public void requestData(boolean isDownRefresh) {
		if (getPage() == 1) {
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		// A missing tag argument becomes an empty string rather than null.
		String tag = getArguments().getString(KEY_TAG, "");
		ActivityApiClient.getInstance().getByTag(getActivity(), tag,
				beginTimeStamp, getPage(), this);
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		// Read here, so setPullDownToRefresh only takes effect if called before initRefreshView
		// runs.
		getRefreshListView().setPullRefreshEnabled(isPullDownToRefresh);
		getRefreshListView().getRefreshableView().setOnScrollListener(
				new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Posts a value on every scroll callback, which can be many times during a
						// single fling.
						EventBus.getDefault().post(
								AttachUtil.isAdapterViewAttach(view));
					}
				});
	}

	public void setPullDownToRefresh(boolean isPullDownToRefresh) {
		this.isPullDownToRefresh = isPullDownToRefresh;
	}

	public void addHeaderView(View headerView) {
		this.headerView = headerView;
	}

	@Override
	public View getHeaderView() {
		return headerView;
	}
}
