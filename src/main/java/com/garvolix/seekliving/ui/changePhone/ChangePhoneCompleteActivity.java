/*
 * Shows the phone number now stored as the user name, which the confirm screen has just saved, and
 * closes when the user taps either the back image or the complete button.
 */
package com.garvolix.seekliving.ui.changePhone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.ui.base.TitleBarActivity;

public class ChangePhoneCompleteActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone_complete);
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

		setTitleName(R.string.change_phone_text);
	}

	private void initView() {
		TextView currentPhone_tv = (TextView) findViewById(R.id.currentPhone_tv);
		// This reads the stored user name, which the confirm screen overwrites with the new number
		// just before it opens this screen, so the number shown here is the new one.
		String mobile = PreferenceConfig.getInstance(this).getUserName();
		currentPhone_tv.setText(mobile);

		Button complete_btn = (Button) findViewById(R.id.complete_btn);
		complete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
