/*
 * Reads the captcha a screen shows by taking its private strUuid field through Robolectric
 * reflection and asking BackendServer for the captcha under that id, waiting through Backend.await
 * until there is one.
 */
package com.garvolix.seekliving;

import android.app.Activity;

import com.garvolix.seekliving.backend.BackendServer;

import org.robolectric.util.ReflectionHelpers;

/** Test support: reads the image captcha a screen shows (its strUuid names the image), as a user reads it. */
public final class Captcha {
    private Captcha() {
    }

    public static String shownOn(Activity screen) throws Exception {
        String uuid = ReflectionHelpers.getField(screen, "strUuid");
        return Backend.await(() -> BackendServer.captcha(uuid));
    }
}
