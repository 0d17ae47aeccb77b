/*
 * Form for publishing a new team announcement. The title and then the content must be non-empty
 * before anything is sent. The current user's ID and name and the team ID from the launching
 * intent are sent along with them. On success the returned model is marked unread and returned
 * with result 1012 under "teamNotifyModel", which the list screen inserts at the top.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * Description：创建公告
 */
public class TeamNotityCreateActivity extends BaseActivity {
	private EditText notity_title_et;
	private EditText notity_content_et;
	private Button notity_submit_btn;
	private ProgressDialogFragment.ProgressDialog progressDialog;
	private String teamID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_team_notity_create_layout);
		initTitleBar();
		initContentView();
	}

	/**
	 * 初始化title
	 */
	private void initTitleBar() {
		replaceFragment(R.id.fl_me_team_notity_create_title,
				DefaultTitleBarFragment
						.newInstance(new DefaultTitleBarFragment.Builder()
								.setLeftItemLeftImageRes(
										R.drawable.icon_back_white)
								.setLeftOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Returns 1010 with no data; the list screen started this
										// screen with 1012, so nothing is inserted.
										setResult(1010);
										finish();
									}
								})
								.setTitleRes(R.string.team_notity_create_text)));
	}

	/**
	 * 初始化content
	 */
	private void initContentView() {
		notity_title_et = (EditText) findViewById(R.id.notity_title_et);
		notity_content_et = (EditText) findViewById(R.id.notity_content_et);

		notity_submit_btn = (Button) findViewById(R.id.notity_submit_btn);
		notity_submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveNotice();
			}
		});
	}

	private void saveNotice() {
		// The team ID is read from the intent on every submit rather than once in onCreate.
		teamID = getIntent().getStringExtra("teamID");
		
		String notityTitle = notity_title_et.getText().toString();
		String notityContent = notity_content_et.getText().toString();

		// The title is checked before the content, so only one toast shows per tap, and no request
		// is sent until both are filled.
		if (StringUtils.isEmpty(notityTitle)) {
			ToastUtil.show(this, "请输入标题");
		} else if (StringUtils.isEmpty(notityContent)) {
			ToastUtil.show(this, "请输入内容");
		} else {
			// The dialog is created on first submit and reused afterwards; it is dismissed on both
			// outcomes of the callback.
			if (progressDialog == null) {
				progressDialog = new ProgressDialogFragment.ProgressDialog(this);
				progressDialog.setTextRes(R.string.please_wait_text);
			}
			progressDialog.show();
			
			String userUUID = UserConfig.getInstance(this).getUserID();
			String Publisher = UserConfig.getInstance(this).getUserName();
			TeamApiClient.getInstance().saveNotice(this, userUUID, teamID,
					notityTitle, notityContent, Publisher, new UIListener() {

						@Override
						public void callBack(IModelBinding<?, ?> binding,
								boolean isSuccess) {
							progressDialog.dismiss();
							if (isSuccess) {
								TeamNotifyModel teamNotifyModel = (TeamNotifyModel) binding
										.getDisplayData();
								// "0" marks the new notice unread; the detail screen sets the same
								// flag to "1" when it is opened.
								teamNotifyModel.setIsRead("0");
								Intent intent = new Intent();
								intent.putExtra("teamNotifyModel",
										teamNotifyModel);
								// Result 1012 pairs with request code 1012 in the list screen; the
								// model travels under "teamNotifyModel".
								setResult(1012,intent);
								finish();
							} else {
								ToastUtil.show(TeamNotityCreateActivity.this, "创建公告失败");
							}
						}
					});
		}

	}
}
