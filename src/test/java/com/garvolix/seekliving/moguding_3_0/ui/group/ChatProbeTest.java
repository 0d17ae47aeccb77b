package com.garvolix.seekliving.moguding_3_0.ui.group;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.qrcode.QrCodeScanActivity;
import com.garvolix.seekliving.ui.message.UserSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatProbeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    void step(String name, Callable<Activity> c) {
        try {
            Activity a = c.call();
            if (a != null) System.out.println("PROBE " + name + " " + AppStart.screen(a));
            Intent n;
            while ((n = shadowOf(app).getNextStartedActivity()) != null) System.out.println("PROBE   then " + n + " " + n.getExtras());
        } catch (Throwable t) {
            System.out.println("PROBE " + name + " CRASH " + t);
            Throwable x = t;
            while (x != null) {
                for (StackTraceElement e : x.getStackTrace()) if (e.getClassName().startsWith("com.garvolix") || e.getClassName().startsWith("com.netease")) System.out.println("PROBE     at " + e);
                x = x.getCause();
                if (x != null) System.out.println("PROBE   cause " + x);
            }
        }
    }

    @Test
    public void probe() throws Exception {
        String tb = LoggedIn.as("13800000061", "abc12345", "");
        String ta = LoggedIn.as("13800000060", "abc12345", "");
        SPUtils.getInstance().put("token", ta);
        System.out.println("PROBE sp userId=" + SPUtils.getInstance().getString("userId") + " im=" + SPUtils.getInstance().getString("neteaseImId") + " userName=" + SPUtils.getInstance().getString("userName"));
        final Activity[] home = new Activity[1];
        step("home", () -> home[0] = AppStart.launch(new Intent(app, HomeActivity.class)));
        step("msgtab", () -> {
            ViewGroup tabs = (ViewGroup) ((ViewGroup) home[0].findViewById(R.id.tl_commonTabLayout)).getChildAt(0);
            tabs.getChildAt(1).performClick();
            Backend.await(() -> true);
            return home[0];
        });
        step("friendtab", () -> {
            home[0].findViewById(R.id.friend_tab_rl).performClick();
            Backend.await(() -> true);
            return home[0];
        });
        step("add", () -> {
            home[0].findViewById(R.id.add_btn_iv).performClick();
            return null;
        });
        step("usersearch", () -> AppStart.launch(new Intent(app, UserSearchActivity.class)));
        step("mygroup", () -> {
            Activity a = AppStart.launch(new Intent(app, MyGroupActivity.class));
            return a;
        });
        step("addmember", () -> AppStart.launch(new Intent(app, AddGroupMemberSearchActivity.class).putExtra("tag", "createGroup")));
        step("scan", () -> AppStart.launch(new Intent(app, QrCodeScanActivity.class)));
        step("scanTop", () -> {
            ViewGroup tabs = (ViewGroup) ((ViewGroup) home[0].findViewById(R.id.tl_commonTabLayout)).getChildAt(0);
            tabs.getChildAt(0).performClick();
            Backend.await(() -> true);
            View v = home[0].findViewById(R.id.right_operator_fl1);
            System.out.println("PROBE right_operator_fl1 " + v + " shown=" + (v != null && v.isShown()));
            if (v != null) v.performClick();
            return null;
        });
    }
}
