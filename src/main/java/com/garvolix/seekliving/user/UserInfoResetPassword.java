/*
 * Takes the phone number passed from the verification screen, checks a new password typed twice,
 * asks the server to store it, and on success logs the user in with that password. It registers
 * with the default EventBus in onCreate and unregisters in onDestroy, so while it is alive a
 * MyCloseClickEvent tagged "close" from elsewhere finishes it.
 */
package com.garvolix.seekliving.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class UserInfoResetPassword extends TitleBarActivity {

	private EditText password1;
	private EditText password2;
	private Button finish_button;
	private TextView tip_btn;

    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_reset_password);
		//extra
		Intent intent = getIntent();
		// Without this extra, phoneNumber stays null and is still passed to setPwd when the form
		// is submitted.
		if(intent.hasExtra("phoneNumber")){
            phoneNumber = intent.getStringExtra("phoneNumber");
        }
        EventBus.getDefault().register(this);
		initTitle();
		initView();
	}

    /**
     * The EventBus instance delivers events to this method on the main thread because of its
     * onEventMainThread name; any tag other than "close" is ignored.
     */
    public void onEventMainThread(Event.MyCloseClickEvent event) {
        String tag = event.getTag();
        if ("close".equals(tag)) {
            finish();
        }
    }

	private void initTitle(){
		setBackImg(R.drawable.icon_back_black);
		setBackListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleName(R.string.rest_password);
		showOtherText(false);
	}
	private void initView() {
		try {
			//填写新密码
			password1 = (EditText) findViewById(R.id.password1);
			//再次输入新密码
			password2 = (EditText) findViewById(R.id.password2);
			//完成按钮
			finish_button = (Button) findViewById(R.id.finish_button);
            //底部提示语
            tip_btn = (TextView) findViewById(R.id.tip_btn);
            //完成重置密码
			finish_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Starts as true and is cleared by any failed check, so the request is sent
					// only when every check passes.
					boolean isResetPassword = true;
					String resetPassword = password1.getText().toString();
					String resetPasswordAgin = password2.getText().toString();
					if(resetPassword==null || resetPassword.equals("")){
						tip_btn.setText(R.string.reset_password_empty_tips);
						isResetPassword = false;
					}
					// Length is counted in chars, so "abc123" (6) passes this bound and "abc12"
					// (5) fails; only inside the accepted range are the format, repeat and match
					// checks reached.
					if(resetPassword.length()<6||resetPassword.length()>16){
						tip_btn.setText(R.string.login_password_hint);
						isResetPassword = false;
					} else{
						//密码格式校验
						if (!StringUtils.isInputFromatCorrect(resetPassword, StringUtils.CHAR_NUMBER_REGEX)) {
							tip_btn.setText(R.string.reset_pasword_format_error);
							isResetPassword = false;
						}else{
							if(resetPasswordAgin==null || resetPasswordAgin.equals("")){
								tip_btn.setText(R.string.reset_password_re_empty_tips);
								isResetPassword = false;
							}else{
								// Comparison is exact and case-sensitive, so "Abc123" and "abc123"
								// count as different.
								if(!resetPasswordAgin.equals(resetPassword)){
									tip_btn.setText(R.string.reset_password_different);
									isResetPassword = false;
								}
							}
						}
					}
					//重置密码
					if(isResetPassword){
                        resetPassword(phoneNumber, resetPassword);
					}
				}
			});
		} catch (Exception e) {
		}	
	}


	/****************************************************** server ******************************************************************************************************/
	//重置密码
    private void resetPassword(final String phoneNumber, final String password){
		showProgressDialog();
		// On success, userlogin runs with the same number and new password plus the
		// "resetPassword" marker, and the finally block dismisses the dialog whether or not that
		// call throws.
		postHttpClient.setPwd(phoneNumber, password, "", new UIListener<String>() {
			@Override
			public void callBack(String responseString, boolean isSuccess) {
				try {
					if(isSuccess){
						//用户登录服务
						userlogin(phoneNumber,password,"resetPassword");
					}else{
						tip_btn.setText(getString(R.string.fail_reason) + responseString);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					if(mypDialog!=null){
						mypDialog.dismiss();
					}
				}
			}

			@Override
			public void callFailBack(int statusCode, String message, Throwable error) {
				// A transport failure shows a generic no-network toast rather than the status code
				// or message.
				ToastUtil.show(UserInfoResetPassword.this, R.string.msg_no_network);
				if(mypDialog!=null){
					mypDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so the bus stops delivering
        // close events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
