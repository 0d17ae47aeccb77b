/*
 * Checks the review round trip of free-sign requests between a teacher and a student. setUp logs
 * in the student, gives the plan a job and saves one request, then leaves the app logged in as the
 * teacher. unreviewed(n) opens the teacher's list and waits for n rows. studentSees switches back
 * to the student and reports which drawable the request's state icon was built from. Tests approve
 * or reject through the audit screen and compare that drawable. One test checks that another
 * student's request stays out of this student's list.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.adapter.PracticePostAuditAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher's answer to a free-sign request (card teachermianqian) shows in the student's list (card mianqian) and moves the
 * request from the unreviewed tab to the reviewed one; a later request is unreviewed.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeSignListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * student keeps the student's token, so requests can still be saved as the student while the
     * app is logged in as the teacher.
     */
    private String planId, student;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        student = PracticeSession.login("13800000111", "student");
        planId = PracticeSession.plan(student);
        // the student's list shows requests once the plan has the student's job
        Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"测试员\",\"practiceCompanyEntity\":{\"companyName\":\"星辰科技\"}}", student);
        // the request as the add screen sends it (no state of its own)
        Backend.post("/attendence/freeSignin/v1/save", "{\"planId\":\"" + planId + "\",\"startTime\":\"2030-01-02 00:00:00\","
                + "\"endTime\":\"2030-01-03 00:00:00\",\"days\":\"2\",\"reason\":\"外出实训\",\"companyName\":\"星辰科技\"}", student);
        // Logging in as the teacher last means every test starts on the teacher's side.
        PracticeSession.login("13800000112", "teacher");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The teacher's list of requests on its unreviewed tab; returns it once it holds n rows. */
    private Activity unreviewed(int n) throws Exception {
        Activity list = AppStart.launch(Cards.open("teachermianqian"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // With n of 0, this wait confirms that a reviewed request has left the unreviewed tab.
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return list;
    }

    /** The student's own list; returns the state icon's drawable resource of its one request. */
    private int studentSees() throws Exception {
        // Logs the app in as the student again; callers must log the teacher back in before using
        // the teacher's screens.
        PracticeSession.login("13800000111", "student");
        Activity list = AppStart.launch(Cards.open("mianqian"));
        // Waits until the row's icon view exists; getCreatedFromResId then gives the drawable
        // resource it was set from, to compare with R.drawable values.
        ImageView icon = Backend.await(() -> (ImageView) list.findViewById(R.id.iv_applyState));
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anApprovedRequestShowsApprovedAndMovesToTheReviewedTab() throws Exception {
        Activity list = unreviewed(1);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Tapping the row starts the audit screen; its intent is launched here.
        Activity audit = AppStart.launch(shadowOf(app).getNextStartedActivity());
        audit.findViewById(R.id.btn_submit_pass).performClick();
        Backend.await(audit::isFinishing);
        // The approved request must have left the unreviewed tab before the student's view is
        // checked.
        unreviewed(0);
        assertEquals(R.drawable.job_img_pass, studentSees());
        // a later request is unreviewed; the reviewed tab ("all reviewed") lists the approved one only
        Backend.post("/attendence/freeSignin/v1/save", "{\"planId\":\"" + planId + "\",\"startTime\":\"2030-02-05 00:00:00\","
                + "\"endTime\":\"2030-02-05 00:00:00\",\"days\":\"1\",\"reason\":\"参加考试\",\"companyName\":\"星辰科技\"}", student);
        // studentSees left the app as the student, so the teacher logs in again before the list is
        // reopened.
        PracticeSession.login("13800000112", "teacher");
        list = unreviewed(1);
        // Switches the list to the reviewed tab; its count label is awaited as "1条" before the
        // adapter data is read.
        list.findViewById(R.id.ll_isMarks).performClick();
        TextView count = list.findViewById(R.id.tv_ismarkstate_num);
        Backend.await(() -> "1条".equals(count.getText().toString()));
        PracticePostAuditAdapter rows = (PracticePostAuditAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(1, rows.getData().size());
        // applyState 1 is the value the approved request carries in this list.
        assertEquals(1, rows.getData().get(0).getApplyState());
    }

    @Test
    public void anotherStudentsRequestIsNotInTheStudentsList() throws Exception {
        // A second student with their own job and request on the same plan, at 月光电子.
        String other = PracticeSession.login("13800000113", "student");
        Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"质检员\",\"practiceCompanyEntity\":{\"companyName\":\"月光电子\"}}", other);
        Backend.post("/attendence/freeSignin/v1/save", "{\"planId\":\"" + planId + "\",\"startTime\":\"2030-03-01 00:00:00\","
                + "\"endTime\":\"2030-03-01 00:00:00\",\"days\":\"1\",\"reason\":\"参加婚礼\",\"companyName\":\"月光电子\"}", other);
        PracticeSession.login("13800000111", "student");
        // awaitScreen waits until the screen shows 星辰科技 and returns the screen text; the assert
        // message is that text, so a failure prints what was shown.
        String screen = PracticeSession.awaitScreen(AppStart.launch(Cards.open("mianqian")), "星辰科技");
        assertFalse(screen, screen.contains("月光电子"));
    }

    @Test
    public void aRejectedRequestShowsRejected() throws Exception {
        Activity list = unreviewed(1);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity audit = AppStart.launch(shadowOf(app).getNextStartedActivity());
        audit.findViewById(R.id.btn_submit_reject).performClick();
        // Rejecting opens a separate reason screen, whose submit sends the rejection with the
        // entered reason.
        Activity reject = AppStart.launch(shadowOf(app).getNextStartedActivity());
        ((EditText) reject.findViewById(R.id.et_reject_reason)).setText("时间过长");
        reject.findViewById(R.id.btn_submit).performClick();
        assertEquals("已驳回", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // After the rejection the student's icon is built from job_img_reject.
        assertEquals(R.drawable.job_img_reject, studentSees());
    }
}
