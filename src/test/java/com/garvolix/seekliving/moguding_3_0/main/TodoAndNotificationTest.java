/*
 * Tests the teacher's to-do screens reached from home, and the handling of a tapped push
 * notification. The to-do tests seed pending (state 0) and handled (state 1) items for one teacher
 * and for another, open the tab screen, follow a row into the approval list, approve or delete,
 * and then check the lists and the server. The notification tests call
 * NotificationBroadcastReceiver.onReceive directly with the intent a tapped notification carries,
 * and check which screen it starts depending on the saved session and the message type.
 */
package com.garvolix.seekliving.moguding_3_0.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.activity.NoApprovalToDoActivity;
import com.garvolix.seekliving.moguding_3_0.activity.NoticeGroupListAlreadyDoneFragment;
import com.garvolix.seekliving.moguding_3_0.activity.NoticeGroupTabActivity;
import com.garvolix.seekliving.moguding_3_0.broadcast.NotificationBroadcastReceiver;
import com.garvolix.seekliving.moguding_3_0.network3.entity.NotificationEntity;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The to-do list the home screen reaches, and a tapped push notification. */
@RunWith(RobolectricTestRunner.class)
public class TodoAndNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Clears the same session keys as the other home tests.
        for (String key : HomeActivityTest.SP_KEYS) SPUtils.getInstance().remove(key);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void theTeachersToDoListShowsWhatTheServerHolds() throws Exception {
        String token = HomeActivityTest.register("13800000011", ",\"userType\":\"teacher\"");
        // Two pending leave items for this teacher; both must appear in the approval list.
        Backend.post("/msg/todo/v1/save", "{\"type\":\"leave\",\"title\":\"请假申请\",\"content\":\"张三 请假 2 天\",\"num\":2,"
                + "\"state\":0,\"fromId\":\"s1\",\"fromName\":\"张三\"}", token);
        Backend.post("/msg/todo/v1/save", "{\"type\":\"leave\",\"title\":\"请假申请\",\"content\":\"李四 请假 1 天\",\"num\":1,"
                + "\"state\":0,\"fromId\":\"s2\",\"fromName\":\"李四\"}", token);
        String other = HomeActivityTest.register("13800000014", ",\"userType\":\"teacher\""); // another teacher's to-dos, one pending and one handled, are not this teacher's
        Backend.post("/msg/todo/v1/save", "{\"type\":\"leave\",\"title\":\"请假申请\",\"content\":\"王五 请假 3 天\",\"num\":3,"
                + "\"state\":0,\"fromId\":\"s3\",\"fromName\":\"王五\"}", other);
        Backend.post("/msg/todo/v1/save", "{\"type\":\"leave\",\"title\":\"请假申请\",\"content\":\"赵六 请假 1 天\",\"num\":1,"
                + "\"state\":1,\"fromId\":\"s4\",\"fromName\":\"赵六\"}", other);
        Activity home = new HomeActivityTest().loginToHome("13800000011");
        home.findViewById(R.id.rl_todo).performClick();
        Activity list = PostSession.next(NoticeGroupTabActivity.class);
        Backend.await(() -> AppStart.screen(list).contains("张三 请假 2 天"));
        // The other teacher's pending item must not reach this list.
        assertFalse(AppStart.screen(list).contains("王五"));

        // The pending leaves appear as one row; tapping it opens the approval list for that type,
        // passed as the type extra.
        list.findViewById(R.id.ll_itemcontent).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(NoApprovalToDoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("leave", details.getStringExtra("type"));
        Activity approvals = AppStart.launch(details);
        Backend.await(() -> AppStart.screen(approvals).contains("张三") && AppStart.screen(approvals).contains("李四"));
        assertFalse(AppStart.screen(approvals).contains("王五"));

        // Edit mode, select all, then pass approves both pending leaves; the screen finishes once
        // the server accepts.
        LoggedIn.click(approvals.findViewById(R.id.tv_redact));
        LoggedIn.click(approvals.findViewById(R.id.tv_all_select));
        LoggedIn.click(approvals.findViewById(R.id.tv_pass));
        Backend.await(approvals::isFinishing);
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
        // Reopened from home, so the tab screen is built again with the items now handled.
        LoggedIn.click(home.findViewById(R.id.rl_todo));
        Activity again = PostSession.next(NoticeGroupTabActivity.class);
        ListView done = null;
        // The handled list is found by fragment type rather than by position in the fragment
        // manager.
        for (Fragment f : ((FragmentActivity) again).getSupportFragmentManager().getFragments())
            if (f instanceof NoticeGroupListAlreadyDoneFragment) done = ((PullToRefreshListView) f.getView().findViewById(R.id.notice_lv)).getRefreshableView();
        ListView handled = done;
        // Counts data rows only, taking header and footer views off the list count; two are
        // expected.
        Backend.await(() -> handled.getCount() - handled.getHeaderViewsCount() - handled.getFooterViewsCount() == 2);
        // Tapped by touch events dispatched through the list, so the list's own touch handling
        // picks the item.
        tap(handled, handled.getChildAt(handled.getHeaderViewsCount()).findViewById(R.id.title_tv)); // the handled row's text
        Intent handledItems = shadowOf(app).getNextStartedActivity();
        assertEquals(NoApprovalToDoActivity.class.getName(), handledItems.getComponent().getClassName());
        // From the handled tab the approval screen opens in handled mode, with state_audit 1.
        assertEquals("1", handledItems.getStringExtra("state_audit"));
        Activity handledLeaves = AppStart.launch(handledItems);
        Backend.await(() -> AppStart.screen(handledLeaves).contains("张三"));
        // The other teacher's handled item stays out of this teacher's handled list.
        assertFalse(AppStart.screen(handledLeaves).contains("赵六"));
        ShadowToast.reset();
        handled.getChildAt(handled.getHeaderViewsCount()).findViewById(R.id.btnDelete).performClick(); // 删除 takes the caller's handled to-dos of the row's type
        assertEquals("删除成功", Backend.await(ShadowToast::getTextOfLatestToast));
        // One row is left in the handled list after the delete.
        assertEquals(1, handled.getCount() - handled.getHeaderViewsCount() - handled.getFooterViewsCount());
        // The server holds no handled to-dos for this teacher afterwards.
        assertEquals(0, com.garvolix.seekliving.moguding_3_0.PracticeSession.list("/msg/todo/v1/list", "{\"state\":1}", token).size());
    }

    @Test
    public void aRecreatedToDoScreenKeepsPendingAndHandledApart() throws Exception {
        String token = HomeActivityTest.register("13800000015", ",\"userType\":\"teacher\"");
        // One pending and one handled item, so each tab should end with exactly one row.
        Backend.post("/msg/todo/v1/save", "{\"type\":\"leave\",\"title\":\"请假申请\",\"content\":\"张三 请假 2 天\",\"state\":0,\"fromName\":\"张三\"}", token);
        Backend.post("/msg/todo/v1/save", "{\"type\":\"leave\",\"title\":\"请假申请\",\"content\":\"赵六 请假 1 天\",\"state\":1,\"fromName\":\"赵六\"}", token);
        new HomeActivityTest().loginToHome("13800000015").findViewById(R.id.rl_todo).performClick();
        // recreate destroys and rebuilds the activity; the fragments found afterwards are the
        // restored ones.
        FragmentActivity tabs = (FragmentActivity) Robolectric.buildActivity(NoticeGroupTabActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().recreate().get(); // the device is turned
        java.util.List<ListView> lists = new java.util.ArrayList<>();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.notice_lv) != null)
                lists.add(((PullToRefreshListView) f.getView().findViewById(R.id.notice_lv)).getRefreshableView());
        // Exactly two lists, so the restored fragments were not added a second time.
        assertEquals(2, lists.size());
        // Both lists load from the server, so each is awaited until it has a data row before
        // counting.
        for (ListView rows : lists) Backend.await(() -> rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // One row in each list shows that pending and handled items were not mixed together or
        // loaded into the same list.
        for (ListView rows : lists) assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    /** A finger's tap on the view, as the touch system hands it to the list. */
    private static void tap(ListView list, View view) {
        // The view's own bounds, moved into the list's coordinates so that the touch lands on that
        // view.
        Rect r = new Rect();
        view.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(view, r);
        // Both events share one down time; the up follows 50 ms later, well under the long-press
        // delay, so it reads as a tap.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // Runs a second of queued main-thread work, so a click the list posts after the up runs
        // before the caller reads the started intent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Builds the intent a tapped notification delivers: the receiver's action, type 1, the message
     * type, and the entity as content.
     */
    static Intent clicked(String messageType) {
        // Gson fills the entity from JSON with the given type.
        NotificationEntity entity = new Gson().fromJson("{\"title\":\"审批\",\"text\":\"新的申请\",\"type\":\"" + messageType + "\"}",
                NotificationEntity.class);
        Intent click = new Intent(RuntimeEnvironment.getApplication(), NotificationBroadcastReceiver.class);
        click.setAction("notification_clicked");
        click.putExtra("type", 1);
        click.putExtra("messageType", messageType);
        click.putExtra("content", entity);
        return click;
    }

    @Test
    public void aToDoNotificationOpensTheToDoListFromTheHomeScreen() throws Exception {
        LoggedIn.as("13800000012", "abc12345", ",\"userType\":\"teacher\"");
        // A leave message for a signed-in teacher first brings up home; once PostSession.next
        // launches it, home starts the to-do tabs.
        new NotificationBroadcastReceiver().onReceive(app, clicked("leave"));
        PostSession.next(HomeActivity.class);
        assertEquals(NoticeGroupTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherNotificationsOpenTheMessagesTabAndWithoutASessionTheLoginScreen() throws Exception {
        new NotificationBroadcastReceiver().onReceive(app, clicked("leave"));
        // With no saved session, the leave message leads to the login screen.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        LoggedIn.as("13800000013", "abc12345", "");
        // With a session, a notice message opens home on the messages tab.
        new NotificationBroadcastReceiver().onReceive(app, clicked("notice"));
        HomeActivity home = (HomeActivity) AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.TAB_MESSAGE, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
    }
}
