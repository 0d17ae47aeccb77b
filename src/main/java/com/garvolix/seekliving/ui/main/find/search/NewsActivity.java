/*
 * Shows a paged, pull-to-refresh list of news items and opens a detail screen for a tapped item.
 * getAdapter, requestData and callBack are the hooks from RefreshListViewActivity: this class
 * supplies one adapter, issues the found request for the current page, and appends each page's
 * content list to that adapter. A loading layout wraps the list area and offers a retry that
 * clears the adapter and requests again. Tapping a row passes its news ID to NewsDetailActivity
 * under NEWS_ID.
 */
package com.garvolix.seekliving.ui.main.find.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.NewsModel;
import com.garvolix.seekliving.network.http.top.TopApiClient;
import com.garvolix.seekliving.network.http.top.found.TopFoundResult;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.search.adapter.NewsAdapter;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.Date;

/**
 * 新闻页面
 */
public class NewsActivity extends RefreshListViewActivity<NewsModel> {

	/** 新闻ID */
	public static final String NEWS_ID = "newsID";
	/** Adapter */
	private NewsAdapter adapter;
	/** 首页加载的时间 */
	private String beginTimeStamp;
	/** 首页加载的 Loading 界面 */
	private LoadingLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_teams_layout);

		initTitleBar();
		// loadingLayout must exist before onInitView receives it, so the wrapper is created first.
		initLoadingLayout();
		onInitView(loadingLayout);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		replaceFragment(
				R.id.fl_find_teams_title,
				DefaultTitleBarFragment.newInstance(new com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder()
						.setTitleRes(R.string.find_search_news).setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						})));
	}

	@Override
	public DefaultAdapter<NewsModel> getAdapter() {
		// Created on first call and reused, so the base class, callBack and the click listener all
		// work on the same instance.
		if (null == adapter) {
			adapter = new NewsAdapter(this);
		}
		return adapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		double Longitude = 0;
		double Latitude = 0;
		// Only page 1 takes a fresh timestamp; later pages reuse it, so if page 1 was requested at
		// time T, pages 2 and 3 are also requested with T.
		if (getPage() == 1) {
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		// This activity is passed as the listener, so the result arrives in callBack below.
		TopApiClient.getInstance().found(this, getPage(), beginTimeStamp, "3", "", Longitude, Latitude, this);
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		// The base handling runs first on every result; this class adds data only on success.
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			TopFoundResult result = (TopFoundResult) modelBinding.getDisplayData();
			// The page's item count goes to resetAdapter before the same items are appended to the
			// adapter.
			resetAdapter(result.getResult().getNewsList().getContent().size());
			adapter.addModels(result.getResult().getNewsList().getContent());
			adapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		// Dividers use the app background color at 1dp.
		getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color));
		getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this, 1));
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The tapped item's news ID travels under NEWS_ID, which NewsDetailActivity reads
				// back.
				intent.putExtra(NEWS_ID, ((NewsModel) adapter.getItem(position)).getNewsID());
				intent.setClass(NewsActivity.this, NewsDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化加载界面
	 */
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_find_team_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadingLayout.hideClickView();
					// Retry drops the shown items and requests again with isDownRefresh false.
					adapter.clearModel();
					requestData(false);
				}
			});
			loadingLayout.showLoading();
		}
	}
}
