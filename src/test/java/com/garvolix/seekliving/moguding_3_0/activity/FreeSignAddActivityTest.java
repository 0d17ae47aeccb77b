/*
 * Covers the free-sign form opened from the mianqian card's list. A one-day request for the
 * current job is submitted and read back from the server. A rejected request, reopened and sent
 * again, keeps its attachments value. A missing reason, or a span over 30 days, is refused before
 * anything is saved. setUp creates the plan and a job at 星辰科技 so the form can fill in the company
 * and job name. openForm and pickDate are the shared steps, and sent counts the student's saved
 * requests.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student applies for free-sign (card mianqian, its add button) for the current internship job. */
@RunWith(RobolectricTestRunner.class)
public class FreeSignAddActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = PracticeSession.login("13800000051", "student");
        planId = PracticeSession.plan(token);
        // The form takes jobName and companyName from this job; both are asserted later, on screen
        // and in the saved record.
        Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"测试员\",\"practiceCompanyEntity\":{\"companyName\":\"星辰科技\"}}", token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Waits twice: for the list's internship name, because the add button needs the loaded plans,
     * and for the form's company name, so tests act on a filled form.
     */
    private Activity openForm() throws Exception {
        Activity list = AppStart.launch(Cards.open("mianqian"));
        // the add button needs the plans, which the list loads first
        Backend.await(() -> ((TextView) list.findViewById(R.id.tv_internshipname)).getText().length() > 0);
        list.findViewById(R.id.tv_add).performClick();
        Activity form = AppStart.launch(shadowOf(app).getNextStartedActivity());
        Backend.await(() -> ((TextView) form.findViewById(R.id.tv_companyName)).getText().length() > 0);
        return form;
    }

    /** Opens the date picker of the field, turns its year wheel on by yearsAhead and confirms. */
    private static void pickDate(Activity form, int field, int yearsAhead) {
        form.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Passing null as the text matches the first NumberPicker in the dialog, which this helper
        // treats as the year wheel.
        NumberPicker year = AppStart.find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        // A yearsAhead of 0 leaves today's date, so start and end both land on today.
        year.setValue(year.getValue() + yearsAhead);
        AppStart.find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        // Lets the form recompute tv_day from the new date before the caller reads it.
        ShadowLooper.idleMainLooper();
    }


    /**
     * Number of requests the server holds for this student; 0 means a refused submit never reached
     * it.
     */
    private int sent() throws Exception {
        return PracticeSession.list("/attendence/freeSignin/v1/list", "{}", token).size();
    }

    @Test
    public void theStudentSubmitsADayOfFreeSignForTheCurrentJob() throws Exception {
        Activity form = openForm();
        assertEquals("测试员", ((TextView) form.findViewById(R.id.tv_jobName)).getText().toString());
        pickDate(form, R.id.tv_starttime, 0);
        pickDate(form, R.id.tv_endtime, 0);
        // Start and end on the same day count as "1天", so the count includes both ends.
        assertEquals("1天", ((TextView) form.findViewById(R.id.tv_day)).getText().toString());
        ((EditText) form.findViewById(R.id.et_reason)).setText("外出参加培训");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("提交成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        JSONObject saved = PracticeSession.list("/attendence/freeSignin/v1/list", "{}", token).getJSONObject(0);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // The date picker yields a date only, so the saved startTime is today at midnight in
        // yyyy-MM-dd HH:mm:ss form.
        assertEquals(today + " 00:00:00", saved.getString("startTime"));
        assertEquals("1", saved.getString("days"));
        assertEquals("星辰科技", saved.getString("companyName"));
        assertEquals(planId, saved.getString("planId"));
    }

    @Test
    public void aRejectedRequestSentAgainKeepsItsPhoto() throws Exception {
        // Saved straight through the API with attachments proof.jpg; the response's data field is
        // the new request's id.
        String id = JSON.parseObject(Backend.post("/attendence/freeSignin/v1/save", "{\"planId\":\"" + planId
                + "\",\"startTime\":\"2030-01-02 00:00:00\",\"endTime\":\"2030-01-02 00:00:00\",\"days\":\"1\",\"reason\":\"外出实训\","
                + "\"companyName\":\"星辰科技\",\"quartersName\":\"测试员\",\"attachments\":\"proof.jpg\"}", token)).getString("data");
        String teacher = PracticeSession.login("13800000052", "teacher");
        // The teacher audits with state 2, which is the rejected state in this test, and leaves a
        // comment.
        Backend.post("/attendence/freeSignin/v1/audit", "{\"freeSigninId\":\"" + id + "\",\"state\":\"2\",\"content\":\"时间不对\"}", teacher);
        // The app session goes back to the student; the token from setUp is still used for the
        // direct queries.
        PracticeSession.login("13800000051", "student");
        ListView rows = ((PullToRefreshListView) AppStart.launch(Cards.open("mianqian")).findViewById(R.id.ilistview)).getRefreshableView();
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Waits for two rows and clicks position 1, where this list shows the one request.
        rows.performItemClick(null, 1, 0);
        Activity form = AppStart.launch(shadowOf(app).getNextStartedActivity());
        // The form is filled from the stored record before the reason is edited, so only the
        // reason changes.
        Backend.await(() -> ((TextView) form.findViewById(R.id.tv_starttime)).getText().length() > 0);
        ((EditText) form.findViewById(R.id.et_reason)).setText("改期外出实训");
        form.findViewById(R.id.btn_submit).performClick();
        Backend.await(form::isFinishing);
        // The resend carries the stored attachments through unchanged, even though the form never
        // picked a photo.
        assertEquals("proof.jpg", PracticeSession.list("/attendence/freeSignin/v1/list", "{}", token).getJSONObject(0).getString("attachments"));
    }

    @Test
    public void aReasonIsRequiredAndMoreThan30DaysAreRefused() throws Exception {
        Activity form = openForm();
        pickDate(form, R.id.tv_starttime, 0);
        pickDate(form, R.id.tv_endtime, 0);
        form.findViewById(R.id.btn_submit).performClick();
        // The dates are valid but the reason is empty, so the submit stops at this toast.
        assertEquals("请填写免签理由", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_reason)).setText("长期驻外");
        pickDate(form, R.id.tv_endtime, 1);
        // The same date one year ahead gives 365 or 366 days depending on whether the span covers
        // a 29 February, so both counts are accepted.
        assertTrue(((TextView) form.findViewById(R.id.tv_day)).getText().toString().matches("36[56]天"));
        form.findViewById(R.id.btn_submit).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("免签时间段不能超过30天，若超过30天请分次提交申请", ((TextView) hint.findViewById(R.id.hint_message_tv)).getText().toString());
        // After the hint dialog and an idled looper, the server still holds nothing: the
        // over-30-day span is never sent.
        ShadowLooper.idleMainLooper();
        assertEquals(0, sent());
    }
}
