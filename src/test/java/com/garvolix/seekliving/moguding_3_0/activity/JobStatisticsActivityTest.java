/*
 * Robolectric tests for the teacher's post statistics screen, reached from the audit card through
 * the post audit list. setUp starts the backend, logs in a teacher and saves, with that teacher's
 * token, a plan, one audit-menu entry and two student rows for the plan. One student row has a
 * written post and a bound account, and the other has neither. stats() walks the audit menu to the
 * audit list and clicks its statistics link. The tests then read the two counters, the chart, and
 * the two tabbed lists through their adapters. tearDown stops the backend server after each test.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvolix.seekliving.moguding_3_0.fragment.HaveDeclaredFragment;
import com.garvolix.seekliving.moguding_3_0.fragment.UndeclaredFragment;
import com.garvolix.seekliving.moguding_3_0.model.PracticeJobStatisticsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's post statistics (from the post audit list of card teachershenhe): who has reported a post and who has not. */
@RunWith(RobolectricTestRunner.class)
public class JobStatisticsActivityTest {
    /**
     * teacher is the session token PostSession.login returns, sent with every save. planId is the
     * "data" of the plan save, and it ties both student rows to the plan.
     */
    private String teacher, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Login comes first because every save below is sent with the teacher's token.
        teacher = PostSession.login("13800000082", "teacher");
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2024 顶岗实习\","
                + "\"startTime\":\"2024-03-01 00:00:00\",\"endTime\":\"2024-12-31 00:00:00\"}", teacher)).getString("data");
        // A single audit-menu entry, so that the menu stats() waits on holds exactly one row.
        Backend.post("/practice/gxyAuditStatic/v2/save", "{\"dictKey\":\"jobApply\",\"dictValue\":\"实习岗位申请\",\"notNum\":0,\"adoptNum\":0}", teacher);
        // Reported student: isWriteJob 1 with a company and job name, and bindState 1. The first
        // test expects this row, with its company, in the reported tab.
        Backend.post("/practice/stu/job/v1/save", "{\"planId\":\"" + planId + "\",\"isWriteJob\":\"1\",\"username\":\"李同学\","
                + "\"stuNum\":\"2021001\",\"companyName\":\"星河软件有限公司\",\"jobName\":\"测试工程师\",\"bindState\":\"1\"}", teacher);
        // Unreported student: isWriteJob 2, bindState 0 and an empty userId. The first test
        // expects this row in the second tab and a not-bound toast when it is clicked.
        Backend.post("/practice/stu/job/v1/save", "{\"planId\":\"" + planId + "\",\"isWriteJob\":\"2\",\"username\":\"张同学\","
                + "\"stuNum\":\"2021002\",\"bindState\":\"0\",\"userId\":\"\"}", teacher);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Searches the fragments attached to the activity's support fragment manager for the one of
     * class tab, and returns the RecyclerView with id rlv from its view. The test fails with an
     * AssertionError when no attached fragment matches.
     */
    private static RecyclerView list(Activity stats, Class<? extends Fragment> tab) {
        for (Fragment f : ((FragmentActivity) stats).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rlv);
        }
        throw new AssertionError(tab + " not shown");
    }

    /**
     * The suppression covers the type argument PracticeJobStatisticsModel, which the cast cannot
     * check at run time.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<PracticeJobStatisticsModel, ?> page(Activity stats, Class<? extends Fragment> tab) {
        return (BaseQuickAdapter<PracticeJobStatisticsModel, ?>) list(stats, tab).getAdapter();
    }

    /** The post statistics, from the post audit list of card teachershenhe. */
    private static Activity stats() throws Exception {
        Activity audit = PostSession.card("teachershenhe", PracticeAuditActivity.class);
        RecyclerView menu = audit.findViewById(R.id.recyclerView);
        // Waits for the backend-loaded menu to show its one entry. Without this wait,
        // findViewHolderForAdapterPosition(0) would return null on an empty list and the click
        // would throw.
        Backend.await(() -> menu.getAdapter().getItemCount() == 1);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity list = PostSession.next(PracticeAuditListActivity.class);
        // The statistics link must be visible on the audit list before the test clicks it.
        assertTrue(list.findViewById(R.id.tv_post_statistics).isShown());
        list.findViewById(R.id.tv_post_statistics).performClick();
        return PostSession.next(JobStatisticsActivity.class);
    }

    @Test
    public void theTeacherSeesWhoReportedAPostAndWhoDidNot() throws Exception {
        Activity stats = stats();
        TextView written = stats.findViewById(R.id.tv_writeJobNum), notWritten = stats.findViewById(R.id.tv_noWriteJobNum);
        // Both counters read 1: the one reported and the one unreported student saved in setUp.
        Backend.await(() -> "1".equals(written.getText().toString()) && "1".equals(notWritten.getText().toString()));
        assertTrue(stats.findViewById(R.id.chart1).isShown());
        // each tab lists its students (read from the lists' adapters)
        BaseQuickAdapter<PracticeJobStatisticsModel, ?> reported = page(stats, HaveDeclaredFragment.class), unreported = page(stats, UndeclaredFragment.class);
        // Only the first page's list is checked here. The unreported adapter stays empty until its
        // page is selected.
        Backend.await(() -> reported.getItemCount() == 1);
        assertEquals("李同学", reported.getItem(0).getUsername());
        assertEquals("星河软件有限公司", reported.getItem(0).getCompanyName());
        // below the chart, the tabs and the counts, the first 已填报 row is laid out with a height, its name on the screen
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list(stats, HaveDeclaredFragment.class).findViewHolderForAdapterPosition(0);
        assertTrue(first != null && first.itemView.isShown() && first.itemView.getHeight() > 0);
        TextView name = first.itemView.findViewById(R.id.tv_user_name);
        Rect seen = new Rect();
        // The name's visible rectangle must be its full height and must end inside the window's
        // decor view, so the row is not clipped below the chart and the tabs.
        assertTrue(name.getGlobalVisibleRect(seen) && seen.height() == name.getHeight() && seen.bottom <= stats.getWindow().getDecorView().getHeight());
        assertEquals(0, unreported.getItemCount());
        ((ViewPager) stats.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Selecting page 1 of the ViewPager loads the second list, which then holds the one
        // unbound student.
        Backend.await(() -> unreported.getItemCount() == 1);
        assertEquals("张同学", unreported.getItem(0).getUsername());
        // a student not yet bound to an account has no space to open
        unreported.getOnItemClickListener().onItemClick(unreported, null, 0);
        // The listener is called directly with a null view at position 0. For the unbound row it
        // must answer with a toast rather than open anything.
        assertEquals("该学生暂未绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentWhoReportedHerPostCountsAsReported() throws Exception {
        // A third student is registered so that she can log in and save a post of her own.
        Backend.register("13800000083", "abc12345", ",\"userType\":\"student\"");
        // The login's "data" holds both the userId that binds her student row and the token she
        // reports with.
        com.alibaba.fastjson.JSONObject wang = JSON.parseObject(Backend.post("/session/user/v1/login", "{\"phone\":\"13800000083\",\"password\":\"abc12345\"}", null)).getJSONObject("data");
        // Her student row starts as isWriteJob 2, yet it is bound to her userId.
        Backend.post("/practice/stu/job/v1/save", "{\"planId\":\"" + planId + "\",\"isWriteJob\":\"2\",\"username\":\"王同学\",\"stuNum\":\"2021003\","
                + "\"bindState\":\"1\",\"userId\":\"" + wang.getString("userId") + "\"}", teacher);
        // The job saved with her own token is what moves her into the reported count, although her
        // student row says otherwise.
        Backend.post("/practice/job/v1/save", "{\"planId\":\"" + planId + "\",\"jobName\":\"开发工程师\",\"practiceCompanyEntity\":{\"companyName\":\"云帆科技有限公司\"}}", wang.getString("token")); // 王同学 reports her post
        Activity stats = stats();
        TextView written = stats.findViewById(R.id.tv_writeJobNum), notWritten = stats.findViewById(R.id.tv_noWriteJobNum);
        // The counters become 2 and 1: the reported student from setUp plus her, against the
        // unbound student.
        Backend.await(() -> "2".equals(written.getText().toString()) && "1".equals(notWritten.getText().toString()));
        BaseQuickAdapter<PracticeJobStatisticsModel, ?> reported = page(stats, HaveDeclaredFragment.class);
        Backend.await(() -> reported.getItemCount() == 2);
        // Her row comes first. Its company and job name come from the job she saved, because her
        // student row named neither.
        assertEquals("王同学", reported.getItem(0).getUsername());
        assertEquals("云帆科技有限公司", reported.getItem(0).getCompanyName()); // her row shows her reported post
        assertEquals("开发工程师", reported.getItem(0).getJobName());
    }
}
