/*
 * Starts the phone change flow. It shows the phone number stored as the user name and opens the
 * next step from its button. The screen stays in the back stack until the confirm screen closes it
 * through AppManager after a successful change, or until the user goes back.
 */
package com.garvolix.seekliving.ui.changePhone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.ui.base.TitleBarActivity;

public class ChangePhoneStartActivity extends TitleBarActivity {
	
	/**
	 * Lets callers open this screen from any Context without building the Intent themselves.
	 */
	public static void start(Context context){
		Intent intent = new Intent(context, ChangePhoneStartActivity.class);
		context.startActivity(intent);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone_start);
		initTitle();
		initView();
	}

	private void initTitle() {
		setBackImg(R.drawable.icon_back_black);
		setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setTitleName(R.string.mobile_phone_text);
	}

	private void initView() {
		TextView currentPhone_tv = (TextView) findViewById(R.id.currentPhone_tv);
		// Shows the current number as stored in preferences. The confirm screen updates that value
		// only after the server accepts the change.
		String mobile = PreferenceConfig.getInstance(this).getUserName();
		currentPhone_tv.setText(mobile);

		Button change_phone_btn = (Button) findViewById(R.id.change_phone_btn);
		change_phone_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the next step without finishing this screen, so back navigation returns
				// here until the change succeeds.
				Intent intent = new Intent(ChangePhoneStartActivity.this, ChangePhoneNextActivity.class);
				startActivity(intent);
			}
		});

	}
}
