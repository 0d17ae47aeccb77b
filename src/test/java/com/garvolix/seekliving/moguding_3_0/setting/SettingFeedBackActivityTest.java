/*
 * Sends one piece of feedback and checks it from both ends: the thank-you dialog in the app, and
 * the record the backend stores under the logged-in user. Setup logs a user in against a fresh
 * backend. Teardown clears the app's preference store and stops the server.
 */
package com.garvolix.seekliving.moguding_3_0.setting;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** App feedback, opened from the Me tab's service row: the sent text reaches the 2.x feedback service under the user. */
@RunWith(RobolectricTestRunner.class)
public class SettingFeedBackActivityTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000072", "abc12345", "");
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(RuntimeEnvironment.getApplication()).clear();
        BackendServer.stop();
    }

    @Test
    public void sentFeedbackReachesTheServerAndIsThanked() throws Exception {
        Activity feedback = LoggedIn.open(LoggedIn.meTab(), R.id.service_rl);
        ((EditText) feedback.findViewById(R.id.feedback_txt)).setText("打卡页面太慢");
        ((EditText) feedback.findViewById(R.id.user_tel)).setText("13800000072");
        feedback.findViewById(R.id.toptitle_other_tx).performClick();
        // Polls until the latest dialog is showing and contains the hint message view, then
        // returns that dialog. Any other dialog, or none, yields null and the wait goes on.
        Dialog thanks = Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.hint_message_tv) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("非常感谢你的反馈，我们会马上处理你的意见！", ((TextView) thanks.findViewById(R.id.hint_message_tv)).getText().toString());
        String sent = Backend.post("/v1/system/feedback/list", "{}", token);
        // The sent text is matched with a leading colon and a closing quote, so it must be a whole
        // JSON string value; the userid must equal the userId that the login stored in
        // preferences.
        assertTrue(sent, sent.contains(":打卡页面太慢\"") && sent.contains("\"contactway\":\"13800000072\"")
                && sent.contains("\"userid\":\"" + SPUtils.getInstance().getString("userId") + "\""));
        // Confirming the thank-you dialog must finish the feedback screen.
        thanks.findViewById(R.id.hint_confirm_tv).performClick();
        assertTrue(feedback.isFinishing());
    }
}
