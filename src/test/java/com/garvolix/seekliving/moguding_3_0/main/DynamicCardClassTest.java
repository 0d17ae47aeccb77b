/*
 * Checks how DynamicCardClass.cardJump turns a card key and the signed-in user's type into a
 * started screen, a toast, or nothing. Each tap logs in a fresh user with the given userType,
 * builds a bare host activity, calls cardJump, and reads the next intent the application recorded;
 * null means no screen was started.
 */
package com.garvolix.seekliving.moguding_3_0.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.PracticeAuditActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignActivity;
import com.garvolix.seekliving.ui.me.StatisticsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The card router's role rules: which screen a card key opens for which role. */
@RunWith(RobolectricTestRunner.class)
public class DynamicCardClassTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Suffix appended to the phone prefix so that every tap registers a separate user: the first
     * tap uses 0, the second 1, and so on.
     */
    private int users;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Logs in as a new user of this role and taps the card. */
    private Intent tap(String role, String key) throws Exception {
        // The extra JSON sets userType on the new account, the only thing that differs between the
        // roles tested.
        LoggedIn.as("1380000016" + users++, "abc12345", ",\"userType\":\"" + role + "\"");
        // A plain Activity is enough as the host; the role reaches cardJump only through the login
        // just made.
        new DynamicCardClass(Robolectric.buildActivity(Activity.class).setup().get()).cardJump(key);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theAttendanceCardOpensSignInForStudentsStatisticsForTeachersAndNothingForOthers() throws Exception {
        assertEquals(SignActivity.class.getName(), tap("student", "kaoqin").getComponent().getClassName());
        Intent statistics = tap("teacher", "kaoqin");
        assertEquals(StatisticsActivity.class.getName(), statistics.getComponent().getClassName());
        // Teachers get the statistics screen in its sign-in mode, chosen by the formtype extra.
        assertEquals("practiceSign", statistics.getStringExtra("formtype"));
        // The profile type gets neither a screen nor a toast, unlike the teacher-only and unknown
        // keys in the next test.
        assertNull(tap("profile", "kaoqin"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherOnlyAndUnknownCardsSayTheFunctionIsNotSupported() throws Exception {
        assertEquals(PracticeAuditActivity.class.getName(), tap("teacher", "teachershenhe").getComponent().getClassName());
        assertNull(tap("student", "teachershenhe"));
        assertEquals(app.getString(R.string.function_not_support), ShadowToast.getTextOfLatestToast());
        // Reset so that the next check sees only the toast raised by the unknown key.
        ShadowToast.reset();
        assertNull(tap("student", "no-such-card"));
        assertEquals(app.getString(R.string.function_not_support), ShadowToast.getTextOfLatestToast());
    }
}
