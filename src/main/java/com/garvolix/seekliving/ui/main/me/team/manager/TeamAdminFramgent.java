/*
 * Shows the team's admins in a grid, with one extra trailing entry that opens the add-admin
 * screen. After the title bar and loading layout are ready, onLoadData fetches the members and
 * fills the grid with the admins plus a trailing null model. Tapping that trailing slot starts
 * TeamAdminAddFramgent with the team ID and result code 1003. When that code comes back,
 * onFragmentResult clears the grid and fetches again.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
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
 * 群管理
 * 
 */
public class TeamAdminFramgent extends AnimationFragment {

	private Bundle bundle;
	private String teamID;
	/**
	 * Admins from the last successful response; its size is the grid position of the add slot, and
	 * it is null until the first response.
	 */
	private List<TeamMemberModel> teamAdmins;

	// 数据内容页
	private MeTeamMemberAdapter memberAdapter;
	private LoadingLayout loadingLayout;

	@Override
	protected void onLoadData() {
		bundle = getArguments();
		teamID = bundle.getString("teamID");
		getAdminMembers();
		initContentView(getView());
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_team_manager_admin_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();
		initLoadingView();
	}

	// ******************************初始化标题栏******************************//
	private void initTitleBar() {
		DefaultTitleBarFragment defaultTitleBarFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
				.setLeftItemLeftImageRes(R.drawable.icon_back_white)
				.setTitleRes(R.string.team_admin_text));

		replaceFragment(R.id.fl_team_admin_title, defaultTitleBarFragment);
	}

	// ******************************数据内容页******************************//
	private void initContentView(View view) {
		GridViewForScrollView memberGrideView = (GridViewForScrollView) view
				.findViewById(R.id.gv_grid);
		memberAdapter = new MeTeamMemberAdapter(getActivity());
		memberGrideView.setAdapter(memberAdapter);

		memberGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with 3 admins, positions 0 to 2 are admins and position 3 is the
				// trailing entry, so only a tap on 3 opens the add screen. The null check ignores
				// taps before any data arrives.
				if (null != teamAdmins && teamAdmins.size() == position) {
					TeamAdminAddFramgent teamAdminAddFramgent = new TeamAdminAddFramgent();
					Bundle bundle = new Bundle();
					bundle.putString("teamID", teamID);
					// The add screen hands this code back through setResult, and onFragmentResult
					// checks for it.
					bundle.putInt("resultCode", 1003);
					teamAdminAddFramgent.setArguments(bundle);
					startFragment(teamAdminAddFramgent);
				}
			}
		});
	}

	// ******************************加载页******************************//
	private void initLoadingView() {
		if (null == loadingLayout) {
			loadingLayout = LoadingLayout.wrap(getView().findViewById(R.id.ll_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					getAdminMembers();
				}
			});
			loadingLayout.showLoading();
		}
	}

	/**
	 * 获取网络数据
	 * 
	 */
	private void getAdminMembers() {
		TeamApiClient.getInstance().getMembers(getActivity(), teamID, new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					// Loading is hidden even with no admins, because the grid still shows the add
					// slot.
					loadingLayout.hideLoading();
					GetTeamMemberListModel teamMembers = (GetTeamMemberListModel) modelBinding
							.getDisplayData();
					if (null != teamMembers) {
						if (teamMembers.getTeamAdmins() != null) {
							teamAdmins = teamMembers.getTeamAdmins();
							memberAdapter.addModels(teamAdmins);
						} else {
							// An empty list puts the add slot at position 0.
							teamAdmins = new ArrayList<TeamMemberModel>();
						}
						// The null model is appended after the admins; its position equals
						// teamAdmins.size(), which onItemClick treats as the add entry.
						memberAdapter.addModel(null);
						memberAdapter.notifyDataSetChanged();
					}

				} else {
					ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
					loadingLayout.showClickView();
				}
			}
		});
	}

	@Override
	public void onFragmentResult(int resultCode, Bundle bundle) {
		super.onFragmentResult(resultCode, bundle);
		// Only 1003 triggers a reload. The adapter is cleared first because getAdminMembers
		// appends models, so without clearing every row would appear twice.
		if (resultCode == 1003) {
			loadingLayout.showLoading();
			memberAdapter.clearModel();
			getAdminMembers();
		}
	}
}
