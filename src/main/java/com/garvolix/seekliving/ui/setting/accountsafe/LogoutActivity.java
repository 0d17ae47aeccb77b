/*
 * Account-removal screen. It shows the stored user name, takes the password, hashes it with MD5
 * and asks for confirmation in a hint dialog before sending a removal request with the stored
 * profile id. On success it clears local state through exitClear, posts a finish event on EventBus
 * and closes. If the server refuses, it shows the server's message and empties the password box.
 */
package com.garvolix.seekliving.ui.setting.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.MD5Utils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import de.greenrobot.event.EventBus;

public class LogoutActivity extends TitleBarActivity implements View.OnClickListener {

	private TextView origin_phone_tv;       //原手机号码
	private EditText pwa_et;                //输入密码
	private Button logout_btn;               //注销

	public static void start(Context context) {
		Intent intent = new Intent(context, LogoutActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logout);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitleName(R.string.setting_logout);
	}

	private void initView() {
		origin_phone_tv = (TextView) findViewById(R.id.origin_phone_tv);
		// The label is filled from the user name kept in preferences, not from any server call.
		origin_phone_tv.setText(PreferenceConfig.getInstance(this).getUserName());
		pwa_et = (EditText) findViewById(R.id.pwa_et);
		logout_btn = (Button) findViewById(R.id.logout_btn);

		logout_btn.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.logout_btn) {        //注销当前帐号
			final String pwd = pwa_et.getText().toString();
			// An empty entry stops here with a hint toast, so no dialog opens and no request is
			// sent.
			if (TextUtils.isEmpty(pwd)) {
				ToastUtil.show(this, R.string.password_hint);
				return;
			}
			// The MD5 digest is what the dialog and the request carry from here on.
			final String passwordMd5 = MD5Utils.md5(pwd);
			logoutDialog(passwordMd5);
		}
	}

	private void logoutDialog(final String passwordMd5) {
		final HintDialog hintDialog = new HintDialog(this);
		hintDialog.showBtn(getString(R.string.logout_hint), null, true, true);
		hintDialog.setConfirmText(R.string.sure_text);
		hintDialog.setCancelText(R.string.cancel_text);
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				requestHttpRemoveUser(passwordMd5);
			}

			@Override
			public void onCancel() {
				// Cancelling empties the password box, so another attempt needs the password typed
				// again.
				pwa_et.setText("");
			}
		});
	}

	/**
	 * 注销账号
	 */
	private void requestHttpRemoveUser(String passwordMd5) {
		// The request is keyed by the stored profile id, not by the name shown on screen.
		String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
		postHttpClient.userRemove(pfprofileId, passwordMd5, new UIListener<String>() {
			@Override
			public void callBack(String data, boolean status) {
				if(status){
					// If exitClear or the post throws, the error is only logged, and finish()
					// below still runs.
					try {
						exitClear();
						Event.HometClassBtnClickEvent event = new Event.HometClassBtnClickEvent();
						// The event carries only this tag, so subscribers to this event class must
						// check for the "finish" string.
						event.setTag("finish");
						EventBus.getDefault().post(event);
					}catch (Exception e) {
						e.printStackTrace();
					}
					finish();
				}else{
					// On a refusal, the response text is shown as the error and the field is
					// reset.
					ToastUtil.show(LogoutActivity.this, data);
					pwa_et.setText("");
				}
			}

			@Override
			public void callFailBack(int code, String msg, Throwable throwable) {
				// A transport failure shows a generic toast but keeps the typed password, unlike a
				// refusal.
				ToastUtil.show(LogoutActivity.this, R.string.network_interface_exception);
			}
		});

	}


}
