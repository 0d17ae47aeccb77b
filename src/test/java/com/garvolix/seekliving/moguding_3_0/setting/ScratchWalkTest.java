package com.garvolix.seekliving.moguding_3_0.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchWalkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        LoggedIn.as("13800000002", "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void walk() throws Exception {
        String[] ids = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/acct-walk.txt"))).trim().split("\\s+");
        for (String path : ids) {
            try {
                Intent i = new Intent(app, HomeActivity.class).putExtra("tab", 2);
                Activity a = AppStart.launch(i);
                shadowOf(app).getNextStartedActivity();
                for (String s : path.split("/")) {
                    int id = app.getResources().getIdentifier(s, "id", app.getPackageName());
                    View v = id == 0 ? null : a.findViewById(id);
                    System.out.println("WALK " + path + " press " + s + " view=" + (v != null));
                    if (v == null) break;
                    v.performClick();
                    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
                    Intent next = shadowOf(app).getNextStartedActivity();
                    if (next == null) { System.out.println("WALK no next; " + AppStart.screen(a)); continue; }
                    a = AppStart.launch(next);
                    System.out.println("WALK " + AppStart.screen(a));
                }
            } catch (Throwable t) {
                System.out.println("WALK FAIL " + path + ": " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
