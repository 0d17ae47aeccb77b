/*
 * Tests clock-in on SignActivity, opened from the kaoqin card, against a local backend, with a
 * faked GPS fix and Robolectric's service and looper shadows. Each test empties the local clock
 * tables and logs a student in. plan() seeds a practice plan and waits for home to show it, and
 * located() gives the location manager a last known fix. Records are checked on the server through
 * clocks() and on the list adapters of the sign screen and calendar. runSync runs
 * AlarmRunningService by hand with the intent the sign screen queued. This is how offline records
 * reach the server and how server records reach the local tables; tests wait for the
 * attendanceInit preference before relying on it.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.setting.UserInfoSettingActivity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.setting.signRemind.AlarmRunningService;

import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockTable;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceSyncTimeDbEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Student clock-in from the attendance card (kaoqin), with the location the system reports, and the calendars that show it. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;
    /**
     * Id returned by plan(); clock-ins and synced offline records are expected to carry it.
     */
    private String planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        // the local clock-in and synced-month tables outlive a test (one open database per process): start the day empty
        new AttendanceClockTable(app).getDbManager().delete(AttendanceClockDbEntity.class);
        new AttendanceClockTable(app).getDbManager().delete(AttendanceSyncTimeDbEntity.class);
        Backend.start();
        // The student token used by clocks() and plan().
        token = PracticeSession.login("13800000001", "student");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The school's plan, which the home screen loads for the student. */
    private void plan() throws Exception {
        // The save answer's data field is the new plan's id. Waiting for the plan name on home
        // makes sure the app holds the plan before any sign screen opens.
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"顶岗实习\"}", token)).getString("data");
        PracticeSession.awaitScreen(AppStart.launch(new Intent(app, HomeActivity.class)), "顶岗实习");
    }

    /**
     * Enables the GPS provider and sets a last known fix at latitude 30.5 and longitude 114.25,
     * stamped now. The first test expects 30.5 to reach the server; without a fix, the click only
     * toasts the location message.
     */
    private void located() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * The server's clock records for the token's user. The offline test expects the most recent
     * one at index 0.
     */
    private JSONArray clocks() throws Exception {
        return JSON.parseObject(Backend.post("/attendence/clock/v1/list", "{}", token)).getJSONArray("data");
    }

    /** Runs the attendance sync the sign screen started last as it opened. */
    private void runSync() {
        // Drains every queued service start and keeps the last AlarmRunningService intent, which
        // is the one the newest sign screen queued.
        Intent sync = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(AlarmRunningService.class.getName())) sync = i;
        // create followed by startCommand with flags 0 and startId 1 runs the service's start
        // once, on the calling thread.
        Robolectric.buildService(AlarmRunningService.class, sync).create().startCommand(0, 1);
    }

    @Test
    public void clockInSendsPlaceAndPlanAndTheCalendarShowsIt() throws Exception {
        plan();
        located();
        Activity sign = PostSession.card("kaoqin", SignActivity.class);
        sign.findViewById(R.id.sign_ll).performClick();
        // await yields the toast text once one has been shown.
        assertEquals("签到成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        JSONObject sent = clocks().getJSONObject(0);
        assertEquals(planId, sent.getString("planId"));
        assertEquals("30.5", sent.getString("latitude"));
        // The day's first clock-in is sent as type START.
        assertEquals("START", sent.getString("type"));
        // the day's list: the type chooser row plus the new record
        assertEquals(2, ((ListView) sign.findViewById(R.id.sign_record_lv)).getAdapter().getCount());

        // The sign screen's title action opens the calendar.
        Activity calendar = LoggedIn.open(sign, R.id.toptitle_other_tx);
        PracticeSession.awaitScreen(calendar, "顶岗实习", "已签到1天");
        ListView day = calendar.findViewById(R.id.sign_record_lv);
        // The calendar's day list holds only the record, with no chooser row, so its count is 1.
        Backend.await(() -> day.getAdapter().getCount() == 1);
    }

    @Test
    public void withoutLocationOrPlanNothingIsSent() throws Exception {
        // With no fix yet, the click is refused before any request. With a fix but no plan, the
        // plan check refuses it, and the server stays empty.
        Activity sign = PostSession.card("kaoqin", SignActivity.class);
        sign.findViewById(R.id.sign_ll).performClick();
        assertEquals("请打开定位权限", ShadowToast.getTextOfLatestToast());

        located();
        // A fresh sign screen is opened after the fix is set.
        sign = PostSession.card("kaoqin", SignActivity.class);
        sign.findViewById(R.id.sign_ll).performClick();
        assertEquals("暂无实习计划，无法签到", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals(0, clocks().size());
    }

    @Test
    public void aClockInWithoutNetworkIsKeptAndTheNextSyncSendsItWithItsPlan() throws Exception {
        plan();
        located();
        Activity sign = PostSession.card("kaoqin", SignActivity.class);
        runSync(); // the first sync takes in the server's records
        // Waits until the first sync has set attendanceInit before clocking in.
        Backend.await(() -> SPUtils.getInstance().getBoolean("attendanceInit"));
        sign.findViewById(R.id.sign_ll).performClick();
        Backend.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // Kept so the check after the offline sync can confirm the server still holds this record
        // unchanged.
        JSONObject online = clocks().getJSONObject(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // the screen takes the next clock-in after 15 s
        ListView today = sign.findViewById(R.id.sign_record_lv);
        // The block runs with the server unreachable. A count of 3 is the chooser row plus both
        // records, the offline one kept locally, and the toast still reports success.
        Backend.offline(() -> {
            sign.findViewById(R.id.sign_ll).performClick();
            return Backend.await(() -> today.getAdapter().getCount() == 3);
        });
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        // A new sign screen queues a new sync intent, which runSync then runs.
        PostSession.card("kaoqin", SignActivity.class);
        runSync();
        // Polls until the server holds both records, then returns that list.
        JSONArray sent = Backend.await(() -> clocks().size() == 2 ? clocks() : null);
        assertEquals(online, sent.getJSONObject(1));
        assertEquals(planId, sent.getJSONObject(0).getString("planId"));
        assertTrue(sent.getJSONObject(0).getString("attendanceId").length() > 30); // the local id it was kept under
        assertEquals("student001", sent.getJSONObject(0).getString("username"));
    }

    @Test
    public void afterLoggingOutAndInTheSyncShowsEachRecordOnceTheRetroSignsReviewAndCountsOnlyClockedDays() throws Exception {
        plan();
        located();
        PostSession.card("kaoqin", SignActivity.class).findViewById(R.id.sign_ll).performClick();
        Backend.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // Yesterday in yyyy-MM-dd, 86,400,000 ms before now. A sign screen started with signMethod
        // "2" and this date is the retro-sign form.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L));
        Intent retroSign = new Intent(app, SignActivity.class).putExtra("signMethod", "2").putExtra("publishTime", yesterday);
        AppStart.launch(retroSign).findViewById(R.id.sign_ll).performClick();
        // Confirming the hint dialog sends the retro-sign application.
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm_tv).performClick();
        Backend.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // the teacher rejects it
        Backend.register("13800000002", "abc12345", ",\"userType\":\"teacher\"");
        // The teacher's token is the data.token field of the login answer.
        String teacher = JSON.parseObject(Backend.post("/session/user/v1/login", "{\"phone\":\"13800000002\",\"password\":\"abc12345\"}", null)).getJSONObject("data").getString("token");
        String id = PracticeSession.list("/attendence/attendanceReplace/v1/list", "{}", teacher).getJSONObject(0).getString("attendanceId");
        // applyState 2 with a comment is applied to the one listed application; the retro screen
        // later shows it as rejected.
        Backend.post("/attendence/attendanceReplace/v1/audit", "{\"attendenceIds\":[\"" + id + "\"],\"comment\":\"地点不符\",\"applyState\":2}", teacher);

        // Logging out through settings and the exit dialog, then in again, makes the next sync a
        // fresh one.
        AppStart.launch(new Intent(app, UserInfoSettingActivity.class)).findViewById(R.id.exit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn0).performClick();
        LoggedIn.login("13800000001", "abc12345");
        Activity sign = PostSession.card("kaoqin", SignActivity.class);
        runSync(); // a new login's sync takes in the server's records, month by month
        Backend.await(() -> SPUtils.getInstance().getBoolean("attendanceInit"));
        Activity calendar = LoggedIn.open(sign, R.id.toptitle_other_tx);
        ListView today = calendar.findViewById(R.id.sign_record_lv);
        // Exactly one row and one clocked day show the synced records were taken in once, and the
        // rejected retro-sign does not count as a clocked day.
        Backend.await(() -> today.getAdapter().getCount() == 1);
        PracticeSession.awaitScreen(calendar, "已签到1天");
        Activity retro = AppStart.launch(retroSign);
        assertEquals(2, ((ListView) retro.findViewById(R.id.sign_record_lv)).getAdapter().getCount()); // the type chooser row and the retro-sign
        PracticeSession.awaitScreen(retro, "驳回");
    }

    @Test
    public void theSignDetailsListOnlyTheStudentsOwnClockIns() throws Exception {
        plan();
        // Saved before the second student logs in, so the details list of the student who logs in
        // next must show the empty-state text.
        Backend.post("/attendence/clock/v1/save", "{\"planId\":\"" + planId + "\",\"type\":\"START\",\"address\":\"杭州市西湖区\"}", token); // a classmate's
        PracticeSession.login("13800000003", "student");
        Activity calendar = LoggedIn.open(PostSession.card("kaoqin", SignActivity.class), R.id.toptitle_other_tx);
        PracticeSession.awaitScreen(calendar, "顶岗实习");
        // The calendar's title action opens the details list.
        PracticeSession.awaitScreen(LoggedIn.open(calendar, R.id.toptitle_other_tx), app.getString(R.string.network_interface_empty));
    }

    @Test
    public void theTeacherSeesTheClockInOnTheStudentsCalendar() throws Exception {
        plan();
        located();
        // Read before switching to the teacher; used as studentId in the teacher's list so the row
        // leads to this student's calendar.
        String student = SPUtils.getInstance().getString("userId");
        PostSession.card("kaoqin", SignActivity.class).findViewById(R.id.sign_ll).performClick();
        Backend.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));

        String teacher = PracticeSession.login("13800000002", "teacher");
        // the school's list of the plan's students not signed in
        Backend.post("/practice/attendence/v1/save", "{\"planId\":\"" + planId + "\",\"state\":0,\"stuName\":\"李雷\",\"studentId\":\"" + student + "\"}", teacher);
        Activity students = AppStart.launch(Cards.open("teacherqiandao"));
        PracticeSession.awaitScreen(students, "李雷");
        ((PullToRefreshListView) students.findViewById(R.id.list_view)).getRefreshableView().performItemClick(null, 1, 0);
        // PostSession.next takes the started screen as SignStudentCalendarActivity; its day list
        // must show the student's one clock-in.
        Activity calendar = PostSession.next(SignStudentCalendarActivity.class);
        ListView day = calendar.findViewById(R.id.sign_record_lv);
        Backend.await(() -> day.getAdapter().getCount() == 1);
    }
}
