/*
 * Robolectric checks of the student's assessment screen (card "kaohe") and of the teacher's chain
 * of screens (card "teacherkaohe"). That chain runs from the student list to one student's items
 * and then to the grading sheet. setUp starts the backend, logs in a student and creates a plan.
 * Every save here is tied to that plan id and token, so setup data must be posted before a screen
 * is launched. Teacher tests post the student's records first, then log in the teacher, then
 * follow the chain. Each new screen is started by launching whatever intent the previous tap
 * queued in the shadow application. Finally each test awaits the text it expects.
 */
package com.garvolix.seekliving.moguding_3_0.ui.examination;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.MyAchievementActivityTest;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.ScoreSchoolTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Internship assessment: a student's tests and ratings (card kaohe), a teacher's students' scores (card teacherkaohe). */
@RunWith(RobolectricTestRunner.class)
public class ExaminationTest {
    /**
     * The application whose shadow records started intents; reading getNextStartedActivity
     * consumes the oldest one queued.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Student token from setUp and the id of the plan created under it; every save below names
     * this plan.
     */
    private String token, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // The login must come first, since the plan is created with the token it returns.
        token = PracticeSession.login("13800000071", "student");
        planId = PracticeSession.plan(token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Saves one assessment item carrying the given JSON array of student entries. It then opens
     * the student's screen and returns the inner ListView of the pull-to-refresh list once its
     * rows are drawn.
     */
    private ListView studentList(String stuItems) throws Exception {
        Backend.post("/practice/appraise/item/v1/save", "{\"planId\":\"" + planId + "\",\"itemName\":\"岗位考核\",\"appraiseItemId\":\"a1\","
                + "\"stuItems\":" + stuItems + "}", token);
        Activity a = AppStart.launch(Cards.open("kaohe"));
        assertEquals(InternshipExaminationActivity.class, a.getClass());
        ListView lv = ((com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView) a.findViewById(R.id.examination_lv)).getRefreshableView();
        // Counts children beyond the header views, so headers of the pull-to-refresh list are
        // never taken for loaded rows.
        Backend.await(() -> lv.getChildCount() > lv.getHeaderViewsCount());
        return lv;
    }

    /**
     * Finds a drawn row by its title_tv text; only children currently laid out in the ListView are
     * searched.
     */
    private static View row(ListView lv, String title) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i);
            android.widget.TextView t = v.findViewById(R.id.title_tv);
            // Children without a title_tv, such as headers, are skipped rather than failing on
            // null.
            if (t != null && title.equals(t.getText().toString())) return v;
        }
        // A title with no drawn row fails the test with that title in the message.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theStudentSeesTestsAndRatingsAndStartsATest() throws Exception {
        // Two entries under one item: a test with state 1 carrying time, question count, full
        // score and page URL, and a rating with state 4 carrying a score and a rater.
        ListView lv = studentList("[{\"title\":\"技能测试\",\"state\":1,\"times\":\"30\",\"exercises\":\"20\",\"fullScore\":\"100\","
                + "\"h5Url\":\"http://127.0.0.1:18090/exam.html\"},{\"title\":\"企业评价\",\"state\":4,\"score\":88,\"teacherName\":\"王老师\"}]");
        String screen = AppStart.screen((Activity) lv.getContext());
        assertTrue(screen, screen.contains("岗位考核") && screen.contains("限时 30分钟") && screen.contains("20 道题") && screen.contains("满分 100"));
        assertTrue(screen, screen.contains("88") && screen.contains("已评") && screen.contains("王老师"));
        // A rating row hides the limits line that a test row shows.
        assertFalse("a rating has no limits", row(lv, "企业评价").findViewById(R.id.times_tv).isShown());
        row(lv, "技能测试").findViewById(R.id.operator_tv).performClick();
        // Tapping the test's operator starts a web screen; its extras carry the item's h5Url and,
        // inside h5Data, the student's token.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18090/exam.html", web.getStringExtra("h5Url"));
        assertTrue(web.getStringExtra("h5Data").contains(token));
    }

    @Test
    public void aRowReusedForARatingShowsItsRaterAgain() throws Exception {
        ListView lv = studentList("[{\"title\":\"空测试\",\"state\":1}]");
        // A test row starts with its rater line hidden.
        assertFalse(row(lv, "空测试").findViewById(R.id.job_tv).isShown());
        Backend.post("/practice/appraise/item/v1/save", "{\"planId\":\"" + planId + "\",\"itemName\":\"企业考核\",\"appraiseItemId\":\"a2\","
                + "\"stuItems\":[{\"title\":\"企业评价\",\"state\":4,\"score\":88,\"teacherName\":\"王老师\"}]}", token);
        Activity a = (Activity) lv.getContext();
        ((com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView) a.findViewById(R.id.examination_lv)).setRefreshing(); // the user pulls down
        Backend.await(() -> AppStart.screen(a).contains("企业评价"));
        // After the reload the rating row must show its rater line, so a row view reused from the
        // test row cannot keep that line hidden.
        assertTrue(row(lv, "企业评价").findViewById(R.id.job_tv).isShown());
    }

    @Test
    public void aTestWithoutQuestionsAndARatedItemOpenNothing() throws Exception {
        // One test with no page URL and one item in state 2 that has a URL.
        ListView lv = studentList("[{\"title\":\"空测试\",\"state\":1},{\"title\":\"已完成\",\"state\":2,\"h5Url\":\"http://127.0.0.1:18090/x\"}]");
        row(lv, "空测试").findViewById(R.id.operator_tv).performClick();
        // A test without a URL only toasts that there is no question bank.
        assertEquals("无题库", ShadowToast.getTextOfLatestToast());
        row(lv, "已完成").findViewById(R.id.operator_tv).performClick();
        // A state 2 item starts no activity, even though it has a URL.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theTeacherSeesEachStudentsTotalScoreAndGradesAnItem() throws Exception {
        // Total-score record shown in the teacher's student list.
        Backend.post("/practice/totalscore/v1/save", "{\"planId\":\"" + planId + "\",\"studentId\":\"S1\",\"username\":\"张三\",\"studentNumber\":\"2024001\",\"score\":55}", token);
        // Score record with one school-teacher item pointing at the sheet
        // MyAchievementActivityTest.sheet creates; score -1 leaves it ungraded.
        Backend.post("/practice/appraise/v5/save", "{\"planId\":\"" + planId + "\",\"studentId\":\"S1\",\"totalScore\":55,\"stuItems\":[{\"itemName\":\"校内老师评分\","
                + "\"itemKey\":\"schoolTeacher\",\"appraiseItemId\":\"" + MyAchievementActivityTest.sheet(planId, token) + "\",\"prop\":\"30\",\"score\":-1}]}", token);
        // The teacher logs in only after the student's records exist, so the list shows them on
        // first load.
        PracticeSession.login("13800000072", "teacher");
        Activity a = AppStart.launch(Cards.open("teacherkaohe"));
        assertEquals(TeacherExaminationActivity.class, a.getClass());
        RecyclerView rv = a.findViewById(R.id.examination_rlv_view);
        // Waits for exactly one student row, the one saved above.
        Backend.await(() -> rv.getChildCount() == 1);
        String screen = AppStart.screen(a);
        assertTrue(screen, screen.contains("张三") && screen.contains("2024001") && screen.contains("55"));
        rv.getChildAt(0).performClick();
        // The row tap queues the student's items screen, which is launched from that intent.
        Activity items = AppStart.launch(shadowOf(app).getNextStartedActivity());
        ListView lv = items.findViewById(R.id.examination_lv);
        Backend.await(() -> lv.getChildCount() == 1);
        // performItemClick on row 0 opens the grading sheet for the single item.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity grading = AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertEquals(ScoreSchoolTeacherActivity.class, grading.getClass());
        // The grading screen is ready once the sheet's first part heading has loaded.
        Backend.await(() -> AppStart.screen(grading).contains("1 职业素养(60.0%)"));
    }

    @Test
    public void aTeachersGradeReachesTheGradedStudentOnly() throws Exception {
        String sheet = MyAchievementActivityTest.sheet(planId, token);
        // Each pair is split on ":" into a student number and a name. The student id the save
        // returns links that student's total and item records.
        for (String s : new String[]{"2024001:张三", "2024002:李四"}) { // the school's two students of the plan, their rows and score summaries
            String id = com.alibaba.fastjson.JSON.parseObject(Backend.post("/practice/baseInfo/student/v1/save", "{\"planId\":\"" + planId + "\",\"objectNo\":\""
                    + s.split(":")[0] + "\",\"realName\":\"" + s.split(":")[1] + "\"}", token)).getString("data");
            Backend.post("/practice/totalscore/v1/save", "{\"planId\":\"" + planId + "\",\"studentId\":\"" + id + "\",\"username\":\"" + s.split(":")[1] + "\",\"score\":-1}", token);
            Backend.post("/practice/appraise/v5/save", "{\"planId\":\"" + planId + "\",\"studentId\":\"" + id + "\",\"totalScore\":-1,\"stuItems\":[{\"itemName\":\"校内老师评分\","
                    + "\"itemKey\":\"schoolTeacher\",\"appraiseItemId\":\"" + sheet + "\",\"prop\":\"100\",\"score\":-1}]}", token);
        }
        PracticeSession.login("13800000072", "teacher");
        RecyclerView rv = AppStart.launch(Cards.open("teacherkaohe")).findViewById(R.id.examination_rlv_view);
        // Both students must be listed before one is picked by name.
        Backend.await(() -> rv.getChildCount() == 2);
        Activity zhang = studentsScores(rv, "张三");
        ListView items = zhang.findViewById(R.id.examination_lv);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity grading = AppStart.launch(shadowOf(app).getNextStartedActivity());
        ListView points = grading.findViewById(R.id.score_item_lv);
        Backend.await(() -> points.getChildCount() == 2);
        ((android.widget.EditText) points.getChildAt(0).findViewById(R.id.item_score_et)).setText("45"); // 出勤, of 职业素养
        ((android.widget.EditText) points.getChildAt(1).findViewById(R.id.item_score_one_et)).setText("40"); // 专业技能
        grading.findViewById(R.id.submit_btn).performClick();
        // The two points add up to 85, which the items screen shows as "85.0分" once the grade is
        // saved.
        PracticeSession.awaitScreen(zhang, "85.0分");
        Activity li = studentsScores(rv, "李四");
        String shown = AppStart.screen(li);
        // The second student still shows no score, so the grade went only to the student it was
        // entered for.
        assertTrue(shown, shown.contains("暂无成绩") && !shown.contains("85") && shown.contains("李四")); // named as the school's record names the student
        ListView liItems = li.findViewById(R.id.examination_lv);
        liItems.performItemClick(liItems.getChildAt(0), 0, 0);
        Activity liSheet = AppStart.launch(shadowOf(app).getNextStartedActivity());
        Backend.await(() -> AppStart.screen(liSheet).contains("李四") && AppStart.screen(liSheet).contains("1 职业素养(60.0%)"));
        ListView liPoints = liSheet.findViewById(R.id.score_item_lv); // the next student's sheet is blank, not the one just graded
        // Both inputs of the second student's sheet read "0", so nothing typed on the first
        // student's sheet carries over.
        assertEquals("0", ((android.widget.EditText) liPoints.getChildAt(0).findViewById(R.id.item_score_et)).getText().toString());
        assertEquals("0", ((android.widget.EditText) liPoints.getChildAt(1).findViewById(R.id.item_score_one_et)).getText().toString());
        // Opening the list again reloads it, and the saved total of 85 must be shown there.
        Activity list = AppStart.launch(Cards.open("teacherkaohe")); // the teacher's list shows the total the grading gave
        Backend.await(() -> AppStart.screen(list).contains("85"));
    }

    @Test
    public void aGradeWithoutPartsOpensAgainWithItsTotal() throws Exception {
        // A sheet saved with only the plan id has no parts, so the grading screen takes a typed
        // total instead of points.
        String sheet = com.alibaba.fastjson.JSON.parseObject(Backend.post("/practice/appraise/v1/save", "{\"planId\":\"" + planId + "\"}", token)).getString("data"); // no parts: the total is typed
        String id = com.alibaba.fastjson.JSON.parseObject(Backend.post("/practice/baseInfo/student/v1/save", "{\"planId\":\"" + planId + "\",\"objectNo\":\"2024001\",\"realName\":\"张三\"}", token)).getString("data");
        Backend.post("/practice/totalscore/v1/save", "{\"planId\":\"" + planId + "\",\"studentId\":\"" + id + "\",\"username\":\"张三\",\"score\":-1}", token);
        Backend.post("/practice/appraise/v5/save", "{\"planId\":\"" + planId + "\",\"studentId\":\"" + id + "\",\"totalScore\":-1,\"stuItems\":[{\"itemName\":\"校内老师评分\","
                + "\"itemKey\":\"schoolTeacher\",\"appraiseItemId\":\"" + sheet + "\",\"prop\":\"100\",\"score\":-1}]}", token);
        PracticeSession.login("13800000072", "teacher");
        RecyclerView rv = AppStart.launch(Cards.open("teacherkaohe")).findViewById(R.id.examination_rlv_view);
        Backend.await(() -> rv.getChildCount() == 1);
        Activity zhang = studentsScores(rv, "张三");
        ListView items = zhang.findViewById(R.id.examination_lv);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity grading = AppStart.launch(shadowOf(app).getNextStartedActivity());
        // The sheet is ready once the student's name is on it.
        PracticeSession.awaitScreen(grading, "张三");
        ((android.widget.EditText) grading.findViewById(R.id.bottom_score_total_et)).setText("85");
        grading.findViewById(R.id.submit_btn).performClick();
        PracticeSession.awaitScreen(zhang, "85.0分");
        items.performItemClick(items.getChildAt(0), 0, 0); // the teacher opens the grade again to change it
        Activity again = AppStart.launch(shadowOf(app).getNextStartedActivity());
        PracticeSession.awaitScreen(again, "张三"); // the sheet is shown in full
        // Reopening shows the saved total as "85.0" in the top field, not the bottom one.
        assertEquals("85.0", ((android.widget.EditText) again.findViewById(R.id.top_score_total_et)).getText().toString());
    }

    /** Taps the student's row in the teacher's list; returns the student's scores screen, its items shown. */
    private Activity studentsScores(RecyclerView rv, String name) throws Exception {
        // Clicks every drawn row containing a TextView with the name; with distinct names that is
        // one row. The screen launched is the first intent then queued.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (AppStart.find(rv.getChildAt(i), android.widget.TextView.class, name) != null) rv.getChildAt(i).performClick();
        Activity a = AppStart.launch(shadowOf(app).getNextStartedActivity());
        ListView lv = a.findViewById(R.id.examination_lv);
        // Waits until the student's single item is drawn, so callers can click child 0 right away.
        Backend.await(() -> lv.getChildCount() == 1);
        return a;
    }
}
