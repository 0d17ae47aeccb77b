/*
 * Tests the sign-in reminder from the settings screen. Turning it on starts AlarmRunningService,
 * which Robolectric only records, so the test builds that service and runs its start command by
 * hand to schedule the alarm. It then fires the scheduled alarm's PendingIntent and waits for the
 * reminder dialog. Confirming the dialog must start HomeActivity.
 */
package com.garvolix.seekliving.ui.setting.signRemind;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in reminder switched on in the settings: when it rings, its 确定 takes the logged-in user home. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        LoggedIn.as("13800000158", "abc12345", "");
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).clear();
        BackendServer.stop();
    }

    @Test
    public void confirmingTheRingingReminderOpensTheHomeScreen() throws Exception {
        Activity remind = LoggedIn.open(LoggedIn.open(LoggedIn.meTab(), R.id.icon_setting), R.id.sign_remind_ll);
        remind.findViewById(R.id.sign_toggle_btn).performClick();
        // Other services may start first, so the queue is drained until the reminder service's
        // intent is found.
        Intent service;
        do service = shadowOf(app).getNextStartedService();
        while (!service.getComponent().getClassName().equals(AlarmRunningService.class.getName()));
        Robolectric.buildService(AlarmRunningService.class, service).create().startCommand(0, 1);

        // The alarm manager only stores the alarm, so its operation is sent directly, as if the
        // time had come.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // The dialog appears only after the alarm's broadcast is handled, so the wait gives null
        // until a dialog is showing.
        Dialog ring = Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ring.findViewById(R.id.hint_confirm_tv).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
