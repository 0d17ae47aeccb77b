/*
 * Runs with no layout of its own: it opens the friend picker, adds the chosen friends to the white
 * list of the privacy item named by "eventtag", posts an "addWhiteMember" event on success, and
 * then closes. finish() is reached on every outcome, whether the picker is cancelled, the server
 * refuses, or the network fails, so this invisible screen never stays open.
 */
package com.garvolix.seekliving.ui.setting.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.publish.PublishSelectFriendActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds friends to the white list of one privacy item ("eventtag"): the friends are picked in the
 * shared friend picker, then added on the server and PermitMemberActivity is told to reload
 * ("addWhiteMember").
 */
public class PrivacySelectFriendActivity extends BaseActivity {
    /**
     * The request code, checked on return so that only the picker's answer is handled.
     */
    private static final int REQUEST_SELECT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker is already open and will still deliver its result here, so
        // launching it again would stack a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, PublishSelectFriendActivity.class);
            intent.putExtra("resultCode", RESULT_OK);
            startActivityForResult(intent, REQUEST_SELECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The friend ids arrive as one string from the picker's result intent. A missing intent, a
        // cancellation or an empty selection all just close the screen.
        String friendIds = data == null ? null : data.getStringExtra("friendIds");
        if (requestCode != REQUEST_SELECT || resultCode != RESULT_OK || TextUtils.isEmpty(friendIds)) {
            finish();
            return;
        }
        showProgressDialog();
        String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
        // The current user's profile id, the privacy item tag and the friend ids are sent in one
        // request.
        PostHttpClient.getInstance().addUserToPrivacyWhiteList(pfid, getIntent().getStringExtra("eventtag"), friendIds,
                new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        dismissDialog();
                        if (isSuccess) {
                            // The event tells listeners to reload the white list; it is only
                            // posted after the server accepts the change.
                            Event.PrivacyEditEvent event = new Event.PrivacyEditEvent();
                            event.setTag("addWhiteMember");
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtil.show(PrivacySelectFriendActivity.this, "添加失败");
                        }
                        finish();
                    }

                    @Override
                    public void callFailBack(int errCode, String msg, Throwable t) {
                        dismissDialog();
                        ToastUtil.show(PrivacySelectFriendActivity.this, R.string.msg_no_network);
                        finish();
                    }
                });
    }

    /**
     * Hides the progress dialog from the base class only when it exists and is showing, so a
     * missing or already dismissed dialog is harmless.
     */
    private void dismissDialog() {
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }
}
