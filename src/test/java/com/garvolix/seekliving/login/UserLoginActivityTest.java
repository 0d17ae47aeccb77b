/*
 * Robolectric tests of phone-and-password login against the local backend. Each test starts with a
 * registered user, and tearDown clears the saved preferences and stops the backend so no session
 * carries over. The login helper fills both fields and clicks the button. Results that depend on
 * the server's answer are polled with Backend.await, while the empty-phone prompt is asserted
 * directly. Logout is driven through the settings screen and its confirm dialog.
 */
package com.garvolix.seekliving.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.setting.UserInfoSettingActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.user.UserInfoForgetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // The third argument is empty here; another test passes a comma-led JSON fragment that
        // sets userType.
        Backend.register("13800000001", "abc12345", "");
    }

    @After
    public void tearDown() {
        // Clearing the preferences undoes what a login in the test saved, such as the profile id
        // and the login flag checked below.
        PreferenceConfig.getInstance(app).clear();
        BackendServer.stop();
    }

    private static Activity login(String phone, String password) {
        Activity login = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void theRightPasswordOpensTheHomeScreenAndKeepsTheToken() throws Exception {
        login("13800000001", "abc12345");
        Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty value under the key token shows the server's answer was stored, not only
        // that the next screen started.
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
    }

    @Test
    public void theLoginAlsoOpensThe2xSessionOfTheUserAndLoggingOutClosesIt() throws Exception {
        // The fragment adds userType teacher, which the session must report back as its role type.
        LoggedIn.as("13800000002", "abc12345", ",\"userType\":\"teacher\"");
        PreferenceConfig session = PreferenceConfig.getInstance(app);
        assertEquals(SPUtils.getInstance().getString("userId"), session.getPfprofileId());
        assertEquals("teacher", session.getRoletype());
        assertTrue(PreferenceConfig.isLogin());

        Activity settings = AppStart.launch(new Intent(app, UserInfoSettingActivity.class));
        settings.findViewById(R.id.exit_btn).performClick();
        // The logout takes effect only on the dialog's confirm button; the first click just opens
        // the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn0).performClick();
        // After logout the profile id reads as an empty string rather than the old user id.
        assertEquals("", session.getPfprofileId());
        assertFalse(PreferenceConfig.isLogin());
    }

    @Test
    public void afterLoggingOutTheLoginScreenDoesNotFillInThePassword() throws Exception {
        LoggedIn.as("13800000002", "abc12345", "");
        Activity settings = AppStart.launch(new Intent(app, UserInfoSettingActivity.class));
        settings.findViewById(R.id.exit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn0).performClick();
        Activity login = AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        login("13800000001", "wrong-pass");
        assertEquals("密码错误", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // Null means no screen was started, so a failed login keeps the user on the login screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmptyPhoneShowsTheScreensPrompt() {
        login("", "abc12345");
        // Checked without Backend.await: the test expects the click to show this prompt at once.
        assertEquals(app.getString(R.string.login_username_empty_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFieldsSayWhatToTypeAndTheRegisterAndForgetButtonsShowTheirWords() {
        Activity login = AppStart.launch(new Intent(app, UserLoginActivity.class));
        assertEquals("请输入手机号", ((EditText) login.findViewById(R.id.et_login_mobile)).getHint().toString());
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.et_login_password)).getHint().toString());
        assertEquals(UserRegisterActivity.class.getName(), tap(login, "注册"));
        assertEquals(UserInfoForgetPasswordActivity.class.getName(), tap(login, "忘记密码"));
    }

    /** Presses the one view showing this word; returns the screen it opens. */
    private String tap(Activity screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a word that appears twice or not at all fails here
        // rather than clicking the wrong view.
        assertEquals(1, found.size());
        found.get(0).performClick();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
