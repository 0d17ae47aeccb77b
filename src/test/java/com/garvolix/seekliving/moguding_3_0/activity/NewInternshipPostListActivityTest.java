/*
 * Robolectric tests for the student's post screen under the gangwei card and for the report form
 * it opens. setUp logs in a student and saves a plan plus two dictionary entries, a category and a
 * company type, which the form's pickers and the saved job refer to by key. openReportForm checks
 * that the post screen passes the plan id and the post_save submit type to the form, then launches
 * the form. The tests fill and submit the form and read the saved job back from the list endpoint.
 * Further tests cover an empty submit, an approved post, and a second student of the same plan.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EnterpriseDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting an internship post (card gangwei): the post screen, the report form and its category picker. */
@RunWith(RobolectricTestRunner.class)
public class NewInternshipPostListActivityTest {
    /**
     * Used to read the started-activity queue and string resources for the expected toasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;
    private String planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // The student's token is kept so that jobs can be read back from the backend after a
        // submit.
        token = PostSession.login("13800000021", "student");
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", token)).getString("data");
        // Category entry: the picker shows its value, and the saved job must carry its key c7.
        Backend.post("/practice/gxydict/v1/save", "{\"type\":\"category\",\"dictKey\":\"c7\",\"dictValue\":\"软件开发\"}", token);
        // Company type entry: the saved company must keep both key p3 and its value.
        Backend.post("/practice/gxydict/v1/save", "{\"type\":\"companyType\",\"dictKey\":\"p3\",\"dictValue\":\"民营企业\"}", token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Writes a field's text directly, for fields whose pickers these tests do not drive.
     */
    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private Activity openReportForm() throws Exception {
        Activity list = PostSession.card("gangwei", NewInternshipPostListActivity.class);
        // The ask button appears only once the screen has loaded the plan, whose name is checked
        // next.
        Backend.await(() -> list.findViewById(R.id.tv_ask).isShown());
        assertEquals("2024 顶岗实习", ((TextView) list.findViewById(R.id.tv_internshipname)).getText().toString());
        list.findViewById(R.id.tv_ask).performClick();
        // The form's intent is taken from the application's started-activity queue so that its
        // extras can be checked before AppStart.launch creates the activity.
        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals(planId, form.getStringExtra("planId"));
        assertEquals("post_save", form.getStringExtra("submit_type"));
        return AppStart.launch(form);
    }


    @Test
    public void aStudentWithoutAPostReportsOneForTheTeacherToAudit() throws Exception {
        // A company the search can find. Its type id p3 and trade id t9 must reach the submitted
        // job.
        Backend.post("/practice/company/v1/save", "{\"companyName\":\"星河软件有限公司\",\"companyCode\":\"91330100MA2ABCDE1X\","
                + "\"contactPhone\":\"0571-88886666\",\"companyType\":\"民营企业\",\"companyTypeId\":\"p3\",\"trade\":\"信息技术\",\"tradeId\":\"t9\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"address\":\"文三路 90 号\"}", token);
        Activity form = openReportForm();
        // the company is picked from the search
        LoggedIn.click(form.findViewById(R.id.rl_company));
        Activity find = PostSession.next(FindCompanyActivity.class);
        ((EditText) find.findViewById(R.id.et_companyname)).setText("星河软件有限公司");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the search waits for a pause in typing
        ListView found = find.findViewById(R.id.ilistview);
        // Exactly one search hit, the company saved above.
        Backend.await(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        Activity details = PostSession.next(EnterpriseDetailsActivity.class);
        // The details screen loads the company from the backend, so the test waits for its credit
        // code to appear.
        Backend.await(() -> AppStart.screen(details).contains("91330100MA2ABCDE1X"));
        details.findViewById(R.id.sure_btn).performClick();
        // Confirming the details returns to the form and fills in the company fields, including
        // its type text.
        Backend.await(() -> "民营企业".equals(((TextView) form.findViewById(R.id.tv_property)).getText().toString()));
        // the company size from its picker: the fourth row
        LoggedIn.click(form.findViewById(R.id.tv_peopleCount));
        View sizes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picker value 3 is the fourth row. Its label is checked next, and the submitted peopleNum
        // is "4", one above the picker value.
        AppStart.find(sizes, NumberPicker.class, null).setValue(3);
        AppStart.find(sizes, TextView.class, "确定").performClick();
        assertEquals("150-500人", ((TextView) form.findViewById(R.id.tv_peopleCount)).getText().toString());
        text(form, R.id.et_companyoffices, "研发部");
        text(form, R.id.et_post_name, "Android 开发实习生");
        text(form, R.id.et_jobcontent, "客户端开发");
        text(form, R.id.et_companyteacher, "王工");
        text(form, R.id.et_companyteacherphone, "13900001111");
        // The region text is province, city and district joined by hyphens. The saved jobCity
        // below is its middle part.
        text(form, R.id.tv_job_address, "浙江省-杭州市-西湖区");
        text(form, R.id.xet_job_detail, "文三路 90 号 5 楼");
        text(form, R.id.tv_startdate, "2024-03-01");
        text(form, R.id.tv_enddate, "2024-06-30");
        text(form, R.id.tv_internshipmode, "自主联系");
        text(form, R.id.tv_major, "是");
        // the category comes from the dictionary picker
        LoggedIn.click(form.findViewById(R.id.tv_jobpost));
        Activity picker = PostSession.next(SelectCompanyTypeActivity.class);
        ListView choices = picker.findViewById(R.id.list_lv);
        // The picker lists the one category saved in setUp.
        Backend.await(() -> choices.getAdapter().getCount() == 1);
        choices.performItemClick(null, 0, 0);
        // Picking an entry closes the picker and writes the entry's value into the form.
        assertTrue(picker.isFinishing());
        assertEquals("软件开发", ((TextView) form.findViewById(R.id.tv_jobpost)).getText().toString());

        form.findViewById(R.id.btn_submit).performClick();
        // The form finishes only after a successful save, so waiting on isFinishing waits for the
        // backend reply.
        Backend.await(form::isFinishing);
        assertEquals(app.getString(R.string.publish_submit_success), ShadowToast.getTextOfLatestToast());
        // Reads back the plan's first job to check what the form sent.
        JSONObject job = JSON.parseObject(Backend.post("/practice/job/v1/list", "{\"planId\":\"" + planId + "\"}", token))
                .getJSONArray("data").getJSONObject(0);
        // The job stores the category key, not the label the form showed.
        assertEquals("c7", job.getString("category"));
        assertEquals(0, job.getIntValue("isAuto"));
        JSONObject company = job.getJSONObject("practiceCompanyEntity");
        assertEquals("星河软件有限公司", company.getString("companyName"));
        // Picker value 3 became "4", matching the fourth row it showed.
        assertEquals("4", company.getString("peopleNum"));
        assertEquals("p3", company.getString("companyType"));
        assertEquals("民营企业", company.getString("companyTypeValue")); // as the teacher's details read it
        assertEquals("t9", company.getString("trade"));
        assertEquals("杭州市", job.getString("jobCity"));
        // A new report starts with applyState 0, which puts it in the teacher's pending audit.
        assertEquals(0, job.getIntValue("applyState"));
    }

    @Test
    public void theFormNamesTheFirstMissingFieldAndSendsNothing() throws Exception {
        Activity form = openReportForm();
        form.findViewById(R.id.btn_submit).performClick();
        // Runs the click handler's posted work so that its toast exists before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With every field empty, the toast names the internship unit, the first required field.
        assertEquals(app.getString(R.string.please_fill_in_the_internship_unit), ShadowToast.getTextOfLatestToast());
        // The list with no plan filter is empty, so the blocked submit saved nothing.
        assertTrue(JSON.parseObject(Backend.post("/practice/job/v1/list", "{}", token)).getJSONArray("data").isEmpty());
    }

    @Test
    public void anApprovedPostIsShownWithChangeAndEditButtons() throws Exception {
        // An approved post (applyState 1, state 1) with peopleNum "3".
        Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"测试工程师\",\"applyState\":1,\"state\":1,"
                + "\"practiceCompanyEntity\":{\"companyName\":\"星河软件有限公司\",\"peopleNum\":\"3\"}}", token);
        Activity list = PostSession.card("gangwei", NewInternshipPostListActivity.class);
        Backend.await(() -> list.findViewById(R.id.btn_qiye_change).isShown());
        String screen = AppStart.screen(list);
        // peopleNum "3" shows as 50-150人, the row just before the 150-500人 that picker value 3
        // produced above.
        assertTrue(screen, screen.contains("星河软件有限公司") && screen.contains("测试工程师") && screen.contains("50-150人"));
        assertTrue(list.findViewById(R.id.btn_update_detail).isShown());
        // The read-only view of an approved post has no submit button.
        assertTrue(!list.findViewById(R.id.btn_submit).isShown());
    }

    @Test
    public void anotherStudentOfThePlanSeesNoneOfTheFirstOnesRecordsAsHers() throws Exception {
        // Opens every JSON body below with the plan id and a trailing comma.
        String plan = "{\"planId\":\"" + planId + "\",";
        // The first student saves a post, a leave request and a free-quarters request for the same
        // plan.
        Backend.post("/practice/job/v1/save", plan + "\"jobName\":\"测试工程师\",\"practiceCompanyEntity\":{\"companyName\":\"星河软件有限公司\"}}", token);
        Backend.post("/practice/leave/v1/save", plan + "\"type\":\"事假\",\"days\":\"1\",\"reason\":\"家中有事\"}", token);
        Backend.post("/practice/freeQuarters/v1/save", plan + "\"aboutType\":\"升学\",\"reason\":\"考研复习\"}", token);
        // The second student's token is not kept because she saves nothing. The screens opened
        // next show her records.
        PostSession.login("13800000022", "student");
        Activity posts = PostSession.card("gangwei", NewInternshipPostListActivity.class);
        // Without a post of her own she gets the not-reported button.
        Backend.await(() -> posts.findViewById(R.id.tv_noask).isShown());
        Activity free = LoggedIn.open(posts, R.id.tv_noask);
        String shown = PracticeSession.awaitScreen(free, "2024 顶岗实习");
        // The first student's free-quarters reason must not appear on her screen.
        assertFalse(shown, shown.contains("考研复习"));
        // The leave card shows its empty state instead of the first student's leave.
        PracticeSession.awaitScreen(AppStart.launch(Cards.open("qingjia")), "暂无内容");
    }
}
