/*
 * A screen for choosing a friend: it hosts FriendContactFragment and uses the title-bar send
 * action to return the chosen friend's IM id to the caller. When the send action is tapped, it
 * reads the fragment's selection, checks that something is selected, then checks the stored role
 * type, then checks that the friend has an IM id, and only then finishes with the result. Users
 * whose role equals RoleTypeEnum.PROFILE get a dialog that can open an authorization page instead.
 * The message passed in the "forwardMessage" extra is used only by forwardMessage, which sends it
 * to one account as a P2P message.
 */
package com.garvolix.seekliving.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.user.fragment.FriendContactFragment;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.ArrayList;

public class FriendContactActivity extends TitleBarActivity {
	private FriendContactFragment friendContactFragment;
	/**
	 * Read from the serializable "forwardMessage" extra; it is null when the caller does not
	 * supply one.
	 */
	private IMMessage forwardMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_topic);
		getBundleData();
		initTitle();
		// The shared layout's bottom menu is hidden on this screen.
		findViewById(R.id.bottom_menu_view).setVisibility(View.GONE);
		// The fragment is created here in onCreate, before any title-bar click can arrive, so the
		// send listener can dereference friendContactFragment.
		onLoadData();
	}

	private void getBundleData() {
		forwardMessage = (IMMessage) getIntent().getSerializableExtra(
				"forwardMessage");
	}

	private void onLoadData() {
		friendContactFragment = new FriendContactFragment();
		replaceFragment(R.id.fl_dynamic_topic_content, friendContactFragment);
	}

	private void initTitle() {
		showBackImage(true);
		setTitleName("选择一个好友");
		setOtherText(R.string.send_text);
		setOtherImgListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only element 0 of the fragment's list is used, so if users A and B are returned
				// in that order, only A's IM id is sent back.
				ArrayList<UserInfoEntity> list = friendContactFragment
						.getSelectUsers();
				if (list.size() == 0) {
					ToastUtil.show(FriendContactActivity.this,
							R.string.please_select_friend);
				} else {
					// The role check comes before the IM-id check, so a PROFILE user sees the
					// authorization dialog even if the friend has an id.
					String roletype = PreferenceConfig.getInstance(
							FriendContactActivity.this).getRoletype();
					if (!StringUtil.isEmpty(roletype)
							&& roletype.equals(RoleTypeEnum.PROFILE.getValue())) {
						showBanChatDialog();
					} else {
						String imid = list.get(0).getNeteaseImId();
						// When the id is empty, the activity stays open so another friend can be
						// chosen.
						if (StringUtil.isEmpty(imid)) {
							showNoNimIdDialog();
						} else {
							ArrayList<String> result = new ArrayList<String>();
							result.add(imid);
							onSelected(result);
						}
					}
				}
			}
		});
	}

	private void showNoNimIdDialog() {
		HintDialog dialog = new HintDialog(this);
		dialog.showBtn(
				getString(R.string.friend_no_nimid_cannot_chat),
				null,
				true,
				false);
	}

	/**
	 * Confirm calls the inherited getForwordUrl with the key "authurl" and the stored profile id;
	 * cancel does nothing.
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
						PreferenceConfig.getInstance(FriendContactActivity.this)
								.getPfprofileId());
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * The caller receives RESULT_OK with a "RESULT_DATA" string list that here always holds
	 * exactly one IM id.
	 */
	private void onSelected(ArrayList<String> list) {
		Intent intent = new Intent();
		// 保存选中的好友
		intent.putStringArrayListExtra("RESULT_DATA", list);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * createForwardMessage returns null for message types that cannot be forwarded, which is
	 * reported with a toast.
	 */
	private void forwardMessage(String account) {
		IMMessage message = MessageBuilder.createForwardMessage(forwardMessage,
				account, SessionTypeEnum.P2P);

		if (message == null) {
			Toast.makeText(FriendContactActivity.this, "该类型不支持转发",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 发送
		NIMClient.getService(MsgService.class)
				.sendMessage(message, false)
				.setCallback(new RequestCallback<Void>() {
					@Override
					public void onSuccess(Void param) {
						ToastUtil.show(FriendContactActivity.this, "发送成功");
						FriendContactActivity.this.finish();
					}

					@Override
					public void onFailed(int code) {
					}

					@Override
					public void onException(Throwable exception) {
					}
				});

		// The screen finishes right after the send is queued, without waiting for the callback;
		// onFailed and onException do nothing.
		finish();
	}

}
