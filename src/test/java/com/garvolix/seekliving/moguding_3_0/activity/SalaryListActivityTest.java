package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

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
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", token)).getString("data");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void aStudentSeesThePlansSlipsAndOpensOne() throws Exception {
        // the list opens on the current month
        String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.CHINA).format(new java.util.Date());
        Backend.post("/practice/practiceSalary/v1/save", "{\"planId\":\"" + planId + "\",\"salaryDate\":\"" + month + "\",\"number\":3200,"
                + "\"companyName\":\"星河软件有限公司\",\"jobName\":\"测试工程师\"}", token);
        Activity list = PostSession.card("gongzidan", SalaryListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ilistview)).getRefreshableView();
        Backend.await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 1);
        String screen = AppStart.screen(list);
        assertTrue(screen, screen.contains(month) && screen.contains("3200"));
        rows.performItemClick(null, 1, 0);
        Activity details = PostSession.next(SalaryDetailsActivity.class);
        Backend.await(() -> AppStart.screen(details).contains("星河软件有限公司"));
        assertTrue(AppStart.screen(details).contains("3200"));
    }

    @Test
    public void theAddFormNeedsAReportedPostThenAPhoto() throws Exception {
        Activity list = PostSession.card("gongzidan", SalaryListActivity.class);
        list.findViewById(R.id.tv_ask).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(planId, add.getStringExtra("planId"));
        Activity form = AppStart.launch(add);
        form.findViewById(R.id.btn_sumbit).performClick();
        assertEquals("请先填写实习岗位", ShadowToast.getTextOfLatestToast());

        Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"测试工程师\","
                + "\"companyName\":\"星河软件有限公司\",\"salary\":\"3000\",\"applyState\":1}", token);
        Activity again = AppStart.launch(add);
        Backend.await(() -> ((TextView) again.findViewById(R.id.tv_jobName)).getText().length() > 0);
        again.findViewById(R.id.btn_sumbit).performClick();
        assertEquals("请上传工资附照", ShadowToast.getTextOfLatestToast());
    }
}
