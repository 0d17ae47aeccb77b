/*
 * Each test starts on the detail page of one saved job. setUp saves the job with company C9, opens
 * home, clicks the job's row in the recommended list and opens the report screen from the detail
 * page through toptitle_other_tx. The report tests fill in the reason and type, submit, and then
 * read the server's report list to check what reached it. The collect test toggles collecting on
 * the detail page and relaunches the page to see the state come back from the server.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.ComplaintActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoublePositionDetailWebActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recommended job on the home screen opens its detail page, whose "收藏" collects the job and "举报" reports the job and its company. */
@RunWith(RobolectricTestRunner.class)
public class PositionDetailAndComplaintTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * jobId is the id the job save answered with; the collect test queries the server with it.
     */
    private String token, jobId;
    /**
     * setUp sets both screens, and complaint is opened from detail.
     */
    private Activity detail, complaint;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = Cards.signIn("13800000043", "");
        jobId = JSON.parseObject(Backend.post("/double/job/v1/save", "{\"jobName\":\"安卓开发工程师\",\"shortName\":\"某某科技\",\"doubleCompanyId\":\"C9\"}", token)).getString("data");
        Activity home = AppStart.launch(new Intent(app, HomeActivity.class));
        RecyclerView jobs = home.findViewById(R.id.rv_position_recommen);
        // Waits for exactly one recommended job row.
        Backend.await(() -> jobs.getChildCount() == 1);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        jobs.getChildAt(0).performClick();
        detail = PostSession.next(DoublePositionDetailWebActivity.class);
        complaint = LoggedIn.open(detail, R.id.toptitle_other_tx);
        assertEquals(ComplaintActivity.class, complaint.getClass());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void aReportOfTheJobReachesTheServer() throws Exception {
        ((EditText) complaint.findViewById(R.id.et_comment)).setText("薪资与面试所说不符");
        // The row at place 2 is expected to be sent as report type 2.
        pickType(2);
        LoggedIn.click(complaint.findViewById(R.id.btn_submit));
        Backend.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // A report that was sent closes the screen.
        assertTrue(complaint.isFinishing());
        // Reads back what the server stored, using the student's token.
        JSONArray reports = JSON.parseObject(Backend.post("/job/report/list", "{}", token)).getJSONArray("data");
        JSONObject report = reports.getJSONObject(0);
        assertEquals("薪资与面试所说不符", report.getString("content"));
        assertEquals(2, report.getIntValue("type"));
        // The company id comes from the job, not from the form.
        assertEquals("C9", report.getString("doubleCompanyId"));
        assertEquals("安卓开发工程师", report.getString("jobName"));
    }

    @Test
    public void aReportNeedsADescriptionThenAType() throws Exception {
        // Submitting with nothing filled in is refused with the description toast first.
        LoggedIn.click(complaint.findViewById(R.id.btn_submit));
        Backend.await(() -> "请先详细描述您的问题".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) complaint.findViewById(R.id.et_comment)).setText("虚假信息");
        LoggedIn.click(complaint.findViewById(R.id.btn_submit));
        // With a description but no type, the type toast follows; the test pins down the order of
        // these two checks.
        Backend.await(() -> "请先选择举报类型".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused submission reached the server.
        assertEquals(0, JSON.parseObject(Backend.post("/job/report/list", "{}", token)).getJSONArray("data").size());
    }

    @Test
    public void collectingAndUncollectingTheJobShowOnItsPage() throws Exception {
        TextView collect = detail.findViewById(R.id.tv_position_collect);
        LoggedIn.click(collect);
        Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", collect.getText().toString());
        // Relaunching with the same intent shows the collected state loaded anew, not the first
        // page's state.
        Activity again = AppStart.launch(detail.getIntent());
        TextView collected = again.findViewById(R.id.tv_position_collect);
        Backend.await(() -> "已收藏".equals(collected.getText().toString()));
        LoggedIn.click(collected);
        Backend.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", collected.getText().toString());
        // After uncollecting, the server answers with no data for this job and type 0.
        assertNull(JSON.parseObject(Backend.post("/job/isCollect", "{\"jobId\":\"" + jobId + "\",\"type\":0}", token)).get("data"));
    }

    private void pickType(int position) throws Exception {
        ViewGroup types = complaint.findViewById(R.id.lv_report_type);
        // Waits until the row at this place is laid out before clicking it.
        Backend.await(() -> types.getChildCount() > position);
        // Clicks the row's radio button rather than the row itself.
        types.getChildAt(position).findViewById(R.id.rb_item).performClick();
    }
}
