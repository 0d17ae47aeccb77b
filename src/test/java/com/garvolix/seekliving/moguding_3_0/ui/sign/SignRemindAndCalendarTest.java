/*
 * Tests the calendar card, the free-sign card and the sign-in reminder, each after a student has
 * logged in with a plan. card() builds a bare Activity only as a context for
 * DynamicCardClass.cardJump, then takes the intent it started and launches it, so card keys are
 * tested without the home screen. The reminder test runs AlarmRunningService by hand from its
 * queued intent and reads the alarm it set from the AlarmManager shadow.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.activity.FreeSignAddActivity;
import com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass;
import com.garvolix.seekliving.ui.setting.signRemind.AlarmRunningService;
import com.garvolix.seekliving.ui.setting.signRemind.SignRemindSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in calendar card, the free-sign card and the sign-in reminder. */
@RunWith(RobolectricTestRunner.class)
public class SignRemindAndCalendarTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        PracticeSession.plan(PracticeSession.login("13800000001", "student"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity card(String key) {
        // The test relies on cardJump starting its screen from the activity it was given, whose
        // shadow records the intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new DynamicCardClass(home).cardJump(key);
        return AppStart.launch(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theCalendarCardShowsTheMonthAndThePlan() {
        Activity calendar = card("rili");
        assertTrue(calendar instanceof SignCalendarActivity);
        String screen = AppStart.screen(calendar);
        // No clock-ins were made, so the count is 0.
        assertTrue(screen, screen.contains("顶岗实习") && screen.contains("已签到0天"));
    }

    @Test
    public void theFreeSignCardListsAndOpensTheApplication() {
        Activity list = card("mianqian");
        list.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(FreeSignAddActivity.class.getName(), add.getComponent().getClassName());
        // Only the intent is checked; the add screen is never launched.
        assertEquals("addType", add.getStringExtra("typeFlag"));
    }

    @Test
    public void switchingTheReminderOnSchedulesTheNextWorkdayAlarm() {
        Activity remind = AppStart.launch(new Intent(app, SignRemindSettingActivity.class));
        remind.findViewById(R.id.sign_toggle_btn).performClick();
        // Skips started services other than AlarmRunningService; assertNotNull fails if toggling
        // queued none.
        Intent service = shadowOf(app).getNextStartedService();
        while (service != null && !service.getComponent().getClassName().equals(AlarmRunningService.class.getName()))
            service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        Robolectric.buildService(AlarmRunningService.class, service).create().startCommand(0, 1);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The trigger time of the next alarm the service scheduled.
        long at = shadowOf(am).getNextScheduledAlarm().getTriggerAtMs();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        // The alarm must fall in hour 8.
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        // DAY_OF_WEEK runs from SUNDAY as 1 to SATURDAY as 7, so MONDAY to FRIDAY is the range 2
        // to 6.
        assertTrue(c.get(Calendar.DAY_OF_WEEK) >= Calendar.MONDAY && c.get(Calendar.DAY_OF_WEEK) <= Calendar.FRIDAY);
        // The alarm must lie in the future, not earlier the same day.
        assertTrue(at > System.currentTimeMillis());
    }
}
