package com.garvolix.seekliving.moguding_3_0;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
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
public class ProbeTest {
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

    private void walk(String card) {
        System.out.println("=== card " + card);
        try {
            Intent intent = Cards.open(card);
            for (int depth = 0; intent != null && depth < 3; depth++) {
                System.out.println("-> " + intent.getComponent().getClassName() + " " + intent.getExtras());
                Activity a = AppStart.launch(intent);
                System.out.println(AppStart.screen(a));
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) {
                    for (int id : new int[]{R.id.toptitle_other_img, R.id.toptitle_other_tx}) {
                        View v = a.findViewById(id);
                        if (v != null && v.isShown()) {
                            v.performClick();
                            shadowOf(android.os.Looper.getMainLooper()).idle();
                            intent = shadowOf(app).getNextStartedActivity();
                            if (intent != null) break;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            System.out.println("CRASH " + card);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void student() throws Exception {
        PracticeSession.login("13800000011", "student");
        for (String c : new String[]{"qingjia", "rizhi", "zhouji", "yuebao", "zongjie"}) walk(c);
    }

    @Test
    public void teacher() throws Exception {
        PracticeSession.login("13800000012", "teacher");
        for (String c : new String[]{"teacherqingjia", "teachermianqian", "teacherrizhi", "teacherzhouji", "teacheryuebao",
                "teacherzongjie", "zhoubaoteacher", "yuebaoteacher", "zongjieteacher"}) walk(c);
    }
}
