/*
 * Robolectric tests for a teacher's audit of a student's reported post. setUp saves, as a student,
 * a plan, a category and a pending job (applyState 0). It then logs in a teacher and saves one
 * audit-menu entry with one pending item. openPostDetail walks the audit card, the audit list and
 * the post detail, and keeps the list screen in a field so that a test can return to it. job()
 * reads the job back with the student's token, so a test can check what the audit changed in
 * applyState and content.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A teacher audits a student's reported post (card teachershenhe): pass, or reject with a reason. */
@RunWith(RobolectricTestRunner.class)
public class PostAuditTest {
    /**
     * Used by job() to read the post back after the teacher's action.
     */
    private String studentToken;
    private String jobId;
    /**
     * Set by openPostDetail and null until it has run. aTeacherPassesAStudentsPost reads it after
     * the pass.
     */
    private Activity list;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        studentToken = PostSession.login("13800000061", "student");
        // The nickname is what the audit list shows as the submitter.
        Backend.post("/usercenter/user/v1/update", "{\"nikeName\":\"李同学\"}", studentToken);
        String planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", studentToken)).getString("data");
        Backend.post("/practice/gxydict/v1/save", "{\"type\":\"category\",\"dictKey\":\"c7\",\"dictValue\":\"软件开发\"}", studentToken);
        // The job save returns the new job's id under "data". The job starts pending with category
        // key c7.
        jobId = JSON.parseObject(Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"测试工程师\","
                + "\"applyState\":0,\"category\":\"c7\","
                + "\"practiceCompanyEntity\":{\"companyName\":\"星河软件有限公司\"}}", studentToken)).getString("data");
        // The teacher logs in after the student's saves, and the audit screens are opened as the
        // teacher.
        String teacher = PostSession.login("13800000062", "teacher");
        // notNum 1 matches the one pending job. The menu must hold exactly this entry.
        Backend.post("/practice/gxyAuditStatic/v2/save", "{\"dictKey\":\"jobApply\",\"dictValue\":\"实习岗位申请\",\"notNum\":1,\"adoptNum\":0}", teacher);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity openPostDetail() throws Exception {
        Activity audit = PostSession.card("teachershenhe", PracticeAuditActivity.class);
        RecyclerView menu = audit.findViewById(R.id.recyclerView);
        Backend.await(() -> menu.getAdapter().getItemCount() == 1);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        list = PostSession.next(PracticeAuditListActivity.class);
        RecyclerView posts = list.findViewById(R.id.recyclerView);
        // Waits for the single pending post. An empty list would make the view-holder lookup below
        // return null.
        Backend.await(() -> posts.getAdapter().getItemCount() == 1);
        // the server names the submitter and the post's company
        assertTrue(AppStart.screen(list), AppStart.screen(list).contains("李同学") && AppStart.screen(list).contains("星河软件有限公司"));
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = PostSession.next(InternshipPostDetailActivity.class);
        // The detail loads from the backend, so the test waits for the job name before returning.
        Backend.await(() -> AppStart.screen(detail).contains("测试工程师"));
        return detail;
    }

    private JSONObject job() throws Exception {
        // Posts the job id to the info endpoint and returns the response's "data" object.
        return JSON.parseObject(Backend.post("/practice/job/v1/info", "{\"jobId\":\"" + jobId + "\"}", studentToken)).getJSONObject("data");
    }

    @Test
    public void thePostShowsItsCategorysName() throws Exception {
        // The detail shows the category's dictionary label for key c7.
        assertEquals("软件开发", ((TextView) openPostDetail().findViewById(R.id.tv_jobpost)).getText().toString());
    }

    @Test
    public void aTeacherPassesAStudentsPost() throws Exception {
        Activity detail = openPostDetail();
        detail.findViewById(R.id.btn_submit_pass).performClick();
        Backend.await(() -> "审核通过".equals(ShadowToast.getTextOfLatestToast()));
        // A pass sets applyState to 1.
        assertEquals(1, job().getIntValue("applyState"));
        // the reviewed tab ("3": all reviewed) lists the approved post
        list.findViewById(R.id.ll_isMarks).performClick();
        TextView count = list.findViewById(R.id.tv_ismarkstate_num);
        // The count text reads one entry once the reviewed tab has loaded.
        Backend.await(() -> "1条".equals(count.getText().toString()));
        assertTrue(AppStart.screen(list), AppStart.screen(list).contains("李同学"));
    }

    @Test
    public void aRejectionNeedsAReasonAndReachesThePost() throws Exception {
        Activity detail = openPostDetail();
        detail.findViewById(R.id.btn_submit_reject).performClick();
        Activity reject = PostSession.next(SubmitRejectPostActivity.class);
        // Submitting with no reason only shows a toast, and the screen stays open.
        reject.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reject.findViewById(R.id.et_reject_reason)).setText("单位信息不完整");
        reject.findViewById(R.id.btn_submit).performClick();
        // The screen finishes after the rejection is sent, so the job can then be read back.
        Backend.await(reject::isFinishing);
        JSONObject job = job();
        // A rejection sets applyState to 2 and stores the reason as the job's content.
        assertEquals(2, job.getIntValue("applyState"));
        assertEquals("单位信息不完整", job.getString("content"));
    }
}
