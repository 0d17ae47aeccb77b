/*
 * Shows a search box over a result list that pages with pull-up loading. A search from the search
 * box resets the page to 1 and marks a first-page load, while a pull-up marks a follow-on page.
 * onSearch only shows the loading view, and a subclass is expected to run the request. callBack
 * ends the pull-up indicator and clears rows when a first-page load succeeds. resetAdapter trims
 * rows, switches between the empty and loaded views, and moves the page on through
 * HttpConfig.resetPage.
 */
package com.garvolix.seekliving.ui.base;

import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.seekliving.views.pulltorefresh.TouchListView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.views.search.SearchView;

public abstract class SearchFragment<T> extends AnimationFragment implements UIListener {

	private PullToRefreshListView refreshListView;
	
	/** 搜索的关键字 */
	private String searchContent;
	/** 是否是下拉刷新 */
	private boolean isPullDownToRefresh = true;
	/** 当前的页面 */
	private int page = 1;

	/** 设置页面大小，只加载有几个Item */
	private int pageSize;
	/**
	 * Wraps the rl_content area, and its reload click reruns the last keyword.
	 */
	private LoadingLayout loadingLayout;

	public PullToRefreshListView getRefreshListView() {
		return refreshListView;
	}
	
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	private DefaultAdapter<T> baseAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置每页加载条数
		pageSize = HttpConfig.getInstance().getPageSize();
	}
	
	@Override
	protected void onLoadData() {
		
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_search_layout;
	}

	@Override
	public void onInitView(View v) {
		// 初始化搜索
		initSearchView();
		// 初始化加载空间
		initLoadingayout();
		// 初始化刷新控件
		initRefreshView();
	}

	/**
	 * 初始化搜索
	 */
	private void initSearchView() {
		SearchView searchSV = (SearchView) getLayoutView()
				.findViewById(R.id.sv_search);
		searchSV.setOnSearchListener(new SearchView.OnSearchListener() {

			@Override
			public void onClickSearch(String content) {
				// A new search always restarts at page 1 as a first-page load.
				searchContent = content;
				page = 1;
				isPullDownToRefresh = true;
				onSearch(searchContent);
			}
		});
	}

	/**
	 * 初始化加载控件
	 */
	private void initLoadingayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(getLayoutView().findViewById(
					R.id.rl_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onSearch(searchContent);
				}
			});
		}
	}

	/**
	 * 初始化刷新控件
	 */
	protected void initRefreshView() {
		refreshListView = (PullToRefreshListView) getLayoutView().findViewById(
				R.id.lv_refresh);
		refreshListView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.divider_color));
		refreshListView.getRefreshableView().setDividerHeight(2);
		refreshListView.setPullLoadEnabled(true);
		// Only pull-up loading is enabled, so new results start from the search box and further
		// pages come from pulling up.
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<TouchListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<TouchListView> refreshView) {
				isPullDownToRefresh = false;
				onSearch(searchContent);
			}
		});
		// The adapter is fetched once and kept, and callBack and resetAdapter use it directly.
		baseAdapter = getAdapter();
		if (baseAdapter != null) {
			refreshListView.getRefreshableView().setAdapter(baseAdapter);
		}
	}
	
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		// The pull-up indicator is always ended, whatever the outcome.
		refreshListView.onPullUpRefreshComplete();
		if (isSuccess) {
			if (isPullDownToRefresh) {
				// When a first-page load succeeds, the old rows are dropped; after a pull-up page
				// they are kept.
				baseAdapter.clearModel();
			}
		} else {
			if (isPullDownToRefresh) {
				// Only a failed first-page load switches to the clickable reload view, but the
				// error toast shows for every failure.
				loadingLayout.showClickView();
			}
			ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
		}
	}
	
	/**
	 * 重置适配器
	 * 
	 * @param newAdded
	 *            当次加载的个数
	 */
	protected void resetAdapter(int newAdded) {
		if (isPullDownToRefresh) {
			// Shows the empty view only when the list holds no rows and the batch added none.
			if (baseAdapter.getCount() == 0 && newAdded == 0) {
				loadingLayout.showEmptyView(R.string.search_empty_text);
			} else {
				loadingLayout.hideLoading();
			}
		}
		
		// Applies only to a batch smaller than pageSize when the list holds at least that many
		// rows; for example, with pageSize 10, newAdded 3 and 8 rows, 3 rows are removed and 5
		// remain.
		if (newAdded < pageSize && newAdded <= baseAdapter.getCount()) {
			// The loop removes newAdded rows from the end, down to row 0 if needed. For example,
			// 5 rows with newAdded 2 removes rows 4 and 3.
			for (int itemPositon = baseAdapter.getCount() - 1, number = 0;
				itemPositon >= 0 && number < newAdded; itemPositon--, number++) {
				baseAdapter.removeModel(itemPositon);
			}
		}
		
		// The next page number is worked out by HttpConfig from the current page and the batch
		// size.
		page = HttpConfig.getInstance().resetPage(page, newAdded);
	}
	
	/**
	 * 搜索
	 * 
	 * @param searchContent
	 */
	public void onSearch(String searchContent) {
		// 加载空间初始显示Loading
		if (isPullDownToRefresh) {
			// A subclass that overrides onSearch gets the loading view only if it calls this
			// version.
			loadingLayout.showLoading();
		}
	}

	/**
	 * 获取适配器
	 * 
	 * @return
	 */
	public abstract DefaultAdapter<T> getAdapter();
	
}
