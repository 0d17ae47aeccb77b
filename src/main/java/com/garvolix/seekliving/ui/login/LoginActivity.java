/*
 * Runs the login screen, which has two paths that both end in loginGo. Phone login checks the
 * input, MD5-hashes the password and calls UserApiClient.login2. Platform login makes this
 * activity the ShareSDK listener and copies the user info from onComplete into the shared
 * ThirdPartTemporaryUserConfig. It then posts MSG_LOGIN through UIHandler so that handleMessage
 * calls loginByOpenid. Both paths share one progress dialog, which is dismissed on failure or in
 * onDestroy.
 */
package com.garvolix.seekliving.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.utils.UIHandler;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AppManager;
import com.garvolix.seekliving.config.ThirdPartTemporaryUserConfig;
import com.garvolix.seekliving.config.UMengConfig;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.login.next.LoginNextActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.ui.regist.FindPasswordActivity;
import com.garvolix.seekliving.ui.regist.RegistActivity;
import com.garvolix.seekliving.utils.InitDataAsyncTask;
import com.garvolix.seekliving.utils.LoginChatServerAsyncTask;
import com.garvolix.seekliving.utils.MD5Utils;
import com.garvolix.seekliving.utils.PwdFormatUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener, Handler.Callback {
	private String type;
	private ImageButton qqLogin, wechatLogin, sinaWeibo;
	private EditText mobilePhoneET;
	private EditText etPasswordLogin;

	private Button btLoginCommit;
	/**
	 * Hash of the password text as typed, recomputed on every login tap before any validation
	 * runs.
	 */
	private String passwordMd5;
	private ProgressDialogFragment.ProgressDialog progressDialog;

	/**
	 * Passed unchanged to login2 on every phone login.
	 */
	private String smsVersion = "1.3.1";
	private TextView pwdForget;
	/**
	 * Shared instance that onComplete fills and handleMessage hands to loginByOpenid; nothing in
	 * this class sets its type, which loginByOpenid still sends.
	 */
	private ThirdPartTemporaryUserConfig tptUser;

	/**
	 * What-codes for handleMessage; in this class, only MSG_LOGIN (from sendtoMain) and
	 * MSG_AUTH_CANCEL (from onCancel) are ever sent.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ShareSDK is initialised before any platform call can happen and stopped in onDestroy, so
		// its lifetime matches this activity.
		ShareSDK.initSDK(this);
		setContentView(R.layout.activity_login_layout);
		initTitleBar();
		initView();
		initListener();
	}

	private void initTitleBar() {
		replaceFragment(
				R.id.fl_login_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setTitleRes(R.string.login_text)
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						})
						.setRightItemTextRes(R.string.regist_title)
						.setRightOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(LoginActivity.this, RegistActivity.class));
							}
						})));
	}

	private void initView() {
		tptUser = ThirdPartTemporaryUserConfig.getInstance();
		mobilePhoneET = (EditText) findViewById(R.id.et_mobile_login);
		etPasswordLogin = (EditText) findViewById(R.id.et_password_login);
		pwdForget = (TextView) findViewById(R.id.tv_pwd_forget);
		btLoginCommit = (Button) findViewById(R.id.bt_login_commit);
		// Created once here; the login paths check for null again before showing it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
	}

	private void initListener() {
		pwdForget.setOnClickListener(this);
		btLoginCommit.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengConfig.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengConfig.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the window goes away would leak, so it is dismissed before
		// super.onDestroy.
		ShareSDK.stopSDK(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int action = v.getId();
		switch (action) {
			case R.id.tv_pwd_forget:
				startActivity(new Intent(this, FindPasswordActivity.class));
				break;
			case R.id.bt_login_commit:
				clickLogin();
				break;
		}
	}

	/**
	 * A null platform does nothing. Otherwise it registers this activity as listener, enables SSO
	 * and asks for user info, whose result arrives in onComplete, onCancel or onError.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}

		if (plat.isValid()) {
			plat.getDb().getUserId();
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		// Errors are only printed and nothing is posted, so handleMessage never receives
		// MSG_AUTH_ERROR from here.
		System.out.println("error" + throwable);
	}

	@Override
	public void onCancel(Platform platform, int i) {
		// Only cancellation of the user-info action produces the cancel toast; other cancelled
		// actions are ignored.
		if (i == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// 获得用户信息
		PlatformDb db = plat.getDb();
		// With a null db no message is posted, so loginByOpenid never runs and no dialog appears.
		if(db!=null){
			String openId = db.getUserId();
			String userName = db.getUserName();
			String userGender = db.getUserGender();
			String userIcon = db.getUserIcon();
			System.out.println("onComplete回调获取"+ openId + userName + userGender + userIcon);
			tptUser.setOpenId(openId);
			tptUser.setNickName(userName);
			tptUser.setGender(userGender);
			tptUser.setImgUrl(userIcon);
		sendtoMain(tptUser, res);
		}
	}

	/**
	 * Wraps the shared config object in an MSG_LOGIN message; the receiver reads that same
	 * instance, not a copy.
	 */
	private void sendtoMain(ThirdPartTemporaryUserConfig tptUser, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = tptUser;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_LOGIN: {
			getString(R.string.logining, msg.obj);
			ThirdPartTemporaryUserConfig tptUser = (ThirdPartTemporaryUserConfig) msg.obj;
			loginByOpenid(tptUser, this);
			System.out.println("---------------");
		}
			break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel,
					Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_CANCEL--------");
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
			System.out.println("-------MSG_AUTH_ERROR--------");
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, R.string.auth_complete,
					Toast.LENGTH_SHORT).show();
			System.out.println("--------MSG_AUTH_COMPLETE-------");
		}
			break;
		}
		// Returning false tells the Handler the message was not consumed, so the Handler's own
		// handleMessage also runs.
		return false;
	}




	/**
	 * Shows the progress dialog and sends the platform profile to the server. On success, the
	 * phone number stored in UserConfig decides the route. An empty phone shows a toast and opens
	 * RegistActivity with registType 18; otherwise loginGo continues.
	 */
	private void loginByOpenid(final ThirdPartTemporaryUserConfig tptUser,
			final LoginActivity loginActivity) {
		System.out.println("openId" + tptUser.getOpenId() + "---" + "userName:"
				+ tptUser.getNickName() + "---" + "userGender:" + tptUser.getGender()+"---" + "userIcon:" + tptUser.getImgUrl()+"---" + "source:" + tptUser.getType());
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(LoginActivity.this);
		}
		if (progressDialog != null) {
			progressDialog.show();
		}

		UserApiClient.getInstance().loginByOpenid(
				this,
				tptUser.getOpenId(),
				tptUser.getNickName(),
				tptUser.getGender(),
				tptUser.getImgUrl(),
				tptUser.getType(),
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						if (isSuccess) {
							String userPhone = UserConfig.getInstance(LoginActivity.this).getUserPhone();
							Log.i("userPhone","userPhone:"+userPhone);

							if(TextUtils.isEmpty(userPhone)) {
								ToastUtil.show(LoginActivity.this, R.string.login_to_regist_toast,5000);
								Intent intent=new Intent(LoginActivity.this,RegistActivity.class);
								intent.putExtra("registType",18);
								startActivity(intent);
							}else{
								ToastUtil.show(LoginActivity.this, R.string.login_to_main_toast,5000);
								//登录到主界面
								loginGo();
							}
							// The dialog is dismissed after routing in both success branches.
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} else {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// On failure the server's display data is shown as text, which relies
							// on modelBinding and its display data being non-null.
							ToastUtil.show(
									LoginActivity.this,
									modelBinding.getDisplayData()
											.toString());
						}
					}
				});
	}

	/**
	 * The hash and device details are gathered before validation, so they are computed even when
	 * the input is rejected; login2 runs only when both checks pass.
	 */
	private void clickLogin() {
		passwordMd5 = MD5Utils.md5(etPasswordLogin.getText().toString());
		String machineType = Build.MODEL;
		String systemVersion = Build.VERSION.RELEASE;
		String imei = Tools.getIMEI(this);

		// Because && short-circuits, a bad phone number shows only the phone toast and skips the
		// password check entirely.
		if (isMobileCorrect() && isPwdCorrect()) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialogFragment.ProgressDialog(this);
			}
			if (progressDialog != null) {
				progressDialog.show();
			}

			UserApiClient.getInstance().login2(
					this,
					mobilePhoneET.getText().toString(), 
					passwordMd5, 
					smsVersion, "1",
					machineType, 
					systemVersion, 
					imei,
					new UIListener() {
						@Override
						public void callBack(
								IModelBinding<?, ?> modelBinding,
								boolean isSuccess) {
							// On success the dialog is left showing; loginGo finishes the activity
							// and onDestroy then dismisses it.
							if (isSuccess) {
								loginGo();
							} else {
								ToastUtil.show(LoginActivity.this,
										modelBinding.getDisplayData().toString());
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							}
						}
					});
		}
	}

	/**
	 * Starts the chat-server login and data-init tasks without waiting for them. An empty stored
	 * user name then opens LoginNextActivity; otherwise any existing TabBarActivity is finished
	 * and a fresh one starts with initPositionTag set. The login screen finishes in every case.
	 */
	private void loginGo() {
		LoginChatServerAsyncTask loginChatServerAsyncTask = new LoginChatServerAsyncTask(this);
		loginChatServerAsyncTask.execute();
		InitDataAsyncTask initDataAsyncTask = new InitDataAsyncTask(this);
		initDataAsyncTask.execute();
		String userName = UserConfig.getInstance(this).getUserName();
		if(TextUtils.isEmpty(userName)) {
			startActivity(new Intent(this, LoginNextActivity.class));
		}else{
			AppManager.getAppManager().finishActivity(TabBarActivity.class);
			Intent intent = new Intent(this, TabBarActivity.class);
			intent.putExtra("initPositionTag",true);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * An empty field shows login_mobile_phone_text and returns false; a non-empty value that
	 * Tools.isMobileNO rejects shows the hint toast and returns false; only a value that passes
	 * both checks returns true.
	 */
	private boolean isMobileCorrect() {
		boolean isCorrect = false;
		if (TextUtils.isEmpty(mobilePhoneET.getText())) {
			ToastUtil.show(this, R.string.login_mobile_phone_text);
		} else if (!Tools.isMobileNO(mobilePhoneET.getText().toString())) {
			ToastUtil.show(this, R.string.login_mobile_phone_hint_text);
		} else {
			isCorrect = true;
		}
		return isCorrect;
	}

	/**
	 * Checks the trimmed text, so leading or trailing spaces do not change the format result; the
	 * toast appears only on rejection.
	 */
	private boolean isPwdCorrect() {
		boolean isCorrect = false;
		if (!PwdFormatUtils.isFormatCorrect(etPasswordLogin.getText().toString().trim())) {
			ToastUtil.show(this, R.string.login_passworderror_toast);
		} else {
			isCorrect = true;
		}
		return isCorrect;
	}

}
