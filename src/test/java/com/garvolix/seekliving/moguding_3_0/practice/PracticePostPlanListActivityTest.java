/*
 * Drives the internship-plan list and its detail page end to end in Robolectric, against a local
 * backend that is started before each test and stopped after it. Each test seeds data through raw
 * JSON posts under a teacher token and logs the app in through PostSession. It then opens the list
 * from a home card and taps the first row. The started Intent has to be launched by hand, because
 * Robolectric only records it. Students reach the list through the jihua card and teachers through
 * teacherplan, and only a student's page has a guide-teacher row.
 */
package com.garvolix.seekliving.moguding_3_0.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The internship plan (cards jihua for students, teacherplan for teachers): the plan list and a plan's page. */
@RunWith(RobolectricTestRunner.class)
public class PracticePostPlanListActivityTest {

    /**
     * Runs before every test, so each one begins with permissions granted and a backend already
     * running for the logins and posts below.
     */
    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void aStudentOpensTheirPlanFromTheListAndSeesItsPage() throws Exception {
        // the school's teacher 王老师 made the plan
        Backend.register("13800000054", "abc12345", ",\"userType\":\"teacher\",\"nikeName\":\"王老师\"");
        // Logs the teacher in over raw HTTP; the token sits at data.token of the reply and
        // authorises the plan save that follows.
        String teacher = JSON.parseObject(Backend.post("/session/user/v1/login",
                "{\"phone\":\"13800000054\",\"password\":\"abc12345\"}", null)).getJSONObject("data").getString("token");
        // The plan is saved under the teacher's token before the student logs in, so the list has
        // something to load when it opens.
        Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\",\"planNumber\":\"P-2024-01\",\"startTime\":\"2024-03-01 00:00:00\","
                + "\"endTime\":\"2024-12-31 00:00:00\"}", teacher);
        String token = PostSession.login("13800000051", "student");
        Activity list = PostSession.card("jihua", PracticePostPlanListActivity.class);
        // The list fills asynchronously, so the test waits for the row's date range before reading
        // other texts. The list shows the start and end days with dots, joined by a dash, and
        // leaves out the clock part of the saved times.
        Backend.await(() -> AppStart.screen(list).contains("2024.03.01-2024.12.31"));
        // The same row also carries the plan name and the creating teacher's nickname, both taken
        // from the data saved above.
        assertTrue(AppStart.screen(list), AppStart.screen(list).contains("2024 顶岗实习") && AppStart.screen(list).contains("王老师"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Position 0 is the only plan; the click records an Intent rather than opening a screen.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PracticePostPlanInfoActivity.class.getName(), info.getComponent().getClassName());
        // The planId extra must equal the first plan the server returns for this student's token,
        // so the page loads that very plan.
        assertEquals(JSON.parseObject(Backend.post("/practice/plan/v1/getPlanByStu", "{}", token)).getJSONArray("data")
                .getJSONObject(0).getString("planId"), info.getStringExtra("planId"));
        Activity page = AppStart.launch(info);
        // The page fills after launch, so the test waits for the plan number to appear. Here the
        // same dates use dashes inside each day and a wave dash between them, unlike the list.
        String screen = PracticeSession.awaitScreen(page, "P-2024-01");
        assertTrue(screen, screen.contains("2024-03-01～2024-12-31"));
        Backend.await(() -> !page.findViewById(R.id.rl_guide_tea).isShown()); // no teacher guides this student
        // With no guide teacher, the page shows the unallocated text where the teacher's name
        // would be.
        assertTrue(AppStart.screen(page), AppStart.screen(page).contains("暂未分配"));
    }

    @Test
    public void aPlansPageNamesTheStudentsTeacherAndListsItsFiles() throws Exception {
        // the school's records: teacher 王老师 (bound by her account) guides student 李雷 in the plan, which has a file and no rated items
        Backend.register("13800000055", "abc12345", ",\"userType\":\"teacher\"");
        String teacher = JSON.parseObject(Backend.post("/session/user/v1/login",
                "{\"phone\":\"13800000055\",\"password\":\"abc12345\"}", null)).getJSONObject("data").getString("token");
        // The data field of the save reply is the new plan's id, which the student record below
        // links to; the plan's one attachment is the file name the page must list.
        String planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\",\"startTime\":\"2024-03-01 00:00:00\","
                + "\"endTime\":\"2024-12-31 00:00:00\",\"attachments\":[{\"name\":\"实习手册.pdf\",\"url\":\"plan/manual.pdf\"}]}", teacher)).getString("data");
        String school = JSON.parseObject(Backend.post("/practice/baseInfo/school/v1/save", "{\"schoolName\":\"示范职业学院\"}", teacher)).getString("data");
        // Creates the school's teacher record; its id becomes the student record's teacherId,
        // which is what makes that teacher the student's guide.
        String record = JSON.parseObject(Backend.post("/practice/baseInfo/teacher/v1/save", "{\"schoolId\":\"" + school + "\",\"objectNo\":\"T001\","
                + "\"realName\":\"王老师\"}", teacher)).getString("data");
        Backend.post("/practice/baseInfo/student/v1/save", "{\"schoolId\":\"" + school + "\",\"objectNo\":\"2024001\",\"realName\":\"李雷\","
                + "\"planId\":\"" + planId + "\",\"teacherId\":\"" + record + "\"}", teacher);
        // Type 1 binds the teacher account to the teacher record, matched by school, number and
        // real name.
        Backend.post("/usercenter/user/v1/bind", "{\"type\":\"1\",\"schoolId\":\"" + school + "\",\"objectNo\":\"T001\",\"realName\":\"王老师\"}", teacher);
        String token = PostSession.login("13800000056", "student");
        // Type 2 binds the student account to the student record, which links the account to the
        // plan and its guide; this call must come after the login because it uses the student's
        // token.
        Backend.post("/usercenter/user/v1/bind", "{\"type\":\"2\",\"schoolId\":\"" + school + "\",\"objectNo\":\"2024001\",\"realName\":\"李雷\"}", token);
        Activity list = PostSession.card("jihua", PracticePostPlanListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for exactly one row before tapping, since findViewHolderForAdapterPosition has no
        // holder until the row is laid out.
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity page = AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PracticeSession.awaitScreen(page, "实习手册.pdf");
        // The guide-teacher field is filled by the page's own request, so its text is polled
        // rather than read once.
        Backend.await(() -> "王老师".equals(((android.widget.TextView) page.findViewById(R.id.tv_guide_tea)).getText().toString()));
        // When a guide is assigned, the unallocated text stays hidden.
        assertTrue(!page.findViewById(R.id.unallocated_tv).isShown());
    }

    @Test
    public void aTeachersCardListsTheTeachersPlansOrSaysThereAreNoneAndOpensOne() throws Exception {
        // The teacher starts with no plans, so the first card shows only the empty-list text.
        PostSession.login("13800000052", "teacher");
        Activity empty = PostSession.card("teacherplan", PracticePostPlanListActivity.class);
        Backend.await(() -> AppStart.screen(empty).contains("暂无实习计划"));
        // A second, raw login for the same phone gives a token for saving a plan as this teacher;
        // it relies on the account accepting this password.
        String other = JSON.parseObject(Backend.post("/session/user/v1/login",
                "{\"phone\":\"13800000052\",\"password\":\"abc12345\"}", null)).getJSONObject("data").getString("token");
        Backend.post("/practice/plan/v1/save", "{\"planName\":\"带队计划\",\"startTime\":\"2024-03-01 00:00:00\","
                + "\"endTime\":\"2024-12-31 00:00:00\"}", other);
        // The card is opened again because the first list already loaded empty; the new activity
        // fetches the plan just saved.
        Activity list = PostSession.card("teacherplan", PracticePostPlanListActivity.class);
        Backend.await(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        assertTrue(AppStart.screen(list).contains("带队计划"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity page = AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The teacher's page is awaited on the date range, since no plan number was saved for it.
        String screen = PracticeSession.awaitScreen(page, "2024-03-01～2024-12-31");
        assertTrue(screen, !screen.contains("暂未分配")); // a teacher's own plan has no guide-teacher row
    }
}
