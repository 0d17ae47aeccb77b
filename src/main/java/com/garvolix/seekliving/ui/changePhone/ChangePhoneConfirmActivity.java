/*
 * Runs the last step of changing the account phone number. The user enters a new number and asks
 * for an SMS code, which starts a 60-second resend countdown. The user then submits the code. The
 * server checks the code first, and only if that succeeds does it ask for the phone change, using
 * the current phone and pwa taken from the launching Intent. The clickable state of the two
 * controls serves as a guard against repeat taps. Each handler turns its control off first and
 * turns it back on when input is rejected or a request fails.
 */
package com.garvolix.seekliving.ui.changePhone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.AppManager;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.BaseTimer;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class ChangePhoneConfirmActivity extends TitleBarActivity {

	/**
	 * Both values come from Intent extras and are passed unchanged to changePhone. getStringExtra
	 * returns null when an extra is missing.
	 */
	private String currentPhone;
	private String pwa;
	private EditText new_phone_et;
	private EditText verify_code_et;
	private TextView verify_opeator_tv;
	private Button update_btn;
	/**
	 * Created in initData and started only after the server accepts an SMS code request.
	 */
	private BaseTimer baseTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone_confirm);
		// The extras are read before any view is set up, and the timer is built after initView has
		// assigned the view its callbacks update.
		initBundleData();
		initTitle();
		initView();
		initData();
	}

	private void initBundleData() {
		Intent intent = getIntent();
		currentPhone = intent.getStringExtra("currentPhone");
		pwa = intent.getStringExtra("pwa");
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
		new_phone_et = (EditText) findViewById(R.id.new_phone_et);
		verify_code_et = (EditText) findViewById(R.id.verify_code_et);
		verify_opeator_tv = (TextView) findViewById(R.id.verify_opeator_tv);
		verify_opeator_tv.setOnClickListener(onClickListener());

		update_btn = (Button) findViewById(R.id.update_btn);
		update_btn.setOnClickListener(onClickListener());
	}

	/**
	 * Each call returns a new listener, and it chooses its action by the id of the clicked view,
	 * so the same method serves both controls.
	 */
	private View.OnClickListener onClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.verify_opeator_tv:
					requestGetSMSCode();
					break;
				case R.id.update_btn:
					updatePhone();
					break;
				}
			}
		};
	}

	private void initData() {
		// Counts down 60000 ms in 1000 ms ticks. A tick with 45999 ms left shows 45, because
		// integer division drops the remainder.
		baseTimer = new BaseTimer(1000 * 60, 1 * 1000);
		baseTimer.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {

			@Override
			public void onTick(long millisUntilFinished) {
				verify_opeator_tv.setTextColor(getResources().getColor(R.color.app_black9_content_color));
				verify_opeator_tv.setText(getString(R.string.resend_count_text, String.valueOf(millisUntilFinished / 1000)));
				// The resend control stays off while the countdown runs, and onFinish turns it
				// back on.
				verify_opeator_tv.setClickable(false);
			}

			@Override
			public void onFinish() {
				verify_opeator_tv.setText(R.string.resend_text);
				verify_opeator_tv.setTextColor(getResources().getColor(R.color.app_black_content_color));
				verify_opeator_tv.setClickable(true);
			}
		});
	}

	private void requestGetSMSCode() {
		// The control is turned off at once so a second tap cannot send a second request. Each
		// early return below turns it back on.
		verify_opeator_tv.setClickable(false);
		final String phone = new_phone_et.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			ToastUtil.show(this, R.string.change_phone_new_hint);
			verify_opeator_tv.setClickable(true);
			return;
		}

		if (!StringUtils.isMobileNO(phone)) {
			ToastUtil.show(this, R.string.modile_format_tips);
			verify_opeator_tv.setClickable(true);
			return;
		}

		// The stored user name holds the current phone number, so requesting a code for that same
		// number is rejected.
		String mobile = PreferenceConfig.getInstance(this).getUserName();
		if (mobile.equals(phone)) {
			ToastUtil.show(this, R.string.change_phone_new_error);
			verify_opeator_tv.setClickable(true);
			return;
		}

		// The progress dialog is closed in both callbacks, whatever the outcome.
		showProgressDialog();
		postHttpClient.getSMSCode(phone, "changePhone", new UIListener<String>() {
			@Override
			public void callBack(String message, boolean success) {
				if (success) {
					// On success the control is left off, and the timer's onFinish turns it back
					// on after the countdown.
					baseTimer.start();
				} else {
					ToastUtil.show(ChangePhoneConfirmActivity.this, message);
					verify_opeator_tv.setClickable(true);
				}
				if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
			}

			@Override
			public void callFailBack(int errorCode, String message, Throwable exception) {
				verify_opeator_tv.setClickable(true);
				if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
			}
		});
	}

	private void updatePhone() {
		// The same tap guard as the SMS request: each rejection below turns the button back on.
		update_btn.setClickable(false);
		final String newPhone = new_phone_et.getText().toString();
		if (StringUtils.isEmpty(newPhone)) {
			ToastUtil.show(this, R.string.change_phone_new_hint);
			update_btn.setClickable(true);
			return;
		}

		if (!StringUtils.isMobileNO(newPhone)) {
			ToastUtil.show(this, R.string.modile_format_tips);
			update_btn.setClickable(true);
			return;
		}

		String mobile = PreferenceConfig.getInstance(this).getUserName();
		if (mobile.equals(newPhone)) {
			ToastUtil.show(this, R.string.change_phone_new_error);
			update_btn.setClickable(true);
			return;
		}

		// The code is only checked for being non-empty here; checkSMSCode decides whether it is
		// correct.
		final String verifyCode = verify_code_et.getText().toString();
		if (StringUtils.isEmpty(verifyCode)) {
			ToastUtil.show(this, R.string.change_phone_verify);
			update_btn.setClickable(true);
			return;
		}

		showProgressDialog();
		// On success the dialog stays open while requestChangePhone runs, and its callbacks close
		// it. The dialog is closed here only on failure.
		postHttpClient.checkSMSCode(newPhone, "changePhone", verifyCode, new UIListener<String>() {
			@Override
			public void callBack(String message, boolean success) {
				if (success) {
					requestChangePhone(newPhone);
				} else {
					ToastUtil.show(ChangePhoneConfirmActivity.this, message);
					update_btn.setClickable(true);
					if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
				}
			}

			@Override
			public void callFailBack(int errorCode, String message, Throwable exception) {
				update_btn.setClickable(true);
				if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
			}
		});
	}

	private void requestChangePhone(final String newPhone) {
		// The profile id comes from preferences, while the current phone and pwa come from the
		// Intent extras.
		String pfrpofileId = PreferenceConfig.getInstance(this).getPfprofileId();
		postHttpClient.changePhone(pfrpofileId, currentPhone, pwa, newPhone, new UIListener<String>() {
			@Override
			public void callBack(String message, boolean success) {
				if (success) {
					// Closes the earlier screens of this flow so that going back from the complete
					// screen does not return into it.
					AppManager.getAppManager().finishActivity(ChangePhoneStartActivity.class);
					AppManager.getAppManager().finishActivity(ChangePhoneNextActivity.class);
					// finish() only schedules this screen to close, so the steps below it still
					// run.
					finish();
					
					// Saves the new number so that screens reading the user name show it, then
					// posts a UserEditEvent tagged updatePhone that carries the new number to
					// subscribers.
					PreferenceConfig.getInstance(ChangePhoneConfirmActivity.this).setUserName(newPhone);
					Event.UserEditEvent userEidtEvent = new Event.UserEditEvent();
					userEidtEvent.setTag("updatePhone");
					userEidtEvent.setPhone(newPhone);
					EventBus.getDefault().post(userEidtEvent);
					
					Intent intent = new Intent(ChangePhoneConfirmActivity.this, ChangePhoneCompleteActivity.class);
					startActivity(intent);
				} else {
					ToastUtil.show(ChangePhoneConfirmActivity.this, message);
					update_btn.setClickable(true);
				}
				// Runs on both branches, so the dialog opened in updatePhone is always closed.
				if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
			}

			@Override
			public void callFailBack(int errorCode, String message, Throwable exception) {
				// On a transport failure update_btn is turned back on so the user can try again.
				update_btn.setClickable(true);
				if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both controls are turned back on whenever the screen comes back to the foreground,
		// including its first start.
		verify_opeator_tv.setClickable(true);
		update_btn.setClickable(true);
	}
}
