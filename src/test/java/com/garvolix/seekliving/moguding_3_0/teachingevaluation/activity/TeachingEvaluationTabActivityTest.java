/*
 * Checks the student's pingjiao evaluation list for a student who has a practice plan. Evaluations
 * are seeded through the backend's save call, with type 1 for an enterprise and type 2 for a
 * teacher, and the list shows a blank header before its rows. Tapping a row either opens the web
 * evaluation screen, passing its URL and the session data, or starts nothing. The enterprise tab
 * must still list only enterprises after the activity is recreated.
 */
package com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card pingjiao: a student evaluates the enterprise; an enterprise already evaluated opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class TeachingEvaluationTabActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Before each test the student logs in and is given a practice plan; the same token is
        // used to seed the evaluations.
        token = PracticeSession.login("13800000091", "student");
        PracticeSession.plan(token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Taps the list row of the enterprise (the list's position, after its blank header). */
    private static void tap(ListView lv, String company) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof com.garvolix.seekliving.moguding_3_0.model.PracticeTeacherMode
                    && company.equals(((com.garvolix.seekliving.moguding_3_0.model.PracticeTeacherMode) item).getCompanyDto().getCompanyName())) {
                // The loop index is passed as the click position, and it already counts the
                // header.
                lv.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + company);
    }

    @Test
    public void theStudentOpensTheEvaluationOfAnEnterpriseNotYetEvaluated() throws Exception {
        // This enterprise has an evaluation id and a score instead of an h5Url, and the test
        // expects tapping it to start nothing.
        Backend.post("/practice/teacher/evaluate/v1/save", "{\"type\":1,\"teacherEvaluateId\":\"e1\",\"score\":90,"
                + "\"companyDto\":{\"companyName\":\"旧东家\",\"peopleNum\":20}}", token);
        // This one has only an h5Url, so it is still open for evaluation and tapping it opens the
        // web page.
        Backend.post("/practice/teacher/evaluate/v1/save", "{\"type\":1,\"h5Url\":\"http://127.0.0.1:18090/evaluate.html\","
                + "\"companyDto\":{\"companyName\":\"星辰科技\",\"peopleNum\":50}}", token);
        Activity a = AppStart.launch(Cards.open("pingjiao"));
        assertEquals(TeachingEvaluationTabActivity.class, a.getClass());
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.prlistview)).getRefreshableView();
        // At least three entries are needed: the header plus the two enterprises.
        Backend.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 3);

        tap(lv, "旧东家");
        // The evaluated enterprise starts no activity, so the recorded queue stays empty.
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(lv, "星辰科技");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(EvaluateWebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives its title, the page URL saved above, and h5Data, which must
        // carry the session token.
        assertEquals("评价企业", web.getStringExtra("titleType"));
        assertEquals("http://127.0.0.1:18090/evaluate.html", web.getStringExtra("h5Url"));
        assertTrue(web.getStringExtra("h5Data").contains(token));
    }

    @Test
    public void theEnterpriseTabListsOnlyEnterprisesAfterTheScreenTurns() throws Exception {
        // One enterprise evaluation and one teacher evaluation are saved, so a tab that mixed the
        // two types would show an extra row.
        Backend.post("/practice/teacher/evaluate/v1/save", "{\"type\":1,\"companyDto\":{\"companyName\":\"星辰科技\"}}", token);
        Backend.post("/practice/teacher/evaluate/v1/save", "{\"type\":2,\"teacherName\":\"李老师\"}", token);
        // Built through setup so the activity is created, started and resumed, which gives
        // recreate a live activity to rebuild.
        org.robolectric.android.controller.ActivityController<TeachingEvaluationTabActivity> c =
                org.robolectric.Robolectric.buildActivity(TeachingEvaluationTabActivity.class, Cards.open("pingjiao")).setup();
        c.recreate(); // the user turns the phone
        // After recreation the fragments are looked up again, and only the enterprise fragment is
        // checked.
        for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (!(f instanceof com.garvolix.seekliving.moguding_3_0.teachingevaluation.EnterpriseFragment)) continue;
            android.widget.ListAdapter list = ((PullToRefreshListView) f.getView().findViewById(R.id.prlistview)).getRefreshableView().getAdapter();
            // Waits for more than the header before counting, because the list reloads after
            // recreation.
            Backend.await(() -> list.getCount() > 1);
            assertEquals(2, list.getCount()); // the blank header and 星辰科技
            return;
        }
        throw new AssertionError("no enterprise tab");
    }
}
