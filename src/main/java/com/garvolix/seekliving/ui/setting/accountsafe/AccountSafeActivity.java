/*
 * Account-security menu screen. It sets its title and routes its three rows through one click
 * handler, which opens the phone-change flow, the password-change screen or the account-removal
 * screen. Each target is opened through its own static start helper, so this screen passes no
 * extras to them.
 */
package com.garvolix.seekliving.ui.setting.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.changePhone.ChangePhoneStartActivity;
import com.garvolix.seekliving.user.UserInfoChangePswActivity;

public class AccountSafeActivity extends TitleBarActivity implements View.OnClickListener {

	/**
	 * Static launcher. It builds an explicit intent for this screen with no extras, and the
	 * caller's context starts it.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, AccountSafeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_safe);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitleName(R.string.setting_account_safe);
	}

	private void initView() {
		// The three rows are found by id after setContentView, so the layout must contain all
		// three or the setOnClickListener calls below fail.
		LinearLayout change_phone_ll = (LinearLayout) findViewById(R.id.change_phone_ll);
		LinearLayout update_passowrd_ll = (LinearLayout) findViewById(R.id.update_passowrd_ll);
		LinearLayout logout_ll = (LinearLayout) findViewById(R.id.logout_ll);
		change_phone_ll.setOnClickListener(this);
		update_passowrd_ll.setOnClickListener(this);
		logout_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id, and any other id falls through and does nothing.
		switch (v.getId()) {
			case R.id.change_phone_ll:      //更换手机号码
				ChangePhoneStartActivity.start(this);
				break;
			case R.id.update_passowrd_ll:      //修改登录密码
				UserInfoChangePswActivity.start(this);
				break;
			case R.id.logout_ll:        //注销帐号
				LogoutActivity.start(this);
				break;
		}
	}

}
