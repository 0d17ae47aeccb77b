/*
 * Drives a screen where the user resets a password, or binds a phone when opened with the "bind"
 * tag, using a phone number, an image captcha, an SMS code and a new password typed twice.
 * initData binds the views, reads the tag, then has initView load the captcha and wire both
 * buttons, and has initEvent wire the show-password toggles. The verification button checks the
 * inputs and requests an SMS through smsCode_3, and a successful request starts the TimeCount
 * countdown. The next button checks the inputs again and calls resetPwdUserDate, which closes the
 * screen on success. strUuid links each captcha image to the SMS request, and every text watcher
 * refreshes whether next_button is enabled.
 */
package com.garvolix.seekliving.moguding_3_0.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.utils.RexUtils;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONObject;

public class UserInfoForgetPasswordActivity extends BaseXActivity {

    /**
     * Sixty-second countdown for the verification button, built in initView before any listener
     * can call start on it.
     */
    private TimeCount time;
    /**
     * tip_btn is used as an inline error and status line; most validation messages go here rather
     * than to a toast.
     */
    private TextView verification_btn, head_title_txt, tip_btn;
    private EditText phone, verification, password1, password2;
    private CheckBox mPassword1CB, mPassword2CB;
    /**
     * Screen mode taken from the launching intent; only "forgetpassword" lets the verification
     * button send an SMS request.
     */
    private String tag;
    private Button next_button;
    private EditText et_icon_code;
    private ImageView iv_register_icon_verify;
    /**
     * Captcha id: the 32 hex digits of a random UUID with the hyphens removed, regenerated by each
     * getIconCode call and sent with the SMS request so the typed captcha can be matched to the
     * image shown.
     */
    private String strUuid;

    @Override
    public int getLayoutId() {
        return R.layout.user_info_forget_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initContentView();
        Intent intent = getIntent();
        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag");
        }

        // With no "tag" extra, tag stays null, neither branch runs and the layout's default texts
        // remain; the verification button then sends no SMS request either.
        if ("forgetpassword".equals(tag)) {
            head_title_txt.setText(R.string.login_find_password);
        } else if ("bind".equals(tag)) {
            // In bind mode only the confirm label and title change; the click handlers are the
            // same ones used for a password reset.
            next_button.setText(R.string.confirm_binding);
            head_title_txt.setText(R.string.bind_modile);
        }

        if (intent.hasExtra("openid")) {
            String openid = intent.getStringExtra("openid");
        }

        if (intent.hasExtra("imgurl")) {
            String imgurl = intent.getStringExtra("imgurl");
        }

        if (intent.hasExtra("nickname")) {
            String nickname = intent.getStringExtra("nickname");
        }

        if (intent.hasExtra("source")) {
            String source = intent.getStringExtra("source");
        }

        initView();
        initEvent();
    }

    /**
     * Looks up the views that initData and initEvent need. The captcha views are looked up later
     * in initView.
     */
    private void initContentView() {
        head_title_txt = (TextView) findViewById(R.id.head_title_txt);
        phone = (EditText) findViewById(R.id.phone);
        verification = (EditText) findViewById(R.id.verification);
        verification_btn = (TextView) findViewById(R.id.verification_btn);
        next_button = (Button) findViewById(R.id.next_button);
        tip_btn = (TextView) findViewById(R.id.tip_btn);

        password1 = (EditText) findViewById(R.id.password1);
        password2 = (EditText) findViewById(R.id.password2);

        mPassword1CB = (CheckBox) findViewById(R.id.mPassword1CB);
        mPassword2CB = (CheckBox) findViewById(R.id.mPassword2CB);
    }

    // 密码显示隐藏按钮
    public void initEvent() {
        mPassword1CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选择状态 显示明文
                    password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //默认状态显示密码
                    password1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        mPassword2CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选择状态 显示明文
                    password2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //默认状态显示密码
                    password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * Loads the first captcha, creates the countdown and wires both buttons. It then attaches the
     * focus checks and the text watchers that keep next_button's enabled state in step with the
     * fields.
     */
    public void initView() {
        et_icon_code = (EditText) this.findViewById(R.id.et_icon_code);
        iv_register_icon_verify = (ImageView) this.findViewById(R.id.iv_register_icon_verify);
        getIconCode(iv_register_icon_verify);
        try {
            time = new TimeCount(60000, 1000);
            next_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in a fixed order and the first failing check returns with a
                    // toast: phone empty, SMS code empty, then a phone that is neither a mobile
                    // number nor an email address.
                    String phone_String = phone.getText().toString();
                    String verification_String = verification.getText().toString();
                    if (TextUtils.isEmpty(phone_String)) {
                        ToastUtil.show(UserInfoForgetPasswordActivity.this, R.string.login_phone_hint);
                        return;
                    }

                    if (TextUtils.isEmpty(verification_String)) {
                        ToastUtil.show(UserInfoForgetPasswordActivity.this, R.string.veryft_empty_hint_input);
                        return;
                    }

                    boolean isMobileNO = StringUtil.isMobileNO(phone_String);
                    boolean isMother = StringUtil.isEmail(phone_String);
                    if (!isMobileNO && !isMother) {
                        ToastUtil.show(UserInfoForgetPasswordActivity.this, R.string.modile_format_tips);
                        return;
                    }

                    // Password rules: length 8 to 16 inclusive, then RexUtils.rexCheckPassword,
                    // then a non-empty second entry equal to the first. A 7-character password
                    // fails the length test and a 16-character one passes it. Each failure writes
                    // to tip_btn instead of showing a toast.
                    boolean checkPasseord = true;
                    String pwd1_String = password1.getText().toString();
                    String pwd2_String = password2.getText().toString();

                    // An empty first password sets the empty-password tip here, but length 0 then
                    // fails the range test below, so the text finally shown is
                    // login_password_hint.
                    if (pwd1_String == null || pwd1_String.equals("")) {
                        checkPasseord = false;
                        tip_btn.setText(R.string.reset_password_empty_tips);
                    }
                    if (pwd1_String.length() >= 8 && pwd1_String.length() <= 16) {
                        //如果规范输入2次密码
                        if (!RexUtils.rexCheckPassword(pwd1_String)) {
                            checkPasseord = false;
                            tip_btn.setText(R.string.login_password_hint);
                        } else {
                            if (pwd2_String == null || pwd2_String.equals("")) {
                                checkPasseord = false;
                                tip_btn.setText(R.string.reset_password_re_empty_tips);
                            } else {
                                //校验密码是否一致
                                if (!pwd2_String.equals(pwd1_String)) {
                                    checkPasseord = false;
                                    tip_btn.setText(R.string.reset_password_different);
                                } else {
                                    checkPasseord = true;
                                }
                            }
                        }
                    } else {
                        checkPasseord = false;
                        tip_btn.setText(R.string.login_password_hint);
                    }
                    if (checkPasseord) {
                        // The phone text is read again at this point and passed with the SMS code
                        // and the first password; the captcha text is not part of the reset call.
                        String senString = phone.getText().toString();
                        resetPwdUserDate(senString, verification_String, pwd1_String);
                    }
                }
            });

            // This button has its own checks. Only isMobileNO is accepted (no email), both
            // passwords must pass rexCheckPasswordV2 and must be equal, and every message goes to
            // tip_btn.
            verification_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String senString = phone.getText().toString();
                    if (TextUtils.isEmpty(senString)) {
                        tip_btn.setText(R.string.login_phone_hint);
                    } else {
                        boolean isMobileNO = StringUtil.isMobileNO(senString);
                        if (!isMobileNO) {
                            tip_btn.setText(R.string.modile_format_tips);
                        } else {
                            if (!RexUtils.rexCheckPasswordV2(password1.getText().toString())
                                    || !RexUtils.rexCheckPasswordV2(password2.getText().toString())) {
                                tip_btn.setText(R.string.reset_pasword_format_error);
                            } else {
                                if (!password1.getText().toString().equals(password2.getText().toString())) {
                                    tip_btn.setText(R.string.reset_password_different);
                                    return;
                                }
                                // For any tag other than "forgetpassword", for example "bind", the
                                // checks above still run but no request is sent.
                                if ("forgetpassword".equals(tag)) {
                                    smsCode_3(senString);
                                }
                            }

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only password2 also gets the equality check on losing focus; password1 gets only the
        // format check.
        passwordFocusCheckAvailable(password1, false);
        passwordFocusCheckAvailable(password2, true);
        // The phone field gets no watcher, so editing only the phone does not refresh next_button;
        // one of the other four fields has to change.
        et_icon_code.addTextChangedListener(new PasswordTextWatch());
        verification.addTextChangedListener(new PasswordTextWatch());
    }

    /**
     * When passwordEd loses focus with text that fails rexCheckPasswordV2, or, when checkSame is
     * set, with passwords that differ, this shows a toast and disables next_button. The button
     * stays disabled until a watched field changes and registerEnable runs again.
     */
    private void passwordFocusCheckAvailable(EditText passwordEd, boolean checkSame) {
        passwordEd.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!RexUtils.rexCheckPasswordV2(passwordEd.getText().toString())) {
                    ToastUtil.show(UserInfoForgetPasswordActivity.this, "密码格式不正确，请重新输入");
                    passwordEd.setClickable(false);
                    next_button.setEnabled(false);
                } else {
                    //判断是不是要校验相等
                    if (checkSame && !checkPwdSame()) {
                        ToastUtil.show(UserInfoForgetPasswordActivity.this, "两次输入密码不相同");
                        next_button.setClickable(false);
                        next_button.setEnabled(false);
                    }
                }
            }
        });
        // This watcher is what can re-enable next_button after a focus check has disabled it.
        passwordEd.addTextChangedListener(new PasswordTextWatch());
    }

    /**
     * 检测两次输入密码是否一致
     */
    private boolean checkPwdSame() {
        if (password1.getText().toString().equals(password2.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测当前填写的参数是否为空，返回true表示为空
     */
    private boolean checkParamIsNull() {
        // Returns true if any of the five inputs is empty, so one blank field is enough to report
        // the form as incomplete.
        return TextUtils.isEmpty(phone.getText().toString())
                || TextUtils.isEmpty(password1.getText().toString())
                || TextUtils.isEmpty(password2.getText().toString())
                || TextUtils.isEmpty(verification.getText().toString())
                || TextUtils.isEmpty(et_icon_code.getText().toString());
    }

    /**
     * 判断按钮是否应该enable
     */
    private void registerEnable() {
        // Clickable and enabled are always set together here, which reverses both the enabled-only
        // change in the format branch and the combined change in the mismatch branch of the focus
        // check.
        if (checkParamIsNull()) {
            next_button.setClickable(false);
            next_button.setEnabled(false);
        } else {
            next_button.setClickable(true);
            next_button.setEnabled(true);
        }
    }

    /**
     * The View argument is ignored; the image is always loaded into iv_register_icon_verify. Each
     * call replaces strUuid before building the URL, so the image and the stored id always match.
     * A load error shows default_image_bg.
     */
    public void getIconCode(View v) {
        strUuid = UUID.randomUUID().toString().replace("-", "");
        String codeurl = HttpConstantApi.getInstance().getInterfaceIPAddress() + "/session/user/v1/captcha.jpg?uuid=" + strUuid;
        // context comes from BaseXActivity and is cast to Activity so Glide can tie the request to
        // this screen's lifecycle.
        Glide.with((Activity) context).load(codeurl).apply(new RequestOptions().error(R.drawable.default_image_bg)).into(iv_register_icon_verify);
    }

    /**
     * Shows a progress dialog that both callbacks dismiss if it exists. When state is true the
     * screen closes; when it is false the String argument is treated as the server's error text
     * and shown in a toast and in tip_btn.
     */
    private void resetPwdUserDate(String senString, String verification_String, String pwdString) {
        showProgressDialog("重置密码..");
        GongXueYunApi.getInstance().resetPwdUser(senString, pwdString, verification_String, new UIListener<String>() {
            @Override
            public void callBack(String emailCode, boolean state) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                if (state) {
                    ToastUtil.show(MyApp.getContext(), "重置密码成功");
                    finish();
                } else {
                    ToastUtil.show(MyApp.getContext(), emailCode);
                    tip_btn.setText(emailCode);
                }
            }

            @Override
            public void callFailBack(int stateCode, String msg, Throwable throwable) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                // callFailBack always shows the generic no-network message and ignores stateCode
                // and msg.
                ToastUtil.show(UserInfoForgetPasswordActivity.this, R.string.msg_no_network);
            }
        });
    }

    /**
     * 登录界面忘记密码：获取短信验证码
     *
     * @param senString 手机号
     */
    private void smsCode_3(String senString) {
        // Checks the captcha input only for emptiness before any request; its correctness is left
        // to the server, which gets it with strUuid.
        String icon_code = et_icon_code.getText().toString();
        if (StringUtil.isEmpty(icon_code)) {
            ToastUtils.showShort("请先输入图片验证码");
            return;
        }
        showProgressDialog("获取验证码...");
        // The "2" is passed to smsCode exactly as written here.
        GongXueYunApi.getInstance().smsCode(senString, strUuid, icon_code, "2", new UIListener<String>() {
            @Override
            public void callBack(String emailCode, boolean state) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                if (state) {
                    LogUtils.e(emailCode);
                    // Only a successful send starts the countdown, which keeps verification_btn
                    // unclickable for about 60 seconds.
                    time.start();
                    tip_btn.setText(R.string.verify_send);
                    ToastUtil.show(MyApp.getContext(), "发送成功");
                } else {
                    // A rejected request loads a new captcha, and so a new strUuid, so the user
                    // has to type a fresh image code before retrying.
                    getIconCode(iv_register_icon_verify);
                    ToastUtil.show(MyApp.getContext(), emailCode);
                    tip_btn.setText(emailCode);
                }
            }

            @Override
            public void callFailBack(int stateCode, String msg, Throwable throwable) {
                // A transport failure also refreshes the captcha and shows the numeric status code
                // in the toast.
                getIconCode(iv_register_icon_verify);
                ToastUtil.show(MyApp.getContext(), "服务器数据报错状态码--" + stateCode);
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 检测验证码
     *
     * @param senString           手机号
     * @param verification_String 验证码
     */
    private void checkVerificationCode(final String senString, String verification_String) {
        // Posts the phone number and SMS code with apiCode "verifyCodeOfFindPsw", the device id
        // and the stored session id to /v1/service/user.
        showProgressDialog();

        String deviceId = Tools.getIMEI(this);
        RequestParameters params = new RequestParameters();

        params.add("phoneNumber", senString);
        params.add("apiCode", "verifyCodeOfFindPsw");
        params.add("verifyCode", verification_String);
        params.add("deviceId", deviceId);
        params.put("sessionId", PreferenceConfig.getInstance(this).getSessionId());

        PracticeAsyncHttpClient.aliPostHttps("/v1/service/user", params,
                new BaseTextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            if (mypDialog != null) {
                                mypDialog.dismiss();
                            }
                            JSONObject json = new JSONObject(responseString);
                            // Opens UserInfoResetPassword with the phone number and closes this
                            // screen only when RECORD is "00" and the screen is in
                            // "forgetpassword" mode. Otherwise MSG is shown after the fail_reason
                            // prefix, so a "00" reply in bind mode also reaches that branch.
                            if (json.getString("RECORD").equals("00") && "forgetpassword".equals(tag)) {
                                Intent intent = new Intent(UserInfoForgetPasswordActivity.this,
                                        UserInfoResetPassword.class);
                                intent.putExtra("phoneNumber", senString);
                                startActivity(intent);
                                finish();
                            } else {
                                String errerJson = (String) json.get("MSG");
                                tip_btn.setText(getString(R.string.fail_reason) + errerJson);
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON, or that lacks RECORD or MSG, throws inside
                            // the try; the exception is printed, and if it comes before the
                            // dismiss the dialog stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                    }
                }, 0);
    }

    /**
     * 获取三方App验证码
     *
     * @param senString 手机号
     */
    private void getThirdVerificationCode(String senString) {
        // Requests an SMS code with tag "thirdPartyBind", authenticated by the "token" value from
        // CommonPreferenceConfig rather than by a session id.
        showProgressDialog();
        String deviceId = Tools.getIMEI(this);
        RequestParameters params = new RequestParameters();
        params.add("apiCode", "verifyCode");
        params.add("phoneNumber", senString);
        params.add("tag", "thirdPartyBind");
        params.add("deviceId", deviceId);
        params.put("xToken",
                CommonPreferenceConfig.getInstance(MyApp.getApplication()).getValue("token"));

        PracticeAsyncHttpClient.aliPostHttps("/v1/service/user", params,
                new BaseTextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            if (mypDialog != null) {
                                mypDialog.dismiss();
                            }
                            JSONObject json = new JSONObject(responseString);
                            // A RECORD of "00" starts the same 60-second countdown used by
                            // smsCode_3; any other value shows MSG in tip_btn.
                            if (json.getString("RECORD").equals("00")) {
                                tip_btn.setText(R.string.verify_send);
                                time.start();
                            } else {
                                String errerJson = (String) json.get("MSG");
                                tip_btn.setText(errerJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                    }
                }, 0);
    }


    /**
     * 忘记密码的验证码
     *
     * @param senString 手机号
     */
    private void getVerificationCode(String senString) {
        // Requests a reset-password SMS code, sending the session id, business id, the fixed
        // ruleNo and messageType values, tag "resetPassword" and the stored token.
        try {
            showProgressDialog();
            String deviceId = Tools.getIMEI(this);
            RequestParameters params = new RequestParameters();
            params.put("sessionId", PreferenceConfig.getInstance(this).getSessionId());
            params.add("phoneNumber", senString);
            params.add("businessId", PreferenceConfig.getInstance(this).getBusinessid());
            params.add("ruleNo", "0001");
            params.add("messageType", "1");
            params.add("apiCode", "verifyCode");
            params.add("deviceId", deviceId);
            params.add("tag", "resetPassword");
            params.put("xToken", CommonPreferenceConfig.getInstance(MyApp.getApplication()).getValue("token"));
            PracticeAsyncHttpClient.aliPostHttps("/v1/service/user", params,
                    new BaseTextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                if (mypDialog != null) {
                                    mypDialog.dismiss();
                                }
                                JSONObject json = new JSONObject(responseString);
                                // The reply is handled the same way as in
                                // getThirdVerificationCode: "00" starts the countdown, anything
                                // else shows MSG.
                                if (json.getString("RECORD").equals("00")) {
                                    tip_btn.setText(R.string.verify_send);
                                    time.start();
                                } else {
                                    String errerJson = (String) json.get("MSG");
                                    tip_btn.setText(errerJson);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1, String arg2,
                                              Throwable arg3) {
                        }
                    }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it has the shape of a layout onClick handler; it only closes the screen.
     */
    public void openbreak(View v) {
        finish();
    }

    /**
     * Returns a fixed name instead of one taken from the class, so it does not follow a rename of
     * the class.
     */
    public String getActivityName() {
        return "UserInfoForgetPasswordActivity";
    }

    /**
     * Countdown shown on verification_btn. Each tick keeps the button unclickable and shows the
     * whole seconds left; onFinish makes it clickable again with the retry text.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            verification_btn.setText(R.string.re_verify);
            verification_btn.setTextColor(getResources().getColor(R.color.app_text_brown_color));
            verification_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            verification_btn.setClickable(false);
            verification_btn.setTextColor(getResources().getColor(R.color.app_text_brown_color_alpha));
            // Integer division drops the remainder, so 45300 ms left shows "45秒".
            verification_btn.setText(String.format("%d秒", (millisUntilFinished / 1000)));
        }
    }

    /**
     * Only afterTextChanged does any work: it rechecks all five fields each time a watched field
     * changes.
     */
    class PasswordTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // 输入内容变化后刷新按钮可用状态
        @Override
        public void afterTextChanged(Editable s) {

            registerEnable();
        }
    }
}
