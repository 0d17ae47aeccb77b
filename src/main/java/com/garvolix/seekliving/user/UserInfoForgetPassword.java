/*
 * Collects a phone number or email and a verification code, asks the server to send a code and
 * then to check it, and on a passing check opens the password-reset screen. The "tag" extra picks
 * the mode: "forgetpassword" requests a reset code and checks it, while "bind" requests a
 * third-party binding code and the next button then only runs the input checks. Both code requests
 * post to the same user endpoint and, when RECORD is "00", start one shared TimeCount that keeps
 * the code button unclickable for 60 seconds. A progress dialog is shown before every request and
 * dismissed in each callback, and server messages or status codes are written to the bottom tip
 * text.
 */
package com.garvolix.seekliving.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One screen serves both the forgotten-password flow and the bind-phone flow; which requests run
 * depends only on the tag field read in onCreate.
 */
public class UserInfoForgetPassword extends BaseActivity {

    private TextView head_title_txt;
    //输入手机号
    private EditText phone;
    //输入验证码
    private EditText verification;
    //获取验证码
    private TextView verification_btn;
    //下一步按钮
    private Button next_button;
    //底部提示文字
    private TextView tip_btn;
    //操作tag
    private String tag;

    /**
     * Created once in initView, so it stays null until initView has run, and it is started only
     * from a successful code request.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initContentView looks up the views, otherwise every
        // findViewById would return null and the setText calls below would fail.
        setContentView(R.layout.user_info_forget_password);
        // 初始化界面
        initContentView();
        Intent intent = getIntent();
        // Without this extra, tag stays null, so neither title branch matches, the next button
        // sends nothing, and a valid number on the code button falls through to the format-error
        // toast.
        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag");
        }
        //处理文字显示
        if ("forgetpassword".equals(tag)) {
            next_button.setText(R.string.next_text);
            head_title_txt.setText(R.string.login_find_password);
        } else if ("bind".equals(tag)) {
            next_button.setText(R.string.confirm_binding);
            head_title_txt.setText(R.string.bind_modile);
        }
        //extra
        if (intent.hasExtra("openid")) {
            intent.getStringExtra("openid");
        }
        if (intent.hasExtra("imgurl")) {
            intent.getStringExtra("imgurl");
        }
        if (intent.hasExtra("nickname")) {
            intent.getStringExtra("nickname");
        }
        if (intent.hasExtra("source")) {
            intent.getStringExtra("source");
        }

        // initView also builds the countdown timer, so it has to run here before any code request
        // can succeed and call time.start().
        initView();
    }

    private void initContentView() {
        head_title_txt = (TextView) findViewById(R.id.head_title_txt);
        phone = (EditText) findViewById(R.id.phone);
        verification = (EditText) findViewById(R.id.verification);
        verification_btn = (TextView) findViewById(R.id.verification_btn);
        next_button = (Button) findViewById(R.id.next_button);
        tip_btn = (TextView) findViewById(R.id.tip_btn);
    }

    /**
     * Builds a 60,000 ms timer that ticks every 1,000 ms and attaches the two click handlers; any
     * exception during setup is only printed, leaving the buttons without listeners.
     */
    public void initView() {
        try {
            // 验证码倒计时
            time = new TimeCount(60000, 1000);
            //找回密码跳转
            next_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: empty number, empty code, then format. Only the first
                    // failing check shows a toast, and the value passes the format check if
                    // StringUtils accepts it as either a mobile number or an email.
                    String phoneNumber = phone.getText().toString();
                    String verifyCode = verification.getText().toString();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtil.show(UserInfoForgetPassword.this, R.string.login_phone_hint);
                        return;
                    }
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtil.show(UserInfoForgetPassword.this, R.string.veryft_empty_hint_input);
                        return;
                    }
                    //手机合法性校验
                    if (!StringUtils.isMobileNO(phoneNumber) && !StringUtils.isEmail(phoneNumber)) {
                        ToastUtil.show(UserInfoForgetPassword.this, R.string.modile_format_tips);
                        return;
                    }
                    // Only forgetpassword mode sends the code for checking; in bind mode, valid
                    // input leads to no request from this button.
                    if ("forgetpassword".equals(tag)) {
                        //校验验证码
                        checkVerificationCode(phoneNumber, verifyCode);
                    }
                }
            });
            //获取验证码
            verification_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNumber = phone.getText().toString();
                    // An empty field shows the phone hint. A non-empty value that is neither
                    // mobile nor email, or any value while tag matches neither mode, shows the
                    // format message.
                    if (!phoneNumber.equals("")) {
                        if ((StringUtils.isMobileNO(phoneNumber) || StringUtils.isEmail(phoneNumber)) && "forgetpassword".equals(tag)) {
                            //获取忘记密码的验证码
                            getVerificationCode(phoneNumber);
                        } else if ((StringUtils.isMobileNO(phoneNumber) || StringUtils.isEmail(phoneNumber)) && "bind".equals(tag)) {
                            //获取绑定手机的验证码
                            getThirdVerificationCode(phoneNumber);
                        } else {
                            Toast.makeText(UserInfoForgetPassword.this, R.string.modile_format_tips, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(UserInfoForgetPassword.this, R.string.login_phone_hint, Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************************************************** server ******************************************************************************************************/
    //校验验证码
    private void checkVerificationCode(final String phoneNumber, String verifyCode) {
        showProgressDialog();
        String phoneBrand = Tools.getIMEI(this);

        RequestParameters params = new RequestParameters();
        params.add("phoneNumber", phoneNumber);
        params.add("apiCode", "verifyCodeOfFindPsw");
        params.add("verifyCode", verifyCode);
        params.add("deviceId", phoneBrand);
        params.put("sessionId", PreferenceConfig.getInstance(UserInfoForgetPassword.this).getSessionId());

        PracticeAsyncHttpClient.aliPostHttps("/v1/service/user", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }
                    JSONObject json = new JSONObject(responseString);
                    // The dialog is dismissed before parsing. If the body is not JSON or lacks
                    // RECORD, the exception is only printed and the tip text is left unchanged.
                    if (json.getString("RECORD").equals("00") && "forgetpassword".equals(tag)) {
                        //忘记密码
                        Intent intent = new Intent(UserInfoForgetPassword.this, UserInfoResetPassword.class);
                        intent.putExtra("phoneNumber", phoneNumber);
                        startActivity(intent);
                        // Finishing here means pressing back on the reset screen does not return
                        // to this form.
                        finish();
                    } else {
                        String msg = (String) json.get("MSG");
                        // Any other RECORD value shows the server MSG after the fail_reason
                        // prefix.
                        tip_btn.setText(getString(R.string.fail_reason) + msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                // Only the numeric status is shown; a 500 response, for example, appears as the
                // fail_reason text followed by 500.
                tip_btn.setText(getString(R.string.fail_reason) + statusCode);
            }
        }, 0);
    }

    //获取第三方绑定手机验证码
    private void getThirdVerificationCode(final String phoneNumber) {
        showProgressDialog();
        String phoneBrand = Tools.getIMEI(this);

        RequestParameters params = new RequestParameters();
        params.add("apiCode", "verifyCode");
        params.add("phoneNumber", phoneNumber);
        params.add("tag", "thirdPartyBind");
        params.add("deviceId", phoneBrand);
        params.put("xToken", CommonPreferenceConfig.getInstance(MyApp.getApplication()).getValue("token"));
        PracticeAsyncHttpClient.aliPostHttps("/v1/service/user", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }
                    JSONObject json = new JSONObject(responseString);
                    if (json.getString("RECORD").equals("00")) {
                        //验证码已发送
                        tip_btn.setText(R.string.verify_send);
                        // The countdown starts only after the server confirms, so a rejected or
                        // failed request leaves the button clickable for another try.
                        time.start();
                    } else {
                        String msg = (String) json.get("MSG");
                        // Unlike checkVerificationCode, the server MSG is shown here without the
                        // fail_reason prefix.
                        tip_btn.setText(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                tip_btn.setText(getString(R.string.fail_reason) + statusCode);
            }
        }, 0);
    }

    /****************************************************** server ******************************************************************************************************/
    //获取忘记密码的验证码
    private void getVerificationCode(final String phoneNumber) {
        try {
            showProgressDialog();
            String phoneBrand = Tools.getIMEI(this);

            RequestParameters params = new RequestParameters();
            params.put("sessionId", PreferenceConfig.getInstance(UserInfoForgetPassword.this).getSessionId());
            params.add("phoneNumber", phoneNumber);
            params.add("businessId", PreferenceConfig.getInstance(UserInfoForgetPassword.this).getBusinessid());
            params.add("ruleNo", "0001");
            params.add("messageType", "1");
            params.add("apiCode", "verifyCode");
            params.add("deviceId", phoneBrand);
            params.add("tag", "resetPassword");
            params.put("xToken", CommonPreferenceConfig.getInstance(MyApp.getApplication()).getValue("token"));
            PracticeAsyncHttpClient.aliPostHttps("/v1/service/user", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        if (mypDialog != null) {
                            mypDialog.dismiss();
                        }
                        JSONObject json = new JSONObject(responseString);
                        if (json.getString("RECORD").equals("00")) {
                            //验证码已发送
                            tip_btn.setText(R.string.verify_send);
                            time.start();
                        } else {
                            String msg = (String) json.get("MSG");
                            tip_btn.setText(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }
                    tip_btn.setText(getString(R.string.fail_reason) + statusCode);
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Once clickable again, a new tap goes through the same request path and restarts this
            // same timer instance.
            verification_btn.setText(R.string.re_verify);
            verification_btn.setTextColor(getResources().getColor(R.color.app_text_brown_color));
            verification_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            verification_btn.setClickable(false);
            verification_btn.setTextColor(getResources().getColor(R.color.app_text_brown_color_alpha));
            // Integer division truncates, so with 59,400 ms left the button shows 59.
            verification_btn.setText(String.format("%d\u79d2", millisUntilFinished / 1000));
        }
    }

    /**
     * Returns a fixed literal that matches the simple class name.
     */
    public String getActivityName() {
        return "UserInfoForgetPassword";
    }
}
