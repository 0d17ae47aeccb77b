/*
 * Robolectric tests of the score card opened through Cards.open("chengji"). setUp signs a student
 * in and saves a plan. Each test then saves a score summary with its items for that plan, opens
 * the card, and polls until the server's answer fills the screen. An item with itemKey
 * selfMultiple opens the self scoring sheet, and companyMultiple opens the teacher's look screen.
 * An item without a key opens nothing. tearDown drains the main looper before stopping the
 * backend, so UI work queued by the last answer runs first.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card "chengji": a student's total score and scored items for the default plan. */
@RunWith(RobolectricTestRunner.class)
public class MyAchievementActivityTest {
    private String token;
    private String planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = Cards.signIn("13800000011", "");
        planId = com.alibaba.fastjson.JSON.parseObject(Backend.post("/practice/plan/v1/save",
                "{\"planName\":\"2024顶岗实习\"}", token)).getString("data");
    }

    @After
    public void tearDown() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        BackendServer.stop();
    }

    /**
     * Saves a summary with the given total and two items, weighted 40 and 0, then opens the card.
     * The total is spliced in as raw JSON, so -1 or 55 goes in as a number.
     */
    private Activity open(String totalScore) throws Exception {
        Backend.post("/practice/appraise/v5/save", "{\"planId\":\"" + planId + "\",\"totalScore\":" + totalScore
                + ",\"stuItems\":[{\"itemName\":\"企业评价\",\"prop\":\"40\",\"score\":90},"
                + "{\"itemName\":\"不计分项\",\"prop\":\"0\",\"score\":10}]}", token);
        Activity a = AppStart.launch(Cards.open("chengji"));
        assertEquals(MyAchievementActivity.class, a.getClass());
        return a;
    }

    @Test
    public void theCardShowsTheTotalScoreAndTheWeightedItems() throws Exception {
        Activity a = open("85");
        TextView total = a.findViewById(R.id.score_total_tv);
        // The total text stays empty until the answer arrives, so non-empty text marks the screen
        // as loaded.
        Backend.await(() -> total.getText().length() > 0);
        String screen = AppStart.screen(a);
        assertTrue(screen, screen.contains("2024顶岗实习"));
        assertEquals("85", total.getText().toString());
        // With a total of 85 the excellent mark is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.excellent_g_m_iv).getVisibility());
        assertTrue(screen, screen.contains("企业评价"));
        assertTrue("items of weight 0 are left out: " + screen, !screen.contains("不计分项"));
        ListView items = a.findViewById(R.id.examination_lv);
        items.performItemClick(items.getChildAt(0), 0, 0); // an item the server names no key for opens nothing
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The school's scoring sheet of an item: 职业素养 (60%, with its part 出勤) and 专业技能 (40%); returns its id. */
    public static String sheet(String planId, String token) throws Exception {
        // Posts the sheet with two top points whose weights, 60 and 40, add to 100. The returned
        // data field is the id later put into appraiseItemId.
        return com.alibaba.fastjson.JSON.parseObject(Backend.post("/practice/appraise/v1/save", "{\"planId\":\"" + planId + "\",\"onePoints\":["
                + "{\"pointType\":\"职业素养\",\"scoreProp\":60,\"entityChildPoints\":[{\"pointProject\":\"出勤\",\"scoreProp\":60}]},"
                + "{\"pointType\":\"专业技能\",\"scoreProp\":40}]}", token)).getString("data");
    }

    @Test
    public void theSelfEvaluationItemOpensItsScoringSheet() throws Exception {
        // The item key selfMultiple is what makes this item open the self scoring sheet; total and
        // score are both -1.
        Backend.post("/practice/appraise/v5/save", "{\"planId\":\"" + planId + "\",\"totalScore\":-1,\"stuItems\":[{\"itemName\":\"自我综合评分\","
                + "\"itemKey\":\"selfMultiple\",\"appraiseItemId\":\"" + sheet(planId, token) + "\",\"prop\":\"20\",\"score\":-1}]}", token);
        Activity a = AppStart.launch(Cards.open("chengji"));
        ListView items = a.findViewById(R.id.examination_lv);
        Backend.await(() -> items.getChildCount() == 1);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity self = AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AchievementScoreSelfActivity.class, self.getClass());
        // The sheet numbers each top point from 1 and shows its weight as a one-decimal
        // percentage, so 60 appears as 60.0%.
        Backend.await(() -> AppStart.screen(self).contains("1 职业素养(60.0%)") && AppStart.screen(self).contains("2 专业技能(40.0%)"));
        // Row 1 is 专业技能, which has no parts; its score field is item_score_one_et.
        EditText skill = ((ListView) self.findViewById(R.id.score_item_lv)).getChildAt(1).findViewById(R.id.item_score_one_et);
        skill.getText().clear(); // the student deletes the 0 shown and types 3, then 5
        for (String key : new String[]{"3", "5"}) skill.getText().insert(skill.getSelectionStart(), key);
        // Typing at the cursor must give 35. A field that refilled itself with 0 when emptied, or
        // moved the cursor, would end with different text.
        assertEquals("35", skill.getText().toString());
    }

    @Test
    public void aSubmittedSelfEvaluationBecomesTheItemsScoreAndTheTotalFollows() throws Exception {
        Backend.post("/practice/appraise/v5/save", "{\"planId\":\"" + planId + "\",\"totalScore\":-1,\"stuItems\":[{\"itemName\":\"自我综合评分\","
                + "\"itemKey\":\"selfMultiple\",\"appraiseItemId\":\"" + sheet(planId, token) + "\",\"prop\":\"20\",\"score\":-1},"
                + "{\"itemName\":\"企业评价\",\"prop\":\"80\",\"score\":90,\"scoreFloat\":90}]}", token);
        Activity a = AppStart.launch(Cards.open("chengji"));
        ListView items = a.findViewById(R.id.examination_lv);
        Backend.await(() -> items.getChildCount() == 2);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity self = AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView points = self.findViewById(R.id.score_item_lv);
        Backend.await(() -> points.getChildCount() == 2);
        ((EditText) points.getChildAt(0).findViewById(R.id.item_score_et)).setText("45"); // 出勤, of 职业素养
        ((EditText) points.getChildAt(1).findViewById(R.id.item_score_one_et)).setText("40"); // 专业技能
        // 45 for 出勤 and 40 for 专业技能 add up to the 85 expected below as the item's score.
        self.findViewById(R.id.submit_btn).performClick();
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // 85 for 20%, 90 for 80%
        TextView total = a.findViewById(R.id.score_total_tv);
        // 85 at weight 20 and 90 at weight 80 give 85 × 0.2 + 90 × 0.8 = 17 + 72 = 89. Both the
        // new total and the item's 85.0分 must appear on the first screen without reopening it.
        Backend.await(() -> "89".equals(total.getText().toString()) && AppStart.screen(a).contains("85.0分"));
    }

    @Test
    public void aFailedSubmitOfTheCompanyScoreClosesItsSpinner() throws Exception {
        Backend.post("/practice/appraise/v5/save", "{\"planId\":\"" + planId + "\",\"totalScore\":90,\"stuItems\":[{\"itemName\":\"企业综合评分\","
                + "\"itemKey\":\"companyMultiple\",\"appraiseItemId\":\"" + sheet(planId, token) + "\",\"prop\":\"100\",\"score\":90}]}", token);
        Activity a = AppStart.launch(Cards.open("chengji"));
        ListView items = a.findViewById(R.id.examination_lv);
        Backend.await(() -> items.getChildCount() == 1);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity look = AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ScoreSchoolTeacherLookActivity.class, look.getClass());
        Backend.await(() -> AppStart.screen(look).contains("职业素养"));
        BackendServer.stop(); // the network is gone when the student submits
        look.findViewById(R.id.submit_btn).performClick();
        // Only the prefix is checked, so any detail after 提交失败 is accepted.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("提交失败"));
        // The progress dialog shown for the submit must be closed again after the failure.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStudentSeesTheirOwnSummaryNotAClassmatesNewerOne() throws Exception {
        // The app is now signed in as this second student, whose 55 is saved before the first
        // student's 85.
        String mine = Cards.signIn("13800000012", ""); // a second student of the plan, signed in now
        Backend.post("/practice/appraise/v5/save", "{\"planId\":\"" + planId + "\",\"totalScore\":55,\"stuItems\":[]}", mine);
        Activity a = open("85"); // the first student's, kept after it
        TextView total = a.findViewById(R.id.score_total_tv);
        Backend.await(() -> total.getText().length() > 0);
        // 55 shows the card reads the signed-in student's summary, even though the other student's
        // was saved later.
        assertEquals("55", total.getText().toString());
    }

    @Test
    public void aPendingOrFailingScoreShowsItsOwnMark() throws Exception {
        Activity pending = open("-1");
        // A total of -1 hides the total view and shows the waiting mark in its place.
        Backend.await(() -> pending.findViewById(R.id.score_total_tv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.score_wait_tv).getVisibility());
        BackendServer.stop();
        // Stopping the backend and rerunning setUp gives a fresh backend, the same student signed
        // in again and a new plan. The second summary therefore does not mix with the pending one.
        setUp();
        Activity failed = open("55");
        Backend.await(() -> failed.findViewById(R.id.pass_tv).getVisibility() == View.GONE);
        // At 55 the fail mark replaces the pass mark, while the number itself is still shown.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.flunk_tv).getVisibility());
        assertEquals("55", ((TextView) failed.findViewById(R.id.score_total_tv)).getText().toString());
    }
}
