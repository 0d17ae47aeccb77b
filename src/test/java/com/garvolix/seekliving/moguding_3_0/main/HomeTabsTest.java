package com.garvolix.seekliving.moguding_3_0.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        for (String key : HomeActivityTest.SP_KEYS) SPUtils.getInstance().remove(key);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void probe() throws Exception {
        HomeActivityTest.register("13800000005", "");
        Activity home = new HomeActivityTest().loginToHome("13800000005");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_commonTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        Backend.await(() -> true);
        System.out.println("PROBE " + AppStart.screen(home));
        tabs.getChildAt(2).performClick();
        Backend.await(() -> true);
        System.out.println("PROBE " + AppStart.screen(home));
        String[] ids = {"rl_identity", "my_task_rl", "service_rl", "my_resume_rl", "my_delivery_rl", "my_evaluation_rl",
                "rl_invitation_settled_in", "mOnlineGenerateResumeCl", "icon_edict", "icon_setting", "icon_qrcode", "ll_personal_space", "rl_todo"};
        for (String id : ids) {
            int rid = app.getResources().getIdentifier(id, "id", app.getPackageName());
            View v = home.findViewById(rid);
            if (v == null) { System.out.println("PROBE no view " + id); continue; }
            v.performClick();
            Backend.await(() -> true);
            Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println("PROBE " + id + " shown=" + v.isShown() + " -> " + next);
            if (next != null) {
                try {
                    Activity a = AppStart.launch(next);
                    System.out.println("PROBE   " + AppStart.screen(a));
                    Intent n2;
                    while ((n2 = shadowOf(app).getNextStartedActivity()) != null) System.out.println("PROBE   then " + n2);
                } catch (Throwable t) {
                    System.out.println("PROBE   CRASH " + t);
                    for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.garvolix")) { System.out.println("PROBE     at " + e); }
                    Throwable c = t.getCause();
                    if (c != null) { System.out.println("PROBE   cause " + c); for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.garvolix")) System.out.println("PROBE     at " + e); }
                }
            }
        }
    }
}
