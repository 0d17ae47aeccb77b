/*
 * Robolectric tests check the teacher's clock-in details screen, opened from the roster's
 * title-bar button, against a local backend. setUp logs in a student, then a teacher whose plan
 * the student clocks into, and keeps the student token so that records can be posted and read back
 * as that student. Each test seeds clock-ins, opens the details screen, and compares its text or
 * started intents with values read from the backend's list endpoint. The tests cover the shown
 * times and labels, the ids passed to the record and profile screens, leaving out another day's
 * record, the empty view, and a retry after an offline load.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's clock-in records of the students (card teacherqiandao, its "明细" button). */
@RunWith(RobolectricTestRunner.class)
public class SignStudentDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * student holds the student's token. planId is the plan that both the posted clock-ins and the
     * seeded sync record belong to.
     */
    private String student, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        student = PracticeSession.login("13800000091", "student");
        // The teacher logs in second. Its token is used here only to fetch the plan id.
        planId = PracticeSession.plan(PracticeSession.login("13800000092", "teacher"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The student clocks in as the sign screen does (type START/END). */
    private void clockIn(String type, String address, String description) throws Exception {
        // Posts, with the student's token, a clock-in with fixed coordinates and device. The
        // address and description are spliced into the JSON as they are, so they must not contain
        // quotes.
        Backend.post("/attendence/clock/v1/save", "{\"planId\":\"" + planId + "\",\"type\":\"" + type + "\",\"address\":\"" + address
                + "\",\"description\":\"" + description + "\",\"longitude\":\"120.1\",\"latitude\":\"30.2\",\"device\":\"Android\"}", student);
    }

    private Activity open() throws Exception {
        Activity list = AppStart.launch(Cards.open("teacherqiandao"));
        // Opens the roster card, then its title-bar button, and returns the details activity that
        // the button started.
        return LoggedIn.open(list, R.id.toptitle_other_tx);
    }

    @Test
    public void theTeacherSeesTheStudentsClockIns() throws Exception {
        clockIn("START", "杭州市西湖区", "到岗");
        // The description is empty, so only the first record's description is expected on screen.
        clockIn("END", "杭州市滨江区", "");
        Activity details = open();
        assertEquals(SignStudentDetailsActivity.class, details.getClass());
        // substring(0, 16) cuts the server's createTime down to minutes, dropping the seconds, to
        // match what the list shows.
        String time = PracticeSession.list("/attendence/clock/v1/list", "{}", student).getJSONObject(0).getString("createTime").substring(0, 16);
        String screen = PracticeSession.awaitScreen(details, "杭州市滨江区", "下班", "杭州市西湖区", "上班", "到岗");
        assertTrue(screen, screen.contains("student091") && screen.contains("正常") && screen.contains(time));
    }

    @Test
    public void aRecordOpensItsDetailsAndTheHeadOpensTheStudentsSpace() throws Exception {
        clockIn("START", "杭州市西湖区", "到岗");
        Activity details = open();
        ListView lv = ((PullToRefreshListView) details.findViewById(R.id.list_view)).getRefreshableView();
        PracticeSession.awaitScreen(details, "杭州市西湖区");
        // The record's id is read from the backend so that the intent extra can be compared with
        // the id the server assigned.
        String attendanceId = PracticeSession.list("/attendence/clock/v1/list", "{}", student).getJSONObject(0).getString("attendanceId");
        // Position 1 holds the only seeded record's row.
        lv.performItemClick(null, 1, 0);
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(SignDetailsActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(attendanceId, record.getStringExtra("attendanceId"));
        // The head image opens the student's personal space, keyed by the userId that the clock-in
        // record carries.
        details.findViewById(R.id.headimg_iv).performClick();
        Intent space = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(PracticeSession.list("/attendence/clock/v1/list", "{}", student).getJSONObject(0).getString("userId"), space.getStringExtra("userId"));
    }

    @Test
    public void todaysListLeavesOutTheClockInsOfOtherDays() throws Exception {
        clockIn("START", "杭州市西湖区", "到岗");
        // Yesterday at 18:00, built by taking one day of milliseconds off the current time and
        // formatting the result as a date.
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(System.currentTimeMillis() - 86400000L)) + " 18:00:00";
        // The sync endpoint stores a record whose attendance and creation times are yesterday even
        // though it arrives today. The screen has to filter by those times rather than by when the
        // record arrived.
        Backend.post("/attendence/clock/v1/attendenceSynchro", "{\"attendenceDtos\":[{\"planId\":\"" + planId + "\",\"type\":\"END\",\"state\":\"NORMAL\",\"address\":\"杭州市滨江区\","
                + "\"attendenceTime\":\"" + yesterday + "\",\"createTime\":\"" + yesterday + "\"}]}", student); // kept offline yesterday, sent today
        String screen = PracticeSession.awaitScreen(open(), "杭州市西湖区");
        assertFalse(screen, screen.contains("杭州市滨江区"));
    }

    @Test
    public void withNoClockInsTheEmptyViewShows() throws Exception {
        // No clock-ins are posted, so the load succeeds with no rows.
        Activity details = open();
        PracticeSession.awaitScreen(details, app.getString(R.string.network_interface_empty));
    }

    @Test
    public void whenThePlansCannotBeFetchedATapOnTheErrorFetchesThemAgain() throws Exception {
        clockIn("START", "杭州市西湖区", "到岗");
        Activity list = AppStart.launch(Cards.open("teacherqiandao"));
        Activity details = Backend.offline(() -> {
            // Only opening the details screen runs offline. The roster was loaded online
            // beforehand.
            Activity screen = LoggedIn.open(list, R.id.toptitle_other_tx);
            PracticeSession.awaitScreen(screen, app.getString(R.string.network_interface_error_refresh));
            return screen;
        });
        // Tapping the error view fetches again now that the backend is reachable.
        details.findViewById(R.id.ll_empty).performClick();
        PracticeSession.awaitScreen(details, "杭州市西湖区", "上班", "到岗");
    }
}
