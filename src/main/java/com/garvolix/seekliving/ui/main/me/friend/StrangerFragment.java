/*
 * Lists all the people the user may know, and lets the user invite one or open that person's
 * detail page. onLoadData sends the may-know request and then creates the adapter. The callback
 * seeds FriendStrangerAdapter's static isSelected map with false for every user ID before adding
 * the rows. A successful invite flips that user's entry to true and redraws the list. Because the
 * map is static, its entries are shared by every adapter instance.
 */
package com.garvolix.seekliving.ui.main.me.friend;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.me.friend.adapter.FriendStrangerAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class StrangerFragment extends AnimationFragment {
	
	private ListView strangeLV;
	private FriendStrangerAdapter  friendAdapter;
	private LoadingLayout loadingLayout;

	/**
	 * Last may-know result; each successful response replaces it.
	 */
	private List<FriendModel> userModels;

	/**
	 * 同步或者异步加载数据操作
	 */
	@Override
	protected void onLoadData() {
		getStrangerModel();
		// The adapter is created after the request is sent, and the callback fills it, so the
		// callback must arrive after this call.
		initContentView();
	}

	/**
	 * 返回创建视图
	 * 
	 * @return
	 */
	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_stranger_layout;
	}

	/**
	 * 初始化相应的控件或者变量，基础类对象一些调用
	 */
	@Override
	public void onInitView(View view) {
		initTitleBar();
		initLoadingView();
	}

	private void initLoadingView() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(getLayoutView().findViewById(R.id.ll_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					getStrangerModel();
				}
			});
			loadingLayout.showLoading();
		}
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_me_strange,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setTitleRes(R.string.me_stranger_title_text)));
	}

	private void initContentView() {
		strangeLV = (ListView) getLayoutView().findViewById(R.id.lv_strange);
		friendAdapter = new FriendStrangerAdapter(getActivity());
		strangeLV.setAdapter(friendAdapter);
		friendAdapter.setOnFriendItemClickListener(new FriendStrangerAdapter.OnFriendItemClickListener() {
			@Override
			public void onInviteClick(final FriendModel friendModel) {
				ArrayList<String> phoneList = new ArrayList<String>();
				// Each invite sends a one-entry phone list for the tapped user.
				phoneList.add(friendModel.getUserPhone());
				inviteFriend(phoneList, friendModel.getUserID());
			}

			@Override
			public void onHeadClick(final FriendModel friendModel) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), FindMasterDetailActivity.class);
				intent.putExtra("userID", friendModel.getUserID());
				startActivity(intent);
			}
		});
	}

	private void getStrangerModel() {
		UserApiClient.getInstance().getMayKnow(getActivity(), new UIListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean success) {
				if(success) {
					loadingLayout.hideLoading();
					userModels = (List<FriendModel>) modelBinding.getDisplayData();
					if(userModels != null) {
						for(FriendModel friendModel : userModels) {
							// Every listed user starts as false in the shared map, which
							// overwrites any true left from an earlier load.
							FriendStrangerAdapter.isSelected.put(friendModel.getUserID(), false);
						}
						// Rows are appended, so any later successful response adds to the rows
						// already listed.
						friendAdapter.addModels(userModels);
						friendAdapter.notifyDataSetChanged();
					}
				} else {
					// On failure the toast needs non-null display data for its message, then the
					// reload view is shown.
					ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
					loadingLayout.showClickView();
				}
			}
		});
	}

	private void inviteFriend(ArrayList<String> phoneList, final String userID) {
		// A null or empty list shows a prompt toast and sends nothing.
		if(phoneList == null || phoneList.size() == 0) {
			ToastUtil.show(getActivity(), R.string.team_invite_toast_text);
			return;
		}
		// The first argument is an empty string. Failures are not reported, and the user's entry
		// stays false.
		TeamApiClient.getInstance().invite(getActivity(), "", phoneList, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean success) {
				if(success) {
					// Marks this user's entry true and redraws, so the row shows the successful
					// invite.
					FriendStrangerAdapter.isSelected.put(userID, true);
					friendAdapter.notifyDataSetChanged();
				}
			}
		});
	}
}
