/*
 * Gives one shared entry point for phone verification and invitation requests. getVerificationCode
 * and submitVerificationCode pass the phone or the code straight to the SMS verification object
 * from SMSVerificationFactory. sendVerificationCode and sendInvitation instead build
 * RequestParameters, wrap them in a POST command, attach a DefaultHttpComplete holding a success
 * and a failure runnable, and execute it. Both runnables forward their binding to the caller's
 * UIListener, with true from the success runnable and false from the failure one. The two SMS
 * methods return nothing and take no listener, so their outcome is not reported through this
 * class.
 */
package com.garvolix.seekliving.network.http.other;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.libs.sms.SMSVerificationFactory;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.InvitationType;
import com.garvolix.seekliving.network.http.other.sendInvitation.SendInvitationCmd;
import com.garvolix.seekliving.network.http.other.sendVerificationCode.SendVerificationCodeCmd;

/**
 * OtherApi接口client
 */
public class OtherApiClient {

    /**
     * Created lazily by getInstance on the first call and returned unchanged on every later call;
     * the class keeps no other state.
     */
    private static OtherApiClient otherApiClient = null;

    private OtherApiClient() {
    }

    public static OtherApiClient getInstance() {
        if (otherApiClient == null) {
            otherApiClient = new OtherApiClient();
        }
        return otherApiClient;
    }

    /**
     * 获取手机验证码
     * 
     * @param phone
     *            手机号码
     */
    public void getVerificationCode(Context context, String phone) {
        SMSVerificationFactory.getSMSVerification(context).getVerificationCode("86", phone);
    }

    public void submitVerificationCode(Context context, String phone, String code) {
        SMSVerificationFactory.getSMSVerification(context).submitVerificationCode(code);
    }

    /**
     * 发送验证码
     *
     * @param context
     * @param phone
     *              电话
     */
    public void sendVerificationCode(Context context, String phone, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.put(SendVerificationCodeCmd.KEY_PHONE, phone);
        HttpCommand httpCmd = SendVerificationCodeCmd.create(context, params);
        // The no-argument Handler binds to the calling thread's Looper and throws RuntimeException
        // if that thread has none, so this method must run on a thread with a Looper.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);

                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    };
                });
        // The listener is attached before execute() so it is already in place when the request
        // completes.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * 发送邀请信息
     *
     * @param context
     * @param phone
     *              电话
     */
    public void sendInvitation(Context context, String phone, InvitationType type, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.put(SendInvitationCmd.KEY_PHONE, phone);
        // type.getValue() is turned into text, so a value of 2 is sent as "2"; a null type throws
        // NullPointerException here, before any command is built.
        params.put(SendInvitationCmd.KEY_TYPE, String.valueOf(type.getValue()));
        HttpCommand httpCmd = SendInvitationCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);

                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    };
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

}
