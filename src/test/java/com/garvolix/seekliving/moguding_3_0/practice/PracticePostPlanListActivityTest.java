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
        String teacher = JSON.parseObject(Backend.post("/session/user/v1/login",
                "{\"phone\":\"13800000054\",\"password\":\"abc12345\"}", null)).getJSONObject("data").getString("token");
        Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\",\"planNumber\":\"P-2024-01\",\"startTime\":\"2024-03-01 00:00:00\","
                + "\"endTime\":\"2024-12-31 00:00:00\"}", teacher);
        String token = PostSession.login("13800000051", "student");
        Activity list = PostSession.card("jihua", PracticePostPlanListActivity.class);
        Backend.await(() -> AppStart.screen(list).contains("2024.03.01-2024.12.31"));
        assertTrue(AppStart.screen(list), AppStart.screen(list).contains("2024 顶岗实习") && AppStart.screen(list).contains("王老师"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PracticePostPlanInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(JSON.parseObject(Backend.post("/practice/plan/v1/getPlanByStu", "{}", token)).getJSONArray("data")
                .getJSONObject(0).getString("planId"), info.getStringExtra("planId"));
        String screen = PracticeSession.awaitScreen(AppStart.launch(info), "P-2024-01");
        assertTrue(screen, screen.contains("2024-03-01～2024-12-31"));
    }

    @Test
    public void aTeachersCardListsTheTeachersPlansOrSaysThereAreNone() throws Exception {
        PostSession.login("13800000052", "teacher");
        Activity empty = PostSession.card("teacherplan", PracticePostPlanListActivity.class);
        Backend.await(() -> AppStart.screen(empty).contains("暂无实习计划"));
        String other = JSON.parseObject(Backend.post("/session/user/v1/login",
                "{\"phone\":\"13800000052\",\"password\":\"abc12345\"}", null)).getJSONObject("data").getString("token");
        Backend.post("/practice/plan/v1/save", "{\"planName\":\"带队计划\",\"startTime\":\"2024-03-01 00:00:00\","
                + "\"endTime\":\"2024-12-31 00:00:00\"}", other);
        Activity list = PostSession.card("teacherplan", PracticePostPlanListActivity.class);
        Backend.await(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        assertTrue(AppStart.screen(list).contains("带队计划"));
    }
}
