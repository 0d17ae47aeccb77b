/*
 * Runs the account-and-password sign-in screen and routes its other entry points: WeChat
 * authorization, one-tap local-number login, password reset, registration and the service
 * agreement. A login tap passes through a two-second throttle, the network check and the field
 * checks in clickLogin, then reaches userLoginNew. userLoginNew calls the 3.0 login API and parses
 * its "data" JSON. Enterprise accounts get a dialog with a QR code and a mini-program link. Other
 * accounts with a token have their details saved to preferences, then go through the second login
 * in PostHttpClient before HomeActivity opens.
 */
package com.garvolix.seekliving.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.activity.EvataleCompanyActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.user.UserInfoForgetPasswordActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.LoginUserEntity;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.dialog.CommAlertDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also listens for focus changes on both input fields, so that each field's clear icon is shown or
 * hidden in step with the text watchers.
 */
public class UserLoginActivity extends BaseXActivity implements View.OnFocusChangeListener {

    private Button login_btn;
    private EditText et_login_mobile;
    private EditText et_login_password;
    private Button switch_address_btn;

    private ImageView phone_clear_btn;
    private ImageView password_clear_btn;

    private TextView versionnum_tv;
    /**
     * Holds the enterprise dialog, so the close icon's lambda can cancel the instance that
     * showEnterPriseDialog created.
     */
    private CommAlertDialog dialog;



    private ImageView mWeChatLoginIv;
    private Button mLocalNumberRegisterBtn;
    private TextView tv_fuwuxieyi;

    /**
     * Opens this screen from any Context with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, UserLoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SPUtils.getInstance().getBoolean("needStartUpdate", false);
        Intent intent = getIntent();
        // Another screen can pass a "message" extra, which is shown as a toast once when the
        // screen opens.
        if (intent.hasExtra("message")) {
            ToastUtil.show(this, intent.getStringExtra("message"));

        }
        // Views must be bound in initContentView before initView, because initView adds listeners
        // to the same fields and writes into them.
        initContentView();
        initView();

    }

    private void initContentView() {
        tv_fuwuxieyi = (TextView) findViewById(R.id.tv_fuwuxieyi);
        tv_fuwuxieyi.setOnClickListener(onClick());

        et_login_mobile = findViewById(R.id.et_login_mobile);
        phone_clear_btn = findViewById(R.id.phone_clear_btn);
        phone_clear_btn.setOnClickListener(onClick());
        et_login_password = findViewById(R.id.et_login_password);
        password_clear_btn = findViewById(R.id.password_clear_btn);
        password_clear_btn.setOnClickListener(onClick());

        login_btn = findViewById(R.id.login_btn);

        mWeChatLoginIv = findViewById(R.id.mWeChatLoginIv);
        mWeChatLoginIv.setOnClickListener(onClick());
        mLocalNumberRegisterBtn = findViewById(R.id.mLocalNumberRegisterBtn);


        TextView login_forget_btn = findViewById(R.id.login_forget_btn);
        login_forget_btn.setOnClickListener(onClick());

        TextView login_register_btn = findViewById(R.id.login_register_btn);
        login_register_btn.setOnClickListener(onClick());

        versionnum_tv = (TextView) findViewById(R.id.versionnum_tv);

        // The version label gets a suffix (test, development or pre-release) when the configured
        // server matches one of three fixed addresses; any other address shows only the version
        // name.
        String ipAddress = HttpConstantApi.getInstance().getInterfaceIPAddress();
        if (ipAddress.equals("http://203.0.113.10:9000")) {
            versionnum_tv.setText(String.format("V%s", Tools.getVersionName(this)) + "测试版");
        } else if (ipAddress.equals("http://192.168.3.123:9000")) {
            versionnum_tv.setText(String.format("V%s", Tools.getVersionName(this)) + "开发版");
        } else if (ipAddress.equals("http://203.0.113.11:9000")) {
            versionnum_tv.setText(String.format("V%s", Tools.getVersionName(this)) + "预发布版");
        } else {
            versionnum_tv.setText(String.format("V%s", Tools.getVersionName(this)));
        }

        switch_address_btn = findViewById(R.id.switch_address_btn);
        // The negation is computed once, when the screen opens, from the stored flag, whose
        // default is true. Each tap therefore writes the opposite of the value read at startup,
        // and exitClear then runs.
        final boolean isTest = !SPUtils.getInstance().getBoolean("isTest", true);//用来切换服务器地址
        switch_address_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put("isTest", isTest);
                exitClear();
            }
        });


        // The server switch button is shown only when the installed app has the debuggable flag.
        if (isDebug(this)) {
            switch_address_btn.setVisibility(View.VISIBLE);
        } else {
            switch_address_btn.setVisibility(View.GONE);
        }
    }

    /**
     * The whole block is wrapped in a try, so if one step throws, the later listener setup and
     * prefill are skipped, but the login button is still wired below.
     */
    private void initView() {
        try {
            String name_account = SPUtils.getInstance().getString("name_account");
            if (!StringUtil.isEmpty(name_account)) {
                et_login_mobile.setText(name_account);
                et_login_mobile.setSelection(name_account.length());
            }
            et_login_mobile.setOnFocusChangeListener(this);
            et_login_password.setOnFocusChangeListener(this);
            et_login_mobile.addTextChangedListener(new LoginPhoneEditChangedListener());
            et_login_password.addTextChangedListener(new PasswordEditChangedListener());
            mLocalNumberRegisterBtn.setOnClickListener(onClick());

            // These values overwrite the name_account prefill set just above. Because the text
            // watchers are already attached, these setText calls also update the clear icons.
            String login_name = SPUtils.getInstance().getString("login_name");
            String login_pwd = SPUtils.getInstance().getString("login_pwd");
            et_login_mobile.setText(login_name);
            et_login_password.setText(login_pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // throttleFirst passes the first tap and drops any tap in the next two seconds. For taps
        // at 0s, 1.5s and 2.5s, only the first and third reach clickLogin. The subscription is
        // handed to addDisposable, which ties its lifetime to the screen.
        addDisposable(RxView.clicks(login_btn)
                .throttleFirst(2, TimeUnit.SECONDS) // 防止重复点击，两秒只能点击一次
                .subscribe(aVoid -> clickLogin()));
    }


    //页面控件的点击监听
    private View.OnClickListener onClick() {
        // One shared listener serves every clickable view wired through onClick() and dispatches
        // on the view id. An id with no case does nothing.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.phone_clear_btn:
                        et_login_mobile.setText("");
                        break;
                    case R.id.password_clear_btn:
                        et_login_password.setText("");
                        break;
                    case R.id.mWeChatLoginIv:
                        wxLogin();
                        break;
                    case R.id.mLocalNumberRegisterBtn:
                        //本机号码登录
                        launch(LocalNumberLoginActivity.class);
                        break;
                    case R.id.login_forget_btn:
                        //忘记密码
                        Intent intentForget = new Intent(UserLoginActivity.this, UserInfoForgetPasswordActivity.class);
                        intentForget.putExtra("tag", "forgetpassword");
                        startActivity(intentForget);
                        break;
                    case R.id.login_register_btn:
                        //注册
                        Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_fuwuxieyi:
                        HtmlWebViewActivity.start(UserLoginActivity.this, "http://docs.example/static/html/agreenment.html", "服务协议", "", "用户消费者协议");
                        break;
                }
            }
        };
    }

    /**
     * Checks first that WeChat is installed and shows a toast instead if it is not. It then sends
     * an OAuth request through the application's IWXAPI with a user-info scope and a fixed state
     * string, so the reply can be matched to this login.
     */
    public void wxLogin() {
        boolean installedWeChat = isWeixinAvilible(this);
        if (!installedWeChat) {
            ToastUtil.show(this, "您还未安装微信客户端");
            return ;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "moguding_wx_login";
        MyApp.getApplication().getIwxapi().sendReq(req);
    }

    /**
     * Scans every installed package for the WeChat package name and returns on the first match. A
     * null package list counts as not installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks in order: network, then an empty account, then an empty password, then a password
     * length of 6 to 16. Each failure shows its own toast and stops. For example, a 5-character
     * password shows the length tip and a 6-character password logs in.
     */
    private void clickLogin() {
        if (Tools.isNetworkConnected(this)) {
            //login
            String login_name = et_login_mobile.getText().toString();
            String login_pwd = et_login_password.getText().toString();
            if (StringUtil.isEmpty(login_name)) {
                Toast.makeText(this, R.string.login_username_empty_error,
                        Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(login_pwd)) {
                Toast.makeText(this, R.string.login_password_empty_error,
                        Toast.LENGTH_SHORT).show();
            } else {
                if (login_pwd.length() >= 6 && login_pwd.length() <= 16) {
                    if (login_pwd.length() > 5) {
                        userLoginNew(login_name, login_pwd,null);
                    }
                } else {
                    //密码长度为6-16位
                    ToastUtil.show(this, R.string.password_input_tips);
                }
            }
        } else {
            ToastUtil.show(this, R.string.network_close);
        }
    }


    /**
     * mypDialog is the progress dialog used by showProgressDialog. Dismissing it here keeps a
     * dialog that is still showing from outliving the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }

    public String getActivityName() {
        return this.getClass().getSimpleName();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Losing focus always hides the field's clear icon. Gaining focus shows it only when the text
     * already has more than one character, so a one-character field keeps its icon hidden.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_login_mobile:
                if (!hasFocus) {
                    phone_clear_btn.setVisibility(View.GONE);
                } else {
                    if (et_login_mobile.getText().toString().length() > 1) {
                        phone_clear_btn.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.et_login_password:
                if (!hasFocus) {
                    password_clear_btn.setVisibility(View.GONE);
                } else {
                    if (et_login_password.getText().toString().length() > 1) {
                        password_clear_btn.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drives the password clear icon while typing: it shows at two or more characters and hides
     * otherwise. For example, "a" hides it and "ab" shows it.
     */
    private class PasswordEditChangedListener implements TextWatcher {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.toString().length() > 1) {
                password_clear_btn.setVisibility(View.VISIBLE);
            } else {
                password_clear_btn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Applies the same rule to the account field: the icon shows only at two or more characters.
     */
    private class LoginPhoneEditChangedListener implements TextWatcher {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 1) {
                phone_clear_btn.setVisibility(View.VISIBLE);
            } else {
                phone_clear_btn.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The unionId argument is passed straight through to the API; the only call here passes null.
     * The progress dialog is non-cancelable until a callback hides it.
     */
    private void userLoginNew(String login_name, String login_pwd, String unionId) {
        showProgressDialog("登录中...", false);
        GongXueYunApi.getInstance().login(login_name, login_pwd,unionId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isOk) {
                 hintProgressDialog();
                 // Runs for success and failure alike: the typed account is kept for the next
                 // prefill, and any stored password is cleared.
                 SPUtils.getInstance().put("login_name", login_name);
                 SPUtils.getInstance().remove("login_pwd");
                 if (isOk) {
//                //#### 1、解析data数据
                     JSONObject jsonObject = JSON.parseObject(result);
                     String resultData = jsonObject.getString("data");
//                  //#### 2.1、返回data数据 不为空 处理数据  并跳转至主页【首页】
//#### 2.1.1 、保存用户登录的相关信息    【 本地缓存】
                   if (!TextUtils.isEmpty(resultData)) {
                      // Only the "data" member of the response is mapped into UserLoginInfoMode.
                      // An empty "data" falls through to the failure toast further down.
                      Type type  = new TypeToken<UserLoginInfoMode>() {
                      }.getType();
                       UserLoginInfoMode userLoginInfoMode = new Gson().fromJson(resultData, type);
                      if (userLoginInfoMode != null) {

                         // Enterprise accounts stop here with the dialog: nothing is saved and no
                         // navigation happens.
                         if(userLoginInfoMode.getUserType().equals("enterprise")){
                             showEnterPriseDialog();
                         }else {
                             // A missing token is treated as a failed login, even though the
                             // request succeeded.
                             if (!TextUtils.isEmpty(userLoginInfoMode.getToken())) {
                                 SPUtils.getInstance().put("cur_roleName", "校内指导老师");
                                 SPUtils.getInstance().put("name_account", login_name);
                                 SPUtils.getInstance().put("current_roles", userLoginInfoMode.getRoleKey());
                                 SPUtils.getInstance().put("SchoolName", userLoginInfoMode.getOrgJson().getSchoolName());
                                 // The role name written above is a fixed label, whatever roleKey
                                 // the server returns. SPUserInfoUtil then saves the full model.
                                 SPUserInfoUtil.saveUserInfo(userLoginInfoMode);
                                 // The welcome toast prefers the organization's user name and
                                 // falls back to the nickname. If there is no organization object,
                                 // no toast is shown.
                                 UserLoginInfoMode.OrgJsonBean orgJsonBean = userLoginInfoMode.getOrgJson();
                                 if (orgJsonBean != null) {
                                     String userName = orgJsonBean.getUserName();
                                     if (!TextUtils.isEmpty(userName)) {
                                         ToastUtil.show(UserLoginActivity.this, getString(R.string.login_lable_3) + " " + userName + " " + getString(R.string.login_lable_4));
                                     } else {
                                         ToastUtil.show(UserLoginActivity.this, getString(R.string.login_lable_3) + " " + userLoginInfoMode.getNikeName() + " " + getString(R.string.login_lable_4));
                                     }
                                 }
                                 // the 2.x screens read their own session (profile id, token, role): the 2.x login opens it for the same account
                                 PostHttpClient.getInstance().Login(login_name, login_pwd, PreferenceConfig.getInstance(UserLoginActivity.this).getBusinessid(), new UIListener<LoginUserEntity>() {
                                     @Override
                                     public void callBack(LoginUserEntity result, boolean success) {
                                         if (!success) {
                                             ToastUtil.show(UserLoginActivity.this, "登录失败");
                                             return;
                                         }
                                         startActivity(new Intent(UserLoginActivity.this, HomeActivity.class));
                                         finish();
                                     }

                                     @Override
                                     public void callFailBack(int code, String msg, Throwable error) {
                                         // A transport failure is routed through callBack with
                                         // success false, so both failure paths show the same
                                         // toast.
                                         callBack(null, false);
                                     }
                                 });
                             } else {
                                 ToastUtil.show(UserLoginActivity.this, "登录失败");
                             }
                         }
             
                      }
            
                   } else {
                       ToastUtil.show(UserLoginActivity.this, "登录失败");
                   }
                } else {
                  //####  3、接口失败 提示语显示
                              hintProgressDialog();
                    // On an unsuccessful result, the raw result string is shown as the message.
                    ToastUtil.show(UserLoginActivity.this,result);
                 }
                         }
                   @Override
                   public void callFailBack(int stateCode, String errorMsg, Throwable ex) {
                        hintProgressDialog();
                        // A 503 status gets its own message. Every other failure code shares a
                        // generic message.
                        if (stateCode == 503) {
                            ToastUtil.show(UserLoginActivity.this, R.string.network_interface_fail);
                        } else {
                            ToastUtil.show(UserLoginActivity.this, R.string.network_interface_exception);
                        }
                    }
         });
}

    /**
     * Builds a screen-wide dialog from the company login layout. Its three controls are: close,
     * save the bundled QR image to the gallery, and open the mini program. The dialog is stored in
     * the field so the close lambda can reach it.
     */
    private void showEnterPriseDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.company_login_dialog, null, true);
        ((ImageView) view.findViewById(R.id.iv_close))
                .setOnClickListener(v -> dialog.cancel());
        ((Button) view.findViewById(R.id.btn_save))
                .setOnClickListener(v -> {
                    EvataleCompanyActivity.saveImageToGallery(this, BitmapUtil.getBitmapFormResources(this,R.drawable.company_qr));
                });
        ((Button) view.findViewById(R.id.btn_toxcx)).setOnClickListener(v -> toMiniprogram());

        dialog = new CommAlertDialog.Builder(context)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(view)
                .create();
        dialog.show();
        // Set after show(), so a tap outside the dialog will not dismiss it; only the close icon
        // cancels it.
        dialog.setCanceledOnTouchOutside(false);
    }

        /**
         * Creates a separate IWXAPI with its own app id, rather than the application's shared
         * instance. It then asks WeChat to open the mini program named by its id.
         */
        private void toMiniprogram(){
        String wxid = "YOUR_WECHAT_APP_ID";
        String wxname = "YOUR_MINI_PROGRAM_ID";
         final IWXAPI api;  // 微信提供api
        api = WXAPIFactory.createWXAPI(context, wxid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxname;
        api.sendReq(req);
    }


    /**
     * Reads the FLAG_DEBUGGABLE bit from the application flags with a bitwise AND. A null
     * ApplicationInfo counts as not debuggable.
     */
    public boolean isDebug(Context context) {
        return (context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }


    /**
     * Supplies the layout. The views that initContentView looks up by id must exist in this
     * layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }
}
