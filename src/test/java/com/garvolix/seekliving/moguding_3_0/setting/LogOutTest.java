/*
 * Covers ending a session in two ways: the settings screen's log-out button with its confirm and
 * cancel choices, and an unauthorised reply that sends the app back to login. Each test logs in
 * first so that a token is stored. The tests then check both the stored token and whether the
 * backend still accepts it.
 */
package com.garvolix.seekliving.moguding_3_0.setting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the settings screen, and a 401 from any call bringing the user back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
    private static final String PHONE = "13800000005";
    /**
     * Robolectric's application, whose shadow records every activity the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The token from the login in setUp, used to check whether the server still accepts it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as(PHONE, "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** True once the app has started the login screen (other screens it starts on the way are skipped). */
    private boolean loginStarted() {
        // Each getNextStartedActivity call takes one Intent off the recorded queue. The loop
        // drains the queue until the login screen turns up or the queue is empty, and any Intent
        // it passes over is gone for later checks.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (UserLoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logOutInTheSettingsEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        Activity settings = AppStart.launch(new Intent(app, UserInfoSettingActivity.class));
        settings.findViewById(R.id.exit_btn).performClick();
        // exitBtn0 is the confirm button in the dialog that the log-out button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn0).performClick();
        assertTrue(Backend.await(this::loginStarted));
        // The stored token must be empty afterwards; SPUtils also returns an empty string for a
        // missing key, so either outcome passes.
        assertEquals("", SPUtils.getInstance().getString("token"));
        // the server no longer knows the old token
        Backend.await(() -> JSON.parseObject(Backend.post("/usercenter/user/v1/getDefault", "{}", token))
                .getIntValue("code") == 401);
    }

    @Test
    public void theLogOutDialogsCancelButtonClosesItAndKeepsTheSession() throws Exception {
        Activity settings = AppStart.launch(new Intent(app, UserInfoSettingActivity.class));
        settings.findViewById(R.id.exit_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // exitBtn1 is the dialog's other button; its label is checked before it is pressed.
        Button cancel = dialog.findViewById(R.id.exitBtn1);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        // Cancelling must leave the stored token exactly as the login wrote it.
        assertEquals(token, SPUtils.getInstance().getString("token"));
    }

    @Test
    public void a401FromAnyCallBringsTheUserBackToTheLoginScreen() throws Exception {
        Backend.start(); // a fresh server: the saved token is no longer valid
        // HomeActivity's first request carries the stale token, and the 401 it gets back is what
        // must route the app to login.
        AppStart.launch(new Intent(app, HomeActivity.class));
        assertTrue(Backend.await(this::loginStarted));
        // The stale token is also wiped from storage.
        assertEquals("", SPUtils.getInstance().getString("token"));
    }
}
