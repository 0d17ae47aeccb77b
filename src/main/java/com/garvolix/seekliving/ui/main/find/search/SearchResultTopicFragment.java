/*
 * Shows paged topic results for a search key, built on RefreshListViewFragment. The adapter is
 * filled once with the list passed through setTopics when it is first created. Further pages
 * returned by the server are appended in callBack. Requests follow the same rule as the news
 * search: they are sent only for loads that are not down refreshes, carrying the app's location
 * and a timestamp set on page 1.
 */
package com.garvolix.seekliving.ui.main.find.search;

import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.TopicModel;
import com.garvolix.seekliving.network.http.top.TopApiClient;
import com.garvolix.seekliving.network.http.top.found.TopFoundResult;
import com.garvolix.seekliving.ui.base.RefreshListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.find.search.adapter.SearchTopicAdapter;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.Date;
import java.util.List;

public class SearchResultTopicFragment extends
		RefreshListViewFragment<TopicModel> {

	private String searchKey;
	private SearchTopicAdapter adapter;
	private String beginTimeStamp;
	/**
	 * The initial rows. They are added only when the adapter is first created, so setTopics must
	 * run before the first getAdapter call.
	 */
	private List<TopicModel> topics;

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setTopics(List<TopicModel> topics) {
		this.topics = topics;
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		// Horizontal padding of the same margin on both sides. The top and bottom padding stay 0.
		getRefreshListView()
				.getRefreshableView()
				.setPadding(
						getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),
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
	public DefaultAdapter<TopicModel> getAdapter() {
		if (adapter == null) {
			adapter = new SearchTopicAdapter(getActivity());
			adapter.addModels(topics);
		}

		return adapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		// A down refresh sends no request. Only loads with isDownRefresh false reach the server.
		if (!isDownRefresh) {
			double Longitude = getApplication().getLocation().getLongitude();
			double Latitude = getApplication().getLocation().getLatitude();

			// Page 1 takes a new timestamp. Later pages send the stored value.
			if (getPage() == 1) {
				beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
			}

			// search type "2": topics
			TopApiClient.getInstance().found(getActivity(), getPage(),
					beginTimeStamp, "2", searchKey,
					Longitude, Latitude, this);
		}
	}
	
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if(isSuccess){
			TopFoundResult topFoundResult=(TopFoundResult) modelBinding.getDisplayData();
			// resetAdapter receives this page's topic count before those topics are appended to
			// the adapter.
			resetAdapter(topFoundResult.getResult().getTopicList().getContent().size());
			adapter.addModels(topFoundResult.getResult().getTopicList().getContent());
			adapter.notifyDataSetChanged();
			resetLoadingView();
		}else{
			// If the binding is null, a fixed network-error message is shown. Otherwise the
			// server's display data is shown as text.
			ToastUtil.show(getActivity(), modelBinding!=null?modelBinding.getDisplayData().toString():"网络连接异常");
		}
	}
}
