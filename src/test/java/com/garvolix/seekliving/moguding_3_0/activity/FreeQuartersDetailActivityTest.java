/*
 * Tests exemption applications from both sides against the test backend. setUp signs in a student
 * and saves one plan, and apply posts an application for that plan straight to the API.
 * tapOwnApplication reaches the student's list through the gangwei card and tv_noask, then taps
 * the first row. Whether that row opens the details or the form depends on the application's
 * state; the teacher opens the list through teachermianshixi.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An exemption-from-internship application as the student's list ("no internship" on the post list, card gangwei) and
 * its details show it, and as the teacher reviews it (card teachermianshixi).
 */
@RunWith(RobolectricTestRunner.class)
public class FreeQuartersDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The student's token, and the id of the plan every application refers to; both are set in
     * setUp.
     */
    private String student, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        student = PracticeSession.login("13800000121", "student");
        planId = PracticeSession.plan(student);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The application as the form sends it (the photo's key left out: no image host here). */
    private String apply(String aboutType, String about, String reason) throws Exception {
        // The body is built by concatenation, so the arguments must contain no quotes. The reply's
        // data field is the new application's id.
        return com.alibaba.fastjson.JSON.parseObject(Backend.post("/practice/freeQuarters/v1/save", "{\"planId\":\"" + planId + "\",\"reason\":\"" + reason
                + "\",\"about\":\"" + about + "\",\"attachments\":\"\",\"aboutType\":\"" + aboutType + "\"}", student)).getString("data");
    }

    /** The student's list of applications, opened by the post list's "no internship" button; taps its first row once it shows the texts. */
    private Intent tapOwnApplication(String... shown) throws Exception {
        Activity posts = PostSession.card("gangwei", NewInternshipPostListActivity.class);
        // The press waits until tv_noask is shown, since LoggedIn.open fails with "nothing opened"
        // when a click starts no screen.
        Backend.await(() -> posts.findViewById(R.id.tv_noask).isShown());
        Activity list = LoggedIn.open(posts, R.id.tv_noask);
        assertEquals(FreeQuartersListActivity.class, list.getClass());
        PracticeSession.awaitScreen(list, shown);
        ((PullToRefreshListView) list.findViewById(R.id.ilistview)).getRefreshableView().performItemClick(null, 1, 0);
        // The click goes to position 1, which this pull-to-refresh list gives its first
        // application row. The intent is returned unlaunched so tests can check its target and
        // extras.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theStudentSeesTheApplicationListedAndInDetail() throws Exception {
        String id = apply("其他", "自主创业", "家中开店");
        Intent details = tapOwnApplication("顶岗实习", "家中开店");
        assertEquals(FreeQuartersDetailActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the application's id in the jobFreeId extra.
        assertEquals(id, details.getStringExtra("jobFreeId"));
        Activity screen = AppStart.launch(details);
        String shown = PracticeSession.awaitScreen(screen, "免申请详情", "家中开店", "其他", "自主创业");
        // et_direction must be visible for this application; the screen text is the failure
        // message.
        assertTrue(shown, ((TextView) screen.findViewById(R.id.et_direction)).isShown());
    }

    @Test
    public void aRejectedApplicationOpensTheFormToApplyAgain() throws Exception {
        String id = apply("升学", "", "考研复习");
        // Auditing with applyState 2 and a note rejects the application. Its row then opens
        // FreeQuartersSaveActivity, carrying state 2 and the same id.
        Backend.post("/practice/freeQuarters/v1/audit", "{\"jobFreeId\":\"" + id + "\",\"applyState\":\"2\",\"content\":\"材料不全\"}", student);
        Intent form = tapOwnApplication("考研复习");
        assertEquals(FreeQuartersSaveActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(id, form.getStringExtra("jobFreeId"));
        assertEquals(2, form.getIntExtra("applyState", -1));
        PracticeSession.awaitScreen(AppStart.launch(form), "考研复习", "升学");
    }

    @Test
    public void theTeacherSeesTheApplicationAndApprovesIt() throws Exception {
        String id = apply("升学", "", "考研复习");
        PracticeSession.login("13800000122", "teacher");
        Activity list = AppStart.launch(Cards.open("teachermianshixi"));
        assertEquals(PracticeFreeListActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // student121 is the nickname PracticeSession.login built for the student's phone; the
        // count in the last text is 1.
        PracticeSession.awaitScreen(list, "免实习申请", "student121", "考研复习", "未审核(1)");
        // The first RecyclerView child is the only application. Its click queues the review screen
        // with flag_type practice_free_teacher.
        rv.getChildAt(0).performClick();
        Intent review = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeQuartersSaveActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("practice_free_teacher", review.getStringExtra("flag_type"));
        assertEquals(id, review.getStringExtra("jobFreeId"));
        Activity screen = AppStart.launch(review);
        PracticeSession.awaitScreen(screen, "考研复习", "升学");
        screen.findViewById(R.id.btn_submit_pass).performClick();
        Backend.await(screen::isFinishing);
        // The screen must finish with result code 1009, after which the student's own list reports
        // applyState 1.
        assertEquals(1009, shadowOf(screen).getResultCode());
        assertEquals("1", PracticeSession.list("/practice/freeQuarters/v1/listByStu", "{}", student).getJSONObject(0).getString("applyState"));
        // Opening the card again must show the count back at 0 once the server holds the approval.
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("teachermianshixi")), "未审核(0)");
    }
}
