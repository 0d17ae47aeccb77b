/*
 * Gives tests a signed-in user and a way to follow a home card's jump. signIn hands over to
 * LoggedIn.as with a fixed password, and open runs DynamicCardClass.cardJump from a bare activity,
 * then waits for the intent it starts.
 */
package com.garvolix.seekliving;

import android.app.Activity;
import android.content.Intent;

import com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test support: a signed-in user, and tapping a home card (its key) as the home screen does. */
public final class Cards {
    private Cards() {
    }

    /** Registers and logs in a user (extraJson as for Backend.register) through the login screen; returns the token. */
    public static String signIn(String phone, String extraJson) throws Exception {
        return LoggedIn.as(phone, "abc12345", extraJson);
    }

    /** Taps the card; returns the screen it opens (waiting for the cards that ask the server first). */
    public static Intent open(String key) throws Exception {
        // A plain Activity is enough as host, because only the intent cardJump starts is read
        // afterwards, never the host's views.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new DynamicCardClass(home).cardJump(key);
        return Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
