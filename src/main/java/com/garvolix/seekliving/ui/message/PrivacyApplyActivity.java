/*
 * Loads one notification by the msgid extra and lets the user answer it once it has arrived.
 * onCreate hides the button bar and wires the buttons. load fetches the notification for the
 * current user's profile id, parses it with Gson, fills in the title, time and HTML body, and only
 * then shows the buttons. audit sends the chosen state to either the friend audit call or the
 * privacy audit call, depending on the notification type, and every network callback closes the
 * progress dialog first.
 */
package com.garvolix.seekliving.ui.message;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.NotificationDetailEntity;
import com.garvolix.seekliving.network.entity.NotificationType;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * A privacy (album) or friend request notification ("msgid" extra): shows it and lets the user
 * agree or refuse; the answer is sent as the audit of the request (its dataId).
 */
public class PrivacyApplyActivity extends TitleBarActivity {
    /**
     * These are the state values sent to the server. AGREE is also compared in the result toast to
     * choose between the agreed and refused message.
     */
    private static final String AGREE = "1";
    private static final String REFUSE = "2";

    private String pfid;
    private NotificationDetailEntity notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_apply);
        showBackImage(true);
        showOtherImage(false);
        setTitleName("申请详情");
        pfid = PreferenceConfig.getInstance(this).getPfprofileId();
        // The buttons stay hidden until the notification has loaded, because audit reads its type
        // and data id.
        findViewById(R.id.apply_operate_ll).setVisibility(View.GONE);
        findViewById(R.id.apply_agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audit(AGREE);
            }
        });
        findViewById(R.id.apply_refuse_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audit(REFUSE);
            }
        });
        load(getIntent().getStringExtra("msgid"));
    }

    private void load(String notificationId) {
        showProgressDialog();
        PostHttpClient.getInstance().getNotification(pfid, notificationId, new UIListener<String>() {
            @Override
            public void callBack(String json, boolean success) {
                dismissDialog();
                // A failed request and a response that parses to null both clear the notification
                // and end with a toast, so the buttons stay hidden.
                notification = success ? new Gson().fromJson(json, NotificationDetailEntity.class) : null;
                if (notification == null) {
                    ToastUtil.show(PrivacyApplyActivity.this, "获取申请失败");
                    return;
                }
                ((TextView) findViewById(R.id.apply_title_tv)).setText(notification.getTitle());
                ((TextView) findViewById(R.id.apply_time_tv)).setText(notification.getSendTime());
                // The body is rendered as HTML, so markup from the server is displayed formatted
                // rather than as plain text; a null body shows empty.
                String message = notification.getMessage();
                ((TextView) findViewById(R.id.apply_content_tv)).setText(message == null ? "" : Html.fromHtml(message));
                findViewById(R.id.apply_operate_ll).setVisibility(View.VISIBLE);
            }

            @Override
            public void callFailBack(int errCode, String msg, Throwable t) {
                dismissDialog();
                ToastUtil.show(PrivacyApplyActivity.this, R.string.msg_no_network);
            }
        });
    }

    private void audit(final String state) {
        UIListener<String> listener = new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                dismissDialog();
                // On success the screen closes; on failure it stays open so the user can answer
                // again.
                if (success) {
                    ToastUtil.show(PrivacyApplyActivity.this, AGREE.equals(state) ? "已同意" : "已拒绝");
                    finish();
                } else {
                    ToastUtil.show(PrivacyApplyActivity.this, "操作失败");
                }
            }

            @Override
            public void callFailBack(int errCode, String msg, Throwable t) {
                dismissDialog();
                ToastUtil.show(PrivacyApplyActivity.this, R.string.msg_no_network);
            }
        };
        showProgressDialog();
        // Friend requests go to the friend audit call. Every other type, such as an album privacy
        // request, is audited as a privacy application with the same data id and state.
        if (NotificationType.FriendApply.getValue().equals(notification.getType())) {
            PostHttpClient.getInstance().friendAudit(pfid, notification.getDataId(), state, listener);
        } else {
            PostHttpClient.getInstance().privacyApplicationAudit(pfid, notification.getDataId(), state, listener);
        }
    }

    /**
     * Closes the base class's progress dialog only when it exists and is showing, so a second
     * dismiss does nothing.
     */
    private void dismissDialog() {
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }
}
