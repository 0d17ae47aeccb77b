/*
 * Runs the suggestion card end to end against a local backend. Each test seeds plans and
 * suggestions over HTTP with the student's token, then opens the card's list, detail or submit
 * screen and checks what it shows or what reaches the server. setUp must run first: it starts the
 * backend, signs in and saves the plan whose id every seeded suggestion references. The helpers
 * measure and lay out RecyclerViews by hand, because Robolectric gives views no size, and without
 * a layout no view holders exist to tap.
 */
package com.garvolix.seekliving.moguding_3_0.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Suggestions with replies (card yijian, Retrofit /practice/yijian/v1/*): list, detail with the reply, submit. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Plan name saved in setUp; the list and submit screens are expected to show it as the current
     * plan.
     */
    private static final String PLAN = "2026顶岗实习";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both are set in setUp. token authenticates every seeding call, and planId is the server's id
     * for PLAN, read from the data field of the save response.
     */
    private String token, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = Cards.signIn("13800000003", "");
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"" + PLAN + "\"}", token)).getString("data");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Lays the list out on a 1080x1920 frame so the adapter binds rows;
     * findViewHolderForAdapterPosition returns null for rows that were never laid out.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static void tapRow(Activity a, int position) {
        // position is an adapter position; a row that is not bound gives null, and the click then
        // throws.
        laidOut(a, R.id.mFileReviewRv).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theCardListsMySuggestionsAndTheDetailShowsTheReply() throws Exception {
        // Saved first, with level 1 and one teacher reply in words, so the detail screen has a
        // reply to show.
        Backend.post("/practice/yijian/v1/save", "{\"planId\":\"" + planId + "\",\"title\":\"食堂太贵\",\"content\":\"希望增加平价窗口\",\"level\":\"1\","
                + "\"isWords\":1,\"words\":[{\"comment\":\"已转后勤处理\",\"teacherId\":\"t1\",\"username\":\"李老师\"}]}", token);
        // Saved second, with level 2 and no reply.
        Backend.post("/practice/yijian/v1/save", "{\"planId\":\"" + planId + "\",\"title\":\"宿舍网速慢\",\"content\":\"晚上无法上网\",\"level\":\"2\"}", token);
        Activity list = AppStart.launch(Cards.open("yijian"));
        // Polls until the first title is on screen, then returns the whole screen text so the
        // check below sees both rows.
        String screen = Backend.await(() -> AppStart.screen(list).contains("食堂太贵") ? AppStart.screen(list) : null);
        // Level 1 is expected to be shown as the department label, and the plan name is expected
        // on the list.
        assertTrue(screen, screen.contains("宿舍网速慢") && screen.contains(PLAN) && screen.contains("院系"));

        tapRow(list, 1); // newest first: the older suggestion, which has the reply
        Activity detail = PostSession.next(FeedbackDetailActivity.class);
        // The detail loads from the server after the screen opens, so the content field is awaited
        // before the title and level are read.
        Backend.await(() -> "希望增加平价窗口".contentEquals(((EditText) detail.findViewById(R.id.mSubmitContentEt)).getText()));
        assertEquals("食堂太贵", ((EditText) detail.findViewById(R.id.mTitleEt)).getText().toString());
        assertEquals("院系", ((TextView) detail.findViewById(R.id.mSelectLevelTv)).getText().toString());
        // The reply list must be laid out before its row text becomes part of the screen dump.
        laidOut(detail, R.id.mWordContentRv);
        assertTrue(AppStart.screen(detail), AppStart.screen(detail).contains("已转后勤处理"));
    }

    @Test
    public void aPlanPickedInThePopupIsTheOneListed() throws Exception {
        // A second plan gives the plan popup two entries; its id comes back the same way as
        // planId.
        String other = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2027跟岗实习\"}", token)).getString("data");
        Backend.post("/practice/yijian/v1/save", "{\"planId\":\"" + planId + "\",\"title\":\"食堂太贵\",\"content\":\"甲\",\"level\":\"1\"}", token);
        Backend.post("/practice/yijian/v1/save", "{\"planId\":\"" + other + "\",\"title\":\"宿舍网速慢\",\"content\":\"乙\",\"level\":\"1\"}", token);
        Activity list = AppStart.launch(Cards.open("yijian"));
        TextView plan = list.findViewById(R.id.practice_plan_tv);
        // Waits until the screen has chosen an initial plan. Which plan it chooses is not fixed,
        // so the next line records it.
        Backend.await(() -> plan.length() > 0);
        boolean otherFirst = "2027跟岗实习".contentEquals(plan.getText());
        list.findViewById(R.id.practice_plan_ll).performClick();
        // The plan popup is a dialog, so its list is laid out inline; laidOut only accepts an
        // Activity.
        RecyclerView plans = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_plant);
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        plans.findViewHolderForAdapterPosition(1).itemView.performClick(); // the plan that is not shown
        // Example: if the second plan was shown first, row 1 is the setUp plan, so its name and
        // its suggestion title are expected, and the reverse otherwise.
        String picked = otherFirst ? PLAN : "2027跟岗实习", title = otherFirst ? "食堂太贵" : "宿舍网速慢";
        Backend.await(() -> AppStart.screen(list).contains(title));
        assertEquals(picked, plan.getText().toString());
    }

    /** The card's list, then its add button's submit screen. */
    private Activity submitScreen() throws Exception {
        Activity list = AppStart.launch(Cards.open("yijian"));
        // The add button is tapped only after the current plan is shown, so the submit screen has
        // a plan to save against.
        Backend.await(() -> PLAN.contentEquals(((TextView) list.findViewById(R.id.practice_plan_tv)).getText()));
        list.findViewById(R.id.titlebar_other_img).performClick();
        // The list only records the intent for the submit screen; launching it here gives a live
        // activity whose result can be read.
        return AppStart.launch(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void submittingSendsTitleContentLevelAndPlan() throws Exception {
        Activity submit = submitScreen();
        assertTrue(AppStart.screen(submit).contains(PLAN));
        ((EditText) submit.findViewById(R.id.mTitleEt)).setText("希望延长午休");
        ((EditText) submit.findViewById(R.id.mSubmitContentEt)).setText("午休只有半小时");
        ((TextView) submit.findViewById(R.id.mSelectLevelTv)).setText("院系");
        // The title bar's text button submits. Title, content and level were set straight on the
        // views, with the level given by its label.
        submit.findViewById(R.id.titlebar_other_tx).performClick();

        // The screen finishing is taken as the sign that the server accepted the save.
        Backend.await(submit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        // Reads back through the student's list endpoint and takes the first entry, the only one
        // saved.
        JSONObject saved = JSON.parseObject(Backend.post("/practice/yijian/v1/listByStu", "{}", token)).getJSONArray("data").getJSONObject(0);
        assertEquals("希望延长午休", saved.getString("title"));
        assertEquals("午休只有半小时", saved.getString("content"));
        // The label set on the level view goes to the server as code 1, the reverse of the mapping
        // the detail screen shows.
        assertEquals("1", saved.getString("level"));
        assertEquals(planId, saved.getString("planId"));
    }

    @Test
    public void anUntitledSuggestionIsRefusedBeforeAnythingIsSent() throws Exception {
        Activity submit = submitScreen();
        ((EditText) submit.findViewById(R.id.mSubmitContentEt)).setText("午休只有半小时");
        ((TextView) submit.findViewById(R.id.mSelectLevelTv)).setText("院系");
        submit.findViewById(R.id.titlebar_other_tx).performClick();

        // Checked with no wait, so the refusal happens on the click itself; the empty list shows
        // that no save reached the server.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertTrue(JSON.parseObject(Backend.post("/practice/yijian/v1/listByStu", "{}", token)).getJSONArray("data").isEmpty());
    }

    @Test
    public void aFailedDetailShowsTheServersMessage() throws Exception {
        // Opens the detail directly with an id for which the server holds no record.
        Intent intent = new Intent(app, FeedbackDetailActivity.class).putExtra("intent_data_key", "404404");
        AppStart.launch(intent);
        // await gives back the latest toast text once there is one; it must be the server's own
        // message.
        assertEquals("记录不存在", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
    }
}
