/*
 * Lists the friends the current user shares with the user whose ID arrives in the fragment
 * arguments, and tapping a row opens that person's detail fragment. onInitView sets up the title
 * bar and the loading cover. onLoadData then reads userID, sends the mutual-friends request and
 * builds the list. The callback fills the adapter and switches the cover to the content, the empty
 * view or the reload view.
 */
package com.garvolix.seekliving.ui.main.me.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.people.detail.FindPeopleDetailFragment1;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MutualFriendAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.List;

public class MutualFriendFragment extends AnimationFragment {

	private ListView mutualfriendLV;
	private MutualFriendAdapter friendAdapter;
	private LoadingLayout loadingLayout;
	private String userID = "";

	/**
	 * 同步或者异步加载数据操作
	 */
	@Override
	protected void onLoadData() {
		// The arguments must carry a userID entry; reloads reuse the stored value.
		userID = getArguments().getString("userID");
		getMutualFriendModel();
		// The request is sent before this call creates friendAdapter, and the callback uses
		// friendAdapter, so the callback must arrive after this runs.
		initContentView();
	}

	/**
	 * 返回创建视图
	 * 
	 * @return
	 */
	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_mutualfriend_layout;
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
		if(loadingLayout == null) {
			// Covers ll_content with the loading, empty and reload states; a reload repeats the
			// request with the stored userID.
			loadingLayout = LoadingLayout.wrap(getLayoutView().findViewById(R.id.ll_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					getMutualFriendModel();
				}
			});
			loadingLayout.showLoading();
		}
	}

	private void initTitleBar() {
		replaceFragment(
				R.id.fl_me_mutualfriend,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setTitleRes(R.string.me_mutualfriend_title_text)));
	}

	private void initContentView() {
		mutualfriendLV = (ListView) getLayoutView().findViewById(R.id.lv_mutualfriend);
		mutualfriendLV.setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip), 0,
				getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip), 0);
		friendAdapter = new MutualFriendAdapter(getActivity());
		mutualfriendLV.setAdapter(friendAdapter);
		mutualfriendLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each item is a FriendModel, and its userID is passed to the detail fragment as
				// an argument.
				FriendModel userModel = (FriendModel) friendAdapter.getItem(position);
				FindPeopleDetailFragment1 detailFragment = new FindPeopleDetailFragment1();
				Bundle bundle = new Bundle();
				bundle.putString("userID", userModel.getUserID());
				detailFragment.setArguments(bundle);
				startFragment(detailFragment);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void getMutualFriendModel() {
		UserApiClient.getInstance().getMutualFriends(getActivity(), userID, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean success) {
				if(success) {
					List<FriendModel> userModels = (List<FriendModel>) modelBinding.getDisplayData();
					if(userModels != null) {
						// Rows are appended rather than replaced, so any later successful response
						// adds to the rows already shown.
						friendAdapter.addModels(userModels);
						friendAdapter.notifyDataSetChanged();
					}
					// An empty result, including a null list with no earlier rows, shows the empty
					// view instead of the list.
					if(friendAdapter.getCount() == 0)
						loadingLayout.showEmptyView();
					else
						loadingLayout.hideLoading();
				} else {
					// On failure the toast needs non-null display data for its message; the reload
					// view is offered afterwards.
					ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
					loadingLayout.showClickView();
				}
			}
		});
	}
}
