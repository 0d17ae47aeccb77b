/*
 * Robolectric tests of the internship overview screen, reached from the Me tab through the
 * personal space row. setUp logs in and builds the data set with backend save calls. Each call
 * reuses the plan or job id taken from an earlier answer's data field, so the calls must run in
 * this order. The first test walks the four pager pages, reading each page's view through the
 * support fragment manager and polling until data arrives. The second test holds the backend's
 * answers back while the screen is built and paged, then leaves, deletes the plan and checks that
 * a reopened overview shows nothing.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.adapter.SectionPostAdapter;
import com.garvolix.seekliving.moguding_3_0.adapter.SectionProgramAdapter;
import com.garvolix.seekliving.moguding_3_0.fragment.InternshipPerformanceFragment;
import com.garvolix.seekliving.moguding_3_0.fragment.InternshipPostFragment;
import com.garvolix.seekliving.moguding_3_0.fragment.InternshipProcessFragment;
import com.garvolix.seekliving.moguding_3_0.fragment.InternshipProgramFragment;
import com.garvolix.seekliving.moguding_3_0.model.MyPostSectionModel;
import com.garvolix.seekliving.moguding_3_0.model.MyProgramSectionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The internship overview a student opens from the personal space (Me tab): the plan, the progress, the posts by company, their tasks, the score. */
@RunWith(RobolectricTestRunner.class)
public class InternshipStatusActivityTest {
    /**
     * Token of the logged-in student, needed again in a test to delete the plan.
     */
    private String token;
    private String planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000091", "abc12345", "");
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", token)).getString("data");
        // The company's province, city, area and address fields are what the post tab later joins
        // into one address line.
        String jobId = JSON.parseObject(Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"测试工程师\",\"office\":\"研发部\","
                + "\"applyState\":1,\"state\":1,\"compTeaName\":\"王工\",\"compTeaMobile\":\"13900001111\",\"jobAddress\":\"文三路 90 号\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-06-30 00:00:00\",\"practiceCompanyEntity\":{\"companyName\":"
                + "\"星河软件有限公司\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"address\":\"文三路 90 号\"}}", token)).getString("data");
        Backend.post("/practice/task/v1/save", "{\"jobId\":\"" + jobId + "\",\"taskName\":\"接口测试\",\"content\":\"编写用例\","
                + "\"teacher\":\"王工\",\"phone\":\"13900001111\",\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-03-31 00:00:00\"}", token);
        // One scored item weighted 40, with a saved total of 85.
        Backend.post("/practice/appraise/v5/save", "{\"planId\":\"" + planId + "\",\"totalScore\":85,"
                + "\"stuItems\":[{\"itemName\":\"企业评价\",\"prop\":\"40\",\"score\":90}]}", token);
        // the progress: a day signed in (retro-signs of two other days, one awaiting review, one rejected, are not), an approved two-day leave, two daily reports and a weekly one
        Backend.post("/attendence/clock/v1/save", "{\"planId\":\"" + planId + "\",\"type\":\"START\",\"address\":\"文三路 90 号\"}", token);
        // Two retro-sign requests are made, and only the one for the day ending in 4 is audited,
        // with applyState 2. Neither counts toward the sign-in count of 1, which comes from the
        // clock call above.
        for (String day : new String[]{"2024-04-03", "2024-04-04"}) {
            String id = JSON.parseObject(Backend.post("/attendence/attendanceReplace/v1/save", "{\"planId\":\"" + planId + "\",\"type\":\"START\",\"createTime\":\""
                    + day + " 09:00:00\"}", token)).getJSONObject("data").getString("attendanceId");
            if (day.endsWith("4")) Backend.post("/attendence/attendanceReplace/v1/audit", "{\"attendenceIds\":[\"" + id + "\"],\"applyState\":2}", token);
        }
        String leaveId = JSON.parseObject(Backend.post("/practice/leave/v1/save", "{\"planId\":\"" + planId + "\",\"type\":\"事假\","
                + "\"startTime\":\"2024-04-01 00:00:00\",\"endTime\":\"2024-04-02 00:00:00\",\"days\":\"2\",\"reason\":\"回家\"}", token)).getString("data");
        // The leave saved with days "2" is audited with state "1", after which the progress page
        // shows 2天.
        Backend.post("/practice/leave/v2/audit", "{\"leaveId\":\"" + leaveId + "\",\"state\":\"1\",\"comment\":\"\"}", token);
        // Two daily reports and one weekly report give the counts 2 and 1 asserted on the progress
        // page.
        for (String type : new String[]{"day", "day", "week"})
            Backend.post("/practice/paper/v1/save", "{\"planId\":\"" + planId + "\",\"reportType\":\"" + type + "\",\"title\":\"实习记录\",\"content\":\"接口测试\"}", token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void theOverviewShowsThePlanTheProgressThePostsByCompanyTheirTasksAndTheScore() throws Exception {
        // The overview is reached only through the personal space, whose row ll_3 appears once the
        // server has answered; hence the await before the click.
        Activity space = LoggedIn.open(LoggedIn.meTab(), R.id.ll_personal_space);
        Backend.await(() -> space.findViewById(R.id.ll_3).isShown());
        Activity status = LoggedIn.open(space.findViewById(R.id.ll_3));
        assertEquals(InternshipStatusActivity.class, status.getClass());
        TextView plan = status.findViewById(R.id.tv_plan_name);
        Backend.await(() -> "2024 顶岗实习".equals(plan.getText().toString()));

        // the progress tab (shown first): counts done, against none due (the plan sets no rules)
        android.view.View progress = tab(status, InternshipProcessFragment.class);
        // Only the daily count is awaited; the other figures are read directly afterwards, so they
        // must already be set when it appears.
        Backend.await(() -> "2".equals(((TextView) progress.findViewById(R.id.tv_day_report_num)).getText().toString()));
        assertEquals("1", ((TextView) progress.findViewById(R.id.tv_sign_day)).getText().toString());
        assertEquals("2天", ((TextView) progress.findViewById(R.id.tv_leave_day)).getText().toString());
        assertEquals("1", ((TextView) progress.findViewById(R.id.tv_weekReportNum)).getText().toString());
        assertEquals("/0篇", ((TextView) progress.findViewById(R.id.tv_oughtToDayReportNum)).getText().toString());

        ((ViewPager) status.findViewById(R.id.viewPager)).setCurrentItem(1);
        // the post tab's list (read from its adapter: the pager's pages are not laid out here)
        RecyclerView list = tab(status, InternshipPostFragment.class).findViewById(R.id.rv_list);
        // The list holds two rows: a header row for the company, then one row for its single post.
        // The instanceof guard keeps the cast from failing while the list does not yet have this
        // adapter.
        Backend.await(() -> list.getAdapter() instanceof SectionPostAdapter && ((SectionPostAdapter) list.getAdapter()).getData().size() == 2);
        List<MyPostSectionModel> rows = ((SectionPostAdapter) list.getAdapter()).getData();
        assertTrue(rows.get(0).isHeader);
        assertEquals("星河软件有限公司", rows.get(0).header);
        // The header row's address is the four company fields joined without separators.
        assertEquals("浙江省杭州市西湖区文三路 90 号", rows.get(0).getCompanyAddress());
        // The post name joins the office and the job name with a slash.
        assertEquals("研发部/测试工程师", rows.get(1).t.getInternshipPostName());
        assertEquals("王工", rows.get(1).t.getEnterpriseTeacher());

        ((ViewPager) status.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView program = tab(status, InternshipProgramFragment.class).findViewById(R.id.rv_program_list);
        Backend.await(() -> program.getAdapter() instanceof SectionProgramAdapter && ((SectionProgramAdapter) program.getAdapter()).getData().size() == 2);
        List<MyProgramSectionModel> tasks = ((SectionProgramAdapter) program.getAdapter()).getData();
        assertEquals("星河软件有限公司", tasks.get(0).header);
        assertEquals("研发部/测试工程师", tasks.get(1).t.getJobName());
        assertEquals("接口测试", tasks.get(1).t.getTaskName());

        ((ViewPager) status.findViewById(R.id.viewPager)).setCurrentItem(3);
        android.view.View score = tab(status, InternshipPerformanceFragment.class);
        Backend.await(() -> "85".equals(((TextView) score.findViewById(R.id.score_total_tv)).getText().toString()));
        // The rule line is built from the single item's name and its weight of 40. The total shown
        // is the saved 85, not 90 × 40% = 36.
        assertEquals("总分=企业评价*40%", ((TextView) score.findViewById(R.id.tv_score_rule)).getText().toString());
    }

    @Test
    public void aPlanWithdrawnSinceTheOverviewWasLeftShowsNoProgress() throws Exception {
        // on a slow network the plan comes while the student is on the score page, and the student leaves from there
        ActivityController<InternshipStatusActivity> left = slowly(() -> {
            // setup() takes the activity to resumed inside the held section, so its first requests
            // are already waiting when that section ends.
            ActivityController<InternshipStatusActivity> c = Robolectric.buildActivity(InternshipStatusActivity.class, statusIntent()).setup();
            ViewPager pager = c.get().findViewById(R.id.viewPager); // laid out at a phone's size, so it lets the far pages go
            // Exact measure specs give the pager this size regardless of its layout parameters.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
            // Jumps straight to the last page without smooth scrolling, so the page change is
            // complete before the held answers are released.
            pager.setCurrentItem(3, false);
            return c;
        });
        TextView plan = left.get().findViewById(R.id.tv_plan_name);
        // This await can only end after slowly has released the backend and the plan answer has
        // reached the screen.
        Backend.await(() -> "2024 顶岗实习".equals(plan.getText().toString()));
        LoggedIn.click(left.get().findViewById(R.id.iv_back));
        // The controller is driven through pause, stop and destroy, so the left screen and its
        // pages are torn down before the plan is deleted.
        left.pause().stop().destroy();

        // the school withdraws the plan; the overview opened again lists none and shows no progress
        Backend.post("/practice/plan/v1/delete", "{\"planId\":\"" + planId + "\"}", token);
        Activity status = AppStart.launch(statusIntent());
        // Both the plan name and the daily count stay empty strings when the server lists no plan.
        assertEquals("", ((TextView) status.findViewById(R.id.tv_plan_name)).getText().toString());
        assertEquals("", ((TextView) tab(status, InternshipProcessFragment.class).findViewById(R.id.tv_day_report_num)).getText().toString());
    }

    /** The intent the personal space's internship row starts. */
    private static Intent statusIntent() throws Exception {
        Activity space = LoggedIn.open(LoggedIn.meTab(), R.id.ll_personal_space);
        Backend.await(() -> space.findViewById(R.id.ll_3).isShown());
        LoggedIn.click(space.findViewById(R.id.ll_3));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the steps while the backend holds its answers back, as a slow network does; they come after. */
    private static <T> T slowly(Callable<T> steps) throws Exception {
        // Reflection reads the field named api of BackendServer. get(null) works only for a static
        // field, and setAccessible allows the read when the field is not public.
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        // Holding this object's monitor while the steps run makes any thread that synchronizes on
        // the same object wait until the steps return. The lock is released even if a step throws.
        synchronized (api.get(null)) {
            return steps.call();
        }
    }

    private static android.view.View tab(Activity status, Class<? extends Fragment> page) {
        // Returns the view of the first attached fragment of the given class, which may be null if
        // that view is not yet created. The AssertionError names the missing class.
        for (Fragment f : ((FragmentActivity) status).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError(page + " not shown");
    }
}
