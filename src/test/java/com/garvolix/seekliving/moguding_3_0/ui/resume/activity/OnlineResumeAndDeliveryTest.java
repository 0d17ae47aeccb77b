/*
 * Runs one end-to-end test against a local backend. A job is seeded, picked from the home screen's
 * recommended list and delivered to from its page. The Me tab's deliveries screen must then list
 * it with its name, company and city. The delivery is then marked as offered through the API, and
 * the same screen's second page must list it.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deliveries list opened from the Me tab: a job delivered to from its page, then its offer. */
@RunWith(RobolectricTestRunner.class)
public class OnlineResumeAndDeliveryTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000063", "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void aDeliveredJobIsListedWithItsFieldsAndOnItsOfferOnTheOfferTab() throws Exception {
        Backend.post("/double/job/v1/save", "{\"jobName\":\"安卓开发实习\",\"shortName\":\"某某科技\",\"jobCity\":\"杭州市\",\"type\":2}", token);
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        RecyclerView jobs = home.findViewById(R.id.rv_position_recommen);
        // Waits for exactly one row, the seeded job, so child 0 below is that job.
        Backend.await(() -> jobs.getChildCount() == 1);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        jobs.getChildAt(0).performClick();
        Activity job = AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        job.findViewById(R.id.tv_position_deliver).performClick();
        Backend.await(() -> "投递成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity mine = LoggedIn.open(LoggedIn.meTab(), R.id.my_delivery_rl);
        // await yields the screen text once it holds the job name; the assertion prints that text
        // if the other fields are missing.
        String screen = Backend.await(() -> AppStart.screen(mine).contains("安卓开发实习") ? AppStart.screen(mine) : null);
        assertTrue(screen, screen.contains("我的投递/offer") && screen.contains("某某科技") && screen.contains("杭州市"));

        // myDeliver with deliverState 0 lists deliveries; the first entry's id is the one just
        // made, since it is the only delivery.
        String deliverId = JSON.parseObject(Backend.post("/job/deliver/v1/myDeliver", "{\"deliverState\":0}", token)).getJSONArray("data").getJSONObject(0).getString("deliverId");
        Backend.post("/job/deliver/v1/save", "{\"deliverId\":\"" + deliverId + "\",\"deliverState\":1}", token); // the company's offer
        Activity offers = LoggedIn.open(LoggedIn.meTab(), R.id.my_delivery_rl);
        ((android.support.v4.view.ViewPager) offers.findViewById(R.id.mViewPager)).setCurrentItem(1);
        Backend.await(() -> AppStart.screen(offers).contains("安卓开发实习"));
    }
}
