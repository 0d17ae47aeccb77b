/*
 * Exercises the announcement list and detail on the student and teacher cards against a server
 * started and stopped around each test. `publish` saves notices straight to the server,
 * `Cards.open` gives the card's list intent, and `openRow` taps a row past the pull header and
 * launches the detail that was started. The teacher test deletes from the detail and checks the
 * server's list for the creator is empty afterwards.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.affiche;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Announcements (cards gonggao / teachergonggao): list, detail, and the publisher deleting one. */
@RunWith(RobolectricTestRunner.class)
public class AfficheListActivityTest {
    /**
     * Its shadow records the detail activity a row tap starts.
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

    private static String publish(String token, String title, String content) throws Exception {
        // Saves a notice with status "1" and a fixed end day and returns the new id from `data`.
        return JSON.parseObject(Backend.post("/msg/affiche/v1/save", "{\"title\":\"" + title + "\",\"content\":\"" + content
                + "\",\"status\":\"1\",\"endTime\":\"2026-12-31\"}", token)).getString("data");
    }

    private Activity openRow(Activity list, int index) {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        rows.performItemClick(null, index + 1, 0); // after the pull-to-refresh header
        // Robolectric only records the started detail, so it is launched here.
        return AppStart.launch(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aStudentSeesTheNoticesAndOpensOne() throws Exception {
        // The empty extra leaves the default user type.
        String token = Cards.signIn("13800000004", "");
        publish(token, "国庆放假通知", "十月一日至七日放假");
        publish(token, "实习报告提交", "请于月底前提交实习报告");
        Activity list = AppStart.launch(Cards.open("gonggao"));
        String screen = Backend.await(() -> AppStart.screen(list).contains("国庆放假通知") ? AppStart.screen(list) : null);
        // Both notices are listed, and the "紧急" label is on screen.
        assertTrue(screen, screen.contains("实习报告提交") && screen.contains("紧急"));

        Activity detail = openRow(list, 1); // newest first: the holiday notice
        screen = Backend.await(() -> AppStart.screen(detail).contains("十月一日至七日放假") ? AppStart.screen(detail) : null);
        // The end day is shown after the "截止：" label.
        assertTrue(screen, screen.contains("国庆放假通知") && screen.contains("截止：2026-12-31"));
        // The student's detail offers no delete, even though this same user published the notice.
        assertFalse(screen.contains("删除"));
    }

    @Test
    public void aTeacherDeletesHisNoticeAndTheListReloads() throws Exception {
        // The appended field registers the user as a teacher.
        String token = Cards.signIn("13800000005", ",\"userType\":\"teacher\"");
        publish(token, "停课通知", "明日停课");
        Activity list = AppStart.launch(Cards.open("teachergonggao"));
        Backend.await(() -> AppStart.screen(list).contains("停课通知"));

        Activity detail = openRow(list, 0);
        Backend.await(() -> AppStart.screen(detail).contains("明日停课"));
        // The title-bar action on the teacher's detail is delete, which asks for confirmation
        // first.
        detail.findViewById(R.id.toptitle_other_tx).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        // RESULT_OK is what the detail hands back to the list after deleting.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Checked on the server as well: the creator's list is empty.
        assertTrue(JSON.parseObject(Backend.post("/msg/affiche/v1/listForCreater", "{}", token)).getJSONArray("data").isEmpty());
    }

    @Test
    public void aNoticeThatIsGoneSaysSo() throws Exception {
        Cards.signIn("13800000006", "");
        // An id no notice was saved under.
        AppStart.launch(new Intent(app, AfficheDetailsActivity.class).putExtra("recordId", "999999"));
        assertEquals("记录不存在", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
    }
}
