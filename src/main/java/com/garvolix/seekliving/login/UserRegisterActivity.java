/*
 * Runs the account registration screen, where the user enters a phone number, an image captcha, an
 * SMS code and a password typed twice, and accepts the service agreement. initData wires the views
 * and listeners, and every edit re-decides through registerEnable whether the register button can
 * be pressed. getVerifyCode validates the form and calls smsCode_3, which sends the phone together
 * with the captcha key strUuid and starts the 60-second countdown on success. Pressing register
 * chains registerUser, userLoginNew and openHome, storing the session in SPUtils before
 * HomeActivity opens. The EventBus registration made in initData is released in onDestroy.
 */
package com.garvolix.seekliving.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.utils.RexUtils;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.LoginUserEntity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity extends TitleBarXActivity {
    /**
     * Countdown for the SMS button, built in initView with 60000 ms total and 1000 ms ticks, and
     * started only when an SMS request succeeds.
     */
    private TimeCount time;

    private CheckBox register_agree_cb;
    private EditText register_phone;
    private EditText register_verify_code;
    private EditText register_password;
    private EditText confirm_password;
    private TextView register_verify_btn;

    private Button register_button;

    private ImageView iv_register_icon_verify;//获取图片验证码
    private EditText et_icon_code;

    private CheckBox mPasswordCB;
    private CheckBox mConfirmPasswordCB;
    /**
     * Key of the captcha image now on screen; getIconCode replaces it with each new image, and
     * smsCode_3 sends it with the typed captcha so the server can pair the two, so it must not
     * change between showing an image and sending its code.
     */
    private String strUuid;

    /**
     * Status line where getVerifyCode and smsCode_3 report validation problems and send results.
     */
    private TextView tip_btn;

    /**
     * Order matters: initView must run before initListener, because the listeners are set on check
     * boxes that stay null until initView looks them up.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here so a close event posted from another screen can finish this one;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initTitle();
        initView();
        initListener();
    }

    /**
     * Each eye check box drives only its own field: checked shows the plain text, unchecked masks
     * it again.
     */
    private void initListener() {
        mPasswordCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        mConfirmPasswordCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_register;
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        setTitleName(R.string.register);
        showOtherText(false);
    }

    /**
     * Looks up every view, loads the first captcha, builds the agreement link and attaches the
     * listeners that keep the register button in step with the form.
     */
    private void initView() {
        register_phone = (EditText) findViewById(R.id.register_phone);
        et_icon_code = (EditText) findViewById(R.id.et_icon_code);
        iv_register_icon_verify = (ImageView) findViewById(R.id.iv_register_icon_verify);
        register_password = (EditText) findViewById(R.id.register_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        register_verify_code = (EditText) findViewById(R.id.register_verify_code);
        // Loading the captcha here also sets strUuid before any SMS request can be made.
        getIconCode(iv_register_icon_verify);

        tip_btn = (TextView) findViewById(R.id.tip_btn);
        register_button = (Button) findViewById(R.id.register_button);
        register_verify_btn = (TextView) findViewById(R.id.register_verify_btn);
        TextView register_login_btn = (TextView) findViewById(R.id.register_login_btn);
        register_agree_cb = (CheckBox) findViewById(R.id.register_agree_cb);

        mPasswordCB = (CheckBox) findViewById(R.id.mPasswordCB);
        mConfirmPasswordCB = (CheckBox) findViewById(R.id.mConfirmPasswordCB);

        // The agreement label is built as HTML so that the title sits inside a link;
        // buildLinkMothed is then given the same title and must find it exactly in the rendered
        // text.
        String cb1_text = "阅读并接受<a href='http://p3.vendor.example/static/html/agreenment.html'>" + "《" + getString(R.string.app_name) + "服务协议》" + "</a>";

        register_agree_cb.setText(Html.fromHtml(cb1_text));
        register_agree_cb.setAutoLinkMask(Linkify.WEB_URLS);

        buildLinkMothed("《" + getString(R.string.app_name) + "服务协议》");
        // LinkMovementMethod is needed so the clickable span inside the check box receives taps at
        // all.
        register_agree_cb.setMovementMethod(LinkMovementMethod.getInstance());

        time = new TimeCount(60000, 1000);

        // Both password fields are checked for format when focus leaves; only the confirm field
        // (true) is also compared with the first.
        passwordFocusCheckAvailable(register_password, false);

        passwordFocusCheckAvailable(confirm_password, true);

        // These three fields, plus the two password fields wired in passwordFocusCheckAvailable,
        // recompute the button state after every edit.
        register_phone.addTextChangedListener(new PasswordTextWatch());
        et_icon_code.addTextChangedListener(new PasswordTextWatch());
        register_verify_code.addTextChangedListener(new PasswordTextWatch());

        //绑定复选框监听
        register_agree_cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking the agreement disables the button, since checkParamIsNull counts the
            // check box as a required field.
            registerEnable();
        });

        //注册并登录
        register_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone and the agreement are checked again on the tap; the SMS code and
                // password are sent exactly as typed.
                final String phonenumber = register_phone.getText().toString();
                final String verify_code = register_verify_code.getText().toString();
                final String password = register_password.getText().toString();

                if (TextUtils.isEmpty(phonenumber)) {
                    Toast.makeText(UserRegisterActivity.this, "注册账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only a mobile number passes here; an address that isEmail accepts is refused at
                // this step.
                if (!(StringUtil.isMobileNO(phonenumber))) {
                    Toast.makeText(UserRegisterActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (!register_agree_cb.isChecked()) {
                    ToastUtil.show(UserRegisterActivity.this, "请同意《蘑菇丁服务协议》");
                    return;
                }
                // Made unclickable before the request so a second tap cannot send another
                // registration; the failure paths of registerUser and userLoginNew make it
                // clickable again.
                register_button.setClickable(false);
                registerUser(phonenumber, verify_code, password);

            }
        });
    }

    /**
     * Runs when the field loses focus: a password failing RexUtils.rexCheckPasswordV2 disables the
     * button, and for the confirm field a mismatch does too. The next edit calls registerEnable,
     * which enables the button again whenever all fields are filled, so these blocks last only
     * until the next keystroke.
     */
    private void passwordFocusCheckAvailable(EditText editText, boolean isConfirm) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String temp = editText.getText().toString();
                if (!RexUtils.rexCheckPasswordV2(temp)) {
                    ToastUtil.show(UserRegisterActivity.this, "密码格式不正确，请重新输入");
                    editText.setClickable(false);
                    register_button.setEnabled(false);
                } else if (isConfirm) {
                    if (!checkPwdSame()) {
                        ToastUtil.show(UserRegisterActivity.this, "两次输入密码不相同");
                        register_button.setClickable(false);
                        register_button.setEnabled(false);
                    }
                }
            }
        });
        editText.addTextChangedListener(new PasswordTextWatch());
    }

    /**
     * Exact, case-sensitive comparison of the two fields; two empty fields count as equal.
     */
    private boolean checkPwdSame() {
        return register_password.getText().toString().equals(confirm_password.getText().toString());
    }


    /**
     * True when any of the five fields is empty or the agreement is unchecked. It checks presence
     * only, not format: a one-digit phone with every other field filled and the box checked
     * returns false.
     */
    private boolean checkParamIsNull() {
        return TextUtils.isEmpty(register_phone.getText().toString())
                || TextUtils.isEmpty(register_password.getText().toString())
                || TextUtils.isEmpty(confirm_password.getText().toString())
                || TextUtils.isEmpty(register_verify_code.getText().toString())
                || TextUtils.isEmpty(et_icon_code.getText().toString())
                || !register_agree_cb.isChecked();
    }

    /**
     * Sets clickable and enabled together, so the button is refused by both checks at once.
     */
    private void registerEnable() {
        if (checkParamIsNull()) {
            register_button.setClickable(false);
            register_button.setEnabled(false);
        } else {
            register_button.setClickable(true);
            register_button.setEnabled(true);
        }
    }

    /**
     * 立即注册
     */
    private void registerUser(final String phonenumber, final String verifyCode, final String password) {
        // On success the reply's "data" field is stored as "token" before the automatic login,
        // because saveUserInfo falls back to that stored value when the login reply carries no
        // token. A refusal shows the server text and re-enables the button. The dialog is
        // dismissed in every callback path.
        showProgressDialog("注册中...");

        GongXueYunApi.getInstance().register(phonenumber, verifyCode, password, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A reply without "data" throws JSONException, caught below, so no login
                        // follows.
                        String tokenNew = jsonObject.getString("data");

                        SPUtils.getInstance().put("token", tokenNew);

                        // The empty third argument makes this a password login with the phone and
                        // password just registered.
                        userLoginNew(phonenumber, password, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                    register_button.setClickable(true);
                }
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int stateCode, String message, Throwable arg2) {
                register_button.setClickable(true);
                ToastUtil.show(UserRegisterActivity.this, R.string.msg_no_network);
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
            }
        });

    }

    /**
     * 立即登录
     */
    private void userLoginNew(final String phone, final String pass, String code) {
        // Logs in with the new account, parses the returned user record, stores it through
        // saveUserInfo and then opens the home screen via openHome.
        GongXueYunApi.getInstance().login(phone, pass, code, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                try {
                    // The isShowing check lets this run whether or not registerUser has already
                    // closed the dialog.
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    // Parsed only when isSuccess is true. A failure body is shown as it is.
                    if (isSuccess) {
                        JSONObject jsonObject = new JSONObject(result);
                        // "data" holds the user record as a JSON string, parsed with Gson; an
                        // empty value is treated as a failed login.
                        String tokenNew = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(tokenNew)) {
                            UserLoginInfoMode userInfo = (new Gson()).fromJson(tokenNew, UserLoginInfoMode.class);
                            // The phone is saved as the last account name before the session
                            // itself is written.
                            SPUtils.getInstance().put("name_account", phone);
                            saveUserInfo(userInfo);
                            openHome(phone, pass);

                        } else {
                            ToastUtil.show(MyApp.getContext(), "登录失败");
                        }

                    } else {
                        ToastUtil.show(MyApp.getContext(), result);
                        register_button.setClickable(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callFailBack(int stateCode, String message, Throwable arg2) {
                try {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    ToastUtil.show(MyApp.getContext(), "登录失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The 2.x screens read their own session (profile id, token, role): the 2.x login opens it for
     * the same account, as the password login does, then the home screen opens.
     */
    private void openHome(String phone, String pass) {
        // The business id from PreferenceConfig goes with the same phone and password. Navigation
        // happens in callBack whatever the outcome, because callFailBack hands over to callBack
        // with null, so HomeActivity opens even when this second login fails.
        PostHttpClient.getInstance().Login(phone, pass, PreferenceConfig.getInstance(this).getBusinessid(), new UIListener<LoginUserEntity>() {
            @Override
            public void callBack(LoginUserEntity result, boolean success) {
                startActivity(new Intent(UserRegisterActivity.this, HomeActivity.class));
                ActivityUtils.finishToActivity(HomeActivity.class, true);
                finish();
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                callBack(null, false);
            }
        });
    }

    /**
     * Fetches the account's default info instead of logging in, then takes the same storage steps
     * as userLoginNew. The password for openHome is read from the field when the reply arrives,
     * not passed in.
     */
    private void fetchInfoData(final String phoneNum) {
        GongXueYunApi.getInstance().getDefaultInfo(new UIListener<String>() {

            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String data = jsonObject.getString("data");
                        UserLoginInfoMode userInfo = (new Gson()).fromJson(data, UserLoginInfoMode.class);
                        SPUtils.getInstance().put("name_account", phoneNum);
                        saveUserInfo(userInfo);
                        openHome(phoneNum, register_password.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int stateCode, String message, Throwable arg2) {
                ToastUtil.show(MyApp.getContext(), MyApp.getContext().getString(R.string.network_is_not_available));
            }
        });
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(UserLoginInfoMode userInfo) {
        // userInfo must not be null, since getToken is called on it directly. When the record has
        // no token, the value stored by registerUser is reused, so the "token" key is rewritten
        // with that same value.
        if (TextUtils.isEmpty(userInfo.getToken())) {
            userInfo.setToken(SPUtils.getInstance().getString("token"));
        }

        SPUtils.getInstance().put("token", userInfo.getToken());
        SPUtils.getInstance().put("roleKey", userInfo.getRoleKey());
        SPUtils.getInstance().put("user_type", userInfo.getUserType());
        SPUtils.getInstance().put("userId", userInfo.getUserId());

        // Besides the separate keys, the whole record is kept as JSON under "user_login_mode".
        String userdetail = GsonUtils.toJson(userInfo);
        SPUtils.getInstance().put("user_login_mode", userdetail);
    }

    /**
     * 处理关键字点击
     */
    private void buildLinkMothed(final String shownNote) {
        // Searches the check box's current plain text for shownNote; if it is absent (-1) the text
        // is left unchanged. If the app name had three characters, shownNote would be nine
        // characters long; after the five-character prefix it starts at index 5, so the span
        // covers 5 to 14.
        SpannableStringBuilder builder = new SpannableStringBuilder(register_agree_cb.getText());
        int startIndex = register_agree_cb.getText().toString().indexOf(shownNote);
        if (startIndex != -1) {
            int lenght = shownNote.length();
            int end = startIndex + lenght;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the title opens the agreement page inside the app through
                    // HtmlWebViewActivity rather than in a browser.
                    String url = "http://p3.vendor.example/static/html/agreenment.html";
                    HtmlWebViewActivity.start(UserRegisterActivity.this,
                            url,
                            "服务协议", "",
                            "用户消费者协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overrides ClickableSpan's default link styling: a fixed colour and no
                    // underline.
                    ds.setColor(Color.parseColor("#4a79a5"));
                    // 设置文本无下划线
                    ds.setUnderlineText(false);
                }
            }, startIndex, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            register_agree_cb.setText(builder);
        }
    }

    /**
     * 文本改变事件监听
     */
    private TextWatcher textWatcer() {
        // Builds a stricter gate than registerEnable. The phone must be a mobile number or pass
        // isEmail, the SMS code must be non-empty, and the password must be 6 to 16 characters
        // inclusive: 5 characters disables the button, 16 enables it. Beyond clickability, it also
        // swaps the button's background and text colour.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = register_phone.getText().toString();
                String verify_code = register_verify_code.getText().toString();
                String password = register_password.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    register_button.setClickable(false);
                    register_button.setBackgroundResource(R.drawable.btn_rounded_disable);
                    register_button.setTextColor(getResources().getColor(R.color.app_black9_content_color));
                } else {
                    boolean mobileNO = StringUtil.isMobileNO(phoneNum);
                    if (mobileNO || isEmail(phoneNum)) {
                        if (TextUtils.isEmpty(verify_code)) {
                            register_button.setClickable(false);
                            register_button.setBackgroundResource(R.drawable.btn_rounded_disable);
                            register_button.setTextColor(getResources().getColor(R.color.app_black9_content_color));

                        } else {
                            if (TextUtils.isEmpty(password)) {
                                register_button.setClickable(false);
                                register_button.setBackgroundResource(R.drawable.btn_rounded_disable);
                                register_button.setTextColor(getResources().getColor(R.color.app_black9_content_color));
                            } else {
                                if (password.length() < 6 || password.length() > 16) {
                                    register_button.setClickable(false);
                                    register_button.setBackgroundResource(R.drawable.btn_rounded_disable);
                                    register_button.setTextColor(getResources().getColor(R.color.app_black9_content_color));
                                } else {
                                    register_button.setClickable(true);
                                    register_button.setBackgroundResource(R.drawable.btn_rounded_selector);
                                    register_button.setTextColor(getResources().getColor(R.color.app_text_brown_color));
                                }
                            }
                        }
                    } else {
                        register_button.setClickable(false);
                        register_button.setBackgroundResource(R.drawable.btn_rounded_disable);
                        register_button.setTextColor(getResources().getColor(R.color.app_black9_content_color));
                    }
                }
            }
        };
        return watcher;
    }

    /**
     * 获取图片验证码
     */
    public void getIconCode(View view) {
        // A random UUID with its dashes removed gives 32 hex characters, appended to the captcha
        // URL on the configured server address. Each call shows a fresh image under a new key, so
        // a code typed for the previous image no longer matches. The view argument is ignored; the
        // image always goes into iv_register_icon_verify.
        strUuid = UUID.randomUUID().toString().replace("-", "");
        String imgUrl = HttpConstantApi.getInstance().getInterfaceIPAddress() + "/session/user/v1/captcha.jpg?uuid=" + strUuid;
        Glide.with((Activity) context)
                .load(imgUrl)
                .apply(new RequestOptions().error(R.drawable.default_image_bg))
                .into(iv_register_icon_verify);
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(View view) {
        // Checks run in order and stop at the first failure, writing its message to tip_btn: phone
        // present, phone a mobile number or email, captcha present, both passwords valid, both
        // passwords equal. Only then is the SMS requested, so the passwords are known to be valid
        // before a code is sent.
        try {
            String phonenumber = register_phone.getText().toString();
            String iconCode = et_icon_code.getText().toString();

            if (StringUtil.isEmpty(phonenumber)) {
                tip_btn.setText(R.string.login_phone_hint);
                return;
            }

            if (!StringUtil.isMobileNO(phonenumber) && !isEmail(phonenumber)) {
                tip_btn.setText(R.string.modile_format_tips);
                return;
            }

            if (StringUtil.isEmpty(iconCode)) {
                tip_btn.setText("请先输入图片验证码");
                return;
            }

            if (!RexUtils.rexCheckPasswordV2(register_password.getText().toString())
                    || !RexUtils.rexCheckPasswordV2(confirm_password.getText().toString())) {
                tip_btn.setText(R.string.reset_pasword_format_error);
                return;
            }

            if (!register_password.getText().toString().equals(confirm_password.getText().toString())) {
                tip_btn.setText(R.string.reset_password_different);
                return;
            }

            showProgressDialog();
            smsCode_3(phonenumber, iconCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取短信验证码
     */
    private void smsCode_3(String phone, String iconCode) {
        // Sends the phone, the current strUuid, the typed captcha and type "1". Success starts the
        // countdown. On a refusal or a network failure a new captcha is loaded, which changes
        // strUuid, so the user must type the code of the new image.
        showProgressDialog("获取验证码...");
        GongXueYunApi.getInstance().smsCode(phone, strUuid, iconCode, "1", new UIListener<String>() {

            @Override
            public void callBack(String result, boolean isSuccess) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                if (isSuccess) {
                    LogUtils.e(result);
                    time.start();
                    tip_btn.setText("验证码已发送");
                } else {
                    getIconCode(iv_register_icon_verify);
                    ToastUtil.show(MyApp.getContext(), result);
                    tip_btn.setText(result);
                }
            }

            @Override
            public void callFailBack(int stateCode, String message, Throwable arg2) {
                getIconCode(iv_register_icon_verify);
                // The HTTP status code is appended to the message shown on a network failure.
                ToastUtil.show(MyApp.getContext(), "服务器数据报错状态码--" + stateCode);
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 短信
     */
    private void smsCode_2(final String phonenumber) {
        // Requests the code through PostHttpClient, sending the business id and the device IMEI. A
        // reply whose "RECORD" is "00" starts the countdown; otherwise its "MSG" is shown. A reply
        // that is not JSON falls into the catch, where a body containing the user-exists text gets
        // its own message.
        String imei = Tools.getIMEI(this);
        String businessid = PreferenceConfig.getInstance(this).getBusinessid();
        PostHttpClient.getInstance().verifyCode(businessid, phonenumber, imei, new UIListener<String>() {

            @Override
            public void callBack(String result, boolean isSuccess) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String record = jsonObject.getString("RECORD");
                    if (record.equals("00")) {
                        time.start();
                    } else {
                        String msg = (String) jsonObject.get("MSG");
                        Toast.makeText(UserRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (result.contains("用户已存在")) {
                        Toast.makeText(UserRegisterActivity.this, "用户已存在，请更换手机号 (用户已存在，请更换手机号)", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserRegisterActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                    }
                }
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int stateCode, String message, Throwable arg2) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 已有账号，立即登录. OnClick
     */
    public void openLoginView(View view) {
        // Opens the login screen without finishing this one, so back returns here.
        startActivity(new Intent(this, UserLoginActivity.class));
    }

    /**
     * 关闭注册activity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MyCloseClickEvent event) {
        // Delivered on the main thread; only the "close" tag finishes the screen, and other tags
        // are ignored.
        if ("close".equals(event.getTag())) {
            finish();
        }
    }

    //判断邮箱
    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * Pairs with the EventBus registration in initData, so this screen stops receiving events once
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the phone is written back, read from the key that onSaveInstanceState stores.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println("---------------onRestoreInstanceState----------------");
        String phone = savedInstanceState.getString("phone");
        register_phone.setText(phone);
    }

    /***
     * 保存手机号码的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves just the phone number under "phone" for onRestoreInstanceState.
        System.out.println("---------------onSaveInstanceState----------------");
        super.onSaveInstanceState(outState);
        outState.putString("phone", register_phone.getText().toString());
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        /**
         * Drives the SMS button: each tick keeps it locked and shows the remaining seconds, and
         * the finish re-enables it with the resend text.
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the active style, the resend text and clickability once the full period has run
         * out.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            register_verify_btn.setText(R.string.resend_text);
            register_verify_btn.setBackgroundResource(R.drawable.btn_rounded_selector);
            register_verify_btn.setTextColor(getResources().getColor(R.color.app_text_brown_color));
            register_verify_btn.setClickable(true);
        }

        /**
         * The seconds come from integer division: 59999 ms left shows 59. The button is locked on
         * every tick, not only the first.
         */
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            register_verify_btn.setClickable(false);
            register_verify_btn.setBackgroundResource(R.drawable.btn_rounded_disable);
            register_verify_btn.setTextColor(getResources().getColor(R.color.app_black9_content_color));
            register_verify_btn.setText(getString(R.string.resend_count_text, String.valueOf(millisUntilFinished / 1000)));
        }
    }

    /**
     * Attached to the phone, captcha, SMS code and both password fields; only afterTextChanged
     * acts, calling registerEnable so the button follows each edit.
     */
    class PasswordTextWatch implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            registerEnable();
        }
    }
}
