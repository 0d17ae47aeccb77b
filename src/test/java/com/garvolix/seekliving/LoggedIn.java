/*
 * Drives the real login screen against the test backend, so each test starts from the session the
 * app itself keeps in SPUtils. as clears preferences, registers and calls login. login fills both
 * fields, presses the button, waits for the HomeActivity intent and returns the stored token.
 * meTab, open and click then move on from the home screen, and every press goes through click,
 * which first resets ButterKnife's debounce flag.
 */
package com.garvolix.seekliving;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test support: a user registered at the backend stand-in and logged in through the login screen. */
public final class LoggedIn {
    private LoggedIn() {
    }

    /**
     * Registers phone/password (extraJson as for Backend.register) and logs in through the login screen on a fresh
     * device, which keeps the session as the app does; consumes the home screen it starts and returns the token.
     */
    public static String as(String phone, String password, String extraJson) throws Exception {
        // Clearing SPUtils first means no token or flag left by an earlier test decides where the
        // login screen goes.
        SPUtils.getInstance().clear();
        Backend.register(phone, password, extraJson);
        return login(phone, password);
    }

    /** Logs in through the login screen; consumes the home screen it starts and returns the token the app keeps. */
    public static String login(String phone, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.grantPermissions(); // the user answers the screen's permission prompts
        Activity login = AppStart.launch(new Intent(app, UserLoginActivity.class));
        while (shadowOf(app).getNextStartedActivity() != null) ; // screens started before this one (a logout's login screen) are behind it
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        click(login.findViewById(R.id.login_btn));
        // The login answers over HTTP, so the started intent is polled rather than read once. The
        // assertion fails if the app opened anything other than HomeActivity.
        Intent home = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ShadowToast.reset(); // the login's welcome toast is not what a test waits for
        return SPUtils.getInstance().getString("token");
    }

    /** The home screen on its "me" tab, as the bottom tab bar shows it. */
    public static Activity meTab() {
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", HomeActivity.TAB_MINE));
        // Any intent the home screen starts while launching is taken off the queue here, so a
        // later getNextStartedActivity in open sees only what the pressed view started.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return home;
    }

    /** Presses the view with this id and starts the screen it opens. */
    public static Activity open(Activity from, int id) {
        return open(from.findViewById(id));
    }

    /** Presses the view and starts the screen it opens. */
    public static Activity open(android.view.View view) {
        click(view);
        // Advances the main looper's clock by one second and runs what is due, so work the click
        // posted with a delay runs before the started intent is read. If nothing was started, the
        // assertion fails with "nothing opened".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return AppStart.launch(next);
    }

    /**
     * Presses the view. ButterKnife's click debouncer re-enables clicks through a message on the main looper,
     * which Robolectric drops when a test ends; the next test starts with clicks enabled, as a fresh app does.
     */
    public static void click(android.view.View view) {
        try {
            // The static enabled field is set through reflection before every press, so two
            // presses in a row, or the first press in a new test, are not swallowed by the
            // debounce.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field can't be reached, the press fails the test instead of possibly being
            // ignored.
            throw new IllegalStateException(e);
        }
        view.performClick();
    }
}
