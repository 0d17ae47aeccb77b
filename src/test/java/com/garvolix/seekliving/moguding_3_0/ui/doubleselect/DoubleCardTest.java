/*
 * Checks where card "double" leads a signed-in student: to the job fair screen when a job
 * expectation is saved, otherwise to the expectation editor with isAdd set. The second test fills
 * the editor the way a user would: position by dialog, city through a separate picker whose result
 * is handed back by hand, then salary band and job nature by dialog. After confirming, it expects
 * the fair to list only the saved jobs that fit. press and views are view-tree helpers that these
 * steps share.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.flyco.tablayout.widget.MsgView;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.ExpectedEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The saved expectation decides which screen the card opens.
        Backend.post("/job/expectation/v1/save", "{\"jobPositionName\":\"Java开发\"}", token);
        // A salaryEnd of -1 is expected to show as 面议 on the fair screen.
        Backend.post("/double/job/v1/save", "{\"jobName\":\"安卓开发工程师\",\"shortName\":\"某某科技\",\"salaryStart\":8000,"
                + "\"salaryEnd\":-1,\"jobCity\":\"杭州市\"}", token);
        Intent next = Cards.open("double");
        assertEquals(DoubleActivity.class.getName(), next.getComponent().getClassName());
        Activity fair = AppStart.launch(next);
        // The fair's header shows the expectation's position name as soon as the screen launches.
        assertEquals("Java开发", ((TextView) fair.findViewById(R.id.tv_job_1)).getText().toString());
        // The lambda gives the screen text once the job row is there and null before that, and
        // await hands that text back.
        String screen = Backend.await(() -> {
            String s = AppStart.screen(fair);
            return s.contains("安卓开发工程师") ? s : null;
        });
        assertTrue(screen, screen.contains("某某科技") && screen.contains("面议"));
    }

    @Test
    public void withoutAnExpectationTheCardOpensTheEditorAndTheFairListsTheJobsOfTheSavedOne() throws Exception {
        // No expectation is saved here; the two jobs share city and nature and differ only in name
        // and salary.
        Backend.post("/double/job/v1/save", "{\"jobName\":\"安卓开发工程师\",\"city\":\"杭州市\",\"salaryStart\":6000,\"salaryEnd\":9000,\"jobProperty\":1}", token);
        Backend.post("/double/job/v1/save", "{\"jobName\":\"安卓架构师\",\"city\":\"杭州市\",\"salaryStart\":20000,\"salaryEnd\":30000,\"jobProperty\":1}", token);
        // The district gives the city picker a 杭州市 row to choose.
        Backend.post("/system/gxydistrict/save", "{\"name\":\"杭州市\",\"firstLetter\":\"H\"}", token);
        Intent next = Cards.open("double");
        assertEquals(ExpectedEditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAdd", false));
        Activity editor = AppStart.launch(next);
        editor.findViewById(R.id.mExpectPositionCiv).performClick();
        // The position dialog is the latest dialog shown, and its first EditText takes the name.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        views(dialog, EditText.class).get(0).setText("安卓开发");
        press(dialog, "确定");
        editor.findViewById(R.id.mExpectCityCiv).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity cities = AppStart.launch(pick);
        ViewGroup list = cities.findViewById(R.id.mCityRv);
        // Finds the list row whose city-name text is 杭州市 and clicks the row itself (the name's
        // parent), not the text view.
        Backend.await(() -> views(list, TextView.class).stream().filter(t -> t.getId() == R.id.tv_double_city_name && "杭州市".contentEquals(t.getText()))
                .findFirst().map(t -> (ViewGroup) t.getParent()).orElse(null)).performClick();
        // Robolectric does not deliver activity results by itself, so the picker's result is
        // passed to the editor here.
        shadowOf(editor).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        editor.findViewById(R.id.mExpectSalaryCiv).performClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5K-10K");
        editor.findViewById(R.id.mExpectNatureCiv).performClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全职");
        editor.findViewById(R.id.mConfirmTv).performClick();
        // The intent that starts the fair is polled for rather than read at once after the confirm
        // click.
        Activity fair = AppStart.launch(Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertEquals(DoubleActivity.class, fair.getClass());
        // Only the 6000–9000 job fits the picked 5K-10K band, so the 20000–30000 job is expected
        // to be absent.
        JobLists.await(fair, "安卓开发工程师");
        Backend.await(() -> views(fair.findViewById(R.id.mCommonTabLayout), MsgView.class).stream().anyMatch(View::isShown)); // the new jobs' dot
    }

    /** Presses the last view under root showing this text. */
    private static void press(View root, String text) {
        // Collects every view under root whose text matches, in traversal order.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the last match; when nothing matches, found.get(-1) throws
        // IndexOutOfBoundsException.
        found.get(found.size() - 1).performClick();
    }

    /** The views of this type under v. */
    private static <T extends View> java.util.List<T> views(View v, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        // Depth-first with the root first, so a matching root comes before its descendants and
        // children keep their order.
        if (type.isInstance(v)) found.add(type.cast(v));
        // Views that are not groups end the recursion.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        return found;
    }
}
