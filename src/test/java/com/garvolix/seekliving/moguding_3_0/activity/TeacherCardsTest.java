package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.ui.teacher.MyInternshipClassActivity;
import com.garvolix.seekliving.moguding_3_0.ui.teacher.SearchStudentActivity;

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

/** The teacher's cards: visit records (teacherxunfang), practical guidance (teacherzhidao), my students (teachershixisheng). */
@RunWith(RobolectricTestRunner.class)
public class TeacherCardsTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = PostSession.login("13800000081", "teacher");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    @Test
    public void aTeacherRecordsAVisitAndSeesItListed() throws Exception {
        Activity list = PostSession.card("teacherxunfang", LookOutRecordActivity.class);
        Backend.await(() -> AppStart.screen(list).contains("暂无巡访记录"));
        list.findViewById(R.id.home_add_img).performClick();
        Activity form = PostSession.next(LookOutRecordAddActivity.class);
        form.findViewById(R.id.issue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择企业", ShadowToast.getTextOfLatestToast());
        text(form, R.id.tv_company_content, "星河软件有限公司");
        text(form, R.id.tv_lookout_title, "三月巡访");
        text(form, R.id.et_attribute_input, "学生在研发部实习，状态良好");
        form.findViewById(R.id.issue_btn).performClick();
        Backend.await(form::isFinishing);
        assertEquals("新增巡防记录成功", ShadowToast.getTextOfLatestToast());
        JSONObject tour = JSON.parseObject(Backend.post("/practice/practiceTour/v2/list", "{}", token)).getJSONArray("data").getJSONObject(0);
        assertEquals("星河软件有限公司", tour.getString("companyName"));
        Activity again = PostSession.card("teacherxunfang", LookOutRecordActivity.class);
        Backend.await(() -> AppStart.screen(again).contains("三月巡访"));
    }

    @Test
    public void guidanceListsThePlansGuidesAndOpensTheGuideFormForThePlan() throws Exception {
        String planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", token)).getString("data");
        Activity guide = PostSession.card("teacherzhidao", PracticalGuideActivity.class);
        Backend.await(() -> AppStart.screen(guide).contains("2024 顶岗实习"));
        guide.findViewById(R.id.rl_bottom_btn).performClick();
        Intent submit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PracticalGuideSubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals(planId, submit.getStringExtra("planId"));
        AppStart.launch(submit);
    }

    @Test
    public void myStudentsShowsNoneAssignedAndOffersTheStudentSearch() throws Exception {
        Activity mine = PostSession.card("teachershixisheng", MyInternshipClassActivity.class);
        Backend.await(() -> AppStart.screen(mine).contains("暂无分配实习生"));
        mine.findViewById(R.id.ll_search_student).performClick();
        PostSession.next(SearchStudentActivity.class);
    }

    @Test
    public void theTeacherCardsOpenNothingForAStudent() throws Exception {
        PostSession.login("13800000082", "student");
        new com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass(
                org.robolectric.Robolectric.buildActivity(Activity.class).setup().get()).cardJump("teachershenhe");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.function_not_support), ShadowToast.getTextOfLatestToast());
    }
}
