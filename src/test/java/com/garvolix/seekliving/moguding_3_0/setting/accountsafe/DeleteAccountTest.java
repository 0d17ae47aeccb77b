/*
 * Walks the account-deletion path from the Me tab: settings, account safety, the delete row, its
 * confirm screen, and then the reason screen whose button deletes. Whether the account still
 * exists is judged by a raw login to the backend. A third test checks which account-safety rows
 * teachers and profile users see.
 */
package com.garvolix.seekliving.moguding_3_0.setting.accountsafe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.login.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deleting the account from Me > settings > account safety: ask, give a reason, and the account is gone. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    private static final String PHONE = "13800000061";

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // The returned token is not needed; the login is what makes the Me tab and its settings
        // reachable.
        LoggedIn.as(PHONE, "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity safety() {
        return LoggedIn.open(LoggedIn.open(LoggedIn.meTab(), R.id.icon_setting), R.id.account_safe_ll);
    }

    /**
     * The confirm screen's button only records an Intent for the reason screen, so that Intent is
     * awaited and then launched here.
     */
    private Activity reasonScreen() throws Exception {
        Activity logout = LoggedIn.open(safety(), R.id.logout_ll);
        LoggedIn.click(logout.findViewById(R.id.logout_btn));
        Intent next = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return AppStart.launch(next);
    }

    /**
     * True only when a raw login with the fixed phone and password replies with code 200, which
     * stops once the account is deleted.
     */
    private static boolean logsIn() throws Exception {
        return Backend.post("/session/user/v1/login", "{\"phone\":\"" + PHONE + "\",\"password\":\"abc12345\"}", null).contains("\"code\":200");
    }

    @Test
    public void aGivenReasonDeletesTheAccountAndOpensTheLoginScreen() throws Exception {
        Activity reason = reasonScreen();
        ((EditText) reason.findViewById(R.id.et_comment)).setText("不再实习");
        // The counter shows the typed length over 2000, so the four-character reason gives 4/2000;
        // the lazy pattern cuts the first such counter out of the screen text.
        assertEquals("4/2000", AppStart.screen(reason).replaceAll(".*?(\\d+/2000).*", "$1"));
        LoggedIn.click(reason.findViewById(R.id.logout_btn));
        // Deleting starts the login screen, and the Intent is awaited because the request answers
        // asynchronously.
        Intent login = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(logsIn());
    }

    @Test
    public void anEmptyReasonIsRefusedAndTheAccountStays() throws Exception {
        Activity reason = reasonScreen();
        // No reason is typed, so the tap must be refused before any request is made.
        LoggedIn.click(reason.findViewById(R.id.logout_btn));
        // The toast is posted on the main looper, so the looper is run for a second before the
        // toast is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("请填写注销原因！", ShadowToast.getTextOfLatestToast());
        // The reason screen stays open, and the account can still log in.
        assertFalse(reason.isFinishing());
        assertTrue(logsIn());
    }

    @Test
    public void teachersSeeNoDeleteRowAndProfilesNoReAuthentication() throws Exception {
        // Logging in again as a teacher replaces the session, so the screens opened next are built
        // for that user type.
        LoggedIn.as("13800000062", "abc12345", ",\"userType\":\"teacher\"");
        Activity safe = safety();
        assertEquals(View.GONE, safe.findViewById(R.id.logout_ll).getVisibility());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.ll_re_auth).getVisibility());
        // For the profile user type the re-authentication row is hidden, and the account's phone
        // is shown in full.
        LoggedIn.as("13800000063", "abc12345", ",\"userType\":\"profile\"");
        safe = safety();
        assertEquals(View.GONE, safe.findViewById(R.id.ll_re_auth).getVisibility());
        assertEquals("13800000063", ((android.widget.TextView) safe.findViewById(R.id.phone_tv)).getText().toString());
    }
}
