/*
 * Robolectric tests drive the teacher's roster of students' sign-ins against a local backend that
 * setUp starts and tearDown stops. Each test seeds roster rows through the attendance save
 * endpoint, opens the card, waits for the count label to fill, and then reads the rendered screen
 * text. The helpers confirm a dialog by finding its button by text, and pick a filter menu item by
 * building the adapter's row view and clicking its button. The tests cover the one-tap reminder
 * and its countdown, the signed and unsigned filters, the date filters, recovery from an offline
 * load, and the month stepping of a student's calendar.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's list of students who have not signed in today (card teacherqiandao) and the one-tap reminder. */
@RunWith(RobolectricTestRunner.class)
public class SignStudentActivityTest {
    /**
     * The teacher's session token and the plan that every seeded row is attached to. setUp sets
     * both afresh for each test.
     */
    private String token, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        // The backend must be running before any login or post. tearDown stops it after each test.
        Backend.start();
        token = PracticeSession.login("13800000081", "teacher");
        // The plan is fetched with the token returned by the login, so the login has to come
        // first.
        planId = PracticeSession.plan(token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Seeds one roster row per argument and then launches the screen. Each argument is a JSON
     * fragment of members without braces, spliced after a fixed prefix that carries the plan and
     * state 0. A call with no arguments launches the screen with nothing seeded.
     */
    private Activity open(String... students) throws Exception {
        for (String s : students) Backend.post("/practice/attendence/v1/save", "{\"planId\":\"" + planId + "\",\"state\":0," + s + "}", token);
        Activity a = AppStart.launch(Cards.open("teacherqiandao"));
        assertEquals(SignStudentActivity.class, a.getClass());
        TextView count = a.findViewById(R.id.sign_state_tv);
        // The count label holds the person suffix only once the load has finished. Waiting on it
        // keeps later screen reads from seeing an empty list.
        Backend.await(() -> count.getText().toString().contains("人"));
        return a;
    }

    private static void confirm() {
        // Clicks the view whose text is exactly 是 in the latest dialog. If no view has that label,
        // find returns null and the click throws.
        View yes = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        yes.performClick();
    }

    /** Opens the filter menu and picks its item. */
    private static void choose(View filter, int item) {
        LoggedIn.click(filter);
        android.widget.ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.operator_dialog_lv);
        // The row is built straight from the adapter rather than taken from the on-screen list, so
        // the click works even before the list has laid out its children.
        menu.getAdapter().getView(item, null, menu).findViewById(R.id.button).performClick();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the argument exactly. Buttons match too, because they are TextViews.
     * Returns null when nothing in the tree matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theTeacherSeesWhoHasNotSignedAndRemindsThem() throws Exception {
        // The first row has a bound account (bindState 1) and the second has none. Both are
        // unsigned, so the header counts 2.
        Activity a = open("\"stuName\":\"李四\",\"userId\":\"u1\",\"bindState\":1", "\"stuName\":\"王五\",\"userId\":\"u2\",\"bindState\":0");
        String screen = AppStart.screen(a);
        assertTrue(screen, screen.contains("未签到  (2人)") && screen.contains("李四") && screen.contains("王五"));
        TextView remind = a.findViewById(R.id.oneclick_remind_btn);
        LoggedIn.click(remind);
        confirm();
        assertEquals("一键提醒成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // After a successful reminder the button is disabled and shows a countdown. The pattern
        // checks only for a run of digits, so a countdown that has already ticked still passes.
        assertFalse(remind.isEnabled());
        assertTrue(remind.getText().toString(), remind.getText().toString().matches("一键提醒（\\d+s）"));
    }

    @Test
    public void aStudentWhoClockedInTodayIsListedAsSigned() throws Exception {
        // A real student account is registered so that its server-side userId exists. The roster
        // row below reuses that id, which lets its clock-in be matched to the row.
        Backend.register("13800000082", "abc12345", ",\"userType\":\"student\"");
        JSONObject li = JSON.parseObject(Backend.post("/session/user/v1/login", "{\"phone\":\"13800000082\",\"password\":\"abc12345\"}", null)).getJSONObject("data");
        Backend.post("/attendence/clock/v1/save", "{\"planId\":\"" + planId + "\",\"type\":\"START\"}", li.getString("token")); // 李四 clocks in today
        Activity a = open("\"stuName\":\"李四\",\"userId\":\"" + li.getString("userId") + "\",\"bindState\":1", "\"stuName\":\"王五\",\"userId\":\"u2\",\"bindState\":0");
        String screen = AppStart.screen(a);
        // Only the unbound student is still unsigned, so the header count drops to 1 and the
        // clocked-in student is absent.
        assertTrue(screen, screen.contains("未签到  (1人)") && screen.contains("王五") && !screen.contains("李四"));
        choose(a.findViewById(R.id.sign_state_tv), 1); // 已签到
        screen = PracticeSession.awaitScreen(a, "已签到  (1人)", "李四");
        assertFalse(screen, screen.contains("王五"));
        choose(a.findViewById(R.id.sign_state_tv), 0); // 未签到 again
        PracticeSession.awaitScreen(a, "未签到  (1人)", "王五");
        choose(a.findViewById(R.id.filter_date_tv), 1); // 昨天: 李四 had not signed
        PracticeSession.awaitScreen(a, "未签到  (2人)", "李四");
        choose(a.findViewById(R.id.filter_date_tv), 2); // 连续3天: today's clock-in lies within them
        screen = PracticeSession.awaitScreen(a, "连续3天", "未签到  (1人)", "王五");
        assertFalse(screen, screen.contains("李四"));
        choose(a.findViewById(R.id.sign_state_tv), 1); // 已签到 switches to 今天: 李四 clocked in today
        PracticeSession.awaitScreen(a, "已签到  (1人)", "李四");
        assertEquals("今天", ((TextView) a.findViewById(R.id.filter_date_tv)).getText().toString());
    }

    @Test
    public void studentsWithoutABoundAccountAreNotReminded() throws Exception {
        // Only an unbound student is seeded, so the reminder has no one to reach.
        Activity a = open("\"stuName\":\"王五\",\"userId\":\"u2\",\"bindState\":0");
        LoggedIn.click(a.findViewById(R.id.oneclick_remind_btn));
        confirm();
        assertEquals("没有需要提醒的人", ShadowToast.getTextOfLatestToast());
        // The button stays enabled because no countdown starts when nobody was reminded.
        assertTrue(a.findViewById(R.id.oneclick_remind_btn).isEnabled());
    }

    @Test
    public void whenThePlansCannotBeFetchedATapOnTheErrorFetchesThemAgain() throws Exception {
        // The row is seeded here rather than through open(), because open() waits for a loaded
        // count and this launch has to fail first.
        Backend.post("/practice/attendence/v1/save", "{\"planId\":\"" + planId + "\",\"state\":0,\"stuName\":\"王五\",\"userId\":\"u2\",\"bindState\":0}", token);
        Intent card = Cards.open("teacherqiandao");
        String error = RuntimeEnvironment.getApplication().getString(R.string.network_interface_error_refresh);
        // Launching inside offline() makes the first fetch fail, so the error view shows. The
        // callback returns the activity so it can be used once the backend is back online.
        Activity a = Backend.offline(() -> {
            Activity screen = AppStart.launch(card);
            PracticeSession.awaitScreen(screen, error);
            return screen;
        });
        // Tapping the error view fetches again, now online, and the seeded row appears.
        a.findViewById(R.id.ll_empty).performClick();
        PracticeSession.awaitScreen(a, "未签到  (1人)", "王五");
    }

    @Test
    public void aStudentsCalendarStepsFromThisMonthLastYearToTheMonthAfterIt() throws Exception {
        Activity a = open("\"stuName\":\"王五\",\"userId\":\"u2\",\"bindState\":0");
        ((PullToRefreshListView) a.findViewById(R.id.list_view)).getRefreshableView().performItemClick(null, 1, 0);
        // Only one row is seeded, and it sits at position 1 of the refreshable list. Clicking it
        // records a start of the calendar activity, which is then launched from that intent.
        Activity calendar = AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SignStudentCalendarActivity.class, calendar.getClass());
        calendar.findViewById(R.id.calendar_month_tv).performClick(); // the month picker: this month, a year back
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = AppStart.find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        // The picker opens on the current month. Lowering the year by one selects the same month a
        // year earlier.
        year.setValue(year.getValue() - 1);
        AppStart.find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        // Idling the main looper lets the calendar redraw before its grid is read.
        ShadowLooper.idleMainLooper();
        // the grid's last cell is always a day of the next month: tapping it steps on to that (past) month
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewFlipper) calendar.findViewById(R.id.sign_calendar)).getCurrentView()).getChildAt(0);
        ((ViewGroup) grid.getChildAt(5)).getChildAt(6).performClick();
        ShadowLooper.idleMainLooper();
        Calendar next = Calendar.getInstance();
        // The day is set to 1 before the month arithmetic so that adding a month cannot roll over;
        // from the 31st of a month, for example, adding a month could land past a 30-day month.
        // Going back a year and then forward a month means that in March it expects April of last
        // year.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.YEAR, -1);
        next.add(Calendar.MONTH, 1);
        // The header shows the year, 年, the month without zero padding, and 月. The +1 is needed
        // because Calendar months count from 0.
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
                ((TextView) calendar.findViewById(R.id.calendar_month_tv)).getText().toString());
    }
}
