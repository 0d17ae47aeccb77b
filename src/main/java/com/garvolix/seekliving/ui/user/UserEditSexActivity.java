/*
 * Shows a female/male radio choice preset from the "gender" extra. On Save it returns "0" for
 * female or "1" otherwise to the caller, with result code 1011 under "editDate". saveProfile
 * instead sends the value to the server, stores it locally and posts an "updateUserSex" event on
 * success.
 */
package com.garvolix.seekliving.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑性别
 */
public class UserEditSexActivity extends TitleBarActivity {

	private RadioGroup user_sex_rg;

	/**
	 * Gender code from the intent: "0" checks female and any other non-empty value checks male. It
	 * becomes null when the extra is missing.
	 */
	private String gender = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_edit_sex);

		getBundleData();
		initTitle();
		initView();
		initData();
	}

	private void getBundleData() {
		gender = getIntent().getStringExtra("gender");
	}

	private void initTitle() {
		this.setBackImg(R.drawable.icon_back_black);
		this.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		this.setTitleName(R.string.profile_sex);
		this.setOtherText(R.string.save_text);
		this.setOtherImgListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Anything other than female being checked, including nothing checked, yields "1".
				String sex = user_sex_rg.getCheckedRadioButtonId() == R.id.female_rb ? "0"
						: "1";
				Intent intent = new Intent();
				intent.putExtra("editDate", sex);
				setResult(1011, intent);
				finish();
			}
		});
	}

	private void initView() {
		user_sex_rg = (RadioGroup) findViewById(R.id.user_sex_rg);
	}

	private void initData() {
		try {
			user_sex_rg.setVisibility(View.VISIBLE);
			// A null or empty gender leaves both buttons unchecked.
			if (!StringUtil.isEmpty(gender)) {
				if (gender.equals("0")) {
					user_sex_rg.check(R.id.female_rb);
				} else {
					user_sex_rg.check(R.id.male_rb);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 更新性别 */
	private void saveProfile(String key, final String value) {
		showProgressDialog();

		ProfileInfo profileInfo = new ProfileInfo();
		// Gender is set only when key is non-empty, while the user id is always taken from the
		// stored profile id.
		if (!StringUtil.isEmpty(key)) {
			profileInfo.setGender(value);
		}
		String userid = PreferenceConfig.getInstance(this).getPfprofileId();
		profileInfo.setUserid(userid);
		PostHttpClient.getInstance().updateUserInfo(profileInfo, null,
				new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isHasData) {
						// On a response with data, the gender is stored locally, an
						// "updateUserSex" event carrying it is posted, and the screen closes. The
						// progress dialog is dismissed in every callback.
						if (isHasData) {
							ToastUtil.show(UserEditSexActivity.this, "更新成功");
							PreferenceConfig.getInstance(UserEditSexActivity.this).setGender(value);

							// 发送更新后的数据，通知刷新
							Event.UserEditEvent userEditEvent = new Event.UserEditEvent();
							userEditEvent.setTag("updateUserSex");
							userEditEvent.setSex(value);
							EventBus.getDefault().post(userEditEvent);

							finish();
						}
						if (null != mypDialog && mypDialog.isShowing())
							mypDialog.dismiss();
					}

					@Override
					public void callFailBack(int httpCode,
							String resultCodeFromJson,
							Throwable connetExceptionFromNetFramework) {
						ToastUtil.show(UserEditSexActivity.this, "更新失败");
						if (null != mypDialog && mypDialog.isShowing())
							mypDialog.dismiss();
					}
				});
	}
}
