/*
 * Lists a team's admins and then its ordinary members, each group under a header row, so the user
 * can pick a new leader. onInitView sets up the title bar and loading layout; onLoadData reads
 * teamID, requests the members and attaches the list. A tap on any member row replaces
 * teamMemberList with one Leader entry for that member and sends it through updateMembers right
 * away. On success it returns result code 100 to TeamManagerFragment and closes; on failure it
 * only shows the server's message.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamMembers;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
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
 * 修改群主
 * 
 */
public class TeamLeaderChangeFragment extends AnimationFragment {

	/**
	 * Read from the arguments, which must be set and must carry "teamID".
	 */
	private String teamID;
	/**
	 * Changes to send; each tap replaces the list with one Leader entry for the tapped member.
	 */
	private List<TeamMembers> teamMemberList;

	private TeamMemberAdapter teamMemberAdapter;
	private LoadingLayout loadingLayout;

	@Override
	protected void onLoadData() {
		Bundle bundle = getArguments();
		teamID = bundle.getString("teamID");
		// Created before the list is attached, so a tap can never hit a null list.
		teamMemberList = new ArrayList<TeamMembers>();

		// The callback fills teamMemberAdapter, so the adapter that initContentView creates must
		// exist by the time the response arrives.
		getMembers();
		initContentView();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_who_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();
		initLoadingView();
	}

	// ******************************初始化标题栏******************************//
	private void initTitleBar() {
		DefaultTitleBarFragment defaultTitleBarFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
				.setTitleRes(R.string.team_leader_text)
				.setLeftItemLeftImageRes(R.drawable.icon_back_white));

		replaceFragment(R.id.fl_me_who_title, defaultTitleBarFragment);
	}

	// ******************************加载页******************************//
	private void initLoadingView() {
		if (null == loadingLayout) {
			// Wrapping ll_who lets the loading, empty and retry states cover the list; a retry tap
			// hides the retry view and requests the members again.
			loadingLayout = LoadingLayout.wrap(getView().findViewById(R.id.ll_who));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					getMembers();
				}
			});
			loadingLayout.showLoading();
		}
	}

	// ******************************列表******************************//
	private void initContentView() {
		PinnedHeaderListView headerListView = (PinnedHeaderListView) getView().findViewById(
				R.id.lv_who);
		teamMemberAdapter = new TeamMemberAdapter(getActivity());
		headerListView.setAdapter(teamMemberAdapter);

		headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every adapter item is a MeTeamMemberModel, whether it is a header or a member,
				// so this cast holds for any position.
				TeamMemberAdapter.MeTeamMemberModel memberModel = (TeamMemberAdapter.MeTeamMemberModel) teamMemberAdapter
						.getItem(position);
				// Header rows have the Text type and are ignored; only admin and member rows,
				// which both use Item, start a change.
				if (memberModel.getViewType().equals(TeamMemberAdapter.ViewType.Item)) {
					TeamMembers teamMember = new TeamMembers();
					teamMember.setUserID(memberModel.getTeamMemberModel().getTeamMemberID());
					teamMember.setPostionType(String.valueOf(TeamMembers.PositionType.Leader
							.getValue()));
					// Clearing first means a later tap after a failed request sends only the newly
					// tapped member.
					teamMemberList.clear();
					teamMemberList.add(teamMember);
					
					// The request goes out at once, with no confirmation, holding only the
					// tapped member.
					updateMember();
				}
			}
		});
	}

	/**
	 * Builds the list in a fixed order: an admin header and admin rows, then a member header and
	 * member rows. Each group is added only when the server returns it non-empty.
	 */
	private void getMembers() {
		TeamApiClient.getInstance().getMembers(getActivity(), teamID, new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					GetTeamMemberListModel teamMembers = (GetTeamMemberListModel) modelBinding
							.getDisplayData();
					// Admins go first, so they appear above the ordinary members.
					List<TeamMemberModel> teamAdmins = teamMembers.getTeamAdmins();
					if (null != teamAdmins && teamAdmins.size() != 0) {
						teamMemberAdapter
								.addModel(new TeamMemberAdapter.MeTeamMemberModel(
										TeamMemberAdapter.ViewType.Text,
										R.string.team_position_normal_text,
										getResources().getString(R.string.team_position_admin_text)));

						for (int i = 0; i < teamAdmins.size(); i++) {
							TeamMemberModel teamAdmin = teamAdmins.get(i);
							teamMemberAdapter
									.addModel(new TeamMemberAdapter.MeTeamMemberModel(
											TeamMemberAdapter.ViewType.Item, getResources()
													.getString(
															R.string.team_position_member_text),
											teamAdmin));
						}

					}

					List<TeamMemberModel> teamNormals = teamMembers.getTeamMembers();
					if (null != teamNormals && teamNormals.size() != 0) {

						teamMemberAdapter
								.addModel(new TeamMemberAdapter.MeTeamMemberModel(
										TeamMemberAdapter.ViewType.Text,
										R.string.team_position_normal_text,
										getResources().getString(R.string.team_position_normal_text)));

						for (int i = 0; i < teamNormals.size(); i++) {
							TeamMemberModel teamNormal = teamNormals.get(i);
							teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(
									TeamMemberAdapter.ViewType.Item, getResources().getString(
											R.string.team_position_normal_text), teamNormal));
						}
					}
					// A single notify after both groups are added refreshes the list once.
					teamMemberAdapter.notifyDataSetChanged();

					// Zero rows means neither group had anyone, so the empty view is shown.
					if (teamMemberAdapter.getCount() == 0) {
						loadingLayout.showEmptyView();
					} else {
						loadingLayout.hideLoading();
					}

				} else {
					// On failure the display data holds the message to toast, and the retry view
					// is shown.
					ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
					loadingLayout.showClickView();
				}
			}
		});
	}
	
	/**
	 * 改群主
	 * 
	 */
	private void updateMember() {
		TeamApiClient.getInstance().updateMembers(getActivity(), teamID, teamMemberList,
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
						if (isSuccess) {
							// Result code 100 tells TeamManagerFragment, found by its simple name,
							// that the leader changed.
							setResult(TeamManagerFragment.class.getSimpleName(), null, 100);
							finishFragment();
							// The success message comes from the server's display data and is
							// shown after the fragment is closed.
							ToastUtil.show(getActivity(),
									modelBinding.getDisplayData().toString());
						} else {
							ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
						}
					}
				});
	}
}
