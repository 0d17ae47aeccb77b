/*
 * Robolectric tests cover a teacher reviewing a student's retro-sign application against a local
 * backend. setUp logs in a student, posts one application for that student's plan and keeps its
 * id, then logs in a teacher. From then on the screens run as the teacher, while the kept student
 * token reads the records back. Each test opens the review list or a notice, acts on the
 * application, and checks its state or comment in the student's attendance list. The tests cover
 * approval from the detail screen, opening the application from its notice, and batch mode, which
 * needs a selection before acting and keeps the reason given for a rejection.
 */
package com.garvolix.seekliving.moguding_3_0.ui.supplementsign;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.ui.message.NoticeTabActivityTest;
import com.garvolix.seekliving.ui.message.SupplementSignNoticeActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher reviews students' retro-sign applications (card teacherbuqian): one by one, or in a batch; the result reaches the student's attendance records. */
@RunWith(RobolectricTestRunner.class)
public class SupplementSignReviewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * student holds the student's token. applicationId is the attendanceId that the save returned,
     * and the notice test uses it as the notice's dataId.
     */
    private String student, planId, applicationId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        student = PracticeSession.login("13800000061", "student");
        planId = PracticeSession.plan(student);
        // as the app sends it: no name, the server adds the applicant's
        applicationId = JSON.parseObject(Backend.post("/attendence/attendanceReplace/v1/save", "{\"planId\":\"" + planId + "\",\"type\":\"START\",\"address\":\"武汉市洪山区\","
                + "\"description\":\"忘记签到\",\"createTime\":\"2030-01-02 08:30:00\"}", student)).getJSONObject("data").getString("attendanceId");
        // The teacher logs in after the application is saved, so the app's session from here on is
        // the teacher's.
        PracticeSession.login("13800000062", "teacher");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity openList() throws Exception {
        Activity list = AppStart.launch(Cards.open("teacherbuqian"));
        assertEquals(SupplementSignListActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.rlv_view);
        // Waits until the adapter holds exactly one item and one row view is laid out, so that the
        // child at index 0 can be clicked.
        Backend.await(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        // The row shows the applicant name that the server added.
        assertTrue(AppStart.screen(list), AppStart.screen(list).contains("student061"));
        return list;
    }

    /** The application among the student's attendance records, which the sign calendar lists. */
    private JSONObject application() throws Exception {
        // The student's list holds only this application, so index 0 is that application. Its
        // state and comment show the outcome of the review.
        return PracticeSession.list("/attendence/clock/v1/list", "{}", student).getJSONObject(0);
    }

    @Test
    public void theTeacherOpensAnApplicationAndApprovesIt() throws Exception {
        Activity list = openList();
        ((RecyclerView) list.findViewById(R.id.rlv_view)).getChildAt(0).performClick();
        // The tapped row started the notice screen, which is launched here from the recorded
        // start.
        Activity notice = PostSession.next(SupplementSignNoticeActivity.class);
        TextView content = notice.findViewById(R.id.content_tv);
        // The description loads asynchronously, so it is awaited before the time field is read.
        Backend.await(() -> content.getText().toString().equals("忘记签到"));
        assertEquals("2030-01-02 08:30:00", ((TextView) notice.findViewById(R.id.publishtime_tv)).getText().toString());
        notice.findViewById(R.id.confirm_btn).performClick();
        assertEquals("考勤审核成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // Approving closes the screen.
        assertTrue(notice.isFinishing());
        assertEquals("NORMAL", application().getString("state"));
    }

    @Test
    public void theTeacherOpensAnApplicationFromItsNotice() throws Exception {
        // Seeds the message tabs and a system notice for the teacher's stored userId, pointing at
        // the application through dataId.
        NoticeTabActivityTest.seedTabs();
        NoticeTabActivityTest.seedNotice(SPUtils.getInstance().getString("userId"), "\"category\":\"system\",\"type\":\"supplementSign\","
                + "\"title\":\"student061提交了补签申请\",\"dataId\":\"" + applicationId + "\"");
        Activity notices = NoticeTabActivityTest.openNotices();
        // The lambda yields null until tab 0's list holds notices, then yields that list.
        ListView system = Backend.await(() -> NoticeTabActivityTest.notices(NoticeTabActivityTest.tabList(notices, 0)) > 0 ? NoticeTabActivityTest.tabList(notices, 0) : null);
        // Position 1 holds the seeded notice's row.
        system.performItemClick(null, 1, 1);
        Activity notice = PostSession.next(SupplementSignNoticeActivity.class);
        TextView content = notice.findViewById(R.id.content_tv);
        Backend.await(() -> content.getText().toString().equals("忘记签到"));
        assertEquals("2030-01-02 08:30:00", ((TextView) notice.findViewById(R.id.publishtime_tv)).getText().toString());
    }

    @Test
    public void aBatchNeedsAChoiceAndARejectionKeepsItsReason() throws Exception {
        Activity list = openList();
        // The title button switches the list into batch mode and shows the bottom action bar.
        list.findViewById(R.id.toptitle_other_tx).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.bottom_menu_ll).getVisibility());
        // Approving all with nothing checked only shows a prompt, and the application keeps its
        // applying state.
        LoggedIn.click(list.findViewById(R.id.all_pass_tv));
        assertEquals("请选择补签申请", ShadowToast.getTextOfLatestToast());
        assertEquals("APPLYINT", application().getString("state"));

        RecyclerView rv = list.findViewById(R.id.rlv_view);
        rv.getChildAt(0).performClick();
        assertEquals("in batch mode a tap checks the row", null, shadowOf(app).getNextStartedActivity());
        // Rejecting all opens a dialog whose text field takes the reason that is sent with the
        // rejection.
        LoggedIn.click(list.findViewById(R.id.all_reject_tv));
        Dialog reason = ShadowDialog.getLatestDialog();
        AppStart.find(reason.getWindow().getDecorView(), EditText.class, null).setText("地点不符");
        AppStart.find(reason.getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertEquals("审核成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        JSONObject rejected = application();
        assertEquals("REJECT", rejected.getString("state"));
        assertEquals("地点不符", rejected.getString("comment"));
        // The reviewed application leaves the list, so the adapter ends up empty.
        Backend.await(() -> rv.getAdapter().getItemCount() == 0);
    }

}
