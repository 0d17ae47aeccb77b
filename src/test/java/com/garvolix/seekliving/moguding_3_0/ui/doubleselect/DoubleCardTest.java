package com.garvolix.seekliving.moguding_3_0.ui.doubleselect;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.ExpectedEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Card "double": the job fair for a student's job expectation, or the expectation editor when there is none. */
@RunWith(RobolectricTestRunner.class)
public class DoubleCardTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = Cards.signIn("13800000031", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void withAnExpectationTheCardListsTheFairsJobs() throws Exception {
        Backend.post("/job/expectation/v1/save", "{\"jobPositionName\":\"Java开发\"}", token);
        Backend.post("/double/job/v1/save", "{\"jobName\":\"安卓开发工程师\",\"shortName\":\"某某科技\",\"salaryStart\":8000,"
                + "\"salaryEnd\":-1,\"jobCity\":\"杭州市\"}", token);
        Intent next = Cards.open("double");
        assertEquals(DoubleActivity.class.getName(), next.getComponent().getClassName());
        Activity fair = AppStart.launch(next);
        assertEquals("Java开发", ((TextView) fair.findViewById(R.id.tv_job_1)).getText().toString());
        String screen = Backend.await(() -> {
            String s = AppStart.screen(fair);
            return s.contains("安卓开发工程师") ? s : null;
        });
        assertTrue(screen, screen.contains("某某科技") && screen.contains("面议"));
    }

    @Test
    public void withoutAnExpectationTheCardOpensTheEditorToAddOne() throws Exception {
        Intent next = Cards.open("double");
        assertEquals(ExpectedEditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAdd", false));
    }
}
