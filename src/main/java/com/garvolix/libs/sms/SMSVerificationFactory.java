/*
 * Static factory that returns a new ShareSDK-backed SMS verifier on each call.
 */
package com.garvolix.libs.sms;

import android.content.Context;

import com.garvolix.libs.sms.base.ISMSVerification;
import com.garvolix.libs.sms.shareSDKSms.ShareSDKSMS;

public class SMSVerificationFactory {
    public static ISMSVerification getSMSVerification(Context context) {
        return new ShareSDKSMS(context);
    }
}
