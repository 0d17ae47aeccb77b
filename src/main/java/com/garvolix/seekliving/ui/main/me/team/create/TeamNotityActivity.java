/*
 * Shows a team's announcements as a paged pull-to-refresh list, loaded from the team API against a
 * start timestamp that is fixed whenever page 1 is requested. The team ID and the leader flag come
 * from the launching intent. Leaders also get a title-bar menu that either opens the create screen
 * or turns on delete buttons for every row. Tapping a row opens the detail screen with request
 * code 1010, and the read flag it returns is copied into the matching row. A notice created on the
 * create screen, opened with 1012, is inserted at the top without reloading.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamNotifyAdapter;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.RightListPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description：团队公告
 */
public class TeamNotityActivity extends RefreshListViewActivity<TeamNotifyModel> {

	private String teamID;
	private boolean isLeader;
	private RightListPopupWindow popupWindow;
	private ArrayList<RightListPopupWindow.RightListModel> models;
	private LoadingLayout loadingLayout;
	private TeamNotifyAdapter adapter;
	private ProgressDialogFragment.ProgressDialog progressDialog;

	/**
	 * Set to the current time only when page 1 is requested and reused for later pages, so one
	 * listing pages against a single start time; loading at time T and then scrolling to pages 2
	 * and 3 still sends T.
	 */
	private String beginTimeStamp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateLayout());
		// Must run before initTitleBar and initPopWindow, because both read isLeader.
		getBundleData();
		initTitleBar();
		initLoadingView();
		// loadingLayout is created just above so it exists when handed to onInitView.
		onInitView(loadingLayout);
		if (isLeader) {
			initPopWindow();
		}
	}

	/**
	 * 初始化title
	 */
	private void initTitleBar() {
		DefaultTitleBarFragment.Builder builder = new DefaultTitleBarFragment.Builder()
				.setLeftItemLeftImageRes(R.drawable.icon_back_white)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Leaving by the title arrow sets the same result code 1010 as the back
						// key below, so the caller sees one outcome for either exit.
						setResult(1010);
						finish();
					}
				}).setTitleRes(R.string.team_notify_text);
		if (isLeader == true) {
			builder.setRightItemLeftImageRes(R.drawable.icon_right_list)
					.setRightOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showPopupWindow(v);
						}
					});
		}

		replaceFragment(R.id.fl_me_team_notify_title,
				DefaultTitleBarFragment.newInstance(builder));
	}

	/**
	 * 重写onKeyDown方法做相应的返回操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1010);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initLoadingView() {
		// The guard wraps the content view only once, even if this method runs again.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout
					.wrap(findViewById(R.id.fl_me_team_notify_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rows are cleared before re-requesting so the next callBack does not append
					// to stale data; the empty-state handler below does the same.
					loadingLayout.hideClickView();
					adapter.clearModel();
					requestData(false);
				}
			});

			loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					adapter.clearModel();
					requestData(false);
				}
			});
			// The layout stays in its loading state until a successful callBack calls
			// resetLoadingView.
			loadingLayout.showLoading();
		}
	}

	/**
	 * 加载布局
	 */
	private int onCreateLayout() {
		return R.layout.activity_me_team_notify_layout;
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		// listview统一边距
		getRefreshListView().getRefreshableView().setPadding(
				getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),
				0,
				getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),
				0);
		// item点击跳转

		getRefreshListView().getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The detail screen reads this model back under the key "content"; request
						// code 1010 is matched in onActivityResult.
						intent.putExtra("content", (Serializable) adapter.getItem(position));
						intent.setClass(TeamNotityActivity.this,
								TeamNotityDetailActivity.class);
						startActivityForResult(intent, 1010);
					}
				});
	}

	/**
	 * 读取传入的团队ID和是否为队长
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		teamID = intent.getStringExtra("teamID");
		isLeader = intent.getBooleanExtra("isLeader", false);
	}

	@Override
	public DefaultAdapter<TeamNotifyModel> getAdapter() {
		// Created lazily once; each row's delete action is routed to delNotice.
		if (adapter == null) {
			adapter = new TeamNotifyAdapter(this);
			adapter.setOnActionNotifyListener(new TeamNotifyAdapter.OnActionNotifyListener() {
				@Override
				public void onDeleteClick(TeamNotifyModel model) {
					delNotice(model);
				}
			});
		}
		return adapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		// Only page 1 refreshes the timestamp; later pages keep the earlier value.
		if (getPage() == 1) {
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		TeamApiClient.getInstance().getNotify(this, teamID, beginTimeStamp,
				getPage(), this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(IModelBinding<?, ?> binding, boolean isSuccess) {
		super.callBack(binding, isSuccess);
		if (isSuccess) {
			List<TeamNotifyModel> data = (List<TeamNotifyModel>) binding
					.getDisplayData();
			// The size of the returned batch goes to resetAdapter before the rows are appended,
			// and the loading view is reset only after the adapter has the data. On failure this
			// method adds nothing beyond the superclass call.
			resetAdapter(data.size());
			adapter.addModels(data);
			adapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1010, which only the detail screen returns with data. The create
		// screen's back arrow also returns 1010, but it was started with 1012, so this branch does
		// not match it.
		if (requestCode == 1010
				&& resultCode == 1010) {
			TeamNotifyModel notifyModel = (TeamNotifyModel) data
					.getSerializableExtra("teamNotifyModel");
			List<TeamNotifyModel> datas = adapter.getModels();
			// Rows are matched by notice ID, and only the read flag is copied; the loop stops at
			// the first match.
			for (TeamNotifyModel model : datas) {
				if (model.getNoticeID().equals(notifyModel.getNoticeID())) {
					model.setIsRead(notifyModel.getIsRead());
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
		if (requestCode == 1012
				&& resultCode == 1012) {
			TeamNotifyModel notifyModel = (TeamNotifyModel) data
					.getSerializableExtra("teamNotifyModel");

			// The new notice goes to position 0 so it shows first, and resetLoadingView updates
			// the layout's state now that the list has a row.
			adapter.addModel(0, notifyModel);
			adapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}

	/**
	 * 加载pop
	 */
	private void initPopWindow() {
		// Entry order is create, then delete. The click handler looks up the clicked entry by
		// position in this list and then identifies it by its title resource.
		models = new ArrayList<RightListPopupWindow.RightListModel>();
		models.add(new RightListPopupWindow.RightListModel(
				RightListPopupWindow.RightListType.Team_Notity_Create.getTitleRes(),
				RightListPopupWindow.RightListType.Team_Notity_Create.getImageRes()));
		models.add(new RightListPopupWindow.RightListModel(
				RightListPopupWindow.RightListType.Team_Notity_Delete.getTitleRes(),
				RightListPopupWindow.RightListType.Team_Notity_Delete.getImageRes()));
		// The popup is built once and reused by showPopupWindow.
		if (popupWindow == null) {
			// The popup is 140 dip wide, converted to pixels for this screen.
			int popWidth = Tools.dip2px(this, 140.0f);
			popupWindow = new RightListPopupWindow(this, popWidth, models,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							popupWindow.dismiss();
							RightListPopupWindow.RightListModel mode = models.get(position);
							if (mode.getTitleRes() == RightListPopupWindow.RightListType.Team_Notity_Create
									.getTitleRes()) {
								Intent intent = new Intent();
								intent.putExtra("teamID", teamID);
								intent.setClass(TeamNotityActivity.this,
										TeamNotityCreateActivity.class);
								startActivityForResult(
										intent,
										1012);
							} else if (mode.getTitleRes() == RightListPopupWindow.RightListType.Team_Notity_Delete
									.getTitleRes()) {
								// Sets the showDelete flag on every loaded row; a later delete
								// then reaches delNotice through the adapter listener.
								for (TeamNotifyModel model : adapter
										.getModels()) {
									model.setShowDelete(true);
								}
								adapter.notifyDataSetChanged();
							}
						}
					});
		}
	}

	/**
	 * 显示popup window
	 */
	private void showPopupWindow(View view) {
		// Does nothing when no popup was built, which is the case whenever the user is not a
		// leader.
		if (popupWindow != null) {
			popupWindow.show(view, -1,
					Tools.getWindowSize(this).widthPixels,
					view.getMeasuredHeight() / 2);
		}
	}

	/**
	 * 删除公告
	 */
	private void delNotice(final TeamNotifyModel teamNotifyModel) {
		// One progress dialog is created lazily and reused for every delete.
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
			progressDialog.setTextRes(R.string.please_wait_text);
		}
		progressDialog.show();
		TeamApiClient.getInstance().delNotice(this, teamNotifyModel.getNoticeID(),
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> binding,
							boolean isSuccess) {
						progressDialog.dismiss();
						if (isSuccess) {
							// On success the row is removed and every row's showDelete flag is
							// cleared. On failure the flags stay set, so the user can try again.
							adapter.removeModel(teamNotifyModel);
							for (TeamNotifyModel model : adapter.getModels()) {
								model.setShowDelete(false);
							}
							adapter.notifyDataSetChanged();
							resetLoadingView();
						} else {
							ToastUtil.show(TeamNotityActivity.this,
									"删除公告失败");
						}
					}
				});
	}

}
