/*
 * Drives the teacher-only home cards against a local backend started for each test, with setUp
 * logging a teacher in. Visit records are checked through the add form and its first check, the
 * list and the details screen, and by another teacher not seeing them. Guidance is written for a
 * plan's seeded students through the student picker and two confirm pickers. My students is
 * checked for its empty state, its class rows with bound and unbound students, and recovery after
 * a network error. The last test checks that a student gets a toast and no screen from a teacher
 * card.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.moguding_3_0.ui.teacher.MyInternshipClassActivity;
import com.garvolix.seekliving.moguding_3_0.ui.teacher.SearchStudentActivity;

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

/** The teacher's cards: visit records (teacherxunfang), practical guidance (teacherzhidao), my students (teachershixisheng). */
@RunWith(RobolectricTestRunner.class)
public class TeacherCardsTest {
    /**
     * This is the setUp teacher's token. Later logins change the app's session, but backend posts
     * that use this token still act as the first teacher.
     */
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

    /**
     * Writes a field's text directly, so a field that a picker normally fills can be set without
     * opening the picker.
     */
    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    @Test
    public void aTeacherRecordsAVisitAndSeesItListed() throws Exception {
        Activity list = PostSession.card("teacherxunfang", LookOutRecordActivity.class);
        // The empty message must show first, so the single row seen later is known to be the one
        // this test adds.
        Backend.await(() -> AppStart.screen(list).contains("暂无巡访记录"));
        LoggedIn.click(list.findViewById(R.id.home_add_img));
        Activity form = PostSession.next(LookOutRecordAddActivity.class);
        LoggedIn.click(form.findViewById(R.id.issue_btn));
        // Running the main looper's pending work makes sure the check's toast has been shown
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择企业", ShadowToast.getTextOfLatestToast());
        text(form, R.id.tv_company_content, "星河软件有限公司");
        ((EditText) form.findViewById(R.id.tv_lookout_title)).setText("三月巡访");
        text(form, R.id.et_attribute_input, "学生在研发部实习，状态良好");
        LoggedIn.click(form.findViewById(R.id.issue_btn));
        // The form finishes only after a successful save, so waiting on it orders the toast check
        // and the read-back after the save.
        Backend.await(form::isFinishing);
        assertEquals("新增巡防记录成功", ShadowToast.getTextOfLatestToast());
        // The list endpoint returns this teacher's single record. Its id is kept to match against
        // the details screen's extra.
        JSONObject tour = JSON.parseObject(Backend.post("/practice/practiceTour/v2/list", "{}", token)).getJSONArray("data").getJSONObject(0);
        assertEquals("星河软件有限公司", tour.getString("companyName"));
        Activity again = PostSession.card("teacherxunfang", LookOutRecordActivity.class);
        RecyclerView rows = again.findViewById(R.id.rlv_view);
        // The test waits for one row view and for the title, since getChildAt(0) needs the row to
        // be laid out.
        Backend.await(() -> rows.getChildCount() == 1 && AppStart.screen(again).contains("三月巡访"));
        rows.getChildAt(0).performClick();
        Activity details = PostSession.next(LookOutRecordDetailsActivity.class);
        assertEquals(tour.getString("id"), details.getIntent().getStringExtra("tourCompanyId"));
        Backend.await(() -> AppStart.screen(details).contains("学生在研发部实习，状态良好"));
    }

    @Test
    public void anotherTeachersVisitIsNotListed() throws Exception {
        // The record is saved with the first teacher's token, so it belongs to that teacher only.
        Backend.post("/practice/practiceTour/v2/save", "{\"title\":\"三月巡访\",\"content\":\"状态良好\",\"companyName\":\"星河软件有限公司\",\"imageList\":[]}", token);
        PostSession.login("13800000085", "teacher");
        Activity list = PostSession.card("teacherxunfang", LookOutRecordActivity.class);
        Backend.await(() -> AppStart.screen(list).contains("暂无巡访记录"));
    }

    /** The plan's students as the school holds them: 李明 (2020001) and 王芳 (2020002) of class 软件1班; returns the school's id. */
    private String planWithStudents() throws Exception {
        // Both students are saved with this plan id, and the guide card names this plan.
        String planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", token)).getString("data");
        String school = JSON.parseObject(Backend.post("/practice/baseInfo/school/v1/save", "{\"schoolName\":\"示范职业学院\"}", token)).getString("data");
        // Each entry is split on the colon into a number and a name.
        for (String s : new String[]{"2020001:李明", "2020002:王芳"})
            Backend.post("/practice/baseInfo/student/v1/save", "{\"schoolId\":\"" + school + "\",\"objectNo\":\"" + s.split(":")[0] + "\",\"realName\":\""
                    + s.split(":")[1] + "\",\"className\":\"软件1班\",\"planId\":\"" + planId + "\"}", token);
        // Returns the school id so a test can bind a student account to one of these records.
        return school;
    }

    /** Presses 确定 on the picker shown last. */
    private static void confirmPicker() {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains 确定,
        // searching the whole dialog tree. If nothing matches, the get(0) call throws.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void aGuideForThePlansStudentsIsSubmittedAndItsRowOpensIt() throws Exception {
        planWithStudents();
        Activity guide = PostSession.card("teacherzhidao", PracticalGuideActivity.class);
        // The plan name shows once the guide list has loaded, so the add form is opened only after
        // that.
        Backend.await(() -> AppStart.screen(guide).contains("2024 顶岗实习"));
        Activity form = LoggedIn.open(guide, R.id.rl_bottom_btn);
        LoggedIn.click(form.findViewById(R.id.tv_submit_practice_guide));
        // The first check fires before any other field is looked at, because no students are
        // chosen yet.
        assertEquals("请选择指导学生", ShadowToast.getTextOfLatestToast());
        Activity pick = LoggedIn.open(form, R.id.rl_select_guide_stu);
        Backend.await(() -> AppStart.screen(pick).contains("李明") && AppStart.screen(pick).contains("2020002"));
        LoggedIn.click(pick.findViewById(R.id.ll_check_all));
        LoggedIn.click(pick.findViewById(R.id.tv_submit_practice_guide));
        // Robolectric does not hand the picker's result back on its own, so the picker's result
        // code and intent are fed into the form by hand.
        shadowOf(form).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        String names = ((TextView) form.findViewById(R.id.tv_guide_name)).getText().toString();
        assertTrue(names, names.contains("李明") && names.contains("王芳"));
        LoggedIn.click(form.findViewById(R.id.tv_submit_practice_guide));
        assertEquals("请选择指导方式", ShadowToast.getTextOfLatestToast());
        LoggedIn.click(form.findViewById(R.id.tv_guide_way));
        // The picker is confirmed with its default choice, which is enough to pass the way and
        // time checks.
        confirmPicker();
        LoggedIn.click(form.findViewById(R.id.tv_guide_time));
        confirmPicker();
        ((EditText) form.findViewById(R.id.et_guide_title)).setText("岗位适应");
        ((EditText) form.findViewById(R.id.et_guide_content)).setText("多与带教师傅沟通");
        LoggedIn.click(form.findViewById(R.id.tv_submit_practice_guide));
        Backend.await(form::isFinishing);
        com.alibaba.fastjson.JSONArray saved = JSON.parseObject(Backend.post("/practice/guide/v1/list", "{}", token)).getJSONArray("data");
        // One submission for two chosen students saves two rows.
        assertEquals(2, saved.size());
        assertEquals("多与带教师傅沟通", saved.getJSONObject(0).getString("guideSuggestion"));
        // Feeds RESULT_OK to the guide list as if the form had returned, and the list then shows
        // both students.
        shadowOf(guide).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        ListView rows = ((PullToRefreshListView) guide.findViewById(R.id.prl_list)).getRefreshableView();
        Backend.await(() -> AppStart.screen(guide).contains("李明") && AppStart.screen(guide).contains("2020002"));
        // Position 1 skips the list's header row, and rows.getChildAt(1) is passed as the clicked
        // view for that position.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Activity details = PostSession.next(PracticalGuideDetailsActivity.class);
        // The details screen receives the saved row's guideStudentId under the guideId extra.
        assertEquals(saved.getJSONObject(0).getString("guideStudentId"), details.getIntent().getStringExtra("guideId"));
        Backend.await(() -> AppStart.screen(details).contains("岗位适应"));
    }

    @Test
    public void myStudentsShowsNoneAssignedAndOffersTheStudentSearch() throws Exception {
        Activity mine = PostSession.card("teachershixisheng", MyInternshipClassActivity.class);
        // The setUp teacher has no students assigned, so the card shows its empty message.
        Backend.await(() -> AppStart.screen(mine).contains("暂无分配实习生"));
        LoggedIn.click(mine.findViewById(R.id.ll_search_student));
        PostSession.next(SearchStudentActivity.class);
    }

    @Test
    public void myStudentsListsTheClassWithWhoHasBoundTheirNumber() throws Exception {
        String school = planWithStudents();
        String student = PostSession.login("13800000083", "student");
        // Only the number 2020001 is bound, so the class lists one bound student and one unbound.
        Backend.post("/usercenter/user/v1/bind", "{\"schoolId\":\"" + school + "\",\"objectNo\":\"2020001\",\"realName\":\"李明\",\"type\":\"2\"}", student);
        // A different teacher logs in, and that teacher still sees the class that was seeded under
        // the plan.
        PostSession.login("13800000084", "teacher");
        Activity mine = PostSession.card("teachershixisheng", MyInternshipClassActivity.class);
        ExpandableListView classes = mine.findViewById(R.id.student_elv);
        Backend.await(() -> AppStart.screen(mine).contains("软件1班"));
        assertTrue(AppStart.screen(mine), AppStart.screen(mine).contains("0/2"));
        // Clicking the group row at position 0 expands it, and the student rows then appear.
        classes.performItemClick(classes.getChildAt(0), 0, 0);
        // The lambda returns null until 王芳 is shown and then returns the screen text, so the wait
        // hands back that text.
        String screen = Backend.await(() -> AppStart.screen(mine).contains("王芳") ? AppStart.screen(mine) : null);
        assertTrue(screen, screen.contains("李明, [已绑定], 2020001") && screen.contains("王芳, [未绑定], 2020002"));
    }

    @Test
    public void myStudentsFetchesThePlansAgainFromTheNetworkError() throws Exception {
        planWithStudents();
        PostSession.login("13800000084", "teacher");
        String error = RuntimeEnvironment.getApplication().getString(R.string.error_network_refresh);
        // The card is opened and its error message awaited while the backend is offline. The
        // screen is returned so the refresh below runs after the backend is reachable again.
        Activity mine = Backend.offline(() -> {
            Activity screen = PostSession.card("teachershixisheng", MyInternshipClassActivity.class);
            Backend.await(() -> AppStart.screen(screen).contains(error));
            return screen;
        });
        // The refresh button fetches the plans again, and the class row then appears.
        LoggedIn.click(mine.findViewById(R.id.error_refresh_btn));
        Backend.await(() -> AppStart.screen(mine).contains("软件1班"));
    }

    @Test
    public void theTeacherCardsOpenNothingForAStudent() throws Exception {
        PostSession.login("13800000082", "student");
        new com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass(
                org.robolectric.Robolectric.buildActivity(Activity.class).setup().get()).cardJump("teachershenhe");
        // Robolectric returns null when no start intent is pending, so this shows the jump started
        // nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.function_not_support), ShadowToast.getTextOfLatestToast());
    }
}
