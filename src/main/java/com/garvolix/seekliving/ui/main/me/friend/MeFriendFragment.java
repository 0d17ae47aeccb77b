/*
 * Shows a contacts entry, people the user may know and the user's friends in one pinned-header
 * list, with pull-down refresh and a search box. Loading starts with the local friend table. The
 * friends request then rebuilds the list from the network result. Only after that succeeds is the
 * may-know request sent, and its rows are inserted at positions 2 and 3, just after the contact
 * rows. The unfiltered friend rows are kept in friendsModels, and the last may-know result in
 * strangerModel and strangerSize, so searches and removals can rebuild or trim the adapter without
 * another request.
 */
package com.garvolix.seekliving.ui.main.me.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter.MeFriendModel;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter.ViewType;
import com.garvolix.seekliving.utils.LoadAsyncTask;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PinnedHeaderListView;
import com.garvolix.seekliving.views.pinnedheaderview.PullToRefreshPinnedHeaderListView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase.OnRefreshListener;
import com.garvolix.seekliving.views.search.SearchView;
import com.garvolix.seekliving.views.search.SearchView.OnSearchListener;
import com.garvolix.seekliving.views.search.SearchView.OnTextChageedListener;

import java.util.ArrayList;
import java.util.List;

public class MeFriendFragment extends AnimationFragment {

	private PullToRefreshPinnedHeaderListView friendLV;
	private MeFriendAdapter friendAdapter;
	/**
	 * Single Stranger row holding at most four previewed users; every rebuild reuses it, including
	 * searches, so the may-know section survives filtering.
	 */
	private MeFriendModel strangerModel;
	/**
	 * Every friend row from the last load, unfiltered; searchFriend filters from this list, so it
	 * has to be refilled whenever the adapter's friend rows are rebuilt.
	 */
	private List<MeFriendModel> friendsModels = new ArrayList<MeFriendModel>();
	/**
	 * Total number of may-know users from the last successful response; the stranger title shows
	 * it even when fewer users are previewed.
	 */
	private int strangerSize = 0;
	private LoadingLayout loadingLayout;

	/**
	 * 同步或者异步加载数据操作
	 */
	@Override
	protected void onLoadData() {
		// Reads the local table first so cached friends appear before the network request, which
		// getFriendModelData sends once the query returns.
		getFriendModelData();
	}

	/**
	 * 返回创建视图
	 * 
	 * @return
	 */
	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_friend_layout;
	}

	/**
	 * 初始化相应的控件或者变量，基础类对象一些调用
	 */
	@Override
	public void onInitView(View view) {
		initTitleBar();
		initSearchBar();
		initLoadingView();
		initContentView(getLayoutView());
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_me_friend_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setTitleRes(R.string.me_friend_text)
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)));
	}

	private void initLoadingView() {
		if(loadingLayout == null) {
			// Wraps the content area so the loading, empty and reload states can cover it; the
			// null check stops a second init from wrapping it twice.
			loadingLayout = LoadingLayout.wrap(getLayoutView().findViewById(R.id.ll_cotent));
			loadingLayout.setReloadOnClickViewListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					// A reload goes straight to the network friends request and skips the local
					// table.
					getFriendModel();
				}
			});
			loadingLayout.showLoading();
		}
	}

	private void initSearchBar() {
		// The search box is added in code, and only when the root view is a LinearLayout.
		if(getLayoutView() instanceof LinearLayout) {
			LinearLayout linearLayout = (LinearLayout) getLayoutView();
			SearchView searchSV = new SearchView(getActivity());
			searchSV.setOnSearchListener(new OnSearchListener() {
				@Override
				public void onClickSearch(String str) {
					searchFriend(str);
				}
			});

			searchSV.setOnTextChageedListener(new OnTextChageedListener() {
				@Override
				public void onTextChanged(String str) {
					searchFriend(str);
				}

			});

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			searchSV.setLayoutParams(layoutParams);
			// With two children it goes between them at index 1, with one child it goes first, and
			// with any other count it is not added.
			if(linearLayout.getChildCount() == 2)
				linearLayout.addView(searchSV, 1);
			else if(linearLayout.getChildCount() == 1)
				linearLayout.addView(searchSV, 0);
		}
	}

	private void initContentView(View contentView) {
		friendLV = (PullToRefreshPinnedHeaderListView) contentView.findViewById(R.id.lv_friend);
		// Only pull-down refresh is used; pulling up does nothing, which matches the empty
		// onPullUpToRefresh below.
		friendLV.setPullLoadEnabled(false);
		friendLV.setPullRefreshEnabled(true);
		friendLV.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_color));
		friendLV.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.app_margin_1_dip));
		friendAdapter = new MeFriendAdapter(getActivity());
		// Seeds the Title and Contact rows at positions 0 and 1; addStrangerModel depends on this
		// when it inserts at 2 and 3.
		addContactModel();

		friendLV.getRefreshableView().setAdapter(friendAdapter);
		friendLV.setOnRefreshListener(new OnRefreshListener<PinnedHeaderListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
				getFriendModel();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {

			}
		});
		friendAdapter.setOnFriendItemClickListener(new MeFriendAdapter.OnFriendItemClickListener() {
			@Override
			public void onItemClick(int groupPosition, int childPosition) {
				// A childPosition equal to the number of previewed strangers is the slot after the
				// last preview and opens the full stranger list. For example, with four previews,
				// child 4 opens StrangerFragment and children 0 to 3 open that user's detail.
				MeFriendModel friendModel = (MeFriendModel) friendAdapter.getItem(groupPosition);
				if(friendModel.getStrangerModels().size() == childPosition) {
					startFragment(new StrangerFragment());
				} else {
					FriendModel strangerModel = friendModel.getStrangerModels().get(childPosition);
					Intent intent = new Intent();
					intent.setClass(getActivity(), FindMasterDetailActivity.class);
					intent.putExtra("userID", strangerModel.getUserID());
					startActivity(intent);
				}
			}

		});

		friendLV.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Title rows match neither branch, so tapping them does nothing.
				MeFriendModel friendModel = (MeFriendModel) friendAdapter.getItem(position);
				if(friendModel.getViewType() == MeFriendAdapter.ViewType.Contact) {
					ContactFragment contactFragment = new ContactFragment();
					startFragment(contactFragment);
				} else if (friendModel.getViewType() == ViewType.Friend) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), FindMasterDetailActivity.class);
					intent.putExtra("userID", friendModel.getFriendModel().getUserID());
					startActivity(intent);
				}
			}
		});
	}

	private void addContactModel() {
		friendAdapter.addModel(new MeFriendModel(ViewType.Title, getString(R.string.me_mobile_phone_text),
				getString(R.string.me_mobile_phone_text)));
		friendAdapter.addModel(new MeFriendModel(ViewType.Contact, getString(R.string.me_contact_text),
				R.drawable.icon_me_contact, getString(R.string.me_mobile_phone_text)));
	}

	private void addStrangerModel() {
		// Skipped when no may-know data has arrived or it was empty, so the list then keeps only
		// the contact and friend rows.
		if(strangerModel != null && strangerModel.getStrangerModels().size() != 0) {
			// Inserts at the fixed positions 2 and 3, so the adapter must start with exactly the
			// two contact rows when this runs; a count of 7 is formatted into the title as (7).
			friendAdapter.addModel(2, new MeFriendModel(ViewType.Title, getString(R.string.me_stranger_text, "(" + strangerSize + ")"),
					getString(R.string.me_stranger_text, "(" + strangerSize + ")")));
			friendAdapter.addModel(3, strangerModel);
		}

	}

	private void getStrangerModel() {
		UserApiClient.getInstance().getMayKnow(getActivity(), new UIListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean success) {
				// isAdded guards the resource lookups in setStrangerModel and addStrangerModel,
				// which need an attached fragment.
				if(success && isAdded()) {
					List<FriendModel> userModels = (List<FriendModel>) modelBinding.getDisplayData();
					// An empty or missing list returns before strangerSize or strangerModel are
					// touched, so no new stranger section is added.
					if (userModels == null || userModels.size() == 0)
						return;
					// strangerSize has to be set before setStrangerModel, which uses it as the
					// sublist end.
					strangerSize = userModels.size();
					setStrangerModel(userModels);
					addStrangerModel();
					friendAdapter.notifyDataSetChanged();
				} else if(getActivity() != null) {
					ToastUtil.show(getActivity(), modelBinding.getDisplayData() != null ? modelBinding.getDisplayData().toString() : "数据加载失败");
					loadingLayout.showClickView();
				}
			}
		});
	}

	private void setStrangerModel(List<FriendModel> userModels) {
		// Previews at most four users. With 3 users the sublist runs from 0 to 3 (strangerSize);
		// with 7 it runs from 0 to 4, while the title still reads (7).
		strangerModel = new MeFriendModel(ViewType.Stranger, userModels.subList(0,
				(userModels.size() <= 4) ? strangerSize : 4), getResources().getString(R.string.me_stranger_text, "("
				+ strangerSize + ")"));
	}

	private void getFriendModelData() {
		TableFactory.getInstance().getFriendTable(getActivity()).asyncQueryByAll(new com.garvolix.libs.db.UIListener<List<FriendModel>>() {

			@Override
			public void onSuccess(List<FriendModel> result) {
				// The loading cover is removed even when the table returns null, which leaves the
				// contact rows visible.
				loadingLayout.hideLoading();
				if(result != null) {
					List<FriendModel> userModels = result;
					// Appends after the contact rows already in the adapter; the network call
					// below then clears the adapter and rebuilds it.
					addFriendModel(userModels);
				}
				friendAdapter.notifyDataSetChanged();
				getFriendModel();
			}
		});
	}

	private void addFriendModel(List<FriendModel> userModels) {
		// Resets the search source but not the adapter; each caller decides whether the adapter
		// was cleared first.
		friendsModels.clear();
		friendAdapter.addModel(new MeFriendModel(ViewType.Title, getResources().getString(R.string.me_friend_text),
				getResources().getString(R.string.me_friend_text)));
		for (int i = 0; i < userModels.size(); i++) {
			FriendModel darenModel = userModels.get(i);
			MeFriendModel friendModel = new MeFriendModel(ViewType.Friend, darenModel, getResources().getString(
					R.string.me_friend_text));
			friendAdapter.addModel(friendModel);
			friendsModels.add(friendModel);
		}
	}

	@SuppressWarnings("unchecked")
	private void getFriendModel() {
		UserApiClient.getInstance().getMyFriends(getActivity(), new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean success) {
				// Ends the pull-down spinner on both success and failure.
				friendLV.onPullDownRefreshComplete();
				if(success && isAdded()) {
					// Full rebuild: clear, then the contact rows, then the friend rows; the
					// may-know request afterwards inserts its rows after the contacts.
					friendAdapter.clearModel();
					addContactModel();
					List<FriendModel> userModels = (List<FriendModel>) modelBinding.getDisplayData();
					if(userModels != null) {
						addFriendModel(userModels);
					}
					friendAdapter.notifyDataSetChanged();
					// Stranger data is fetched only after the friends request succeeds, so a
					// friends failure leaves the stranger section out.
					getStrangerModel();
				} else {
					try {
						// Only String display data is used as the message; anything else falls
						// back to the default text. Errors while showing the toast are caught, so
						// the reload view is still shown.
						ToastUtil.show(getActivity(),
								modelBinding.getDisplayData() != null && modelBinding.getDisplayData() instanceof String
										? modelBinding.getDisplayData().toString() : "数据加载失败");
					} catch (Exception e) {
						e.printStackTrace();
					}
					loadingLayout.showClickView();
				}
			}

		});
	}

	private void searchFriend(final String searchText){
		LoadAsyncTask<ContactAdapter.ViewTypeModel> loadAsyncTask = new LoadAsyncTask<ContactAdapter.ViewTypeModel>(new LoadAsyncTask.OnLoadListener() {
			@Override
			public void onLoading() {
				// Rebuilds in the same order as a network load: contact rows, the cached stranger
				// rows at 2 and 3, the friends title, then the matching friends.
				friendAdapter.clearModel();
				addContactModel();
				addStrangerModel(); //加载陌生人列表
				if(friendsModels == null)
					return;
				friendAdapter.addModel(new MeFriendModel(ViewType.Title,
						getString(R.string.me_friend_text), getString(R.string.me_friend_text)));
				for(MeFriendModel friendModel : friendsModels) {
					// A friend matches when the search text is a case-sensitive substring of the
					// name or the phone; searching 138 keeps a friend whose phone contains 138
					// even if the name does not. Empty text keeps every friend.
					if(!StringUtils.isEmpty(searchText)){
						String phone = friendModel.getFriendModel().getUserPhone();
						String name = friendModel.getFriendModel().getUserName();
						if(!TextUtils.isEmpty(name)){
							if(name.indexOf(searchText) != -1){
								friendAdapter.addModel(friendModel);
							} else if(!TextUtils.isEmpty(phone) && phone.indexOf(searchText) != -1){
								friendAdapter.addModel(friendModel);
							}
						}else if(!TextUtils.isEmpty(phone) && phone.indexOf(searchText) != -1){
							friendAdapter.addModel(friendModel);
						}
					} else {
						friendAdapter.addModel(friendModel);
					}
				}
			}

			@Override
			public void onLoaded() {
				friendAdapter.notifyDataSetChanged();
			}
		});
		// The listener takes no parameters and uses the searchText captured above.
		loadAsyncTask.execute(new String[] {""});
	}

	@Override
	public void onFragmentResult(int requestCode, Bundle bundle) {
		super.onFragmentResult(requestCode, bundle);
		// Request code 1007 carries the IM user name of a friend to drop. The first row with that
		// name is removed from both the adapter and the search source, so a later search does not
		// bring it back.
		if(requestCode == 1007) {
			String imUserName = bundle.getString("imUserName");
			List<MeFriendModel> meFriendModelList = friendAdapter.getModels();
			for(MeFriendModel meFriendModel : meFriendModelList){
				FriendModel friendModel = meFriendModel.getFriendModel();
				if(friendModel != null && imUserName.equals(friendModel.getImUserName())) {
					friendAdapter.removeModel(meFriendModel);
					friendsModels.remove(meFriendModel);
					break;
				}
			}
			friendAdapter.notifyDataSetChanged();
			return;
		}
	}
}
