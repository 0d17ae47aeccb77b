/*
 * Tests the leave flow for students and teachers through the app's screens and the backend's HTTP
 * routes. setUp logs a student in and creates a plan, and saved leaves must carry that plan's id.
 * openForm() reaches the form through the list's add button. pick() fills the form by posting the
 * select-result event on EventBus and running the looper, so the form's handlers run without any
 * picker screen. Rejections come either from LeaveRejectReasonActivity under a teacher login or
 * straight from the audit route. The student then logs back in to see the new state.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.leave;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.util.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student applies for leave (card qingjia), and the rules of the leave form and of a rejection. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp and reused by every test: the student's session token and the plan created for
     * that student.
     */
    private String token, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = PracticeSession.login("13800000021", "student");
        planId = PracticeSession.plan(token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static String day(int fromToday) {
        // Formats today plus the given number of days as yyyy-MM-dd in local time. The offset is
        // multiplied as a long, so large offsets cannot overflow int; day(3) adds 259200000 ms.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** What the pickers (SelectNormalActivity, SelectCalendarActivity) send back to the form. */
    private static void pick(String tag, String name, String value) {
        Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
        event.setTag(tag);
        event.setName(name);
        event.setValue(value);
        EventBus.getDefault().post(event);
        // Drains the main looper so the form's subscriber has handled the event before the caller
        // reads fields or toasts.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the leave list from its home card and the form from its add button. */
    private Activity openForm() throws Exception {
        Activity list = AppStart.launch(Cards.open("qingjia"));
        assertEquals(LeaveListActivity.class, list.getClass());
        // The add image in the title bar starts the form. The test checks the intent's target
        // class before launching it by hand.
        list.findViewById(R.id.toptitle_other_img).performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals(LeaveCrateActivity.class.getName(), form.getComponent().getClassName());
        return AppStart.launch(form);
    }

    private static String field(Activity form, int viewId) {
        // Each form row wraps its value in a child with id tv_content, and this returns that text.
        return ((TextView) form.findViewById(viewId).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void aStudentAppliesAndTheListShowsTheLeaveAwaitingReview() throws Exception {
        Activity form = openForm();
        pick("leaveType", "事假", null);
        pick("date", "stime", day(1));
        pick("date", "etime", day(3));
        // The expected duration counts both ends: day(1) to day(3) gives 3.
        assertEquals("3", field(form, R.id.duration_view));
        ((EditText) form.findViewById(R.id.content_view).findViewById(R.id.et_attribute_input)).setText("家中有事");
        form.findViewById(R.id.toptitle_other_tx).performClick();
        assertEquals("请假单添加成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));

        // Reads the student's leaves back through the list route with the plan id; the first entry
        // is the one just saved.
        JSONObject saved = PracticeSession.list("/practice/leave/v1/listbystu", "{\"planId\":\"" + planId + "\"}", token).getJSONObject(0);
        assertEquals("事假", saved.getString("type"));
        // The picked date is stored with 00:00:00 appended.
        assertEquals(day(1) + " 00:00:00", saved.getString("startTime"));
        assertEquals("3", saved.getString("days"));
        assertEquals("家中有事", saved.getString("reason"));

        // A fresh list, opened from the card, shows the reason with the state 未审核.
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("qingjia")), "家中有事", "未审核");
    }

    @Test
    public void theFormRefusesAnEndBeforeTheStartAndAnEmptyReason() throws Exception {
        Activity form = openForm();
        pick("leaveType", "病假", null);
        // The end is picked first, so the later start, two days after it, fails the order check
        // and leaves the start field empty.
        pick("date", "etime", day(2));
        pick("date", "stime", day(4));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(form, R.id.starttime_view));
        // A start before today is refused with a separate message.
        pick("date", "stime", day(-1));
        assertEquals("开始时间不能小于当前时间", ShadowToast.getTextOfLatestToast());

        // With a valid start but no reason typed, submitting shows the content-input prompt. The
        // empty list afterwards confirms nothing reached the server.
        pick("date", "stime", day(1));
        form.findViewById(R.id.toptitle_other_tx).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.p_leave_content_input), ShadowToast.getTextOfLatestToast());
        assertEquals(0, PracticeSession.list("/practice/leave/v1/listbystu", "{}", token).size());
    }

    @Test
    public void aRejectionNeedsAReasonAndTheStudentThenSeesIt() throws Exception {
        // Saves a one-day leave straight through the route. The data field of the answer is the
        // leave id, which the reject screen receives under intent_data_key.
        String leaveId = JSONObject.parseObject(Backend.post("/practice/leave/v1/save", "{\"planId\":\"" + planId
                + "\",\"type\":\"事假\",\"startTime\":\"" + day(1) + " 00:00:00\",\"endTime\":\"" + day(1)
                + " 00:00:00\",\"days\":\"1\",\"reason\":\"看病\"}", token)).getString("data");
        PracticeSession.login("13800000022", "teacher");
        Activity reject = AppStart.launch(new Intent(app, LeaveRejectReasonActivity.class).putExtra("intent_data_key", leaveId));
        // Submitting with no reason typed is refused before any call is made.
        reject.findViewById(R.id.mSubmitTv).performClick();
        assertEquals("驳回理由不能为空", ShadowToast.getTextOfLatestToast());

        // Resets the toast so the await below waits for the toast from the real submit, not the
        // earlier refusal.
        ShadowToast.reset();
        ((EditText) reject.findViewById(R.id.mRejectionReasonEt)).setText("请补充病历");
        reject.findViewById(R.id.mSubmitTv).performClick();
        assertEquals("审核成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // A successful audit finishes the reject screen.
        assertTrue(reject.isFinishing());
        JSONObject leave = PracticeSession.list("/practice/leave/v1/list", "{}", token).getJSONObject(0);
        // The rejection is stored as state 2, with the typed reason in comment.
        assertEquals("2", leave.getString("state"));
        assertEquals("请补充病历", leave.getString("comment"));

        // Back under the student's login, the list from the card shows the leave as 审核驳回.
        LoggedIn.login("13800000021", "abc12345");
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("qingjia")), "看病", "审核驳回");
    }

    @Test
    public void aRejectedLeaveEditedAndResentAwaitsReviewAgain() throws Exception {
        String leaveId = JSONObject.parseObject(Backend.post("/practice/leave/v1/save", "{\"planId\":\"" + planId
                + "\",\"type\":\"事假\",\"startTime\":\"" + day(1) + " 00:00:00\",\"endTime\":\"" + day(1)
                + " 00:00:00\",\"days\":\"1\",\"reason\":\"看病\"}", token)).getString("data");
        // Rejects through the v2 audit route with state 2. The token passed is the teacher's,
        // returned by the login inside the call.
        Backend.post("/practice/leave/v2/audit", "{\"leaveId\":\"" + leaveId + "\",\"state\":\"2\",\"comment\":\"请补充病历\"}",
                PracticeSession.login("13800000022", "teacher"));
        LoggedIn.login("13800000021", "abc12345");
        Activity list = AppStart.launch(Cards.open("qingjia"));
        PracticeSession.awaitScreen(list, "看病", "审核驳回");
        ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView().performItemClick(null, 1, 1);
        Activity form = PostSession.next(LeaveCrateActivity.class);
        EditText reason = form.findViewById(R.id.content_view).findViewById(R.id.et_attribute_input);
        // The form loads the old reason after it opens. Waiting until 看病 shows keeps that load
        // from replacing the edited text below.
        Backend.await(() -> "看病".equals(reason.getText().toString()));
        reason.setText("看病，附病历");
        form.findViewById(R.id.toptitle_other_tx).performClick();
        assertEquals("请假单修改成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // Resending turns the leave back to 未审核 with the new reason.
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("qingjia")), "看病，附病历", "未审核");

        PracticeSession.login("13800000022", "teacher");
        // The teacher's card shows one pending leave, listed with the student's name.
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("teacherqingjia")), "未审核(1)", "student021");
    }
}
