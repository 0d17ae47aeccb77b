/*
 * Shows a paged list of users matching a search key. It builds on RefreshListViewFragment, which
 * calls requestData and routes server replies to callBack. Both tapping a row and the follow
 * action first check the stored login key, phone and user name, and open login instead if any of
 * them is empty. A page-1 request stamps beginTimeStamp, and later pages reuse it so that paging
 * stays tied to the same start time. Following shows a progress dialog and calls the user API. On
 * success it marks the model as followed and redraws the list.
 */
package com.garvolix.seekliving.ui.main.find.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.top.TopApiClient;
import com.garvolix.seekliving.network.http.top.found.TopFoundResult;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.RefreshListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.find.search.adapter.SearchMasterAdapter;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.Date;

public class SearchResultMasterFragment extends
		RefreshListViewFragment<HttpUserModel> {

	private String searchKey;
	private SearchMasterAdapter adapter;
	/**
	 * Set on page 1 and sent unchanged with every later page of the same search.
	 */
	private String beginTimeStamp;

	/**
	 * Created the first time a follow starts and reused for later follows.
	 */
	private ProgressDialogFragment dialogFragment;

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		getRefreshListView()
				.getRefreshableView()
				.setDivider(
						getActivity().getResources().getDrawable(
								R.color.app_bg_color2));
		getRefreshListView().getRefreshableView().setDividerHeight(
				Tools.dip2px(getActivity(), 1));
		getRefreshListView().getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A user counts as logged in only when all three stored values are
						// non-empty. The follow action below uses the same check.
						String key = UserConfig.getInstance(getActivity())
								.getKey();
						String phone = UserConfig.getInstance(getActivity())
								.getUserPhone();
						String userName = UserConfig.getInstance(getActivity())
								.getUserName();
						if (StringUtils.isEmpty(key)
								|| StringUtils.isEmpty(phone)
								|| StringUtils.isEmpty(userName)) {
							SLApplication.getApplication()
									.joinLogin(getActivity());
							return;
						}

						HttpUserModel userModel = (HttpUserModel) adapter
								.getItem(position);
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								FindMasterDetailActivity.class);
						// The detail screen receives only the user ID, under the "userID" extra.
						intent.putExtra("userID", userModel.getUserID());
						startActivity(intent);
					}
				});
		resetLoadingView();
	}

	@Override
	public DefaultAdapter<HttpUserModel> getAdapter() {
		if (adapter == null) {
			adapter = new SearchMasterAdapter(getActivity());
		}
		// The listener is set again on every getAdapter call, so the latest one replaces any
		// earlier one.
		adapter.setOnMasterActionListener(new SearchMasterAdapter.OnMasterActionListener() {

			@Override
			public void onAddFavoriteClick(HttpUserModel httpUserModel) {
				String key = UserConfig.getInstance(getActivity()).getKey();
				String phone = UserConfig.getInstance(getActivity())
						.getUserPhone();
				String userName = UserConfig.getInstance(getActivity())
						.getUserName();
				if (StringUtils.isEmpty(key) || StringUtils.isEmpty(phone)
						|| StringUtils.isEmpty(userName)) {
					SLApplication.getApplication().joinLogin(getActivity());
					return;
				}

				// Reached only after the login check passes.
				follow(httpUserModel);
			}
		});
		return adapter;
	}

	private void follow(final HttpUserModel httpUserModel) {
		if (dialogFragment == null) {
			dialogFragment = new ProgressDialogFragment();
		}
		dialogFragment.show(getFragmentManager(), R.string.please_wait_text);

		UserApiClient.getInstance().follow(getActivity(),
				httpUserModel.getUserID(), new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						// The dialog is dismissed before the result is checked, so it closes on
						// success and on failure alike.
						dialogFragment.dismiss();
						if (isSuccess) {
							// The row's model is changed in place, so notifyDataSetChanged shows
							// the followed state without fetching again.
							httpUserModel.setFollow(true);
							adapter.notifyDataSetChanged();
							ToastUtil.show(getActivity(), "关注成功！");
						} else {
							ToastUtil.show(getActivity(), modelBinding
									.getDisplayData().toString());
						}
					}
				});
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		// The location sent here is fixed at 0,0. The news and topic searches read the app's
		// current location instead.
		double Longitude = 0.0d;
		double Latitude = 0.0d;

		// A new page-1 load takes a fresh timestamp. Later pages reuse the stored one.
		if (getPage() == 1) {
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}

		// search type "1": masters
		TopApiClient.getInstance().found(getActivity(), getPage(),
				beginTimeStamp, "1", searchKey,
				Longitude, Latitude, this);
	}
	
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		// The base class handles its refresh state first. On success resetAdapter receives this
		// page's user count, and then those users are appended to the adapter.
		super.callBack(modelBinding, isSuccess);
		if(isSuccess){
			TopFoundResult topFoundResult=(TopFoundResult) modelBinding.getDisplayData();
			resetAdapter(topFoundResult.getResult().getUserList().getContent().size());
			adapter.addModels(topFoundResult.getResult().getUserList().getContent());
			adapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}
}
