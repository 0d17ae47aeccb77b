/*
 * Lists nearby users page by page through UserApiClient.find with an empty search string,
 * appending each successful page to the adapter. Page 1 fixes a timestamp that later pages reuse,
 * so every page of one listing is requested against the same moment. Tapping a user opens
 * FindMasterDetailActivity with the user's ID, and the search bar opens FindPeopleSearchFragment.
 * The city-change callback has an empty body, so a picked city does not change the request.
 */
package com.garvolix.seekliving.ui.main.find.people;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.network.http.user.find.UserFindBinding;
import com.garvolix.seekliving.ui.base.BaseTitleBarFragment;
import com.garvolix.seekliving.ui.base.RefreshListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.find.people.adapter.FindPeopleAdapter;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.Date;

public class FindPeopleFragment extends RefreshListViewFragment<UserModel> implements CityFragment.OnCityChangeListener {


	public static final String KEY_CITY_CHANGE = "city";
	public static final int RESULT_CODE_CITY_CHANGE = 100;

	private FindPeopleAdapter findJobAdapter;
	private String beginTimeStamp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAnimation(false);
	}

	@Override
	protected void initTitleBar(int viewID, BaseTitleBarFragment titleBarFragment) {
		// The passed arguments are ignored; this always puts a fixed nearby-people title into the
		// find_people_title container.
		super.initTitleBar(R.id.find_people_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder().setTitleRes(R.string.find_nearby_people_text)));
	}

	@Override
	protected void initSearchBar(boolean isShowSearchBar, int hintRes, View.OnClickListener onClickListener) {
		// The arguments are ignored here too: the bar is always shown with hint resource 0, and a
		// click opens the search screen.
		super.initSearchBar(true, 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFragment(new FindPeopleSearchFragment());
			}
		});
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();

		getRefreshListView().getRefreshableView().setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip), 0, getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip), 0);
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				UserModel userModel = (UserModel) getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), FindMasterDetailActivity.class);
				intent.putExtra("userID", userModel.getUserID());
				startActivity(intent);
			}
		});
	}

	@Override
	public DefaultAdapter<UserModel> getAdapter() {
		// Created lazily. callBack uses the field directly, so this must have run before the first
		// response arrives.
		if (findJobAdapter == null) {
			findJobAdapter = new FindPeopleAdapter(getActivity());
		}
		return findJobAdapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		// Only page 1, a first load or a refresh, takes a new timestamp. For example, page 2 is
		// sent with the stamp page 1 recorded, and it is replaced only when paging starts over.
		if (getPage() == 1) {
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		// The page size is sent as a string, and the empty search text asks for unfiltered
		// results.
		UserApiClient.getInstance().find(getActivity(), "", beginTimeStamp, getPage(), String.valueOf(HttpConfig.getInstance().getPageSize()), this);
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			UserFindBinding findBinding = (UserFindBinding) modelBinding;
			// The base is given this page's item count before the items are appended.
			resetAdapter(findBinding.getDisplayData().size());

			findJobAdapter.addModels(findBinding.getDisplayData());
			findJobAdapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}

	@Override
	public void onCityChange(String cityName) {

	}
}
