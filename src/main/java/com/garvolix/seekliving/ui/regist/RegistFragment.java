/*
 * Drives a phone-number sign-up screen where the user enters a mobile number, password and SMS
 * code, requests the code through the SMS SDK, and submits to UserApiClient. SMS SDK callbacks
 * arrive in an EventHandler that repackages them as Messages for a Handler, which shows toasts and
 * dismisses the shared progress dialog. Submitting requires a network connection, valid fields and
 * a prior code request. It then either updates the phone of an already keyed user or registers a
 * new one, and on success registerGo starts background tasks and navigates away. A countdown timer
 * locks the code button between requests, and onDestroy unregisters the SMS listeners.
 */
package com.garvolix.seekliving.ui.regist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garvolix.libs.sms.SMSVerificationFactory;
import com.garvolix.libs.sms.shareSDKSms.ShareSDKSMS;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AppManager;
import com.garvolix.seekliving.config.ThirdPartTemporaryUserConfig;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.login.AgreementActivity;
import com.garvolix.seekliving.ui.login.next.LoginNextActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.utils.InitDataAsyncTask;
import com.garvolix.seekliving.utils.LoginChatServerAsyncTask;
import com.garvolix.seekliving.utils.MD5Utils;
import com.garvolix.seekliving.utils.PwdFormatUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistFragment extends BaseFragment {
    /**
     * 普通方式注册
     */
    public final static int NOMAL_REGIST = 0x0011;

    /**
     * 第三方注册
     */
    public final static int THIRD_PART_REGIST = 0x0012;

    private TextView tvProtocol;
    private EditText mobilePhoneET;
    /**
     * Holds the password despite its name; the text is trimmed and MD5-hashed before it is sent
     * anywhere.
     */
    private EditText passwordBT;
    private EditText verificationCodeET;

    /**
     * Created lazily in clickRegist before the first submission, so every other use checks it for
     * null before showing or dismissing it.
     */
    private ProgressDialogFragment.ProgressDialog progressDialog;

    /**
     * 注册短信客户端验证服务
     */
    private EventHandler eventHandler;
    private ShareSDKSMS shareSDKSMS;
    private Handler handler;
    /**
     * Set to true once a code request passes the number check, and clickRegist refuses to submit
     * until then; no shown code sets it back to false, so changing the number afterwards keeps it
     * set.
     */
    private boolean isGetVerCode = false;

    private Button verificationBT;

    // 短信SDK版本号
    private String smsVersion = "1.3.1";
    /**
     * Filled from the JSON body of a failed SMS SDK call; descString is what the error toast
     * shows, and status is taken from the same object.
     */
    private String descString;
    private String status;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_regist_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContentView();
        initData();
    }

    private void initTitleBar() {
        // The caller picks the mode with the "registType" extra, and a missing extra falls back to
        // NOMAL_REGIST; both branches build the same bar with a back button that finishes the
        // activity, differing only in the title string.
        int registType = getActivity().getIntent().getIntExtra("registType", NOMAL_REGIST);
        if (registType == THIRD_PART_REGIST) {
            replaceFragment(
                    R.id.fl_regist_title,
                    DefaultTitleBarFragment
                            .newInstance(new DefaultTitleBarFragment.Builder()
                                    .setTitleRes(R.string.regist_title_binding)
                                    .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                                    .setLeftOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getActivity().finish();
                                        }
                                    })));
        } else {
            replaceFragment(
                    R.id.fl_regist_title,
                    DefaultTitleBarFragment
                            .newInstance(new DefaultTitleBarFragment.Builder()
                                    .setTitleRes(R.string.regist_title)
                                    .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                                    .setLeftOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getActivity().finish();
                                        }
                                    })));
        }
    }

    private void initData() {
        shareSDKSMS = (ShareSDKSMS) SMSVerificationFactory.getSMSVerification(getActivity());
        // Created on the thread running initData, so the SDK results forwarded by eventHandler are
        // handled there, where toasts and the dialog can be touched, regardless of which thread
        // the SDK calls back on.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                Log.e("result", "result=" + result);
                // On success, a verified code dismisses the progress dialog and toasts, while a
                // sent code only toasts; any other event value is ignored.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 短信调用成功提示
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "验证成功", Toast.LENGTH_SHORT).show();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码
                        Toast.makeText(getActivity(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    try {
                        System.out.println("异常信息:" + ((Throwable) data).getMessage().toString());
                        // On failure the SDK's Throwable message is parsed as JSON for description
                        // and status; if it is not JSON, the catch leaves descString holding
                        // whatever it held before, which is null on the very first failure.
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
                    Toast.makeText(getActivity(), descString, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // 创建EventHandler对象
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Event goes in arg1, result in arg2 and the payload in obj, exactly the slots
                // handleMessage reads back.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                RegistFragment.this.handler.sendMessage(msg);
            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eventHandler);
    }

    private void initContentView() {
        mobilePhoneET = (EditText) getLayoutView().findViewById(R.id.et_mobile);
        passwordBT = (EditText) getLayoutView().findViewById(R.id.et_password_regist);
        verificationCodeET = (EditText) getLayoutView().findViewById(R.id.et_verification_regist);

        tvProtocol = (TextView) getLayoutView().findViewById(R.id.tv_regist_protocol);
        verificationBT = (Button) getLayoutView().findViewById(R.id.bt_verification);

        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                startActivity(intent);
            }
        });

        verificationBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVerification();
            }
        });

        // The submit button is looked up locally because only its click listener needs it.
        Button registBT = (Button) getLayoutView().findViewById(R.id.bt_regist_commit);
        registBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRegist();
            }
        });
    }

    /**
     * Checks the trimmed number in two stages, emptiness first and then Tools.isMobileNO, each
     * failure showing its own toast; returns true only when both pass.
     */
    private boolean isMobileCorrect() {
        boolean iscorrect = false;
        if (TextUtils.isEmpty(mobilePhoneET.getText().toString().trim())) {
            ToastUtil.show(getActivity(), R.string.login_mobile_phone_text);
        } else if (!Tools.isMobileNO(mobilePhoneET.getText().toString().trim())) {
            ToastUtil.show(getActivity(), R.string.login_mobile_phone_hint_text);
        } else {
            iscorrect = true;
        }
        return iscorrect;
    }

    /**
     * Replaced by a fresh timer on each accepted code request.
     */
    private MyCount myCount;

    private void clickVerification() {
        if (isMobileCorrect()) {
            // 120000 ms in 1000 ms steps gives a two-minute lockout of the code button, counted
            // down per second by MyCount; the timer starts before the request, so the button locks
            // even if the request later fails.
            myCount = new MyCount(120000, 1000);
            myCount.start();
            // The outcome arrives asynchronously through eventHandler and the Handler, not as a
            // return value.
            shareSDKSMS.getVerificationCode("86", mobilePhoneET.getText().toString().trim());
            isGetVerCode = true;
        }
    }

    /**
     * 已有用户标识时更新手机号，否则用验证码进行普通注册，两者传递的参数不同
     *
     */
    private void regist() {
        // A non-empty key from UserConfig selects the phone-update path; an empty one means a
        // fresh registration with the SMS code.
        String userId = UserConfig.getInstance(getActivity()).getKey();
        String type = ThirdPartTemporaryUserConfig.getInstance().getType();
        String passwrod = passwordBT.getText().toString().trim();
        // Only the MD5 hash of the trimmed password is passed to UserApiClient on either path.
        String passwordMd5 = MD5Utils.md5(passwrod);
        String IdCode = verificationCodeET.getText().toString().trim();
        // Device model, OS release and IMEI are passed only on the new-registration path.
        String model = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        String imeiCode = Tools.getIMEI(getActivity());
        System.out.println("Type" + type);

        // clickRegist creates the dialog before calling this method, so the check passes when
        // reached from there.
        if (progressDialog != null) {
            progressDialog.show(R.string.regist_commit_toast);
        }

        if (!TextUtils.isEmpty(userId)) {
            // Success goes straight to registerGo, which finishes the activity without dismissing
            // the dialog here; on failure the dialog is closed and the server's display data is
            // toasted.
            UserApiClient.getInstance().updatePhone(getActivity(), mobilePhoneET.getText().toString(), passwordMd5, type, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    if (isSuccess) {
                        registerGo();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                    }
                }
            });
        } else {
            UserApiClient.getInstance().regist(getActivity(), mobilePhoneET.getText().toString(),
                    passwordMd5, IdCode, smsVersion, "1",
                    model, systemVersion, imeiCode, new UIListener() {
                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                            if (isSuccess) {
                                registerGo();
                                // After a new registration succeeds, this fragment's SMS listener
                                // is removed before the dialog closes.
                                SMSSDK.unregisterEventHandler(eventHandler);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());

                            }

                        }
                    });
        }

    }

    /**
     * Delegates the password rule to PwdFormatUtils and toasts on failure; returns true when the
     * rule passes.
     */
    private boolean isPwdFormat() {
        boolean isCorrect = true;
        if (!PwdFormatUtils.isFormatCorrect(passwordBT.getText().toString().trim())) {
            isCorrect = false;
            ToastUtil.show(getActivity(), R.string.regist_passworderror_toast);
        }
        return isCorrect;
    }

    /**
     * Only checks that the trimmed code is not empty; the code itself is handed to
     * UserApiClient.regist rather than checked here.
     */
    private boolean isIdCodeFormat() {
        boolean iscorrect = true;
        if (TextUtils.isEmpty(verificationCodeET.getText().toString().trim())) {
            iscorrect = false;
            ToastUtil.show(getActivity(), R.string.login_verification_code_hint_text);
        }
        return iscorrect;
    }

    private void clickRegist() {
        if (!Tools.isNetworkConnected(getActivity())) {
            ToastUtil.show(getActivity(), R.string.pull_to_refresh_network_error);
        } else {
            // The && chain short-circuits, so only the first failing check shows its toast: an
            // empty number with a bad password shows just the number toast.
            if (isMobileCorrect() && isPwdFormat() && isIdCodeFormat()) {
                if (!isGetVerCode) {
                    ToastUtil.show(getActivity(), "您还未获取验证码");

                } else {
                    // The dialog is built once and reused for later submissions.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialogFragment.ProgressDialog(getActivity());
                    }
                    regist();
                }

            }
        }
    }

    /**
     * 注册成功
     */
    private void registerGo() {
        // Both tasks are started and not awaited; navigation below proceeds immediately.
        LoginChatServerAsyncTask loginChatServerAsyncTask = new LoginChatServerAsyncTask(getActivity());
        loginChatServerAsyncTask.execute();

        InitDataAsyncTask initDataAsyncTask = new InitDataAsyncTask(getActivity());
        initDataAsyncTask.execute();

        String userName = UserConfig.getInstance(getActivity()).getUserName();
        // With no stored user name the flow continues in LoginNextActivity; otherwise the user
        // goes to the main tabs.
        if (TextUtils.isEmpty(userName)) {
            startActivity(new Intent(getActivity(), LoginNextActivity.class));
        } else {
            // 将前一个主页销毁
            AppManager.getAppManager().finishActivity(TabBarActivity.class);
            // The old TabBarActivity is finished first, so only this new one, started with
            // initPositionTag set, remains on the stack.
            Intent intent = new Intent(getActivity(), TabBarActivity.class);
            intent.putExtra("initPositionTag", true);
            startActivity(intent);
        }
        // Finished on both branches, so back navigation does not return to the form.
        getActivity().finish();
    }

    /**
     * Locks and relabels verificationBT while counting down, then restores its normal look and
     * text when time runs out.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verificationBT.setBackgroundResource(R.drawable.bt_bg_verification_code);
            verificationBT.setTextColor(Color.parseColor("#f27124"));
            verificationBT.setEnabled(true);
            verificationBT.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verificationBT.setEnabled(false);
            verificationBT.setBackgroundResource(R.drawable.bt_bg_verification_code_clicked);
            verificationBT.setTextColor(Color.parseColor("#979797"));
            // Integer division truncates, so 119500 ms left shows 119 seconds; every tick disables
            // the button again, keeping it locked until onFinish re-enables it.
            verificationBT.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every SMS SDK event handler, not only eventHandler, then releases the
        // ShareSDKSMS object assigned in initData and closes any open dialog.
        SMSSDK.unregisterAllEventHandler();
        shareSDKSMS.unRegister();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
