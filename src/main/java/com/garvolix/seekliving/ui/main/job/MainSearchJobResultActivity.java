/*
 * Shows a paged list of positions matching a search that arrives in the launching intent as a
 * keyword, a location, an optional label ID and an optional label name. onCreate reads those
 * extras, builds the title bar and wraps the content area in a loading layout before the base list
 * setup runs. requestData sends the current page to the position search client with this activity
 * as the callback. callBack appends the results, then either advances the page or ends paging. The
 * page counter and the first-page timestamp are the state the two steps share.
 */
package com.garvolix.seekliving.ui.main.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.PositionModel;
import com.garvolix.seekliving.network.http.position.PositionApiClient;
import com.garvolix.seekliving.network.http.position.search.PositionSearchBinding;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.job.adapter.MainSearchJobResultAdapter;
import com.garvolix.seekliving.ui.main.me.job.JobDetailActivity;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Date;

public class MainSearchJobResultActivity extends RefreshListViewActivity<PositionModel> {
	private String keyword = "";
	private String location = "";
	private String labelID;
	private String labelName;
	private LoadingLayout loadingLayout;
	/**
	 * Set on each page-1 request and then resent unchanged with every later page, so all pages of
	 * one search share the same starting time.
	 */
	private String	beginTimeStamp;

	private MainSearchJobResultAdapter jobResultAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_job_search_result);
		keyword = getIntent().getStringExtra("keyword");
		location = getIntent().getStringExtra("location");
		labelID = getIntent().getStringExtra("labelID");
		labelName = getIntent().getStringExtra("labelName");
		
		initTitleBar();
		initLoadingLayout();
		// loadingLayout must be created before this call, because it is passed to the base view
		// setup here.
		onInitView(loadingLayout);
	}
	
	private void initTitleBar() {
		replaceFragment(
				R.id.fl_main_job_search_result_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setTitleText(StringUtils.isEmpty(labelName)?keyword:labelName)
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						})));
	}
	
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout
					.wrap(findViewById(R.id.fl_main_job_search_result_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					// Clearing before the request stops a retry from appending its results after
					// rows that are already shown.
					jobResultAdapter.clearModel();
					requestData(false);
				}
			});
			loadingLayout.showLoading();
		}
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color2));
		getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this, 5));
		getRefreshListView().getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only the row's positionID is passed on to the detail screen.
						PositionModel model = jobResultAdapter.getItem(position);
						Intent intent = new Intent(MainSearchJobResultActivity.this,JobDetailActivity.class);
						intent.putExtra("positionID", model.getPositionID());
						startActivity(intent);
					}
				});
	}
	
	@Override
	public DefaultAdapter<PositionModel> getAdapter() {
		if(jobResultAdapter == null){
			jobResultAdapter = new MainSearchJobResultAdapter(this);
		}
		return jobResultAdapter;
	}
	
	@Override
	public void requestData(boolean isDownRefresh) {
		// The label ID is sent in the company slot of the search, and both coordinates are sent as
		// 0.
		String companyId = labelID;
		float locationX = 0; 
		float locationY = 0; 
		// Example: the first request stamps time T, and after callBack moves the page to 2 and
		// then 3, those requests still send T.
		if(getPage() == 1){
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		int pageSize = HttpConfig.getInstance().getPageSize();
		PositionApiClient.getInstance().positionSearch(this, location, keyword, companyId, locationX,
				locationY, beginTimeStamp, getPage(), pageSize, this);
		
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			PositionSearchBinding searchBinding = (PositionSearchBinding) modelBinding;
			ArrayList<PositionModel> positionModels = searchBinding.getDisplayData();
			// An empty or null page adds nothing but still updates the paging state below.
			if (positionModels != null && positionModels.size() != 0) {
				jobResultAdapter.addModels(positionModels);
			}
			if(searchBinding.isHasNextPage()){
				// The page only advances here, on success, so a failed request leaves the next
				// requestData asking for the same page again.
				setPage(getPage()+1);
			}else{
				setHasMoreData(false);
			}
			jobResultAdapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}
	
}
