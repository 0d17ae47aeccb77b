/*
 * Searches teams by keyword, with a search-bar fragment on top and a paged pull-to-refresh list
 * below, wrapped in a LoadingLayout. Submitting the editor or clearing the search resets to page 1
 * and calls requestData with the current keyWord. Replies reach callBack, which appends the team
 * list from the result. Tapping a row opens MeTeamCreateActivity with that team's ID. The bar's
 * right-hand text button opens TeamCreateActivity.
 */
package com.garvolix.seekliving.ui.main.find.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.top.TopApiClient;
import com.garvolix.seekliving.network.http.top.found.TopFoundResult;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.find.BaseSearchBarFragment;
import com.garvolix.seekliving.ui.main.find.search.adapter.TeamsAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.ui.main.me.team.create.TeamCreateActivity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.Date;
import java.util.List;

public class SearchTeamsActivity extends
		RefreshListViewActivity<TeamModel> {

	/**
	 * Starts empty, and clearing the search empties it again. It is sent as the search key on
	 * every request.
	 */
	private String keyWord = "";
	private BaseSearchBarFragment titBarFragment;

	private TeamsAdapter adapter;

	/**
	 * Set on page 1 and reused by later pages of the same search.
	 */
	private String beginTimeStamp;

	private LoadingLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initLoadingLayout looks up fl_find_team_content. The
		// loading layout must exist before onInitView receives it as the root view.
		setContentView(R.layout.activity_find_teams_layout);
		initTitleBar();
		initLoadingLayout();
		this.onInitView(loadingLayout);
	}

	private void initTitleBar() {
		titBarFragment = BaseSearchBarFragment
				.newInstance(new BaseSearchBarFragment.Builder()
						.setOnEditorActionListener(new TextView.OnEditorActionListener() {

							@Override
							public boolean onEditorAction(TextView v,
									int actionId, KeyEvent event) {
								// Any editor action starts a search, whatever its actionId.
								// Returning true consumes the event.
								keyWord = v.getText().toString();
								SearchTeamsActivity.this.setPage(1);
								SearchTeamsActivity.this.requestData(true);
								return true;
							}
						}).setRightTextRes(R.string.create_text)
						.setEditHintRes(R.string.search_team_hint_text)
						.setCancelDisplay(true).setFocusable(true)
						.setCancelOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("tag", SearchTeamsActivity.class.getSimpleName());
								intent.setClass(SearchTeamsActivity.this,
										TeamCreateActivity.class);
								SearchTeamsActivity.this.startActivity(intent);
							}
						})
						.setSearchCancelClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The field and keyWord are cleared together, so the next request
								// runs with an empty key from page 1.
								titBarFragment.setSearchEditClear();
								keyWord = "";
								SearchTeamsActivity.this.setPage(1);
								SearchTeamsActivity.this.requestData(true);
							}
						})
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						}));

		replaceFragment(R.id.fl_find_teams_title, titBarFragment);
	}

	@Override
	public DefaultAdapter<TeamModel> getAdapter() {
		if (adapter == null) {
			adapter = new TeamsAdapter(this);
		}
		return adapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		// The app's current location is sent with each request.
		double Longitude = ((SLApplication) getApplication()).getLocation()
				.getLongitude();
		double Latitude = ((SLApplication) getApplication()).getLocation()
				.getLatitude();

		if (getPage() == 1) {
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		// A fixed type code passed to found(). callBack reads the team list from the reply.
		String type = "4";

		TopApiClient.getInstance().found(this, getPage(), beginTimeStamp, type,
				keyWord, Longitude, Latitude, this);
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			TopFoundResult topTypeTeamResult = (TopFoundResult) modelBinding
					.getDisplayData();
			List<TeamModel> teamModels = topTypeTeamResult.getResult()
					.getTeamList().getContent();
			// resetAdapter receives this page's team count before the teams are appended to the
			// adapter.
			resetAdapter(teamModels.size());
			adapter.addModels(teamModels);
			adapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		getRefreshListView().getRefreshableView().setDivider(
				getResources().getDrawable(R.color.app_bg_color));
		getRefreshListView().getRefreshableView().setDividerHeight(
				Tools.dip2px(this, 1));

		getRefreshListView().getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The row position is used to fetch the TeamModel, whose ID is passed
						// under the "teamID" extra.
						TeamModel teamModel = (TeamModel) adapter.getItem(position);
						intent.putExtra("teamID", teamModel.getTeamID());
						intent.setClass(SearchTeamsActivity.this,
								MeTeamCreateActivity.class);
						startActivity(intent);
					}
				});
	}

	private void initLoadingLayout() {
		// The guard ensures the content wrapper is created only once, even if this method runs
		// again.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_find_team_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A reload hides the retry view, empties the adapter and requests again with
					// isDownRefresh false. It relies on getAdapter having already created adapter.
					loadingLayout.hideClickView();
					adapter.clearModel();
					SearchTeamsActivity.this.requestData(false);
				}
			});
			// The loading state is shown from creation until resetLoadingView is called.
			loadingLayout.showLoading();
		}
	}
}
