/*
 * Runs SMS verification-code sign-in. initSDK registers the SMS SDK with the app key and secret;
 * send opens a RegisterPage whose callback, after a code is submitted successfully, logs in
 * through UserApiClient with the verified phone number and an empty password. The OnSendListener
 * hears only of success, while a failed login shows the model's display data as a toast. The class
 * is a lazily created singleton.
 */
package com.garvolix.seekliving.utils;

import android.content.Context;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garvolix.libs.sms.shareSDKSms.RegisterPage;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;

import java.util.HashMap;

public class SmsSDKUtils {
    /**
     * APP_KEY and APP_SECRET are passed to SMSSDK.initSDK.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private static SmsSDKUtils smsSDKUtils;

    private SmsSDKUtils() {

    }

    public static SmsSDKUtils getInstance() {
        if (smsSDKUtils == null) {
            smsSDKUtils = new SmsSDKUtils();
        }
        return smsSDKUtils;
    }

    public void initSDK(Context context) {
        SMSSDK.initSDK(context, APP_KEY, APP_SECRET, false);
    }

    public void send(final Context context, final OnSendListener onSendListener) {
        RegisterPage registerPage = new RegisterPage();
        registerPage.setRegisterCallback(new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only a completed code submission is acted on, and its data map must hold a
                // "phone" string.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // 处理成功的结果
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Unchecked cast: data that is not a HashMap throws ClassCastException
                        // here, and a missing "phone" key leaves phone null.
                        HashMap<String, Object> datas = (HashMap<String, Object>) data;
                        String phone = (String) datas.get("phone");
                        login(context, phone, onSendListener);
                    }
                }
            }
        });
        registerPage.show(context);
    }

    private void login(final Context context, String phone, final OnSendListener onSendListener) {
        // The phone number is the only credential sent; the password argument is an empty string.
        UserApiClient.getInstance().login(context, phone, "", new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> model, boolean isSuccess) {
                if (isSuccess) {
                    onSendListener.onSuccess();
                } else {
                    // On failure the toast text comes from the model's display data, and
                    // onSendListener is not called.
                    ToastUtil.show(context, model.getDisplayData().toString());
                }

            }

        });
    }

    public interface OnSendListener {
        public void onSuccess();
    }
}
