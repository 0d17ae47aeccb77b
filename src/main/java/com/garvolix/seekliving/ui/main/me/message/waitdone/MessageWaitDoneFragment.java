/*
 * Shows the user's pending notices and lets them act on each one. onLoadData clears the stored
 * notification count and the tab badge, opens the local MessageTable and sends a notice read
 * request. When that request succeeds, the adapter is filled from the local table. Agree actions
 * send a team or friend request chosen by noticeType; only on success is the message deleted from
 * both the table and the adapter. Item taps open a detail screen chosen by type. Both back paths
 * finish the fragment and post result 1006 under the MeMessageFragment tag.
 */
package com.garvolix.seekliving.ui.main.me.message.waitdone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.message.MessageModel;
import com.garvolix.seekliving.db.message.MessageTable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.MessageType;
import com.garvolix.seekliving.network.http.notice.NoticeApiClient;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.ui.main.find.people.detail.FindPeopleDetailFragment;
import com.garvolix.seekliving.ui.main.jobshow.JobShowDetailFragment;
import com.garvolix.seekliving.ui.main.me.message.MeMessageFragment;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateFragment;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.List;

public class MessageWaitDoneFragment extends AnimationFragment {

	/**
	 * Created once in initLoadingView; the read callback switches it between loading, empty and
	 * retry states.
	 */
	private LoadingLayout loadingLayout;
	private MessageWaitDoneAdapter waitDoneAdapter;
	private MessageTable messageTable;

	@Override
	protected void onLoadData() {
		PreferenceConfig.getInstance(getActivity()).setNotificationCount(0);
		((TabBarActivity) getActivity()).resetMessageCount();

		// The table must exist before any callback runs, because every success path deletes from
		// it.
		messageTable = new MessageTable(getActivity());
		// The request is sent before initContentView assigns waitDoneAdapter, and the callback
		// uses that adapter, so the response must arrive after onLoadData returns.
		getWaitDoneModel();

		initContentView();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_message_waitdone_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();
		initLoadingView();
	}

	private void initLoadingView() {
		// The null check stops the content view from being wrapped again if onInitView runs more
		// than once.
		if (this.loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(getView().findViewById(
					R.id.ll_content));
			loadingLayout
					.setReloadOnClickViewListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// A retry tap hides the retry view and repeats the same read request,
							// which refills the adapter from the local table.
							loadingLayout.hideClickView();
							getWaitDoneModel();
						}
					});
			loadingLayout.showLoading();
		}

	}

	private void initTitleBar() {
		replaceFragment(
				R.id.fl_message_waitdone_title,
				new DefaultTitleBarFragment(
						new DefaultTitleBarFragment.Builder()
								.setLeftItemLeftImageRes(
										R.drawable.icon_back_white)
								.setTitleRes(R.string.message_waitdone_text)
								.setLeftOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												finishFragment();
												// Finishes first, then delivers result code 1006
												// with no bundle to the fragment tagged with
												// MeMessageFragment's simple name.
												setResult(MeMessageFragment.class.getSimpleName(), null, 1006);
											}
										})));
	}
	
	@Override
	public boolean onBack() {
		finishFragment();
		// Does the same as the title-bar back button, so both exits report 1006.
		setResult(MeMessageFragment.class.getSimpleName(), null, 1006);
		return false;
	}

	private void initContentView() {
		ListView waitdoneList = (ListView) getView().findViewById(R.id.lv_list);
		waitDoneAdapter = new MessageWaitDoneAdapter(getActivity());
		waitdoneList.setAdapter(waitDoneAdapter);

		waitDoneAdapter.setOnOperationClickListener(new MessageWaitDoneAdapter.OnOperationClickListener() {

					@Override
					public void onClickIgnore(MessageModel messageModel) {
						// Ignoring a notice only removes it locally; no network call is made.
						messageTable.delete(messageModel);
						waitDoneAdapter.removeModel(messageModel);
						waitDoneAdapter.notifyDataSetChanged();
					}

					@Override
					public void onClickAgree(MessageModel messageModel) {
						// Each agree type maps to one request: a team add notice applies to team
						// relativeID, a team apply notice allows fromUserID into team relativeID,
						// and a friend add notice applies to fromUserID. Any other type does
						// nothing.
						if (messageModel.noticeType
								.equals(MessageType.NOTICE_TEAM_ADD.getType())) 
						{
							teamApply(messageModel);
						}
						else if (messageModel.noticeType
								.equals(MessageType.NOTICE_TEAM_APPLY
										.getType())) 
						{
							teamAllow(messageModel);
						} 
						else if (messageModel.noticeType
								.equals(MessageType.NOTICE_FRIEND_ADD.getType())) 
						{
							friendApply(messageModel);
						} 
						else if (messageModel.noticeType
								.equals(MessageType.NOTICE_FRIEND.getType())) 
						{
							// Plain friend notices need no action
						}
					}
				});

		waitdoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MessageModel messageModel=(MessageModel)waitDoneAdapter.getItem(position);
				String noticeType=messageModel.noticeType;
				
				// The three checks are independent ifs on disjoint types. Activity comment or like
				// notices carry a job show id in relativeID, friend notices carry the user in
				// fromUserID, and team notices carry the team id in relativeID; any other type
				// opens nothing.
				if (noticeType.equals(MessageType.NOTICE_ACTIVITY_COMMENT.getType())
						||noticeType.equals(MessageType.NOTICE_ACTIVITY_LIKE.getType())) {
					Bundle bundle = new Bundle();
					bundle.putString("jobShowID", messageModel.relativeID);
					JobShowDetailFragment detailFragment = new JobShowDetailFragment();	
					detailFragment.setArguments(bundle);					
					startFragment(detailFragment);
				}
				if (noticeType.equals(MessageType.NOTICE_FRIEND.getType())||
						noticeType.equals(MessageType.NOTICE_FRIEND_ADD.getType())) {
						FindPeopleDetailFragment detailFragment=new FindPeopleDetailFragment();
						Bundle bundle=new Bundle();
						bundle.putString("userID", messageModel.fromUserID);						
						detailFragment.setArguments(bundle);
						startFragment(detailFragment);					
				}
				if (noticeType.equals(MessageType.NOTICE_TEAM.getType())||
						noticeType.equals(MessageType.NOTICE_TEAM_ADD.getType())||
						noticeType.equals(MessageType.NOTICE_TEAM_APPLY.getType())) {
					MeTeamCreateFragment meTeamCreateFragment=new MeTeamCreateFragment();
					Bundle bundle=new Bundle();
					bundle.putString("teamID", messageModel.relativeID);
					meTeamCreateFragment.setArguments(bundle);
					startFragment(meTeamCreateFragment);
				}
			}

		});

	}

	private void getWaitDoneModel() {
		NoticeApiClient.getInstance().read(getActivity(), new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding,
					boolean isSuccess) {
				if (isSuccess) {
					// The server payload is cast but not used. The list comes only from
					// messageTable.queryByAll().
					List<?> models = (List<?>) modelBinding.getDisplayData();
					// The list is filled from the local message database
					List<MessageModel> messageModels=messageTable.queryByAll();
					// A null or empty query adds nothing, so getCount can still be 0 and the empty
					// view is shown.
					if (null != messageModels&&messageModels.size()!=0) {
						waitDoneAdapter.addModels(messageModels);
					}
					waitDoneAdapter.notifyDataSetChanged();

					if (waitDoneAdapter.getCount() == 0) {
						loadingLayout.showEmptyView();
					} else {
						loadingLayout.hideLoading();
					}
				} else {
					// On failure the display data is shown as a toast, and the retry view is shown
					// so the reload listener can run again.
					ToastUtil.show(getActivity(), modelBinding.getDisplayData()
							.toString());
					loadingLayout.showClickView();
				}
			}
		});

	}
	
	/**
	 * On success the notice is removed the same way as an ignore, and a fixed message is shown. On
	 * failure the server's display data is shown.
	 */
	private void friendApply(final MessageModel messageModel) {
		UserApiClient.getInstance().applyFriend(getActivity(), messageModel.fromUserID, new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					messageTable.delete(messageModel);
					waitDoneAdapter.removeModel(messageModel);
					waitDoneAdapter.notifyDataSetChanged();
					ToastUtil.show(getActivity(), "添加好友成功");
				}
				else {
					ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	/**
	 * Uses relativeID as the team id. The toast shows the server's display data on both success
	 * and failure.
	 */
	private void teamApply(final MessageModel messageModel) {
		TeamApiClient.getInstance().apply(getActivity(), messageModel.relativeID, new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					messageTable.delete(messageModel);
					waitDoneAdapter.removeModel(messageModel);
					waitDoneAdapter.notifyDataSetChanged();
					ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
				}
				else {
					ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	/**
	 * Sends both the team id (relativeID) and the applicant (fromUserID). The notice is removed
	 * only on success.
	 */
	private void teamAllow(final MessageModel messageModel) {
		TeamApiClient.getInstance().allow(getActivity(), messageModel.relativeID, messageModel.fromUserID, new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					messageTable.delete(messageModel);
					waitDoneAdapter.removeModel(messageModel);
					waitDoneAdapter.notifyDataSetChanged();
					ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
				}
				else {
					ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
				}
			}
		});
	}

}
