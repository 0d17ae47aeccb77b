package com.garvolix.seekliving.ui.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.ui.me.adapter.StatisticsExpandableListAdapter;
import com.garvolix.seekliving.ui.me.sign.SignCalendarActivity;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's attendance statistics (card teacherkaoqin): the students who signed and who did not, each student's calendar, the filter. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        PracticeSession.login("13800000131", "teacher");
        // the teacher's students (1.x service) and today's sign-in post of one of them
        for (String s : new String[]{"\"studentPfId\":\"p1\",\"studentName\":\"李雷\",\"studentNo\":\"2021001\"",
                "\"studentPfId\":\"p2\",\"studentName\":\"韩梅梅\",\"studentNo\":\"2021002\""})
            Backend.post("/v1/practice/myStudent/save", "{" + s + ",\"className\":\"软件1班\"}", null);
        Backend.post("/v1/social/publishBoard/save", "{\"pfid\":\"p2\",\"formtype\":\"practiceSign\",\"title\":\"签到\"}", null);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity open() throws Exception {
        Activity statistics = AppStart.launch(Cards.open("teacherkaoqin"));
        assertEquals(StatisticsActivity.class, statistics.getClass());
        return statistics;
    }

    /** The name of the i-th student in the signed group (the second group, below the screen's fold). */
    private static String signed(Activity statistics, int i) {
        ExpandableListView students = statistics.findViewById(R.id.statistics_elv);
        return ((StatisticsExpandableListAdapter.StatisticsEntity) students.getExpandableListAdapter().getChild(1, i)).getStudentName();
    }

    @Test
    public void theStudentsAreSplitBySigningAndOneOpensTheirCalendar() throws Exception {
        Activity statistics = open();
        PracticeSession.awaitScreen(statistics, "未签到（1）", "李雷", "签到统计");
        ExpandableListView students = statistics.findViewById(R.id.statistics_elv);
        assertEquals("韩梅梅", signed(statistics, 0));
        // 李雷 signs in after the list was loaded: his calendar shows his sign-in post alone
        Backend.post("/v1/social/publishBoard/add", "{\"pfid\":\"p1\",\"userid\":\"p1\",\"context\":\"到岗\",\"formdata\":\"{\\\"type\\\":\\\"practiceSign\\\"}\"}", null);
        students.performItemClick(null, 1, 0); // the first student not signed
        Activity calendar = PostSession.next(SignCalendarActivity.class);
        ListView day = calendar.findViewById(R.id.sign_record_lv);
        Backend.await(() -> day.getAdapter().getCount() == 1);
    }

    @Test
    public void aLeftCalendarNoLongerRunsItsClock() throws Exception {
        Activity statistics = open();
        PracticeSession.awaitScreen(statistics, "未签到（1）", "李雷");
        ExpandableListView students = statistics.findViewById(R.id.statistics_elv);
        students.performItemClick(null, 1, 0); // 李雷
        ActivityController<SignCalendarActivity> c = Robolectric.buildActivity(SignCalendarActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoggedIn.click(c.get().findViewById(R.id.titlebar_back_img)); // the user leaves the calendar
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        TextView clock = c.get().findViewById(R.id.sign_time_tv);
        clock.setText("");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", clock.getText().toString());
    }

    /** 李雷 signs in today with these coordinates and this address. */
    private static void signIn(String latitude, String longitude, String address) throws Exception {
        String formdata = "{\"type\":\"practiceSign\",\"metadata\":["
                + "{\"formPhysicsName\":\"latitude\",\"sigleValue\":\"" + latitude + "\"},"
                + "{\"formPhysicsName\":\"longitude\",\"sigleValue\":\"" + longitude + "\"},"
                + "{\"formPhysicsName\":\"address\",\"sigleValue\":\"" + address + "\"}]}";
        Backend.post("/v1/social/publishBoard/add", "{\"pfid\":\"p1\",\"userid\":\"p1\",\"context\":\"到岗\",\"formdata\":"
                + new Gson().toJson(formdata) + "}", null);
    }

    @Test
    public void theMapOfAStudentsSignInsLeavesOutOneWithoutCoordinates() throws Exception {
        Activity statistics = open();
        PracticeSession.awaitScreen(statistics, "未签到（1）", "李雷");
        signIn("31.23", "121.47", "上海市浦东新区");
        signIn("", "", "实习单位");
        ExpandableListView students = statistics.findViewById(R.id.statistics_elv);
        students.performItemClick(null, 1, 0); // 李雷
        Activity calendar = PostSession.next(SignCalendarActivity.class);
        ListView day = calendar.findViewById(R.id.sign_record_lv);
        Backend.await(() -> day.getAdapter().getCount() == 2);
        LoggedIn.click(calendar.findViewById(R.id.calendar_map_iv));
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowMapActivity.class.getName(), map.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<Map<String, String>> points = (List<Map<String, String>>) map.getSerializableExtra("mapPoints");
        assertEquals(1, points.size());
        assertEquals("上海市浦东新区", points.get(0).get("address"));
    }

    @Test
    public void theFilterKeepsTheChosenStudentsAndAtMostThreeDays() throws Exception {
        Activity statistics = open();
        PracticeSession.awaitScreen(statistics, "未签到（1）");
        Activity filter = LoggedIn.open(statistics, R.id.other_tx);
        assertEquals(StatisticsFilterActivity.class, filter.getClass());
        ListView students = filter.findViewById(R.id.student_lv);
        for (int i = 0; i < students.getAdapter().getCount(); i++) // 韩梅梅 alone
            if ("韩梅梅".equals(((StatisticsExpandableListAdapter.StatisticsEntity) students.getAdapter().getItem(i)).getStudentName()))
                students.performItemClick(null, i, 0);
        filter.findViewById(R.id.other_tx).performClick();
        PracticeSession.awaitScreen(statistics, "自定义", "未签到（0）", "已签到（1）");
        assertEquals("韩梅梅", signed(statistics, 0));

        Intent wide = new Intent(app, StatisticsFilterActivity.class).putExtras(filter.getIntent())
                .putExtra("startTime", TimesUtils.getDateLong(System.currentTimeMillis() - 3 * 86400000L));
        Activity tooWide = AppStart.launch(wide);
        tooWide.findViewById(R.id.other_tx).performClick();
        assertEquals(app.getString(R.string.statistics_start_end_compare3), ShadowToast.getTextOfLatestToast());
        assertFalse(tooWide.isFinishing());
    }
}
