/*
 * Shows a team's administrators in a grid, followed by one extra slot that opens
 * TeamAdminAddActivity. The team id arrives as the teamID extra. getAdminMembers fetches the
 * member list through TeamApiClient, fills the adapter with the admins plus a null entry for the
 * add slot, and moves the LoadingLayout between its loading, content and retry states. When the
 * add screen ends with result code 1003, the adapter is cleared and the list is fetched again,
 * because each fetch only appends.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamMemberAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.GetTeamMemberListModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.GridViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队管理员列表
 * 
 */
public class TeamAdminActivity extends BaseActivity {

	private LoadingLayout loadingLayout;

	private MeTeamMemberAdapter memberAdapter;

	/**
	 * The launching intent, kept so the add slot can reuse it, with teamID set again, to start
	 * TeamAdminAddActivity.
	 */
	private Intent intent;
	private String teamID;

	/**
	 * Admins from the last successful fetch; its size is also the position of the add slot.
	 */
	private List<TeamMemberModel> teamAdmins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateLayout());
		onInitView();
		onLoadData();
	}

	/**
	 * 请求数据
	 */
	private void onLoadData() {
		// teamID must be read before the request is issued. The adapter that initContentView
		// creates has to exist by the time the response callback uses it.
		intent = getIntent();
		teamID = intent.getStringExtra("teamID");
		getAdminMembers();
		initContentView();
	}

	private int onCreateLayout() {
		return R.layout.activity_me_team_manager_admin_layout;
	}

	private void onInitView() {
		initTitleBar();
		initLoadingView();
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_team_admin_title,
				DefaultTitleBarFragment
						.newInstance(new DefaultTitleBarFragment.Builder()
								.setLeftItemLeftImageRes(R.drawable.icon_back_white)
								.setLeftOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								})
								.setTitleRes(R.string.team_admin_text)));
	}

	private void initContentView() {
		GridViewForScrollView memberGrideView = (GridViewForScrollView) findViewById(R.id.gv_grid);
		memberAdapter = new MeTeamMemberAdapter(this);
		memberGrideView.setAdapter(memberAdapter);
		memberGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
				// Only the slot right after the admins reacts: with three admins it is position 3.
				// Before any response arrives teamAdmins is null, and clicks are ignored.
				if (teamAdmins != null && teamAdmins.size() == position) {
					intent.putExtra("teamID", teamID);
					intent.setClass(TeamAdminActivity.this,
							TeamAdminAddActivity.class);
					startActivityForResult(intent, 1003);
				}
			}
		});
	}

	private void initLoadingView() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The retry view is only shown after a failed fetch, which added nothing, so
					// refetching without clearing the adapter adds no duplicates.
					loadingLayout.hideClickView();
					getAdminMembers();
				}
			});
			loadingLayout.showLoading();
		}
	}

	/**
	 * 加载管理员数据
	 */
	private void getAdminMembers() {
		TeamApiClient.getInstance().getMembers(this, teamID,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
										 boolean success) {
						if (success) {
							loadingLayout.hideLoading();
							GetTeamMemberListModel infoModel = (GetTeamMemberListModel) modelBinding
									.getDisplayData();
							if (infoModel != null) {
								if (infoModel.getTeamAdmins() != null) {
									// teamAdmins becomes an empty list when the response has no
									// admin list, so the add slot sits at position 0.
									teamAdmins = infoModel.getTeamAdmins();
									memberAdapter.addModels(teamAdmins);
								} else {
									teamAdmins = new ArrayList<TeamMemberModel>();
								}
								// The null model appended last is the add slot, at index
								// teamAdmins.size(), which matches the click check.
								memberAdapter.addModel(null);
								memberAdapter.notifyDataSetChanged();
							}
						} else {
							// On failure the display data carries the message shown in the toast,
							// and the retry view is offered.
							ToastUtil.show(TeamAdminActivity.this, modelBinding
									.getDisplayData().toString());
							loadingLayout.showClickView();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 1003 is both the request code used for the add screen and the result code
		// TeamAdminAddActivity sets after a successful update; only that pair rebuilds the grid.
		if (requestCode == 1003 && resultCode == 1003) {
			loadingLayout.showLoading();
			memberAdapter.clearModel();
			getAdminMembers();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
