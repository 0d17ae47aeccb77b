package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.setting.UserInfoSettingActivity;
import com.garvolix.seekliving.ui.setting.signRemind.AlarmRunningService;
import com.garvolix.seekliving.ui.setting.signRemind.SignRemindSettingActivity;
import com.garvolix.seekliving.widget.HintDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher clocks in from card qiandaoteacher (and sees it counted on the sign calendar), and applies for a retro-sign of a past day. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSignActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = PracticeSession.login("13800000041", "teacher");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private JSONArray records(String path) throws Exception {
        return PracticeSession.list(path, "{}", token);
    }

    @Test
    public void theTeacherClocksInFromTheCardTheSuccessDialogShowsTheSignInAdAndTheCalendarCountsTheDay() throws Exception {
        Backend.post("/system/advertisement/v1/save", "{\"type\":4,\"objectType\":1,\"imgUrl\":\"ad4.png\",\"object\":\"http://127.0.0.1:18090/ad.html\"}", token);
        AppStart.launch(new Intent(app, HomeActivity.class)); // the home screen loads the ads
        Activity sign = AppStart.launch(Cards.open("qiandaoteacher"));
        assertEquals(TeacherSignActivity.class, sign.getClass());
        sign.findViewById(R.id.sign_ll).performClick();
        assertEquals("签到成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        JSONObject sent = records("/attendence/clock/teacher/v1/list").getJSONObject(0);
        assertEquals("30.5", sent.getString("latitude"));
        assertEquals("START", sent.getString("type"));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_sign_bg).performClick();
        assertEquals("http://127.0.0.1:18090/ad.html", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        Activity calendar = LoggedIn.open(sign, R.id.toptitle_other_tx);
        PracticeSession.awaitScreen(calendar, "已签到1天");
    }

    @Test
    public void afterLoggingOutAndInTheCalendarShowsTheClockInTheServerKept() throws Exception {
        AppStart.launch(Cards.open("qiandaoteacher")).findViewById(R.id.sign_ll).performClick();
        assertEquals("签到成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        AppStart.launch(new Intent(app, UserInfoSettingActivity.class)).findViewById(R.id.exit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn0).performClick();
        LoggedIn.login("13800000041", "abc12345");
        while (shadowOf(app).getNextStartedService() != null) ; // services started before the logout
        Activity sign = AppStart.launch(Cards.open("qiandaoteacher"));
        Robolectric.buildService(AlarmRunningService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1); // the screen's sync of the last six months
        PracticeSession.awaitScreen(LoggedIn.open(sign, R.id.toptitle_other_tx), "已签到1天", "正常");
    }

    @Test
    public void aRetroSignIsSentOnlyAfterConfirmingAndCarriesThePastDay() throws Exception {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        Activity sign = AppStart.launch(new Intent(app, TeacherSignActivity.class).putExtra("signMethod", "2").putExtra("publishTime", day));
        sign.findViewById(R.id.sign_ll).performClick();
        assertEquals(0, records("/attendence/attendanceReplace/teacher/v1/list").size());
        HintDialog confirm = (HintDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.hint_confirm_tv).performClick();
        assertEquals("申请成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        JSONObject sent = records("/attendence/attendanceReplace/teacher/v1/list").getJSONObject(0);
        assertTrue(sent.getString("createTime"), sent.getString("createTime").startsWith(day + " "));
        assertEquals(sent.getString("createTime"), sent.getString("attendenceTime")); // the time the teacher's calendar shows it at
        assertEquals(0, records("/attendence/clock/teacher/v1/list").size());
    }

    @Test
    public void signingBeforeAnyFixLeavesTheSignCalendarTappable() throws Exception {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Activity sign = AppStart.launch(Cards.open("qiandaoteacher"));
        sign.findViewById(R.id.sign_ll).performClick();
        assertEquals("请打开定位权限", ShadowToast.getTextOfLatestToast());
        assertTrue(sign.findViewById(R.id.toptitle_other_tx).isClickable());
    }

    @Test
    public void theTeacherCardOpensNothingForAStudent() throws Exception {
        PracticeSession.login("13800000042", "student");
        Activity home = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        new com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass(home).cardJump("qiandaoteacher");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Hands every start of the reminder service since the last call to the running service, as the system does. */
    private void deliverStarts(ServiceController<AlarmRunningService> running) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(AlarmRunningService.class.getName())) running.withIntent(i).startCommand(0, 1);
    }

    @Test
    public void aReminderTimeSetAfterTheSignScreenSyncedIsScheduled() throws Exception {
        AppStart.launch(Cards.open("qiandaoteacher")); // starts the reminder service to sync the sign-ins
        Intent sync;
        do sync = shadowOf(app).getNextStartedService();
        while (!sync.getComponent().getClassName().equals(AlarmRunningService.class.getName()));
        ServiceController<AlarmRunningService> running = Robolectric.buildService(AlarmRunningService.class, sync).create().startCommand(0, 1);

        Activity remind = AppStart.launch(new Intent(app, SignRemindSettingActivity.class));
        remind.findViewById(R.id.sign_toggle_btn).performClick();
        remind.findViewById(R.id.time_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        deliverStarts(running);

        ShadowAlarmManager.ScheduledAlarm reminder = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if ("com.garvolix.seekliving.alarm_alert".equals(shadowOf(a.operation).getSavedIntent().getAction())) reminder = a;
        assertNotNull(reminder);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(reminder.getTriggerAtMs());
        assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, c.get(Calendar.MINUTE));
    }
}
