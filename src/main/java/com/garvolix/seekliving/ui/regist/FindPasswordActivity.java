/*
 * Resets a forgotten password by phone number in two stages. First an SMS code is requested and
 * later checked through ShareSDKSMS. Only when the SMS service reports the check complete is the
 * MD5 of the new password sent to the server through UserApiClient. SMS results arrive on an
 * SMSSDK EventHandler, which wraps them as Messages for a Handler that acts on them and calls
 * findPwd. A CountDownTimer locks the code button for two minutes after each request. onDestroy
 * undoes the registration made in initData.
 */
package com.garvolix.seekliving.ui.regist;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garvolix.libs.sms.SMSVerificationFactory;
import com.garvolix.libs.sms.shareSDKSms.ShareSDKSMS;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.MD5Utils;
import com.garvolix.seekliving.utils.PwdFormatUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码界面
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

	// 输入手机号码
	private EditText etPhoneNumber;
	// 验证码
	private EditText etFindIdCode;
	// 新的密码
	private EditText etNewPassword;
	// 获取验证码
	private Button btFindIdCode;
	// 提交新密码
	private Button btFindPwdCommit;

	/**
	 * Created once in initView and shared by the code check, the SMS error path and the server
	 * request.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;

	private Handler handler;
	private EventHandler eventHandler;

	/**
	 * Countdown for the code button. A new one is made on every request that passes the phone
	 * check.
	 */
	private MyCount myCount;

	/**
	 * Set once a code request has been sent. clickFindPwd refuses to submit a code while it is
	 * false.
	 */
	private boolean isGetVerCode = false;

	private ShareSDKSMS shareSDKSMS;

	/**
	 * 重写基类方法
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		// Order matters: views and progressDialog must exist before initListener attaches clicks
		// and before any SMS result reaches the handler built in initData.
		initTitleBar();
		initView();
		initData();
		initListener();
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_findpwd_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder().setTitleRes(R.string.forget_title).setLeftItemLeftImageRes(R.drawable.icon_back_white).setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		})));
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		etPhoneNumber = (EditText) findViewById(R.id.et_mobile_findpwd);
		etFindIdCode = (EditText) findViewById(R.id.et_verification_findpwd);
		etNewPassword = (EditText) findViewById(R.id.et_new_password);
		btFindIdCode = (Button) findViewById(R.id.bt_idcode_findpwd);
		btFindPwdCommit = (Button) findViewById(R.id.bt_forget_commit);
		// The factory result is cast to ShareSDKSMS, which supplies the getVerificationCode,
		// submitVerificationCode and unRegister calls used later.
		shareSDKSMS = (ShareSDKSMS) SMSVerificationFactory.getSMSVerification(this);
	}

	private void initData() {
			// Built with no Looper argument, so it is bound to the thread running onCreate, the UI
			// thread. This lets it show toasts and touch the dialog.
			handler = new Handler() {
				private String descString;
				private String status;

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					int event = msg.arg1;
					int result = msg.arg2;
					Object data = msg.obj;
					Log.e("event", "event=" + event);
					Log.e("result", "result=" + result);
					// arg1 holds the SMS event and arg2 its result, packed that way by afterEvent
					// below.
					if (result == SMSSDK.RESULT_COMPLETE) {
						// A confirmed code is the only gate to the server call. This dialog is
						// closed first because findPwd shows the same dialog again with new text.
						if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// 验证码正确的操作
                            findPwd();
						} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
							Toast.makeText(FindPasswordActivity.this, "验证码已经发送", Toast.LENGTH_SHORT).show();
						}
					} else {
						((Throwable) data).printStackTrace();
						// On failure, the throwable's message is parsed as JSON and its
						// description and status are read. The description becomes the toast.
						// These are fields of the handler, so a failed parse leaves the values
						// from an earlier failure.
						try {
							System.out.println("异常信息:" + ((Throwable) data).getMessage().toString());
							JSONObject json = new JSONObject(((Throwable) data).getMessage().toString());
							System.out.println(json.get("description").toString());
							descString = json.get("description").toString();
							status = json.get("status").toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						Toast.makeText(FindPasswordActivity.this, descString, Toast.LENGTH_SHORT).show();
					}
				}
			};
			eventHandler = new EventHandler() {
				@Override
				public void afterEvent(int event, int result, Object data) {
					// Copies the SDK callback into a Message so handleMessage runs on the
					// handler's thread, whatever thread afterEvent was called on.
					Message msg = new Message();
					msg.arg1 = event;
					msg.arg2 = result;
					msg.obj = data;
					handler.sendMessage(msg);
				}
			};
			// Paired with SMSSDK.unregisterAllEventHandler in onDestroy.
			SMSSDK.registerEventHandler(eventHandler);
		}
	/**
	 * 绑定监听
	 **/

	private void initListener() {
		btFindIdCode.setOnClickListener(this);
		btFindPwdCommit.setOnClickListener(this);
	}

	/**
	 * 重写基类方法
	 **/
	@Override
	public void onClick(View v) {
		int action = v.getId();
		switch (action) {
		// 获取验证码
		case R.id.bt_idcode_findpwd:

			getVerification();
			break;
		// 提交的点击事件
		case R.id.bt_forget_commit:
			// Only the submit path checks the network. The code request goes straight to the SMS
			// service.
			if (!Tools.isNetworkConnected(this)) {
				ToastUtil.show(this, R.string.pull_to_refresh_network_error);
			} else {
				clickFindPwd();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 提交事件，先判断输入框的合法性，再执行提交事件
	 **/

	private void clickFindPwd() {

		// 判断手机号的合法性
		if (isMobileCorrect()) {
			// 判断验证码的合法性
			if (isIdCodeFormat()) {
				// 判断密码的合法性
				if (isPwdCorrect()) {
					// Checked last, after phone, code and password. Each earlier check shows its
					// own toast and stops the chain when it fails.
					if(!isGetVerCode){
						ToastUtil.show(this, "您还未获取验证码");
					}else{
						if (progressDialog != null) {
							progressDialog.show(R.string.regist_test_idcode);
						}
						// This only asks the SMS service to verify the code. The password is sent
						// later, from the handler, once EVENT_SUBMIT_VERIFICATION_CODE completes.
						shareSDKSMS.submitVerificationCode(etFindIdCode.getText().toString().trim());
					}
				}
			}
		}
	}

	private void findPwd() {
		progressDialog.show(R.string.please_wait_text);
		// Only the MD5 of the trimmed password is sent. The phone number is passed as typed,
		// without trim.
		String passwordMd5 = MD5Utils.md5(etNewPassword.getText().toString().trim());
		UserApiClient.getInstance().findPassword(this,etPhoneNumber.getText().toString(),passwordMd5, new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding,
					boolean isSuccess) {
				// Both outcomes close the dialog and finish the activity. Only the toast differs.
				if (isSuccess) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					Toast.makeText(FindPasswordActivity.this, "找回密码成功，请使用新密码登录", Toast.LENGTH_LONG).show();
					FindPasswordActivity.this.finish();
				}else{
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					FindPasswordActivity.this.finish();
					ToastUtil.show(FindPasswordActivity.this, R.string.alter_fail_toast);
				}
			}
		});
			
		
	}

	/**
	 * 获取验证码的监听事件
	 **/

	private void getVerification() {
		boolean isCorrent = isMobileCorrect();
		// 手机号合法才发送请求
		if (isCorrent) {
			// 2 * 60000 ms is 120 seconds, ticking every 1000 ms, so the button counts the
			// remaining seconds down from about 120.
			myCount = new MyCount(2 * 60000, 1000);
			myCount.start();
			// The country code is fixed at 86. isGetVerCode is set right after the call, without
			// waiting for the SDK's result.
			shareSDKSMS.getVerificationCode("86",etPhoneNumber.getText().toString().trim());
			isGetVerCode=true;
		}
	}

	

	/**
	 * 判断手机号码格式的合法性
	 **/

	private boolean isMobileCorrect() {

		boolean result = false;
		// An empty number and a malformed one get different toasts. Tools.isMobileNO decides the
		// format.
		if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
			ToastUtil.show(this, R.string.login_mobile_phone_text);
		} else if (!Tools.isMobileNO(etPhoneNumber.getText().toString().trim())) {
			ToastUtil.show(this, R.string.login_mobile_phone_hint_text);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 判断验证码格式的合法性
	 **/

	private boolean isIdCodeFormat() {
		boolean result = false;
		// Only emptiness is checked here. Whether the code is right is decided by the SMS service
		// after submission.
		if (TextUtils.isEmpty(etFindIdCode.getText().toString().trim())) {
			ToastUtil.show(this, R.string.login_verification_code_hint_text);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 判断密码格式的合法性
	 **/

	private boolean isPwdCorrect() {
		boolean result = false;
		// PwdFormatUtils decides what counts as a valid password. This method only turns its
		// answer into a toast and a boolean.
		if (!PwdFormatUtils.isFormatCorrect(etNewPassword.getText().toString().trim())) {
			ToastUtil.show(this, R.string.regist_passworderror_toast);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 获取验证码倒计时
	 **/

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// After the countdown ends, the button gets its normal background, colour and text
			// back and is enabled again.
			btFindIdCode.setBackgroundResource(R.drawable.bt_bg_verification_code);
			btFindIdCode.setTextColor(Color.parseColor("#f27124"));
			btFindIdCode.setEnabled(true);
			btFindIdCode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabled on every tick so the button stays locked while the timer runs. Integer
			// division floors the value, so 119600 ms left shows 119 seconds.
			btFindIdCode.setEnabled(false);
			btFindIdCode.setBackgroundResource(R.drawable.bt_bg_verification_code_clicked);
			btFindIdCode.setTextColor(Color.parseColor("#979797"));
			btFindIdCode.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every SMSSDK event handler, not only this activity's, and then releases the
		// ShareSDKSMS registration.
		SMSSDK.unregisterAllEventHandler();
		shareSDKSMS.unRegister();
	}

}
