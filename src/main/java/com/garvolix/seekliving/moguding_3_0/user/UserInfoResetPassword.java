/*
 * Lets a user set a new password after phone verification, then logs in with it. It takes the
 * phone number and verification value from the launching intent, checks the two typed passwords,
 * sends the reset request and, on success, logs in with the new password. A successful login
 * stores the token and user details through SPUtils, opens HomeActivity and posts a "close"
 * MyCloseClickEvent. This activity is subscribed on EventBus from onCreate until onDestroy, so
 * that event finishes it. The progress dialog opened before the reset request is dismissed in each
 * callback.
 */
package com.garvolix.seekliving.moguding_3_0.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserInfoResetPassword extends TitleBarActivity {

    private EditText password1;
    private EditText password2;
    private Button finish_button;
    private TextView tip_btn;
    /**
     * Phone number and verification value come from the launching intent's extras. Each stays null
     * when its extra is absent and is sent unchanged to the reset request.
     */
    private String phoneNumber;
    private String verifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_reset_password);

        Intent intent = getIntent();

        if (intent.hasExtra("phoneNumber")) {
            phoneNumber = intent.getStringExtra("phoneNumber");
        }

        if (intent.hasExtra("verifications")) {
            verifications = intent.getStringExtra("verifications");
        }

        // Registration must be in place before the login flow can run, because the "close" event
        // posted after a successful login is what finishes this screen; onDestroy removes it.
        EventBus.getDefault().register(this);
        initTitle();
        initView();

    }

    /**
     * Receives every MyCloseClickEvent on the main thread, but only the tag "close" finishes the
     * activity. That is the tag userLoginNew posts after starting HomeActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MyCloseClickEvent re) {
        if ("close".equals(re.getTag())) {
            finish();
        }
    }


    /**
     * The back arrow only finishes this screen, returning to whatever launched it.
     */
    private void initTitle() {
        this.setBackImg(R.drawable.icon_back_black);
        this.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.setTitleName(R.string.rest_password);
        showOtherText(false);
    }

    private void initView() {
        try {
            password1 = (EditText) findViewById(R.id.password1);
            password2 = (EditText) findViewById(R.id.password2);
            finish_button = (Button) findViewById(R.id.finish_button);
            tip_btn = (TextView) findViewById(R.id.tip_btn);

            // The first password is tracked by flag and the confirmation by flag2, and the request
            // is sent only when both stay true.
            finish_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pwd = password1.getText().toString();
                    String pwdAgain = password2.getText().toString();
                    boolean flag2 = true;
                    boolean flag = true;

                    // getText().toString() does not return null, so only the empty check matters.
                    // An empty password also fails the length check below, so the tip finally
                    // shown for it is the length hint.
                    if (pwd == null || pwd.equals("")) {
                        flag = false;
                        tip_btn.setText(R.string.reset_password_empty_tips);
                    }

                    // Accepts 6 to 16 characters inclusive: "abc12" (5 characters) shows the
                    // length hint, while a 7-character value moves on to the CHAR_NUMBER_REGEX
                    // check. Because of the else-if chain, the confirmation field is examined only
                    // after the first password passes, and the first failing rule sets the tip.
                    if ((pwd.length() < 6) || !(pwd.length() <= 16)) {
                        flag = false;
                        tip_btn.setText(R.string.login_password_hint);
                    } else if (!StringUtil.isInputFromatCorrect(pwd, StringUtil.CHAR_NUMBER_REGEX)) {
                        flag = false;
                        tip_btn.setText(R.string.reset_pasword_format_error);
                    } else if (pwdAgain == null || pwdAgain.equals("")) {
                        flag2 = false;
                        tip_btn.setText(R.string.reset_password_re_empty_tips);
                    } else if (!pwdAgain.equals(pwd)) {
                        flag2 = false;
                        tip_btn.setText(R.string.reset_password_different);
                    }

                    if (flag2 && flag) {
                        resetPwdUserDate(phoneNumber, verifications, pwd);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 重置密码
     *
     * @param phoneNumber
     * @param verifications
     * @param pwd
     */
    private void resetPwdUserDate(final String phoneNumber, String verifications, final String pwd) {
        // The API takes the new password before the verification value, unlike this method's
        // parameter order. Both callbacks dismiss the dialog first. On success, the same phone and
        // new password are used to log in with an empty uuid, so the user is not asked to retype
        // them.
        showProgressDialog("重置密码..");
        GongXueYunApi.getInstance().resetPwdUser(phoneNumber, pwd, verifications, new UIListener<String>() {
            @Override
            public void callBack(String message, boolean success) {
                if (null != mypDialog) {
                    mypDialog.dismiss();
                }
                if (success) {
                    ToastUtil.show(MyApp.getContext(), "重置密码成功");
                    userLoginNew(phoneNumber, pwd, "");
                } else {
                    ToastUtil.show(MyApp.getContext(), message);
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                if (null != mypDialog) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(UserInfoResetPassword.this, R.string.msg_no_network);
            }
        });
    }


    /**
     * 登录
     *
     * @param phone
     * @param pwd
     */
    private void userLoginNew(final String phone, final String pwd, String uuid) {
        GongXueYunApi.getInstance().login(phone, pwd, uuid, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                // A response without a "data" key makes getString throw. That error, like any
                // parse error, lands in the catch below, which only prints the stack trace, so the
                // user stays here with no toast.
                try {
                    if (null != mypDialog && mypDialog.isShowing() == true) {
                        mypDialog.dismiss();
                    }
                    if (success) {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(result)) {
                            Type type = new TypeToken<UserLoginInfoMode>() {
                            }.getType();
                            UserLoginInfoMode userLoginInfoMode = new Gson().fromJson(result, type);
                            String token = userLoginInfoMode.getToken();
                            // The account, the token and the fields written by saveUserInfo are
                            // stored before the token is checked. They are therefore kept even
                            // when an empty token then leads to the failure toast.
                            SPUtils.getInstance().put("name_account", phone);
                            SPUtils.getInstance().put("token", userLoginInfoMode.getToken());

                            saveUserInfo(userLoginInfoMode);
                            if (!TextUtils.isEmpty(token)) {
                                // The greeting uses orgJson's user name when it is non-empty,
                                // otherwise the nickname, placed between the login_lable_3 and
                                // login_lable_4 strings.
                                UserLoginInfoMode.OrgJsonBean orgJsonBean = userLoginInfoMode.getOrgJson();
                                if (orgJsonBean != null) {
                                    String userName = orgJsonBean.getUserName();
                                    if (!TextUtils.isEmpty(userName)) {
                                        ToastUtil.show(MyApp.getContext(), getString(R.string.login_lable_3) + " " + userName + " " + getString(R.string.login_lable_4));
                                    } else {
                                        ToastUtil.show(MyApp.getContext(), getString(R.string.login_lable_3) + " " + userLoginInfoMode.getNikeName() + " " + getString(R.string.login_lable_4));
                                    }
                                } else {
                                    ToastUtil.show(MyApp.getContext(), getString(R.string.login_lable_3) + " " + userLoginInfoMode.getNikeName() + " " + getString(R.string.login_lable_4));
                                }
                                // HomeActivity is started before the close event is posted. The
                                // event reaches this activity's own subscriber and finishes it,
                                // leaving the home screen on top.
                                startActivity(new Intent(MyApp.getContext(), HomeActivity.class));
                                Event.MyCloseClickEvent myCloseClickEvent = new Event.MyCloseClickEvent();
                                myCloseClickEvent.setTag("close");
                                EventBus.getDefault().post(myCloseClickEvent);
                            } else {
                                ToastUtil.show(MyApp.getContext(), "登录失败");
                            }
                        } else {
                            ToastUtil.show(MyApp.getContext(), "登录失败");
                        }
                    } else {
                        ToastUtil.show(MyApp.getContext(), response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                try {
                    if (null != mypDialog && mypDialog.isShowing() == true) {
                        mypDialog.dismiss();
                    }
                    ToastUtil.show(MyApp.getContext(), "登录失败");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        });
    }

    /**
     * Writes the role key, user type, user id and a JSON copy of the whole model, made by
     * GsonUtils, under user_login_mode.
     */
    private void saveUserInfo(UserLoginInfoMode userLoginModel) {
        String token = SPUtils.getInstance().getString("token");
        SPUtils.getInstance().put("roleKey", userLoginModel.getRoleKey());
        SPUtils.getInstance().put("user_type", userLoginModel.getUserType());
        SPUtils.getInstance().put("userId", userLoginModel.getUserId());
        String userLoginModeStr = GsonUtils.toJson(userLoginModel);
        SPUtils.getInstance().put("user_login_mode", userLoginModeStr);
    }

    /**
     * set user_pwd(忘记密码设置新密码方法已经调用setPwd)
     *
     * @param phoneNumber
     * @param password
     */
    private void resetPassword(final String phoneNumber, final String password) {
        // Sends the password through PostHttpClient.setPwd with an empty third argument. On
        // success it calls userlogin with the tag "resetPassword"; otherwise the response is
        // appended to the fail_reason text in the tip view. The finally block dismisses the dialog
        // even if the handler threw.
        showProgressDialog();
        PostHttpClient.getInstance().setPwd(phoneNumber, password, "", new UIListener<String>() {

            @Override
            public void callBack(String response, boolean success) {
                try {
                    if (success) {
                        userlogin(phoneNumber, password, "resetPassword");
                    } else {
                        tip_btn.setText(getString(R.string.fail_reason) + response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != mypDialog) {
                        mypDialog.dismiss();
                    }
                }
            }

            @Override
            public void callFailBack(int code, String response, Throwable e) {
                ToastUtil.show(UserInfoResetPassword.this, R.string.msg_no_network);
                if (null != mypDialog) {
                    mypDialog.dismiss();
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate so EventBus keeps no reference to the destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
