/*
 * Robolectric tests for changing or editing an approved post from the gangwei card, and for that
 * post's action log. setUp logs in a teacher and a student. As the student it then saves a
 * category, a plan, an approved job (applyState 1, state 1) at one company, and a second company
 * for the search to find. changeAndSearch begins a company change and types a name into the
 * company search. openLog opens the log once it holds two entries. Each test drives the screens
 * and then reads the job back through the info endpoint.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EnterpriseDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student changes the company of a post (card gangwei, company search) and reads the post's action log. */
@RunWith(RobolectricTestRunner.class)
public class PostChangeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The student's token saves and reads the post. The teacher's token is used only for the
     * rejection in the log test. jobId identifies the approved post.
     */
    private String token, teacher, jobId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // The teacher logs in before the student, and every save below is sent with the student's
        // token.
        teacher = PostSession.login("13800000072", "teacher");
        token = PostSession.login("13800000071", "student");
        Backend.post("/practice/gxydict/v1/save", "{\"type\":\"category\",\"dictKey\":\"c7\",\"dictValue\":\"软件开发\"}", token); // the school's job categories
        String planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", token)).getString("data");
        // The approved job names its company's type and trade only by value, with no ids, and has
        // peopleNum "3".
        jobId = JSON.parseObject(Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"测试工程师\","
                + "\"applyState\":1,\"state\":1,\"office\":\"研发部\",\"jobContent\":\"测试\",\"compTeaName\":\"王工\","
                + "\"compTeaMobile\":\"13900001111\",\"category\":\"c7\",\"jobProvince\":\"浙江省\","
                + "\"jobCity\":\"杭州市\",\"jobArea\":\"西湖区\",\"jobAddress\":\"文三路 90 号\",\"startTime\":\"2024-03-01 00:00:00\","
                + "\"endTime\":\"2024-06-30 00:00:00\",\"isMajorRight\":1,\"practiceCompanyEntity\":{\"companyName\":\"星河软件有限公司\","
                + "\"companyCode\":\"91330100MA2ABCDE1X\",\"peopleNum\":\"3\",\"contactPhone\":\"0571-88886666\",\"companyTypeValue\":\"民营企业\","
                + "\"tradeValue\":\"信息技术\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"address\":\"文三路 90 号\"}}",
                token)).getString("data");
        // The company the change test picks. It has type id p3, trade id t9 and a different
        // district from the current company.
        Backend.post("/practice/company/v1/save", "{\"companyName\":\"云帆科技有限公司\",\"companyCode\":\"91330100MA2YUNFAN\","
                + "\"contactPhone\":\"0571-66668888\",\"companyType\":\"民营企业\",\"companyTypeId\":\"p3\",\"trade\":\"信息技术\",\"tradeId\":\"t9\",\"province\":\"浙江省\","
                + "\"city\":\"杭州市\",\"area\":\"滨江区\",\"address\":\"江南大道 1 号\"}", token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Runs pending main-looper work so that views shown or hidden by a click are settled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The approved post with its company change begun, and the company search opened from it. */
    private Activity[] changeAndSearch(String name) throws Exception {
        Activity post = PostSession.card("gangwei", NewInternshipPostListActivity.class);
        Backend.await(() -> post.findViewById(R.id.btn_qiye_change).isShown());
        // Starting the change reveals the submit button, which the read-only view hides.
        post.findViewById(R.id.btn_qiye_change).performClick();
        idle();
        assertTrue(post.findViewById(R.id.btn_submit).isShown());
        post.findViewById(R.id.rl_company).performClick();
        // Clicking the company row opens the search screen, which the test types into.
        Activity find = PostSession.next(FindCompanyActivity.class);
        ((EditText) find.findViewById(R.id.et_companyname)).setText(name);
        // Both screens are returned because the post screen is checked again after the search
        // closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the search waits for a pause in typing
        return new Activity[]{post, find};
    }

    /** The post's action log, opened from the post screen once it has shown its two entries. */
    private Activity openLog() throws Exception {
        Activity post = PostSession.card("gangwei", NewInternshipPostListActivity.class);
        // The log icon is waited on because the screen shows it only after the post has loaded.
        Backend.await(() -> post.findViewById(R.id.titlebar_other_img2).isShown());
        post.findViewById(R.id.titlebar_other_img2).performClick();
        Activity log = PostSession.next(JobLogActivity.class);
        // openLog waits for exactly two entries, so it suits only the states these tests leave the
        // post in.
        Backend.await(() -> ((ListView) log.findViewById(R.id.ilistview)).getAdapter().getCount() == 2);
        return log;
    }

    @Test
    public void aStudentChangesThePostsCompanyAndTheLogShowsTheRequest() throws Exception {
        Activity[] screens = changeAndSearch("云帆科技有限公司");
        Activity post = screens[0], find = screens[1];
        ListView found = find.findViewById(R.id.ilistview);
        // The search finds only the company saved in setUp for this name.
        Backend.await(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        Activity details = PostSession.next(EnterpriseDetailsActivity.class);
        Backend.await(() -> AppStart.screen(details).contains("91330100MA2YUNFAN"));
        details.findViewById(R.id.sure_btn).performClick();
        // Confirming the details closes both the details screen and the search, and the post
        // screen is filled.
        assertTrue(find.isFinishing() && details.isFinishing());
        TextView company = post.findViewById(R.id.et_company);
        Backend.await(() -> "云帆科技有限公司".equals(company.getText().toString()));
        // The credit code comes from the picked company.
        assertEquals("91330100MA2YUNFAN", ((TextView) post.findViewById(R.id.et_companyId)).getText().toString());
        // a new company's size is chosen anew
        assertEquals("", ((TextView) post.findViewById(R.id.tv_peopleCount)).getText().toString());
        ((TextView) post.findViewById(R.id.tv_peopleCount)).setText("15-50人");
        // The new company's size was set just above, so the submit goes through.
        post.findViewById(R.id.btn_submit).performClick();
        Backend.await(post::isFinishing);
        assertEquals(app.getString(R.string.publish_submit_success), ShadowToast.getTextOfLatestToast());

        JSONObject job = JSON.parseObject(Backend.post("/practice/job/v1/info", "{\"jobId\":\"" + jobId + "\"}", token)).getJSONObject("data");
        assertEquals("云帆科技有限公司", job.getJSONObject("practiceCompanyEntity").getString("companyName"));
        assertEquals("滨江区", job.getJSONObject("practiceCompanyEntity").getString("area"));
        // The picked company's type and trade ids replace the old company's, which had none.
        assertEquals("p3", job.getJSONObject("practiceCompanyEntity").getString("companyType")); // the picked company's type and trade ids
        assertEquals("t9", job.getJSONObject("practiceCompanyEntity").getString("trade"));
        // The backend records the change as a new job: isChange "2", oldJobId pointing at the
        // approved job, and applyState back to 0 for a fresh audit.
        assertEquals("2", job.getString("isChange"));
        assertEquals(jobId, job.getString("oldJobId"));
        assertEquals(0, job.getIntValue("applyState"));

        String screen = AppStart.screen(openLog());
        // The change request must appear in the log's screen text before the submission entry.
        assertTrue(screen, screen.indexOf("申请变更实习单位") >= 0 && screen.indexOf("申请变更实习单位") < screen.indexOf("提交实习岗位"));
    }

    @Test
    public void anEditedPostInACityWithoutDistrictsIsSaved() throws Exception {
        Activity post = PostSession.card("gangwei", NewInternshipPostListActivity.class);
        // The edit button belongs to the approved post's read-only view.
        Backend.await(() -> post.findViewById(R.id.btn_update_detail).isShown());
        post.findViewById(R.id.btn_update_detail).performClick();
        idle();
        // the seeded company names no type or trade ids, so both are chosen anew
        ((TextView) post.findViewById(R.id.tv_property)).setText("民营企业");
        ((TextView) post.findViewById(R.id.tv_trade)).setText("信息技术");
        // as the region picker writes 东莞市, which has no districts
        ((TextView) post.findViewById(R.id.tv_job_address)).setText("广东省-东莞市-");
        post.findViewById(R.id.btn_submit).performClick();
        Backend.await(post::isFinishing);
        JSONObject job = JSON.parseObject(Backend.post("/practice/job/v1/info", "{\"jobId\":\"" + jobId + "\"}", token)).getJSONObject("data");
        // jobCity is still the middle part, even though the district part is empty.
        assertEquals("东莞市", job.getString("jobCity"));
    }

    @Test
    public void aCompanyTheSearchDoesNotKnowIsKeptByNameAndNeedsItsCreditCode() throws Exception {
        // A name the search does not know, so no result will be picked.
        Activity[] screens = changeAndSearch("未登记的公司");
        Activity post = screens[0], find = screens[1];
        ((EditText) find.findViewById(R.id.et_companyname)).setText("");
        // Confirming with an empty name only shows a toast, and the search stays open.
        find.findViewById(R.id.toptitle_other_tx).performClick();
        assertEquals("请输入搜索公司名称", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());
        ((EditText) find.findViewById(R.id.et_companyname)).setText("未登记的公司");
        // With a name, confirming closes the search and keeps the typed name without a credit
        // code.
        find.findViewById(R.id.toptitle_other_tx).performClick();
        assertTrue(find.isFinishing());
        assertEquals("未登记的公司", ((TextView) post.findViewById(R.id.et_company)).getText().toString());
        assertEquals("", ((TextView) post.findViewById(R.id.et_companyId)).getText().toString());
        post.findViewById(R.id.btn_submit).performClick();
        idle();
        // The submit is blocked because the credit code is empty.
        assertEquals(app.getString(R.string.please_fill_in_the_social_unified_credit_code), ShadowToast.getTextOfLatestToast());
        // The backend still holds the original company, so nothing was saved.
        assertEquals("星河软件有限公司", JSON.parseObject(Backend.post("/practice/job/v1/info", "{\"jobId\":\"" + jobId + "\"}", token))
                .getJSONObject("data").getJSONObject("practiceCompanyEntity").getString("companyName"));
    }

    @Test
    public void aRejectionInTheLogOpensItsReasonAndOtherEntriesOpenNothing() throws Exception {
        // The teacher rejects the job through the audit endpoint, with a reason, which adds a log
        // entry.
        Backend.post("/practice/job/v1/audit", "{\"jobId\":\"" + jobId + "\",\"applyState\":\"2\",\"content\":\"单位信息不完整\"}", teacher);
        ListView log = openLog().findViewById(R.id.ilistview);
        log.performItemClick(null, 1, 1);
        // Clicking the other entry starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        log.performItemClick(null, 0, 0);
        // Row 0 is the rejection, and it opens the reason screen.
        Intent reason = shadowOf(app).getNextStartedActivity();
        assertEquals(ReasonRejectionActivity.class.getName(), reason.getComponent().getClassName());
        assertEquals("单位信息不完整", reason.getStringExtra("allComment"));
        // createName carries the rejecting teacher's login phone.
        assertEquals("13800000072", reason.getStringExtra("createName"));
    }
}
