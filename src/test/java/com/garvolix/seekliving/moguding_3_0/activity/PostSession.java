/*
 * Gives tests a logged-in session and a route from a home card to the screen it opens. login signs
 * up and logs in with one shared password and a user-type field. card fires the card jump from a
 * bare host activity and hands off to next, which checks and launches the activity the application
 * started. Both expect no other start to be pending in between.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the internship-post area: a logged-in session and the home cards that open its screens. */
public final class PostSession {
    private PostSession() {
    }

    /** Registers and logs in a user of this type ("student"/"teacher") through the login screen; returns the token. */
    public static String login(String phone, String userType) throws Exception {
        // The third argument is a JSON fragment that starts with a comma, so it goes into the
        // request body as one more field after the ones LoggedIn.as writes.
        return LoggedIn.as(phone, "abc12345", ",\"userType\":\"" + userType + "\"");
    }

    /** Taps the home card with this key and opens the screen it starts. */
    public static Activity card(String key, Class<? extends Activity> expected) {
        // The card jump only needs some Activity as its context, so an empty one is built and set
        // up just to host it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new DynamicCardClass(home).cardJump(key);
        return next(expected);
    }

    /** Opens the screen the app started last, checking which one it is. */
    public static Activity next(Class<? extends Activity> expected) {
        // getNextStartedActivity hands back the oldest start intent not yet read and consumes it.
        // When nothing was started it returns null, and the getComponent call on the next line
        // then throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppStart.launch(intent);
    }
}
