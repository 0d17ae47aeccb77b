/*
 * Exercises the medical internship card screens (department rotation, internship programme, round
 * summary and training record) against a local backend server. Each test begins with a logged-in
 * student and a practice plan made through the server, with the token and plan id kept in fields.
 * Records are then seeded straight through the server, the card's list is opened with
 * PostSession.card, and rows or header buttons are tapped to reach detail, edit and add screens.
 * Some tests log in again as a teacher after seeding, and some read records back through the
 * listByStu endpoints to check what an edit kept.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.DepChangeListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.JobRoundSaveActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.InternshipProgramSaveActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.IntershioProgramListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.RoundSummaryDetailActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.RoundSummaryListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.RoundSummarySaveActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.TrainRecordDetailActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.TrainRecordListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.TrainRecordSaveActivity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medical internships: department rotation, programme, round summary and training record cards. */
@RunWith(RobolectricTestRunner.class)
public class MedicalCareCardsTest {
    /**
     * Token of the student logged in by setUp, used for every seeding and read-back call.
     */
    private String token;
    /**
     * Id of the plan made in setUp; each seeded record is filed under it.
     */
    private String planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = PostSession.login("13800000071", "student");
        // The plan save call returns the new plan's id as data.
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 临床实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", token)).getString("data");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Creates a post under the plan and returns its id. Tests that never call this leave the plan
     * with no post, which the "ask for one first" test depends on.
     */
    private String jobId() throws Exception {
        return JSON.parseObject(Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"住院医师\","
                + "\"applyState\":1}", token)).getString("data");
    }

    @Test
    public void aStudentSeesTheirRotationsAndAddsOneForTheirPost() throws Exception {
        String jobId = jobId();
        // Seeds one rotation for the plan, showing office and job name joined by a slash in the
        // list.
        Backend.post("/practice/jobRound/v2/save", "{\"planId\":\"" + planId + "\",\"office\":\"心内科\",\"jobName\":\"住院医师\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-04-30 00:00:00\",\"compTeaName\":\"张医生\"}", token);
        Activity list = PostSession.card("rotaryDepartment", DepChangeListActivity.class);
        Backend.await(() -> AppStart.screen(list).contains("心内科/住院医师"));
        assertTrue(AppStart.screen(list).contains("2024-03-01 ~ 2024-04-30"));
        // The header add icon; with a post present, it starts the rotation form instead of the
        // no-post toast.
        list.findViewById(R.id.toptitle_other_img).performClick();
        Intent add = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(JobRoundSaveActivity.class.getName(), add.getComponent().getClassName());
        // The post id made above must be passed to the form among the intent extras.
        assertTrue(add.getExtras().toString(), add.getExtras().toString().contains(jobId));
    }

    @Test
    public void withoutAPostTheRotationProgrammeAndSummaryCardsAskForOneFirst() throws Exception {
        // Each pair is a card key and the list screen it opens; the plan has no post, because
        // jobId() is not called.
        Object[][] cards = {{"rotaryDepartment", DepChangeListActivity.class}, {"internshipProgram", IntershioProgramListActivity.class},
                {"GivenSummary", RoundSummaryListActivity.class}};
        for (Object[] card : cards) {
            // Reset on each pass so the awaited toast is the one raised by this card's add tap.
            ShadowToast.reset();
            @SuppressWarnings("unchecked")
            Activity list = PostSession.card((String) card[0], (Class<? extends Activity>) card[1]);
            list.findViewById(R.id.toptitle_other_img).performClick();
            assertEquals(card[0].toString(), "当前计划没有实习岗位，请先添加实习岗位", Backend.await(ShadowToast::getTextOfLatestToast));
        }
    }

    @Test
    public void aTeacherWithNoCachedPlansCanOpenThePlanChoiceOnTheSummaryAndTrainingLists() throws Exception {
        Object[][] cards = {{"GivenSummary", RoundSummaryListActivity.class}, {"TrainingRecord", TrainRecordListActivity.class}};
        for (int i = 0; i < cards.length; i++) {
            // A new teacher is logged in for each card, with the loop index as the phone's last
            // digit, so neither has cached plans.
            PostSession.login("1380000009" + i, "teacher");
            // Reset so the assertion sees only a dialog opened by this tap on the plan field.
            ShadowDialog.reset();
            @SuppressWarnings("unchecked")
            Activity list = PostSession.card((String) cards[i][0], (Class<? extends Activity>) cards[i][1]);
            list.findViewById(R.id.practice_plan_tv).performClick();
            assertTrue(cards[i][0].toString(), ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aStudentOpensTheirRoundSummaryAndEditsIt() throws Exception {
        // The summary is seeded without a post or rotation id.
        Backend.post("/practice/roundSummary/v1/save", "{\"planId\":\"" + planId + "\",\"title\":\"心内科轮转小结\",\"office\":\"心内科\","
                + "\"content\":\"掌握了心电图判读\"}", token);
        Activity list = PostSession.card("GivenSummary", RoundSummaryListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        Backend.await(() -> AppStart.screen(list).contains("心内科轮转小结"));
        // Taps the row at position 1 once the title is shown, which opens the summary's detail.
        rows.performItemClick(null, 1, 0);
        Activity detail = PostSession.next(RoundSummaryDetailActivity.class);
        Backend.await(() -> AppStart.screen(detail).contains("掌握了心电图判读"));
        detail.findViewById(R.id.tv_update).performClick();
        Activity edit = PostSession.next(RoundSummarySaveActivity.class);
        // The form opened from detail is titled 修改小结, which marks it as editing rather than
        // adding.
        assertEquals("修改小结", ((TextView) edit.findViewById(R.id.tv_main_title)).getText().toString());
    }

    @Test
    public void aStudentSavesTheirRoundSummaryWithoutPickingTheDepartmentAgainAndItKeepsItAndItsPost() throws Exception {
        String jobId = jobId();
        // This summary carries a post id and the rotation id 9001, which the edit below must keep.
        Backend.post("/practice/roundSummary/v1/save", "{\"planId\":\"" + planId + "\",\"jobId\":\"" + jobId + "\",\"title\":\"心内科轮转小结\",\"office\":\"心内科\","
                + "\"jobRoundId\":\"9001\",\"content\":\"掌握了心电图判读\"}", token);
        Activity list = PostSession.card("GivenSummary", RoundSummaryListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        Backend.await(() -> AppStart.screen(list).contains("心内科轮转小结"));
        rows.performItemClick(null, 1, 0);
        Activity detail = PostSession.next(RoundSummaryDetailActivity.class);
        Backend.await(() -> AppStart.screen(detail).contains("掌握了心电图判读"));
        detail.findViewById(R.id.tv_update).performClick();
        Activity edit = PostSession.next(RoundSummarySaveActivity.class);
        // Saves straight away without picking a department, then waits for the form to close.
        edit.findViewById(R.id.issue_btn).performClick();
        Backend.await(edit::isFinishing);
        // Reads the saved summary back from the server; it is the only one in the plan, so it is
        // element 0.
        JSONObject kept = JSON.parseObject(Backend.post("/practice/roundSummary/v1/listByStu", "{\"planId\":\"" + planId + "\"}", token))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("9001", kept.getString("jobRoundId"));
        assertEquals(jobId, kept.getString("jobId"));
    }

    @Test
    public void aStudentUpdatesTheirProgrammeEntryWithoutPickingTheDepartmentOrTaskAgainAndItKeepsThem() throws Exception {
        String jobId = jobId();
        // The programme entry carries the office name and task id that the update below must not
        // lose.
        Backend.post("/practice/task/v3/save", "{\"planId\":\"" + planId + "\",\"jobId\":\"" + jobId + "\",\"officeName\":\"心内科\","
                + "\"taskId\":\"task-ecg\",\"taskName\":\"心电图判读\",\"times\":3,\"starNum\":4,\"teacher\":\"张医生\",\"startTime\":\"2024-03-01 00:00:00\","
                + "\"endTime\":\"2024-04-30 00:00:00\"}", token);
        Activity list = PostSession.card("internshipProgram", IntershioProgramListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rlv_view);
        Backend.await(() -> AppStart.screen(list).contains("心电图判读"));
        // Tapping the first RecyclerView row opens the entry form.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity entry = PostSession.next(InternshipProgramSaveActivity.class);
        // Updating without touching the department or task, and waiting for the toast.
        entry.findViewById(R.id.tv_update).performClick();
        assertEquals("修改成功", Backend.await(ShadowToast::getTextOfLatestToast));
        JSONObject kept = JSON.parseObject(Backend.post("/practice/task/v3/listByStu", "{\"planId\":\"" + planId + "\"}", token))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("心内科", kept.getString("officeName"));
        assertEquals("task-ecg", kept.getString("taskId"));
    }

    @Test
    public void aProgrammePageThatFailedToLoadComesWithTheNextPullUp() throws Exception {
        String jobId = jobId();
        // Eleven entries are saved while the list shows ten at first, so the eleventh can only
        // arrive with a further page.
        for (int i = 0; i < 11; i++) Backend.post("/practice/task/v3/save", "{\"planId\":\"" + planId + "\",\"jobId\":\"" + jobId + "\","
                + "\"officeName\":\"心内科\",\"taskName\":\"项目" + i + "\"}", token);
        Activity list = PostSession.card("internshipProgram", IntershioProgramListActivity.class);
        // The adapter's own data list is watched, so row counts can be checked without reading the
        // screen.
        java.util.List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rlv_view)).getAdapter()).getData();
        Backend.await(() -> rows.size() == 10);
        // While offline, the pull-up's page request fails and the network error view must show;
        // the block returns what the wait gives.
        Backend.offline(() -> {
            pullUp(list);
            return Backend.await(() -> list.findViewById(R.id.ll_network_error).isShown());
        });
        // Back online, a second pull-up must bring the page that failed, taking the rows from 10
        // to 11.
        pullUp(list);
        Backend.await(() -> rows.size() == 11);
    }

    /** The user scrolls to the list's end and drags it up past it. */
    private static void pullUp(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rlv_view);
        // Scrolls to the last item and lets the main looper run for 100 ms so the list reaches its
        // end before the drag.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.view.View srl = a.findViewById(R.id.srl_smartRefreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate at x 100: down at 400, moves to 360 then 0,
        // and up at 0, a 400 px upward drag that pulls the refresh layout past the list's end.
        for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 400}, {android.view.MotionEvent.ACTION_MOVE, 360}, {android.view.MotionEvent.ACTION_MOVE, 0}, {android.view.MotionEvent.ACTION_UP, 0}})
            srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        // Runs the queued main-thread work, so the load started by the drag is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aStudentOpensTheirTrainingRecordAndEditsIt() throws Exception {
        // The training record is seeded with a theme and content; the content is then looked for
        // on the detail screen.
        Backend.post("/practice/trainRecord/v1/save", "{\"planId\":\"" + planId + "\",\"theme\":\"心电图判读\",\"shape\":1,"
                + "\"trainTime\":\"2024-03-05 09:00:00\",\"content\":\"十二导联\"}", token);
        Activity list = PostSession.card("TrainingRecord", TrainRecordListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        Backend.await(() -> AppStart.screen(list).contains("心电图判读"));
        rows.performItemClick(null, 1, 0);
        Activity detail = PostSession.next(TrainRecordDetailActivity.class);
        Backend.await(() -> AppStart.screen(detail).contains("十二导联"));
        detail.findViewById(R.id.tv_update).performClick();
        Activity edit = PostSession.next(TrainRecordSaveActivity.class);
        // The form opened from detail is titled 修改培训记录, which marks it as editing.
        assertEquals("修改培训记录", ((TextView) edit.findViewById(R.id.tv_main_title)).getText().toString());
    }

    @Test
    public void tappingTheEndRowOfTheTrainingListOpensNothing() throws Exception {
        // With one record, the list ends in a row showing 暂无内容, found below by its text.
        Backend.post("/practice/trainRecord/v1/save", "{\"planId\":\"" + planId + "\",\"theme\":\"心电图判读\",\"shape\":1,"
                + "\"trainTime\":\"2024-03-05 09:00:00\"}", token);
        Activity list = PostSession.card("TrainingRecord", TrainRecordListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        TextView end = Backend.await(() -> AppStart.find(rows, TextView.class, "暂无内容"));
        // Clicks the last position, that end row, which must start no activity.
        rows.performItemClick(end, rows.getCount() - 1, 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    @Test
    public void theTrainingRecordCardOpensTheRecordFormForThePlan() throws Exception {
        Activity list = PostSession.card("TrainingRecord", TrainRecordListActivity.class);
        // Waits for the empty-list text, so the add tap happens after the list has loaded.
        Backend.await(() -> AppStart.screen(list).contains("暂无培训记录"));
        list.findViewById(R.id.toptitle_other_img).performClick();
        Activity form = PostSession.next(TrainRecordSaveActivity.class);
        // The form receives the plan id from setUp as its planId extra.
        assertEquals(planId, form.getIntent().getStringExtra("planId"));
    }

    @Test
    public void aTeacherSeesTheStudentsTrainingRecords() throws Exception {
        // The record is saved by the student, with a speaker; then a teacher logs in and opens the
        // same card.
        Backend.post("/practice/trainRecord/v1/save", "{\"planId\":\"" + planId + "\",\"theme\":\"急救技能培训\",\"shape\":1,"
                + "\"trainTime\":\"2024-05-06 09:00:00\",\"speaker\":\"张医生\",\"content\":\"心肺复苏\"}", token);
        PostSession.login("13800000072", "teacher");
        Activity list = PostSession.card("TrainingRecord", TrainRecordListActivity.class);
        // The supplier gives the screen text once it contains the theme and null before that, so
        // the wait ends with the full text to check.
        String screen = Backend.await(() -> AppStart.screen(list).contains("急救技能培训") ? AppStart.screen(list) : null);
        assertTrue(screen, screen.contains("主讲人: 张医生"));
    }
}
