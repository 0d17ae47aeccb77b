/*
 * Shows one team, named by the "teamId" intent extra, and lets the user apply to join it through
 * the NIM TeamService. initData(Bundle) reads the extra first, then sets the title, binds the
 * views and wires the button, and only then queries the team. That order matters because both the
 * query and the apply call read teamId, and the query's callback writes into the bound views. A
 * successful apply dismisses the progress dialog, opens the team's chat session and closes this
 * screen. A failed apply dismisses the dialog and shows a toast chosen by the error code.
 */
package com.garvolix.seekliving.moguding_3_0.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

public class ApplyJoinTeamActivity extends TitleBarXActivity {

	private String teamId;
	private String teamName;
	private Button applyJoinButton;
	private TextView teamNameText;
	private ImageView teamHeadImage;

	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);
		initBundleData();
		initTitle();
		initContentView();
		initData();
	}

	/**
	 * Fills the name and head image from the queried team. The image load is skipped when the icon
	 * URL is empty, so the head view keeps whatever the layout gives it, and query failures or
	 * exceptions leave both views unchanged.
	 */
	private void initData() {
		NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {

			@Override
			public void onSuccess(Team result) {
				String name = result.getName();
				teamNameText.setText(name);
				String icon = result.getIcon();
				if (!StringUtil.isEmpty(icon)) {
					ImageLoaderUtil.getInstance().displayImage(ApplyJoinTeamActivity.this, icon, teamHeadImage, ImageLoaderUtil.getInstance().getOptions());
				}
			}

			@Override
			public void onFailed(int code) {
			}

			@Override
			public void onException(Throwable exception) {
			}

		});

	}

	/**
	 * Must run before initContentView and initData. A missing extra leaves teamId null.
	 */
	private void initBundleData() {
		Intent intent = getIntent();
		teamId = intent.getStringExtra("teamId");
	}

	private void initContentView() {
		applyJoinButton = (Button) findViewById(R.id.apply_join_btn);
		teamNameText = (TextView) findViewById(R.id.team_name_tv);
		teamHeadImage = (ImageView) findViewById(R.id.team_head);
		teamNameText.setText(teamName);
		applyJoinButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgressDialog();
				// The second argument is the apply message, sent empty here. Every callback branch
				// dismisses the progress dialog shown just above.
				NIMClient.getService(TeamService.class).applyJoinTeam(teamId, "").setCallback(new RequestCallback<Team>() {

					@Override
					public void onSuccess(Team result) {
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
						NimUIKit.startTeamSession(ApplyJoinTeamActivity.this, teamId);
						finish();
					}

					@Override
					public void onFailed(int code) {
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
						// Only 808 also finishes the activity. The other listed codes leave the
						// screen open with the button still active, and unlisted codes fall
						// through to the default toast.
						switch (code) {
						case 808:
							ToastUtil.show(ApplyJoinTeamActivity.this, R.string.apply_join_team_tips);
							ApplyJoinTeamActivity.this.finish();
							break;
						// 群不存在	
						case 803:
							ToastUtil.show(ApplyJoinTeamActivity.this, "该群不存在");
							break;
						// 没有权限	
						case 802:						
							ToastUtil.show(ApplyJoinTeamActivity.this, "没有权限");
							break;
						case 801:
							ToastUtil.show(ApplyJoinTeamActivity.this, "该群人数达到上限");
							break;
						case 809:
							ToastUtil.show(ApplyJoinTeamActivity.this, "您已在该群里");
							break;

						default:
							ToastUtil.show(ApplyJoinTeamActivity.this, "申请失败");
							break;
						}
					}

					// An exception only dismisses the dialog, with no toast, and the activity
					// stays open.
					@Override
					public void onException(Throwable exception) {
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}

				});
			}
		});
	}

	private void initTitle() {
		setTitleName(R.string.apply_join_team);
		showTitleLine(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_apply_join_team;
	}

}
