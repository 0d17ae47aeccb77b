/*
 * Logs a user in by phone number and SMS verification code, then signs into the chat service and
 * loads initial data before leaving the login screen. Each step starts only from the success
 * callback of the one before it: server login, then chat login, then the info request, then
 * navigation. One progress dialog is shared across these steps and is created on the first login
 * tap. It stays visible until a step fails or the final navigation happens.
 */
package com.garvolix.seekliving.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.listener.ICallBack;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.im.ImApiClient;
import com.garvolix.seekliving.network.http.other.OtherApiClient;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.login.next.LoginNextActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

/**
 * 登录
 *
 */
public class LoginFragment extends BaseFragment {
    /**
     * 手机号码输入框
     */
    private EditText mobilePhoneET;
    /**
     * 验证码输入框
     */
    private EditText verificationCodeET;

    /**
     * 数据加载dialog
     */
    private ProgressDialogFragment dialogFragment;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_login_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContentView();
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        DefaultTitleBarFragment titleBarFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder().
                setTitleRes(R.string.login_verification_mobile_phone_text));
        // Places the title bar, whose title is the verification text, into the fl_login_title
        // container of this layout.
        replaceFragment(R.id.fl_login_title, titleBarFragment);
    }

    /**
     * 初始化ContentView
     */
    private void initContentView() {
        // 手机号码
        mobilePhoneET = (EditText) getView().findViewById(R.id.et_mobile);
        // 验证码
        verificationCodeET = (EditText) getView().findViewById(R.id.et_verification_code);
        // 获取验证码
        Button verificationBT = (Button) getView().findViewById(R.id.bt_verification);
        // Both buttons only forward to handler methods; the handlers do all validation, so no
        // request is sent from the listeners themselves.
        verificationBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVerification();
            }
        });
        // 登录
        Button loginBT = (Button) getView().findViewById(R.id.bt_login);
        loginBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogin();
            }
        });
    }

    /**
     * 校验手机号码
     */
    private boolean isMobileCorrect() {
        // The empty check runs first, so Tools.isMobileNO only sees non-blank input. Each failure
        // shows its own toast, so callers just test the boolean and show nothing more.
        boolean isTrue = false;
        if (TextUtils.isEmpty(mobilePhoneET.getText())) {
            ToastUtil.show(getActivity(), R.string.login_mobile_phone_text);
        } else if (!Tools.isMobileNO(mobilePhoneET.getText().toString())) {
            ToastUtil.show(getActivity(), R.string.login_mobile_phone_hint_text);
        } else {
            isTrue = true;
        }
        return isTrue;
    }

    /**
     * 发送验证码
     */
    private void clickVerification() {
        if (isMobileCorrect()) {
            // Sends the code request for the entered number only after validation passes. The
            // outcome is only reported by toast, and no field or button state changes.
            OtherApiClient.getInstance().sendVerificationCode(getActivity(), mobilePhoneET.getText().toString(), new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> resultData, boolean isSuccess) {
                    if (isSuccess) {
                        ToastUtil.show(getActivity(), R.string.login_send_verification_code_text);
                    } else {
                        // On failure the text shown comes from the result's display data.
                        ToastUtil.show(getActivity(), resultData.getDisplayData().toString());
                    }
                }
            });
        }
    }

    /**
     * 点击登录
     */
    private void clickLogin() {
        if (isMobileCorrect()) {
            if (TextUtils.isEmpty(verificationCodeET.getText())) {
                // 验证码为空
                ToastUtil.show(getActivity(), R.string.login_verification_code_hint_text);
            } else {
                // The dialog is created lazily once and then reused. loginChatServer and getInfo
                // dismiss and reshow this same instance, and they rely on it being non-null
                // because they are reached only through this method.
                if (dialogFragment == null) {
                    dialogFragment = new ProgressDialogFragment();
                }
                // Shown before the request starts; each failing branch further down the chain
                // dismisses it.
                dialogFragment.show(getFragmentManager());
                UserApiClient.getInstance().login(getActivity(), mobilePhoneET.getText().toString(), verificationCodeET.getText().toString(), new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> resultData, boolean isSuccess) {
                        // Success does not dismiss the dialog, so it stays up while the chat login
                        // runs.
                        if (isSuccess) {
                            // 登录成功，调用登录IM
                            loginChatServer();
                        } else {
                            ToastUtil.show(getActivity(), resultData.getDisplayData().toString());
                            dialogFragment.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * 登录IM服务
     */
    private void loginChatServer() {
        // The chat account is the phone number stored in UserConfig, not the text in the input
        // field.
        String chatPassword = UserConfig.getInstance(getActivity()).getChatPassword();
        IChatManager chatManager = ChatFactory.getInstance().getDefaultChatEngine(getActivity()).getChatManager();
        // When the stored chat password is empty, a fixed literal is sent instead. onProgress is
        // left empty, so progress updates are ignored.
        chatManager.login(getActivity(), UserConfig.getInstance(getActivity()).getUserPhone(), TextUtils.isEmpty(chatPassword) ? "123456" : chatPassword, new ICallBack() {
            @Override
            public void onProgress(int curprogress, String statusinfo) {
            }

            @Override
            public void onSuccess() {
                // 登录IM后，进入APP，需要加载数据
                dialogFragment.dismiss();
                // Dismissing and reshowing with init_data_text switches the same dialog to a
                // data-loading message.
                dialogFragment.show(getFragmentManager(), R.string.init_data_text);
                // Info is requested only after the chat login has succeeded.
                getInfo();
            }

            @Override
            public void onError(int code, String error) {
                // IM登录失败
                dialogFragment.dismiss();
                // The error text shown here comes from the chat engine.
                ToastUtil.show(getActivity(), error);
            }
        });
    }

    /**
     * 获取信息并进入下一页面
     */
    private void getInfo() {
        ImApiClient.getInstance().getInfo(getActivity(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> resultData, boolean isSuccess) {
                if (isSuccess) {
                    dialogFragment.dismiss();
                    // 判断是否为第一次登录
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    // An empty stored user name is treated as a first login and leads to
                    // LoginNextActivity; any other value goes straight to TabBarActivity.
                    if (TextUtils.isEmpty(userName)) {
                        // 第一次登录
                        Intent nextIntent = new Intent(getActivity(), LoginNextActivity.class);
                        startActivity(nextIntent);
                    } else {
                        // 进入首页
                        Intent intent = new Intent(getActivity(), TabBarActivity.class);
                        startActivity(intent);
                    }
                    // Finishing the host activity removes the login screen, so back navigation
                    // from the next screen does not return here.
                    getActivity().finish();
                } else {
                    // 获取数据失败
                    dialogFragment.dismiss();
                    // After this failure the user stays on the login screen, and a new login tap
                    // repeats the whole chain from the server login.
                    ToastUtil.show(getActivity(), R.string.init_data_fail_text);
                }
            }
        });
    }
}
