/*
 * Drives SMS code verification through the SMSSDK library. The constructor initializes the SDK and
 * registers an SMS broadcast receiver. register adds an SDK event handler and registers the
 * receiver again if it is absent, while unRegister removes both. receiverRegistered tracks the
 * receiver, so repeated register or unRegister calls neither register it twice nor unregister it
 * when it is absent.
 */
package com.garvolix.libs.sms.shareSDKSms;

import android.content.Context;
import android.content.IntentFilter;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.SMSReceiver;

import com.garvolix.libs.sms.base.DefaultSMSVerification;

public class ShareSDKSMS extends DefaultSMSVerification {
    private static final String APP_KEY = "YOUR_SMSSDK_APP_KEY";
    private static final String APP_SECRET = "YOUR_SMSSDK_APP_SECRET";

    private EventHandler eventHandler;
    private SMSReceiver smsReceiver;
    /**
     * True while smsReceiver is registered with the Context.
     */
    private boolean receiverRegistered;

    public ShareSDKSMS(Context context) {
        super(context);
        SMSSDK.initSDK(context, APP_KEY, APP_SECRET);
        smsReceiver = new SMSReceiver(new SMSSDK.VerifyCodeReadListener() {

            @Override
            public void onReadVerifyCode(String verifyCode) {
            }
        });

        // The receiver is registered here, unregistered in unRegister and registered again in register.
        getContext().registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        receiverRegistered = true;
    }

    @Override
    public void register() {
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                super.afterEvent(event, result, data);
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
        if (!receiverRegistered) {
            getContext().registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
            receiverRegistered = true;
        }
    }

    @Override
    public void unRegister() {
        SMSSDK.unregisterEventHandler(eventHandler);
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, hence the flag check.
        if (receiverRegistered) {
            getContext().unregisterReceiver(smsReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void getVerificationCode(String country, String phone) {
        // Stores the country and phone first so submitVerificationCode can send them with the
        // code.
        super.getVerificationCode(country, phone);
        // 获取短信验证码
        SMSSDK.getVerificationCode(country, phone);
    }

    /**
     * Relies on getVerificationCode having run first; until then the country and phone are null.
     */
    @Override
    public void submitVerificationCode(String code) {
        // 校验验证码
        SMSSDK.submitVerificationCode(getCountry(), getPhone(), code);
    }

    @Override
    public void oneKeySMSVerification() {

        // Shows a RegisterPage in the stored Context.
        RegisterPage registerPage = new RegisterPage();
        // 显示一键注册短信验证码界面
        registerPage.show(getContext());
    }
}
