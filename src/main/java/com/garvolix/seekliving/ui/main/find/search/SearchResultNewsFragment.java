/*
 * Shows paged news results for a search key, built on RefreshListViewFragment. The adapter is
 * filled once with the list passed through setNews when it is first created. Further pages
 * returned by the server are appended in callBack. A request is sent only when requestData gets
 * isDownRefresh false, so a pull-down refresh contacts the server for nothing.
 */
package com.garvolix.seekliving.ui.main.find.search;

import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.NewsModel;
import com.garvolix.seekliving.network.http.top.TopApiClient;
import com.garvolix.seekliving.network.http.top.found.TopFoundResult;
import com.garvolix.seekliving.ui.base.RefreshListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.find.search.adapter.SearchNewsAdapter;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.Date;
import java.util.List;

public class SearchResultNewsFragment extends
		RefreshListViewFragment<NewsModel> {

	private String searchKey;
	private SearchNewsAdapter adapter;
	private String beginTimeStamp;
	/**
	 * The initial rows. They are added only when the adapter is first created, so setNews must run
	 * before the first getAdapter call.
	 */
	private List<NewsModel> news;

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setNews(List<NewsModel> news) {
		this.news = news;
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		// Only horizontal padding is added. The top and bottom padding stay 0.
		getRefreshListView()
				.getRefreshableView()
				.setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip), 
						0,
						getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),
						0);
		getRefreshListView().getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});
		resetLoadingView();
	}

	@Override
	public DefaultAdapter<NewsModel> getAdapter() {
		if (adapter == null) {
			adapter = new SearchNewsAdapter(getActivity());
			adapter.addModels(news);
		}

		return adapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		// A down refresh sends no request. Only loads with isDownRefresh false reach the server,
		// using the app's current location.
		if (!isDownRefresh) {
			double Longitude = getApplication().getLocation().getLongitude();
			double Latitude = getApplication().getLocation().getLatitude();

			// Page 1 takes a new timestamp, which later pages reuse to stay tied to the same start
			// time.
			if (getPage() == 1) {
				beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
			}

			// search type "3": news
			TopApiClient.getInstance().found(getActivity(), getPage(),
					beginTimeStamp, "3", searchKey,
					Longitude, Latitude, this);
		}
	}
	
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if(isSuccess){
			TopFoundResult topFoundResult=(TopFoundResult) modelBinding.getDisplayData();
			// resetAdapter receives this page's news count before those items are appended to the
			// adapter.
			resetAdapter(topFoundResult.getResult().getNewsList().getContent().size());
			adapter.addModels(topFoundResult.getResult().getNewsList().getContent());
			adapter.notifyDataSetChanged();
			resetLoadingView();
		}else{
			// If no binding came back, a fixed network-error message is shown in place of the
			// server's text.
			ToastUtil.show(getActivity(), modelBinding!=null?modelBinding.getDisplayData().toString():"网络连接异常");
		}
	}
	
}
