// Stand-in for SMSSDK (cn.smssdk), which no registry serves (GUI part): reads incoming SMS and passes the
// first 4-6 digit number in a message to the listener as the verification code.
package cn.smssdk.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.smssdk.SMSSDK;

public class SMSReceiver extends BroadcastReceiver {
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    private final SMSSDK.VerifyCodeReadListener listener;

    public SMSReceiver(SMSSDK.VerifyCodeReadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || listener == null) return;
        for (SmsMessage m : messages) {
            String body = m == null ? null : m.getMessageBody();
            Matcher matcher = body == null ? null : CODE.matcher(body);
            if (matcher != null && matcher.find()) {
                listener.onReadVerifyCode(matcher.group());
                return;
            }
        }
    }
}
