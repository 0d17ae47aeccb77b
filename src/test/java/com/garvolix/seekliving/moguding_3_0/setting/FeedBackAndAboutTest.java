/*
 * Checks the feedback form's input checks and the version text on the about screen. Before each
 * test a user logs in against a fresh local backend.
 */
package com.garvolix.seekliving.moguding_3_0.setting;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback (Me > service) and the about/terms screen (Me > settings). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackAndAboutTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Only the token is kept; it lets the test read the server's feedback list as this user.
        token = LoggedIn.as("13800000062", "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Opens the feedback screen from the Me tab's service row, fills in the text and contact, and
     * taps the title bar's right-hand text, which sends; the screen is returned so callers can
     * inspect it.
     */
    private Activity send(String text, String tel) {
        Activity feedback = LoggedIn.open(LoggedIn.meTab(), R.id.service_rl);
        ((EditText) feedback.findViewById(R.id.feedback_txt)).setText(text);
        ((EditText) feedback.findViewById(R.id.user_tel)).setText(tel);
        feedback.findViewById(R.id.toptitle_other_tx).performClick();
        return feedback;
    }


    @Test
    public void emptyTextOrContactIsRefused() throws Exception {
        send("", "13800000062");
        // Toasts are posted through the main looper, so the looper is run for a second before the
        // toast text is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("请说点什么", ShadowToast.getTextOfLatestToast());
        send("很好", "");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("请留下联系方式", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may reach the server; the second attempt's text must be absent
        // from this user's feedback list.
        assertTrue(!Backend.post("/v1/system/feedback/list", "{}", token).contains("很好"));
    }

    @Test
    public void aboutShowsTheAppVersion() {
        Activity about = LoggedIn.open(LoggedIn.open(LoggedIn.meTab(), R.id.icon_setting), R.id.relative_clause);
        // The about screen is reached through settings and then the relative_clause row; its
        // version label must read exactly as compared here.
        assertEquals("build(3.0)", ((TextView) about.findViewById(R.id.verisonCode)).getText().toString());
    }
}
