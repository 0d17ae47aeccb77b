/*
 * Exercises the feedback card: its list, a detail screen, and the create form, against a server
 * started and stopped around each test. setUp signs a user in and creates a plan named `PLAN`, the
 * plan the form must pick up as current. `openCreate` waits until the form shows that plan name,
 * so a save made afterwards is tied to it. `feedbacks` reads the server-side list of that plan's
 * feedback for checks.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Problem feedback to the school (card fankui): list, detail and create against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackListActivityTest {
    /**
     * Used both to create the plan and to recognise it on screen.
     */
    private static final String PLAN = "2026顶岗实习";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp for each test: the user's token and the id of the plan made for them.
     */
    private String token, planId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = Cards.signIn("13800000002", "");
        planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"" + PLAN + "\"}", token)).getString("data");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private String feedbacks() throws Exception {
        // Only this user's feedback under the plan from setUp.
        return Backend.post("/practice/feedback/v1/listbyself", "{\"planId\":\"" + planId + "\"}", token);
    }

    private Activity openCreate() throws Exception {
        Activity create = AppStart.launch(new Intent(app, FeedBackCreateActivity.class));
        // `getText` returns a CharSequence, hence `contentEquals`. Until the name shows, the form
        // has no plan to save under.
        Backend.await(() -> PLAN.contentEquals(((TextView) create.findViewById(R.id.practice_plan_tv)).getText()));
        return create;
    }

    /**
     * Each field row holds its own `et_attribute_input`, so the lookup starts from the row to
     * reach that row's input.
     */
    private static void type(Activity a, int row, String text) {
        ((EditText) a.findViewById(row).findViewById(R.id.et_attribute_input)).setText(text);
    }

    @Test
    public void theCardListsMyFeedbackAndATapOpensItsDetail() throws Exception {
        Backend.post("/practice/feedback/v1/save", "{\"title\":\"旧的反馈\",\"content\":\"旧内容\",\"planId\":\"" + planId + "\"}", token);
        Backend.post("/practice/feedback/v1/save", "{\"title\":\"宿舍没有热水\",\"content\":\"三号楼停水一周\",\"planId\":\""
                + planId + "\",\"contactName\":\"张三\"}", token);
        Activity list = AppStart.launch(Cards.open("fankui"));
        assertTrue(Backend.await(() -> AppStart.screen(list).contains("宿舍没有热水")));
        assertTrue(AppStart.screen(list).contains(PLAN));

        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        // Position 2: the header is 0 and the newer feedback is 1.
        rows.performItemClick(null, 2, 0); // the older one (newest first, after the pull header)
        Activity detail = AppStart.launch(shadowOf(app).getNextStartedActivity());
        String screen = Backend.await(() -> AppStart.screen(detail).contains("旧内容") ? AppStart.screen(detail) : null);
        assertTrue(screen, screen.contains("旧的反馈"));
    }

    @Test
    public void publishingSavesTheFeedbackUnderTheCurrentPlan() throws Exception {
        Activity create = openCreate();
        // Title, content and phone; the contact name is left empty.
        type(create, R.id.title_ll, "实习单位不发工资");
        type(create, R.id.content_ll, "已拖欠两个月");
        type(create, R.id.phone_ll, "13900000000");
        create.findViewById(R.id.toptitle_other_tx).performClick();

        assertEquals("问题反馈添加成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        assertTrue(create.isFinishing());
        // The form finishes with its own result code, which the list screen can match.
        assertEquals(FeedBackCreateActivity.FEEDBACKCREATE_RESULTCODE, shadowOf(create).getResultCode());
        String saved = feedbacks();
        // The server's copy holds all three typed values.
        assertTrue(saved, saved.contains("实习单位不发工资") && saved.contains("已拖欠两个月") && saved.contains("13900000000"));
    }

    @Test
    public void anEmptyTitleOrContentIsRefusedBeforeAnythingIsSent() throws Exception {
        Activity create = openCreate();
        create.findViewById(R.id.toptitle_other_tx).performClick();
        // An empty title is refused with the title hint as the toast.
        assertEquals(app.getString(R.string.p_title_hint), ShadowToast.getTextOfLatestToast());
        type(create, R.id.title_ll, "标题");
        create.findViewById(R.id.toptitle_other_tx).performClick();
        // With a title but no content, the content hint is shown instead.
        assertEquals(app.getString(R.string.p_content_feedback_hint), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertTrue(JSON.parseObject(feedbacks()).getJSONArray("data").isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetailDrawsTheWritersPictureRound() throws Exception {
        Activity create = openCreate();
        type(create, R.id.title_ll, "宿舍没有热水");
        type(create, R.id.content_ll, "三号楼停水一周");
        create.findViewById(R.id.toptitle_other_tx).performClick();
        assertEquals("问题反馈添加成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        Activity list = AppStart.launch(Cards.open("fankui"));
        assertTrue(Backend.await(() -> AppStart.screen(list).contains("宿舍没有热水")));
        ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView().performItemClick(null, 1, 0);
        Activity detail = AppStart.launch(shadowOf(app).getNextStartedActivity());
        Backend.await(() -> AppStart.screen(detail).contains("三号楼停水一周"));
        View head = detail.findViewById(R.id.user_img);
        // Sized to the laid-out view; `createBitmap` throws on a zero width or height.
        Bitmap shot = Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(shot));
        // The middle pixel of the picture is drawn, so alpha is above zero.
        assertTrue(Color.alpha(shot.getPixel(head.getWidth() / 2, head.getHeight() / 2)) > 0);
        // A corner pixel lies outside the circle and must stay fully transparent.
        assertEquals("the corner outside the circle stays clear", 0, Color.alpha(shot.getPixel(0, 0)));
    }
}
