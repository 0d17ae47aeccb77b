/*
 * Tests the salary-slip screens behind the gongzidan card against a local backend started for each
 * test. setUp logs in a student and saves one plan. post() saves a reported job for that plan.
 * Each test seeds data through backend posts and then drives the screens. The tests cover the
 * month filter and the details screen, the add form's two checks in order, and the plan dialog
 * handing the picked plan to the add screen when that plan's row was laid out off screen.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Salary slips (card gongzidan): the list of the plan's slips, a slip's details, and the add form's checks. */
@RunWith(RobolectricTestRunner.class)
public class SalaryListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;
    private String planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = PostSession.login("13800000031", "student");
        // The save returns the new plan's id in data. With only this plan saved, the add screen
        // receives it as the planId extra.
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", token)).getString("data");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The student's reported post, as the post form sends it; returns its id. */
    private String post() throws Exception {
        // The nested company name saved here is what the add form later shows in tv_companyName.
        return JSON.parseObject(Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"测试工程师\",\"salary\":\"3000\","
                + "\"applyState\":1,\"practiceCompanyEntity\":{\"companyName\":\"星河软件有限公司\"}}", token)).getString("data");
    }

    @Test
    public void aStudentSeesAllSlipsAndOpensOneWithItsMonthAndPost() throws Exception {
        // a slip as the add form sends it: month, amount, post
        Backend.post("/practice/practiceSalary/v1/save", "{\"planId\":\"" + planId + "\",\"salaryDate\":\"2024-11\",\"number\":3200,"
                + "\"jobId\":\"" + post() + "\"}", token);
        Activity list = PostSession.card("gongzidan", SalaryListActivity.class);
        // the list opens on the current month; "全部" lists every month
        list.findViewById(R.id.ll_internshipdate).performClick();
        // The latest dialog is the month picker opened by the click above, and tv_all inside it
        // clears the month filter.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ilistview)).getRefreshableView();
        // The pull-to-refresh list counts its header views in the adapter, so subtracting them
        // leaves the one slip row.
        Backend.await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 1);
        String screen = AppStart.screen(list);
        assertTrue(screen, screen.contains("2024-11") && screen.contains("3200"));
        // Position 1 is used, not 0, because position 0 is taken by a header row.
        rows.performItemClick(null, 1, 0);
        Activity details = PostSession.next(SalaryDetailsActivity.class);
        // The details screen fills in asynchronously, so the test waits for the company name
        // before reading the other fields.
        Backend.await(() -> AppStart.screen(details).contains("星河软件有限公司"));
        // The slip was saved with a month only, and the details screen shows it with a day added.
        assertEquals("2024-11-01", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(AppStart.screen(details), AppStart.screen(details).contains("测试工程师") && AppStart.screen(details).contains("3200"));
    }

    @Test
    public void theAddFormNeedsAReportedPostThenAPhoto() throws Exception {
        Activity list = PostSession.card("gongzidan", SalaryListActivity.class);
        list.findViewById(R.id.tv_ask).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        // With only the setUp plan saved, the add intent carries that plan's id.
        assertEquals(planId, add.getStringExtra("planId"));
        Activity form = AppStart.launch(add);
        form.findViewById(R.id.btn_sumbit).performClick();
        // With no job reported for the plan, submitting stops at the first check, before the photo
        // is looked at.
        assertEquals("请先填写实习岗位", ShadowToast.getTextOfLatestToast());

        post();
        // The same intent is launched again as a new activity, so the form loads again and now
        // finds the job that post() saved.
        Activity again = AppStart.launch(add);
        // The test waits for the job name because the form fetches it asynchronously.
        Backend.await(() -> ((TextView) again.findViewById(R.id.tv_jobName)).getText().length() > 0);
        assertEquals("星河软件有限公司", ((TextView) again.findViewById(R.id.tv_companyName)).getText().toString());
        again.findViewById(R.id.btn_sumbit).performClick();
        // With the job filled in, the next check is the photo, so the form is submitted without
        // one.
        assertEquals("请上传工资附照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void okInThePlanDialogKeepsThePlanPickedEvenWhenItsRowIsBelowTheVisibleOnes() throws Exception {
        Map<String, String> ids = new HashMap<>();
        ids.put("2024 顶岗实习", planId);
        // i runs from 2 to 12, adding eleven plans. With the setUp plan that makes twelve rows,
        // and ids maps each plan name to its id for the final check.
        for (int i = 2; i <= 12; i++) {
            String name = "计划" + i;
            ids.put(name, JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"" + name + "\","
                    + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", token)).getString("data"));
        }
        Activity list = PostSession.card("gongzidan", SalaryListActivity.class);
        TextView plan = list.findViewById(R.id.tv_internshipname);
        // The list fills tv_internshipname once the plans have loaded, so the dialog is opened
        // only after that.
        Backend.await(() -> plan.length() > 0);
        list.findViewById(R.id.ll_internshipname).performClick();
        RecyclerView plans = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_plant);
        // A RecyclerView only creates view holders for rows inside its laid-out bounds. Laying it
        // out this tall makes all twelve rows bound, so findViewHolderForAdapterPosition can
        // return the last one.
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 19200);
        plans.findViewHolderForAdapterPosition(plans.getAdapter().getItemCount() - 1).itemView.performClick(); // the last plan
        // The picked plan is read from the list's label, so the check below does not depend on the
        // order of the rows.
        String picked = plan.getText().toString();

        list.findViewById(R.id.tv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick(); // OK without scrolling to the picked plan
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(SalaryAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(picked, add.getStringExtra("planName"));
        // The id is looked up through the picked name, which shows that the intent carries the id
        // matching the name and not another row's id.
        assertEquals(ids.get(picked), add.getStringExtra("planId"));
    }
}
