/*
 * Tests the teacher's review of a student's leave and free-sign requests against a local backend
 * started fresh for each test. setUp creates a student with a plan and binds that account to a
 * school record. Each test then posts one request with the student's token. openFirstRequest
 * switches the session to a teacher, opens the card's audit list and taps its only row. The list
 * field outlives that call so the leave test can come back to the same screen after approving.
 * Results are read back with the student's token, which stays usable after the teacher logs in.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.LeaveDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher approves leave and free-sign requests (cards teacherqingjia, teachermianqian); the student sees the result. */
@RunWith(RobolectricTestRunner.class)
public class PracticeAuditListActivityTest {
    /**
     * Robolectric records started activities on the application, so the tests read the next start
     * intent from here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The student's token and the plan id are kept so the tests can file and read requests as the
     * student after the teacher has logged in.
     */
    private String student, planId;
    /**
     * Set by openFirstRequest and reused afterwards, so the leave test can watch this same list
     * refresh.
     */
    private Activity list;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        student = PracticeSession.login("13800000031", "student");
        // Every request the tests save names this plan id.
        planId = PracticeSession.plan(student);
        // the student is bound to the school's record of 李雷, number 2024001
        String school = JSONObject.parseObject(Backend.post("/practice/baseInfo/school/v1/save", "{\"schoolName\":\"示范职业学院\"}", student)).getString("data");
        Backend.post("/practice/baseInfo/student/v1/save", "{\"schoolId\":\"" + school + "\",\"objectNo\":\"2024001\",\"realName\":\"李雷\"}", student);
        // The bind repeats the record's number and name. This ties the student's account to the
        // record that the teacher's list later shows.
        Backend.post("/usercenter/user/v1/bind", "{\"type\":\"2\",\"schoolId\":\"" + school + "\",\"objectNo\":\"2024001\",\"realName\":\"李雷\"}", student);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Opens the card's audit list as the teacher, which names the student, and taps its first request; returns the screen that opens. */
    private Intent openFirstRequest(String card) throws Exception {
        // Logging in as a teacher changes the app's session, so every screen launched after this
        // runs as the teacher.
        PracticeSession.login("13800000032", "teacher");
        list = AppStart.launch(Cards.open(card));
        assertEquals(PracticeAuditListActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Waits both for the adapter to hold exactly one request and for one row view to be laid
        // out, because getChildAt(0) below needs that view to exist.
        Backend.await(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        assertTrue(AppStart.screen(list), AppStart.screen(list).contains("李雷") && AppStart.screen(list).contains("2024001"));
        rv.getChildAt(0).performClick();
        // Tapping the row only records a start intent. The caller checks which screen it targets
        // and launches it.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theTeacherApprovesALeaveAndTheStudentSeesItApproved() throws Exception {
        // The student's leave is saved straight through the backend, so the teacher's list starts
        // with one pending request.
        Backend.post("/practice/leave/v1/save", "{\"planId\":\"" + planId + "\",\"type\":\"事假\",\"startTime\":\"2030-01-02 00:00:00\","
                + "\"endTime\":\"2030-01-03 00:00:00\",\"days\":\"2\",\"reason\":\"回家\"}", student);
        Intent details = openFirstRequest("teacherqingjia");
        assertEquals(LeaveDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity screen = AppStart.launch(details);
        screen.findViewById(R.id.mPassTv).performClick();
        // The toast is read through Backend.await because it appears only after the approval call
        // returns.
        assertEquals("审核成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // The state is read back with the student's token, so the approval is shown to be stored
        // and not only announced by the toast.
        assertEquals("1", PracticeSession.list("/practice/leave/v1/list", "{}", student).getJSONObject(0).getString("state"));
        // the reviewed tab ("3": all reviewed) lists the approved leave, once the pending tab has dropped it
        Backend.await(() -> AppStart.screen(list).contains("未审核(0)"));
        // ll_isMarks switches the list to its reviewed tab, and tv_ismarkstate_num then shows that
        // tab's count.
        list.findViewById(R.id.ll_isMarks).performClick();
        Backend.await(() -> "1条".equals(((TextView) list.findViewById(R.id.tv_ismarkstate_num)).getText().toString()));
        assertTrue(AppStart.screen(list), AppStart.screen(list).contains("李雷"));

        // Logging back in as the student lets the student's leave card show the reason and the
        // approved status.
        LoggedIn.login("13800000031", "abc12345");
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("qingjia")), "回家", "审核通过");
    }

    @Test
    public void theTeacherApprovesAFreeSignRequest() throws Exception {
        // days is sent as a number here, while the leave body sends it as a string.
        Backend.post("/attendence/freeSignin/v1/save", "{\"planId\":\"" + planId + "\",\"startTime\":\"2030-01-02 00:00:00\","
                + "\"endTime\":\"2030-01-03 00:00:00\",\"days\":2,\"reason\":\"外出实训\"}", student);
        Intent audit = openFirstRequest("teachermianqian");
        assertEquals(FreeSignAddActivity.class.getName(), audit.getComponent().getClassName());
        // The same add screen also serves the audit. The list passes this extra, and the test
        // checks that it carries the teacher value.
        assertEquals("practice_free_teacher", audit.getStringExtra("flag_type"));
        Activity screen = AppStart.launch(audit);
        screen.findViewById(R.id.btn_submit_pass).performClick();
        // The screen finishing is what marks that the audit has been submitted. No toast is
        // checked on this path.
        Backend.await(() -> screen.isFinishing());
        JSONObject request = PracticeSession.list("/attendence/freeSignin/v1/list", "{}", student).getJSONObject(0);
        // The audit posts its result as "state" (1 = approved) for this request.
        assertEquals("1", request.getString("state"));
    }
}
