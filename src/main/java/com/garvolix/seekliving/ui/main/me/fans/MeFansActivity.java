/*
 * Shows a paged, pull-to-refresh list of the users returned by UserApiClient.getBeFollow for one
 * user ID. The ID comes from the "userID" intent extra, or from UserConfig when that extra is
 * absent. onCreate sets up the title bar and wraps the content in a LoadingLayout before passing
 * it to the inherited onInitView. requestData sends each page request with this activity as the
 * listener, and callBack appends every successful page to the shared MeFansAdapter. Tapping a row
 * opens FindMasterDetailActivity for that row's user.
 */
package com.garvolix.seekliving.ui.main.me.fans;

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
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.Date;
import java.util.List;

public class MeFansActivity extends RefreshListViewActivity<HttpUserModel> {

	private LoadingLayout loadingLayout;
	private MeFansAdapter fansAdapter;
	/**
	 * Set only when page 1 is requested, so later pages reuse the time taken for page 1 instead of
	 * a fresh one.
	 */
	private String beginTimeStamp;// 请求的首次时间戳

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_me_fans);
		initTitleBar();
		initLoadingLayout();
		onInitView(loadingLayout);
	}

	/**
	 * An extra that is missing or empty falls back to the UserConfig user ID, so starting this
	 * screen without "userID" lists entries for the configured user.
	 */
	private String getUserID() {
		String userID = getIntent().getStringExtra("userID");
		if (StringUtils.isEmpty(userID)) {
			userID = UserConfig.getInstance(this).getUserID();
		}
		return userID;
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_me_fans_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setTitleRes(R.string.me_fans_text).setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						})));
	}

	/**
	 * The null check keeps a second call from wrapping the content twice. The reload click clears
	 * the adapter's rows before requesting again, so a retry does not append onto stale data.
	 */
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_me_fans_content));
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
				// The click position is used directly as the adapter index.
				HttpUserModel item = fansAdapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(MeFansActivity.this, FindMasterDetailActivity.class);
				intent.putExtra("userID", item.getUserID());
				startActivity(intent);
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
			// For example, a pull-down that returns to page 1 takes a new timestamp, and pages 2,
			// 3 and so on keep sending that same value.
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		UserApiClient.getInstance().getBeFollow(this, getPage(), beginTimeStamp, getUserID(), this);
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			// The cast assumes every successful response delivered to this screen is a
			// UserGetFollowBinding.
			UserGetFollowBinding getFollowBinding = (UserGetFollowBinding) modelBinding;
			List<HttpUserModel> userModels = getFollowBinding.getDisplayData();
			// This page's row count goes to the inherited resetAdapter before the rows are added.
			// resetLoadingView runs last, after the list has been notified.
			resetAdapter(userModels.size());
			fansAdapter.addModels(userModels);
			fansAdapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}

}
