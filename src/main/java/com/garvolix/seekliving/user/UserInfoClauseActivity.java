/*
 * About screen. It shows a build label and an update-check row. In debug builds it adds a button
 * that flips the stored "isTest" flag and then clears local state through exitClear. The label and
 * the button both read the same flag from the shared preference store.
 */
package com.garvolix.seekliving.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.Tools;

public class UserInfoClauseActivity extends TitleBarActivity implements View.OnClickListener {

	private TextView verisonCode;
	private RelativeLayout updateapp;
	private Button switch_address_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_clause);
		initTitle();
		initView();
	}

	private void initTitle() {
		showBackImage(true);
		showOtherImage(false);
		setTitleName("关于我们");
	}

	public void initView() {
		verisonCode = (TextView) findViewById(R.id.verisonCode);
		updateapp = (RelativeLayout) findViewById(R.id.updateapp);
		verisonCode = (TextView) findViewById(R.id.verisonCode);
		updateapp = (RelativeLayout) findViewById(R.id.updateapp);
		updateapp.setOnClickListener(this);
		// A missing flag defaults to true, so a debug build with nothing stored shows the test
		// label.
		boolean isTest = CommonPreferenceConfig.getInstance(MyApp.getApplication()).getBoolean("isTest", true);
		// The label is "build(", the version name and ")", with "测试版" appended only when
		// HttpConfig.isDebug and isTest are both true.
		verisonCode.setText("build(" + Tools.getVersionName(this) + ")" + ((HttpConfig.isDebug && isTest) ? "测试版" : ""));
		switch_address_btn = (Button) findViewById(R.id.switch_address_btn);
		// Release builds hide the switch and attach no listener to it, so the flag cannot change
		// from this screen.
		if (HttpConfig.isDebug) {
			switch_address_btn.setVisibility(View.VISIBLE);
			switch_address_btn.setOnClickListener(this);
		} else {
			switch_address_btn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.updateapp:
				checkVersion("about");
				// The row is disabled right after the check starts, so repeated taps start no more
				// checks until onResume enables it again.
				updateapp.setClickable(false);
				break;
			case R.id.switch_address_btn:
				boolean isTest = CommonPreferenceConfig.getInstance(MyApp.getApplication()).getBoolean("isTest", true);
				// Stores the inverse of the current value, e.g. true becomes false, before
				// exitClear runs.
				CommonPreferenceConfig.getInstance(MyApp.getApplication()).putBoolean("isTest", !isTest);
				exitClear();
				break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The update row is enabled again each time the screen returns to the front.
		updateapp.setClickable(true);
	}

	public String getActivityName() {
		return "UserInfoClauseActivity";
	}

}
