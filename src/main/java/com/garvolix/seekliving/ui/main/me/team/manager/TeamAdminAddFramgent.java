/*
 * Lets the user tick team members and submit them to the server as admins. onInitView builds the
 * title bar and wraps the list in a loading layout; onLoadData then reads teamID, requests the
 * member list and sets up the checkbox list. Each tick adds an Admin-position entry to
 * teamMemberList, and each untick removes it. The title bar's right button sends that list through
 * updateMembers. On success it returns a result to TeamAdminFramgent, using the resultCode passed
 * in the arguments, and closes.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.os.Bundle;
import android.view.View;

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
 * 群管理
 * 
 */
public class TeamAdminAddFramgent extends AnimationFragment {

	/**
	 * Kept so the success callback in addAdmin can read "resultCode" long after onLoadData.
	 */
	private Bundle bundle;
	private String teamID;

	/**
	 * Pending changes, one TeamMembers entry per ticked member, each with the Admin position type;
	 * addAdmin sends the whole list in one request.
	 */
	private List<TeamMembers> teamMemberList;

	// 数据内容页
	private TeamMemberAdapter teamMemberAdapter;
	/**
	 * Created once by initLoadingView; the null guard keeps the list from being wrapped twice.
	 */
	private LoadingLayout loadingLayout;

	@Override
	protected void onLoadData() {
		// The arguments must be set and must carry "teamID", or this line or the request fails.
		bundle = getArguments();
		teamID = bundle.getString("teamID");
		teamMemberList = new ArrayList<TeamMembers>();

		// The getMembers callback fills teamMemberAdapter, so the adapter that initContentView
		// creates must exist by the time the response arrives.
		getMembers();
		initContentView();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_team_admin_add_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();
		initLoadingView();
	}

	// ******************************初始化标题栏******************************//
	private void initTitleBar() {
		DefaultTitleBarFragment defaultTitleBarFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
				.setTitleRes(R.string.team_manager_addadmin_text)
				.setLeftItemLeftImageRes(R.drawable.icon_back_white)
				.setRightItemTextRes(R.string.team_add_text)
				.setRightOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						addAdmin();
					}
				}));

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

	// ******************************数据内容页******************************//
	private void initContentView() {
		PinnedHeaderListView headerListView = (PinnedHeaderListView) getView().findViewById(
				R.id.lv_who);
		teamMemberAdapter = new TeamMemberAdapter(getActivity());
		headerListView.setAdapter(teamMemberAdapter);

		teamMemberAdapter
				.setOnSelectTeamMemberItemListener(new TeamMemberAdapter.OnSelectTeamMemberItemListener() {

					@Override
					public void onTeamMemberSelect(TeamMemberModel teamMemberModel) {
						// The position type is sent as the string form of the Admin enum value,
						// not as a number.
						TeamMembers teamMembers = new TeamMembers();
						teamMembers.setUserID(teamMemberModel.getTeamMemberID());
						teamMembers.setPostionType(String.valueOf(TeamMembers.PositionType.Admin
								.getValue()));
						teamMemberList.add(teamMembers);
					}

					@Override
					public void onTeamMemberNotSelect(TeamMemberModel teamMemberModel) {
						// Removes only the first entry with a matching user ID; if the same member
						// was somehow ticked twice, one entry stays.
						for (int i = 0; i < teamMemberList.size(); i++) {
							if (teamMemberModel.getTeamMemberID()
									.equals(teamMemberList.get(i).getUserID())) {
								teamMemberList.remove(i);
								break;
							}
						}
					}
				});
	}

	/**
	 * 获取组成员列表
	 * 
	 */
	private void getMembers() {
		TeamApiClient.getInstance().getMembers(getActivity(), teamID, new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					GetTeamMemberListModel teamMembers = (GetTeamMemberListModel) modelBinding
							.getDisplayData();

					List<TeamMemberModel> teamNormals = teamMembers.getTeamMembers();
					// The header row is added only when there are members; each member then gets
					// an ItemCheckBox row under that header's title.
					if (null != teamNormals && teamNormals.size() != 0) {
						teamMemberAdapter
								.addModel(new TeamMemberAdapter.MeTeamMemberModel(
										TeamMemberAdapter.ViewType.Text,
										R.string.team_member_title_text,
										getResources().getString(R.string.team_member_title_text)));

						for (int i = 0; i < teamNormals.size(); i++) {
							TeamMemberModel teamNormal = teamNormals.get(i);
							teamMemberAdapter
									.addModel(new TeamMemberAdapter.MeTeamMemberModel(
											TeamMemberAdapter.ViewType.ItemCheckBox,
											getResources().getString(
													R.string.team_member_title_text), teamNormal));
						}

					}
					teamMemberAdapter.notifyDataSetChanged();

					// No rows means the server returned no members, so the empty view is shown
					// instead of an empty list.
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
	 * 添加管理员
	 * 
	 */
	private void addAdmin() {
		// With nothing ticked, a toast is shown and no request is sent.
		if (null == teamMemberList || teamMemberList.size() == 0) {
			ToastUtil.show(getActivity(), R.string.team_invite_toast_text);
		} else {
			TeamApiClient.getInstance().updateMembers(getActivity(), teamID, teamMemberList,
					new UIListener() {

						@Override
						public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
							if (isSuccess) {
								// Targets TeamAdminFramgent by its simple name and passes back the
								// resultCode from the arguments (1003 when opened from there),
								// which makes that screen reload its admins.
								setResult(TeamAdminFramgent.class.getSimpleName(), null,
										bundle.getInt("resultCode"));
								finishFragment();
								ToastUtil.show(getActivity(), modelBinding.getDisplayData()
										.toString());
							} else {
								ToastUtil.show(getActivity(), modelBinding.getDisplayData()
										.toString());
							}
						}
					});
		}
	}
}
