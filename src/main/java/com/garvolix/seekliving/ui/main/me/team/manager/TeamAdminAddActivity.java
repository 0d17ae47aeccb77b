/*
 * Lets the user pick team members to promote to administrator and submits the choice. getMembers
 * loads the team's members into a pinned-header list as one title row followed by a checkbox row
 * per member. The adapter's select and unselect callbacks keep teamMemberList in step with the
 * ticked rows. The title bar's right button calls addAdmin, which sends the list through
 * TeamApiClient.updateMembers and, on success, sets result 1003 so the admin list screen reloads.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamMembers;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamMemberAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.GetTeamMemberListModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从团队成员中添加管理员
 * 
 */
public class TeamAdminAddActivity extends BaseActivity {

	private LoadingLayout loadingLayout;

	private TeamMemberAdapter teamMemberAdapter;

	private Intent intent;

	private String teamID;

	/**
	 * Members picked so far, each a TeamMembers carrying the user id and the Admin position type.
	 * It is created in onLoadData before the adapter exists, so it is ready for the first
	 * selection.
	 */
	private List<TeamMembers> teamMemberList;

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
		intent = getIntent();
		teamID = intent.getStringExtra("teamID");
		teamMemberList = new ArrayList<TeamMembers>();
		getMembers();
		initContentView();
	}

	private int onCreateLayout() {
		return R.layout.activity_team_admin_add_layout;
	}

	private void onInitView() {
		initTitleBar();
		initLoadingView();
	}

	private void initTitleBar() {
		replaceFragment(
				R.id.fl_me_who_title,
				DefaultTitleBarFragment
						.newInstance(new DefaultTitleBarFragment.Builder()
								.setTitleRes(R.string.team_manager_addadmin_text)
								.setLeftItemLeftImageRes(R.drawable.icon_back_white)
								.setLeftOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								})
								.setRightItemTextRes(R.string.team_add_text)
								.setRightOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										addAdmin();
									}
								})));
	}

	private void initLoadingView() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_who));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					getMembers();
				}
			});
			loadingLayout.showLoading();
		}
	}

	private void initContentView() {
		PinnedHeaderListView headerListView = (PinnedHeaderListView) findViewById(R.id.lv_who);
		teamMemberAdapter = new TeamMemberAdapter(this);
		headerListView.setAdapter(teamMemberAdapter);
		teamMemberAdapter.setOnSelectTeamMemberItemListener(new TeamMemberAdapter.OnSelectTeamMemberItemListener() {
			@Override
			public void onTeamMemberSelect(TeamMemberModel model) {
				// Each selection appends one entry, storing the member's TeamMemberID as the user
				// id that the update request sends.
				TeamMembers teamMember = new TeamMembers();
				teamMember.setUserID(model.getTeamMemberID());
				teamMember.setPostionType(String.valueOf(TeamMembers.PositionType.Admin
						.getValue()));
				teamMemberList.add(teamMember);
			}

			@Override
			public void onTeamMemberNotSelect(TeamMemberModel model) {
				// Removes only the first entry whose user id matches, then stops.
				for (int i = 0; i < teamMemberList.size(); i++) {
					if (model.getTeamMemberID().equals(
							teamMemberList.get(i).getUserID())) {
						teamMemberList.remove(i);
						break;
					}
				}
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void getMembers() {
		TeamApiClient.getInstance().getMembers(this, teamID,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
										 boolean success) {
						if (success) {
							GetTeamMemberListModel infoModel = (GetTeamMemberListModel) modelBinding
									.getDisplayData();
							List<TeamMemberModel> list = infoModel
									.getTeamMembers();
							// A null or empty member list adds no rows at all, not even the title
							// row, so the count check below shows the empty view.
							if (list != null && list.size() != 0) {
								teamMemberAdapter
										.addModel(new TeamMemberAdapter.MeTeamMemberModel(
												TeamMemberAdapter.ViewType.Text,
												R.string.team_member_title_text,
												getResources()
														.getString(
																R.string.team_member_title_text)));
								// Every member becomes a checkbox row tagged with the same section
								// title string as the header row.
								for (int j = 0; j < list.size(); j++) {
									TeamMemberModel normal = list.get(j);
									teamMemberAdapter
											.addModel(new TeamMemberAdapter.MeTeamMemberModel(
													TeamMemberAdapter.ViewType.ItemCheckBox,
													getResources()
															.getString(
																	R.string.team_member_title_text),
													normal));
								}
							}
							teamMemberAdapter.notifyDataSetChanged();
							// Zero rows means the team has no members to choose from, so the empty
							// view replaces the spinner instead of showing a blank list.
							if (teamMemberAdapter.getCount() == 0) {
								loadingLayout.showEmptyView();
							} else {
								loadingLayout.hideLoading();
							}
						} else {
							ToastUtil.show(TeamAdminAddActivity.this, modelBinding
									.getDisplayData().toString());
							loadingLayout.showClickView();
						}
					}
				});
	}

	/**
	 * 添加管理员
	 */
	private void addAdmin() {
		// Submitting with nothing ticked only shows a toast and sends no request.
		if (teamMemberList == null || teamMemberList.size() == 0) {
			ToastUtil.show(TeamAdminAddActivity.this, R.string.team_invite_toast_text);
		} else {
			TeamApiClient.getInstance().updateMembers(this, teamID,
					teamMemberList, new UIListener() {
						@Override
						public void callBack(
								IModelBinding<?, ?> modelBinding,
								boolean success) {
							if (success) {
								// Result code 1003 is what TeamAdminActivity checks before it
								// clears and reloads its admin grid.
								setResult(1003);
								finish();
								ToastUtil.show(TeamAdminAddActivity.this,
										modelBinding.getDisplayData()
												.toString());
							} else {
								// On failure the screen stays open with the current selection, and
								// the response's display data is shown as the message.
								ToastUtil.show(TeamAdminAddActivity.this,
										modelBinding.getDisplayData()
												.toString());
							}
						}
					});
		}
	}
}
