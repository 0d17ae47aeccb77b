/*
 * Lists the users returned by UserApiClient.getFollow for a user ID taken from the "userID" extra
 * or from UserConfig. It uses the same paging, loading layout and MeFansAdapter rows as the fans
 * screen. Rows open FindMasterDetailActivity through startActivityForResult with request code
 * 1011. onActivityResult reloads from page 1 when that screen returns result code 1011 with
 * "isChange" set, so the list reflects changes made there. callBack appends each successful page
 * and then updates the loading view.
 */
package com.garvolix.seekliving.ui.main.me.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.network.http.user.getFollow.UserGetFollowBinding;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.me.fans.MeFansAdapter;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.Date;
import java.util.List;

public class MeFavoriteActivity extends RefreshListViewActivity<HttpUserModel> {

	private LoadingLayout loadingLayout;
	private MeFansAdapter fansAdapter;
	/**
	 * Taken when page 1 is requested and reused for every later page, including reloads triggered
	 * from onActivityResult.
	 */
	private String beginTimeStamp;// 请求的首次时间戳

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_me_favorite);
		initTitleBar();
		initLoadingLayout();
		onInitView(loadingLayout);
	}

	/**
	 * An extra that is missing or empty falls back to the UserConfig user ID.
	 */
	private String getUserID() {
		String userID = getIntent().getStringExtra("userID");
		if (StringUtils.isEmpty(userID)) {
			userID = UserConfig.getInstance(this).getUserID();
		}
		return userID;
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_me_favorite_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setTitleRes(R.string.me_favorite_text).setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						})));
	}

	/**
	 * A reload clears the adapter's existing rows first, so a retry does not duplicate entries.
	 */
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_me_favorite_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					fansAdapter.clearModel();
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
		getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this, 1));
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HttpUserModel item = fansAdapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(MeFavoriteActivity.this, FindMasterDetailActivity.class);
				intent.putExtra("userID", item.getUserID());
				// This request code must match the one checked in onActivityResult. A detail
				// screen opened any other way would never trigger the reload.
				startActivityForResult(intent, 1011);
			}
		});
	}

	@Override
	public DefaultAdapter<HttpUserModel> getAdapter() {
		if (fansAdapter == null) {
			fansAdapter = new MeFansAdapter(this);
		}
		return fansAdapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		if (getPage() == 1) {
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		// The arguments are the same as on the fans screen, but this calls getFollow. The response
		// is still read as a UserGetFollowBinding in callBack.
		UserApiClient.getInstance().getFollow(this, getPage(), beginTimeStamp, getUserID(), this);
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			UserGetFollowBinding getFollowBinding = (UserGetFollowBinding) modelBinding;
			List<HttpUserModel> userModels = getFollowBinding.getDisplayData();
			// The page size is passed to resetAdapter before the rows are appended, matching the
			// order used on the fans screen.
			resetAdapter(userModels.size());
			fansAdapter.addModels(userModels);
			fansAdapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// reload from the first page when the detail screen reports a follow change
		if (requestCode == 1011 && resultCode == 1011) {
			// A missing "isChange" extra counts as false, which leaves the list as it is.
			boolean isChange = data.getBooleanExtra("isChange", false);
			if (isChange) {
				// Resetting the page to 1 first means requestData sees page 1 and takes a new
				// beginTimeStamp. isDownRefresh is passed as true, as it is for a pull-down.
				setPage(1);
				requestData(true);
			}
		}
	}

}
