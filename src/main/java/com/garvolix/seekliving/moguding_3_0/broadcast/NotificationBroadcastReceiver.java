/*
 * Decides where a notification tap leads. The type comes from the messageType extra, falling back
 * to the type of a NotificationEntity in the content extra. Whether SPUtils holds a saved token
 * decides between the login screen and the home screen's message tab.
 */
package com.garvolix.seekliving.moguding_3_0.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.NotificationEntity;

/**
 * Handles a tap on a push notification (action "notification_clicked", extras "messageType" and
 * "content" = NotificationEntity, sent by MyApp): opens the home screen, which routes to the
 * screen the message type names, or the login screen when nobody is logged in.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICKED = "notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_CLICKED.equals(intent.getAction())) return;
        String messageType = intent.getStringExtra("messageType");
        Bundle extras = intent.getExtras();
        Object content = extras == null ? null : extras.get("content");
        if (TextUtils.isEmpty(messageType) && content instanceof NotificationEntity) {
            messageType = ((NotificationEntity) content).getType();
        }
        Intent target;
        // An empty or missing token counts as logged out; the type is then dropped and the login
        // screen gets no extras.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            target = new Intent(context, UserLoginActivity.class);
        } else {
            target = new Intent(context, HomeActivity.class);
            target.putExtra("tab", HomeActivity.TAB_MESSAGE);
            if (!TextUtils.isEmpty(messageType)) target.putExtra("notice_type", messageType);
            target.putExtra("isNotification", true);
        }
        // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of the target screen and delivers the new extras
        // to it, instead of stacking a copy.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(target);
    }
}
