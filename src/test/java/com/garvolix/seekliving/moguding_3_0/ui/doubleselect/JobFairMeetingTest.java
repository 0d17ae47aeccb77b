/*
 * Follows a job fair from the home screen to a company page. The test saves a fair, a job of that
 * fair, a job of another fair, and a company linked to the fair, then opens home and clicks the
 * fair's row. The fair screen must list only its own jobs, and its third page lists the fair's
 * company; that row opens the company page with name, size band, trade and introduction. The test
 * ends by dragging on that page and reading the header block's height. Started intents are drained
 * before the first click so the next one read is the one the click started.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleCompanyDetailActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleMeetingActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment.MeetingCompanyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A job fair on the home screen: its screen lists the fair's jobs and companies; a company opens its page. */
@RunWith(RobolectricTestRunner.class)
public class JobFairMeetingTest {
    /**
     * The Robolectric application whose queue of started activities the test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void aFairFromHomeShowsItsJobsAndCompanies() throws Exception {
        String token = Cards.signIn("13800000042", "");
        // Fair M1 is the one the home screen should list; its fields feed the row's topic and type
        // text.
        Backend.post("/job/meeting/list/save", "{\"meetingId\":\"M1\",\"meetingTopic\":\"春季双选会\",\"originator\":1,"
                + "\"startTime\":\"2020-03-01 09:00:00\",\"endTime\":\"2020-03-01 17:00:00\",\"isOnline\":0,\"companyCount\":1,\"studentCount\":5}", token);
        Backend.post("/job/meetingJob/v1/save", "{\"meetingId\":\"M1\",\"jobName\":\"测试工程师\",\"shortName\":\"某某科技\"}", token);
        // A job of fair M2, expected to stay off M1's list.
        Backend.post("/job/meetingJob/v1/save", "{\"meetingId\":\"M2\",\"jobName\":\"运维工程师\",\"shortName\":\"别家公司\"}", token);
        // The company's id, read from the save answer, links it to the fair's company entry below.
        String companyId = JSON.parseObject(Backend.post("/double/company/v1/save", "{\"shortName\":\"某某科技\",\"tradeValue\":\"互联网\","
                + "\"peopleNumber\":\"3\",\"introduce\":\"做软件的公司\",\"address\":\"杭州市西湖区\"}", token)).getString("data");
        Backend.post("/job/meeting/company/save", "{\"meetingId\":\"M1\",\"shortName\":\"某某科技\",\"tradeValue\":\"互联网\","
                + "\"peopleNumber\":\"3\",\"doubleCompanyId\":\"" + companyId + "\"}", token);

        Activity home = AppStart.launch(new Intent(app, HomeActivity.class));
        RecyclerView fairs = home.findViewById(R.id.rv_meeting);
        // Waits for exactly one fair row.
        Backend.await(() -> fairs.getChildCount() == 1);
        assertTrue(AppStart.screen(home), AppStart.screen(home).contains("春季双选会") && AppStart.screen(home).contains("线上双选会"));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        fairs.getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DoubleMeetingActivity.class.getName(), open.getComponent().getClassName());

        Activity meeting = AppStart.launch(open);
        // Only M1's job is expected on the fair's list.
        JobLists.await(meeting, "测试工程师");

        ((ViewPager) meeting.findViewById(R.id.mViewPager)).setCurrentItem(2);
        // Polls the fragments until the company page's view exists and its list has one row, then
        // uses that list.
        RecyclerView companies = Backend.await(() -> {
            for (Fragment f : ((FragmentActivity) meeting).getSupportFragmentManager().getFragments())
                if (f instanceof MeetingCompanyFragment && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.rv_list);
                    if (rv.getChildCount() == 1) return rv;
                }
            return null;
        });
        companies.getChildAt(0).performClick();
        // The row's click only queues the intent; the test reads it and launches it by hand.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DoubleCompanyDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity company = AppStart.launch(detail);
        // The page text is taken only once the introduction has arrived from the server.
        String page = Backend.await(() -> AppStart.screen(company).contains("做软件的公司") ? AppStart.screen(company) : null);
        assertEquals("某某科技", ((TextView) company.findViewById(R.id.mRecommendCompanyNameTv)).getText().toString());
        // A peopleNumber of "3" is expected to show as the band 50-150人.
        assertTrue(page, page.contains("50-150人") && page.contains("互联网"));
        // A press at y 500 followed by a move to y 400 is an upward drag of 100 pixels; the header
        // block's height is then expected to read 500.
        company.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        company.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0)); // a drag up collapses the header
        assertEquals(500, company.findViewById(R.id.ll_company_bg).getLayoutParams().height);
    }
}
