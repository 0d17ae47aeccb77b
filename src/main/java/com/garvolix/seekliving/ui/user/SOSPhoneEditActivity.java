/*
 * Edits the emergency contact phone number. The number is validated, sent to the server under the
 * stored profile id, and on success saved locally and broadcast as an edit event. An SMS to the
 * new number is then started with the message passed in the intent, and the screen closes. The
 * confirm button stays disabled while a save is in progress and is re-enabled on every path that
 * does not finish the activity. The progress dialog opened before the request is dismissed in both
 * server callbacks.
 */
package com.garvolix.seekliving.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class SOSPhoneEditActivity extends TitleBarActivity {

    private EditText sosphone_et;
    private Button confirm_btn;
    /**
     * Text from the "message" intent extra, used as the SMS body after a successful save.
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sosphone_edit);

        message = getIntent().getStringExtra("message");

        initTitle();
        initView();
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.profile_sosphone_contact);
    }

    private void initView() {
        sosphone_et=(EditText)findViewById(R.id.sosphone_et);
        confirm_btn=(Button)findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSosPhone();
            }
        });
    }

    private void saveSosPhone() {
        // Disabled first so repeated taps cannot send duplicate update requests; every early
        // return below turns it back on.
        confirm_btn.setClickable(false);
        final String sosphone = sosphone_et.getText().toString().trim();
        // An empty entry after trimming is rejected before the number format is checked.
        if (StringUtil.isEmpty(sosphone)) {
            ToastUtil.show(SOSPhoneEditActivity.this, R.string.profile_contact_hint);
            confirm_btn.setClickable(true);
            return;
        }
        // StringUtil.isMobileNO decides the accepted number format; failing input shows an error
        // and nothing is sent.
        if (!StringUtil.isMobileNO(sosphone)) {
            ToastUtil.show(SOSPhoneEditActivity.this, R.string.profile_contact_error);
            confirm_btn.setClickable(true);
            return;
        }
        showProgressDialog();
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setSosPhone(sosphone);
        // Only the SOS phone and the user id are set on the ProfileInfo sent to the server.
        profileInfo.setUserid(PreferenceConfig.getInstance(SOSPhoneEditActivity.this).getPfprofileId());
        PostHttpClient.getInstance().updateUserInfo(profileInfo, null, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                // When success is false, result holds the text shown to the user, and the screen
                // stays open for another attempt.
                if (success) {
                    // The local copy is stored only after the server accepts the change, so both
                    // keep the same number.
                    PreferenceConfig.getInstance(SOSPhoneEditActivity.this).setSosPhone(sosphone);
                    Event.UserEditEvent event = new Event.UserEditEvent();
                    event.setTag("updateSosphone");
                    event.setSosPhone(sosphone);
                    // Posted before finish so other screens can update to the new number.
                    EventBus.getDefault().post(event);
                    Tools.doSendSMSTo(SOSPhoneEditActivity.this, sosphone, message);
                    finish();
                } else {
                    ToastUtil.show(SOSPhoneEditActivity.this, result);
                    confirm_btn.setClickable(true);
                }
                // Runs on both outcomes, so the dialog never stays open after the callback.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int method, String msg, Throwable target) {
                ToastUtil.show(SOSPhoneEditActivity.this, "更新失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                confirm_btn.setClickable(true);
            }
        });
    }
}
