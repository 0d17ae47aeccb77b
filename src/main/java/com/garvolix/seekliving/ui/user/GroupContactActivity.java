/*
 * Lists the current user's advanced teams from the NIM TeamService and lets the user select one,
 * then returns that team id to the caller. The query fills dlist, which is shared with
 * GroupContactAdapter; when the query ends, the loading overlay is replaced by either the list or
 * an empty view. Selection is held in the static map GroupContactAdapter.selectMap and not in this
 * activity, and the adapter's onSelectClick callback keeps at most one entry in it. Tapping a row
 * opens that team's info screen rather than selecting it. The send action applies the same role
 * check as the friend picker before it returns the team id as a "RESULT_DATA" list.
 */
package com.garvolix.seekliving.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.netease.nim.uikit.business.team.activity.NormalTeamInfoActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.nim.team.AdvancedTeamInfoActivity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.user.adapter.GroupContactAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 群组列表
 */
public class GroupContactActivity extends TitleBarActivity {
	private IMMessage forwardMessage;
	private ListView lv_contact;
	private GroupContactAdapter adapter;
	/**
	 * The adapter holds this same list, so the query callback fills it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<Team> dlist = new ArrayList<>();
	private LoadingLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contact);
		getBundleData();
		// initLoadingLayout must run before initView, because initView starts the query whose
		// callbacks call resetLoadingView on loadingLayout.
		initLoadingLayout();
		initTitleView();
		initView();
		// initListener comes after initView because it needs the lv_contact that initView looks
		// up.
		initListener();
	}

	private void getBundleData() {
		forwardMessage = (IMMessage) getIntent().getSerializableExtra(
				"forwardMessage");
	}

	private void initTitleView() {
		showBackImage(true);
		setBackListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleName("选择一个群组");
		showOtherText(true);
		setOtherText(R.string.send_text);
		setOtherImgListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// selectMap is a static field, so this check and the loop below read state that is
				// shared across all instances.
				if (GroupContactAdapter.selectMap.size() == 0) {
					ToastUtil.show(GroupContactActivity.this, R.string.please_select_group);
					return;
				}
				String roletype = PreferenceConfig.getInstance(
						GroupContactActivity.this).getRoletype();
				if (!StringUtil.isEmpty(roletype)
						&& roletype.equals(RoleTypeEnum.PROFILE.getValue())) {
					showBanChatDialog();
				} else {
					// Keeps the last key the iterator returns; because onSelectClick leaves only
					// one entry, that key is the selected team id, so a map of {"123": true} gives
					// ["123"].
					String str = "";
					Iterator<String> iterator = GroupContactAdapter.selectMap.keySet().iterator();
					while(iterator.hasNext()){
						str = iterator.next();
					}
					ArrayList<String> result = new ArrayList<String>();
					result.add(str);
					onSelected(result);
							
				}
			}
		});
	}

	private void initView() {
		lv_contact = (ListView) findViewById(R.id.lv_contact);
		adapter = new GroupContactAdapter(dlist, this,
				new GroupContactAdapter.OnActionGroupContactListener() {

					@Override
					public void onSelectClick(Team obj) {
						// Clearing before put makes the selection single-choice.
						GroupContactAdapter.selectMap.clear();
						GroupContactAdapter.selectMap.put(obj.getId(), true);
						adapter.notifyDataSetChanged();
					}
				});
		lv_contact.setAdapter(adapter);
		getMyGroup();
	}
	
	private void initLoadingLayout(){
		// The null guard means the wrapper is created and shown only once, on the first call.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
			loadingLayout.showLoading();
		}
	}

	private void initListener() {
		lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Team team = (Team) dlist.get(position);
				// Teams that are missing or that the user has left show a tip instead of opening
				// the info screen.
				if (team == null || !team.isMyTeam()) {
					Toast.makeText(GroupContactActivity.this,
							R.string.team_invalid_tip, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Only Advanced and Normal teams open an info screen; any other type does nothing.
				if (team.getType() == TeamTypeEnum.Advanced) {
					AdvancedTeamInfoActivity.start(GroupContactActivity.this,
							team.getId());
				} else if (team.getType() == TeamTypeEnum.Normal) {
					NormalTeamInfoActivity.start(GroupContactActivity.this,
							team.getId());
				}
			}
		});
	}

	private void getMyGroup() {
		try {
			// Only Advanced teams are requested; the result arrives through the callback, not as a
			// return value.
			NIMClient.getService(TeamService.class)
					.queryTeamListByType(TeamTypeEnum.Advanced)
					.setCallback(new RequestCallback<List<Team>>() {
						@Override
						public void onSuccess(List<Team> teams) {
							// The list's contents are replaced rather than appended to, so a
							// repeated query does not duplicate rows.
							dlist.clear();
							dlist.addAll(teams);
							adapter.notifyDataSetChanged();
							resetLoadingView();
						}

						@Override
						public void onFailed(int i) {
							// A failed query shows a network toast, while an exception only resets
							// the loading view; both end in the empty view if there are no rows.
							ToastUtil.show(GroupContactActivity.this,
									R.string.msg_no_network);
							resetLoadingView();
						}

						@Override
						public void onException(Throwable throwable) {
							resetLoadingView();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void resetLoadingView(){
		// The empty view is chosen when the adapter has no rows, for example after a failed query
		// on a fresh screen.
		if (adapter.getCount() == 0) {
			loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.group_empty_text);
		} else {
			loadingLayout.hideLoading();
		}
	}

	/**
	 * The same authorization dialog as in the friend picker; confirm opens the "authurl" page for
	 * the stored profile id.
	 */
	private void showBanChatDialog() {
		HintDialog dialog = new HintDialog(this);
		dialog.showBtn(getString(R.string.cannot_single_chat_because_no_bind),
				null, true, true);
		dialog.setConfirmText(R.string.auth_go_text);
		dialog.setCancelText(R.string.cancel_text);
		dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				getForwordUrl("authurl",
						PreferenceConfig.getInstance(GroupContactActivity.this)
								.getPfprofileId());
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * The caller receives RESULT_OK and a "RESULT_DATA" list holding one team id.
	 */
	private void onSelected(ArrayList<String> list) {
		// 保存选中的对象
		Intent intent = new Intent();
		intent.putStringArrayListExtra("RESULT_DATA", list);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Builds a Team-session forward of the message passed in; a null return means the message type
	 * cannot be forwarded.
	 */
	private void forwardMessage(String account) {
		IMMessage message = MessageBuilder.createForwardMessage(forwardMessage,
				account, SessionTypeEnum.Team);

		if (message == null) {
			Toast.makeText(GroupContactActivity.this, "该类型不支持转发",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The message is built with SessionTypeEnum.Team, so setMsgAck is applied to every message
		// that gets past the null check.
		if (message.getSessionType() == SessionTypeEnum.Team) {
			message.setMsgAck();
		}
		// 发送
		NIMClient.getService(MsgService.class)
				.sendMessage(message, false)
				.setCallback(new RequestCallback<Void>() {
					@Override
					public void onSuccess(Void param) {
						ToastUtil.show(GroupContactActivity.this, "发送成功");
						GroupContactActivity.this.finish();
					}

					@Override
					public void onFailed(int code) {
					}

					@Override
					public void onException(Throwable exception) {
					}
				});

		// The screen finishes right after the send is queued; the success callback's toast and
		// finish run later, and failures are not reported.
		finish();
	}
}
