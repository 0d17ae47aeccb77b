/*
 * Shows a daily ranking of hot people in a pull-to-refresh list and lets the user follow people
 * from it. onInitView first wraps the content in a loading layout and finds the list, then builds
 * the adapter and starts the first fetch, so the list must exist before initData runs. Each
 * successful fetch replaces the adapter rows with the Gson-parsed data. A follow request updates
 * the matching row's follow flag in place, and a successful follow also posts an event on the
 * default EventBus. The ranking that is fetched comes from listType().
 */
package com.garvolix.seekliving.ui.me.fragmentTab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.BaseEntity;
import com.garvolix.seekliving.network.entity.HotPeopleEntity;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.me.adapter.HotPeopleAdapter;
import com.garvolix.seekliving.ui.me.enums.HotPeopleType;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DayListTabFragment extends BaseFragment {

	/**
	 * Wraps the list's container so the fragment can switch between the loading, content and empty
	 * views; it is created once and reused by every fetch callback.
	 */
	private LoadingLayout loadingLayout;
	private PullToRefreshListView listView;

	private HotPeopleAdapter hotPeopleAdapter;

	@Override
	public int onCreateLayout() {
		return R.layout.layout_hot_people_list_tab;
	}

	@Override
	public String getFragmentName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void onInitView(View view) {
		initLoadingLayout();
		initContentView();

		initData();
	}

	private void initLoadingLayout() {
		// The null check means only the first call wraps the view, so a repeated onInitView does
		// not wrap the container twice.
		if (loadingLayout == null) {
			View contextchild = findViewById(R.id.fl_hot_people_content);
			loadingLayout = LoadingLayout.wrap(contextchild);
			// 默认显示加载中
			loadingLayout.showLoading();
		}
	}

	/**
	 * Must run after initContentView, because it attaches the adapter to listView; it ends by
	 * requesting the first page, which the loading view covers until a callback hides it.
	 */
	private void initData() {
		hotPeopleAdapter = new HotPeopleAdapter(getActivity());
		listView.setAdapter(hotPeopleAdapter);

		hotPeopleAdapter.setOnLikeActionListener(new HotPeopleAdapter.OnLikeActionListener() {
			@Override
			public void onClickFollow(String pfid, String followState) {
				// Only a row whose state is not exactly "true" (null, empty, "false" or any other
				// text) sends a follow request, so tapping an already-followed row does nothing
				// here.
				if (StringUtil.isEmpty(followState) || !followState.equals("true")) {
					requestHttpAddFollow(pfid);
				}
			}
		});

		requestHttpGetHotPeople();
	}

	private void initContentView() {
		listView = (PullToRefreshListView) getLayoutView().findViewById(R.id.lv_refresh);
		// A cache color hint of 0 makes the list draw its rows over a transparent background while
		// scrolling instead of a solid fill.
		listView.getRefreshableView().setCacheColorHint(0);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestHttpGetHotPeople();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions from the refreshable list are one ahead of adapter indices, so
				// position 1 maps to adapter item 0.
				HotPeopleEntity hotPeopleEntity = (HotPeopleEntity) hotPeopleAdapter.getItem(position - 1);
				String pfid = hotPeopleEntity.getPfid();
				openUserInfoDetail(pfid);
			}
		});
	}

	/** The ranking this tab shows; the week tab overrides it. */
	protected HotPeopleType listType() {
		return HotPeopleType.DAYLIST;
	}

	/**
	 * Sends the stored profile id with the main and sub type pair from listType(); a pull refresh
	 * and the first load both go through here.
	 */
	private void requestHttpGetHotPeople() {
		String profileId = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
		String mainType = listType().getMainType();
		String subType = listType().getSubType();
		PostHttpClient.getInstance().getHotPeople(profileId, mainType, subType, new UIListener<String>() {
			@Override
			public void callBack(String result, boolean requestStatus) {
				// A failed status or an empty body leaves the old rows untouched, but still hides
				// the loading view and stops the refresh spinner.
				if (requestStatus && !StringUtil.isEmpty(result)) {
					try {
						// Rows are cleared before parsing. A response whose data is null or empty
						// therefore leaves the list empty with the loading view hidden, and a
						// malformed body ends in the empty view.
						hotPeopleAdapter.clearModel();
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the full generic type, so Gson
						// builds HotPeopleEntity objects inside the list instead of untyped maps.
						Type entityType = new TypeToken<BaseEntity<ArrayList<HotPeopleEntity>>>() {
						}.getType();
						BaseEntity<ArrayList<HotPeopleEntity>> entity = gson.fromJson(result, entityType);
						ArrayList<HotPeopleEntity> hotPeopleList = entity.getData();

						if (hotPeopleList != null && hotPeopleList.size() > 0) {
							hotPeopleAdapter.addModels(hotPeopleList);
							hotPeopleAdapter.notifyDataSetChanged();
						}
						loadingLayout.hideLoading();
						listView.onRefreshComplete();
					} catch (JsonSyntaxException e) {
						loadingLayout.showEmptyView();
						listView.onRefreshComplete();
						e.printStackTrace();
					}
				} else {
					loadingLayout.hideLoading();
					listView.onRefreshComplete();
				}
			}

			@Override
			public void callFailBack(int errorNo, String msg, Throwable e) {
				// A network failure keeps the current rows; it only shows a toast, hides the
				// loading view and stops the spinner.
				ToastUtil.show(getActivity(), R.string.msg_no_network);
				loadingLayout.hideLoading();
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * Shows a progress dialog, then sends the session id, the user's own profile id and the tapped
	 * row's pfid; both callbacks close the dialog when it is showing.
	 */
	private void requestHttpAddFollow(String pfid) {
		showProgressDialog();
		String sessionId = PreferenceConfig.getInstance(getActivity()).getSessionId();
		String pfid_val = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
		String CHARSET = "";
		PostHttpClient.getInstance().addFollow(sessionId, CHARSET, "person", pfid_val,
				"", pfid, "0", new UIListener<LikeResultEntity>() {
					@Override
					public void callBack(LikeResultEntity result, boolean requestStatus) {
						if (requestStatus) {
							String tag = result.getTag(); // 1 关注 2 取消关注
							String msg = result.getMsg();
							if (!StringUtil.isEmpty(msg)) {
								ToastUtil.show(getActivity(), msg);
							}

							// Only the first row whose pfid matches is updated, and the list is
							// then redrawn; the posted event carries tag followRefresh, the pfid
							// and iffollow "1".
							if (tag.equals("1")) {
								for (int i = 0; i < hotPeopleAdapter.getCount(); i++) {
									HotPeopleEntity hotPeopleEntity = (HotPeopleEntity) hotPeopleAdapter.getItem(i);
									if (hotPeopleEntity.getPfid().equals(pfid)) {
										hotPeopleEntity.setIsfollow("true");
										break;
									}
								}
								hotPeopleAdapter.notifyDataSetChanged();

								Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
								event.setTag("followRefresh");
								event.setPfid(pfid);
								event.setIffollow("1");
								EventBus.getDefault().post(event);
							} else if (tag.equals("2")) {
								for (int i = 0; i < hotPeopleAdapter.getCount(); i++) {
									HotPeopleEntity hotPeopleEntity = (HotPeopleEntity) hotPeopleAdapter.getItem(i);
									if (hotPeopleEntity.getPfid().equals(pfid)) {
										hotPeopleEntity.setIsfollow("false");
										break;
									}
								}
								hotPeopleAdapter.notifyDataSetChanged();
							}
						}
						// 取消ProgressDialog
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}

					@Override
					public void callFailBack(int errorNo, String msg, Throwable e) {
						// 取消ProgressDialog
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}
				});
	}

	/**
	 * 用户详细资料
	 */
	private void openUserInfoDetail(String pfid) {
		// The details screen receives the row's pfid and the type "ta".
		Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
		intent.putExtra("pfid", pfid);
		intent.putExtra("type", "ta");
		startActivity(intent);
	}
}
