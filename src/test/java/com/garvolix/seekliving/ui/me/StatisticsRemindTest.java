/*
 * Checks the remind button in the unsigned group of the teacher's statistics screen. When both
 * sides have a chat account, the teacher's text lands in the student's one-to-one session and
 * becomes the latest recent contact in the in-process NimStore. When either side has no account,
 * nothing is sent. setUp clears the chat account, the recents and the stored neteaseImId so no
 * chat state carries over from an earlier test. Each test registers a student, logs the teacher in
 * and seeds the teacher's students before opening the screen.
 */
package com.garvolix.seekliving.ui.me;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's sign-in statistics remind a student who has not signed today with a one-to-one chat message. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRemindTest {
    /**
     * The exact content the sent message must carry.
     */
    private static final String TEXT = "今天签到了吗？记得及时签到～";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Leaves no chat login behind, so the teacher only has an account if the Messages tab logs
        // in.
        NimUIKit.setAccount(null);
        NimStore.get().recents.clear();
        SPUtils.getInstance().remove("neteaseImId");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Registers a student; returns the student's chat account (the user id, as the IM token service hands it out). */
    private static String student(String phone) throws Exception {
        Backend.register(phone, "abc12345", "");
        String answer = Backend.post("/session/user/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"abc12345\"}", null);
        // The login answer's data.userId is returned as the student's chat account.
        return JSON.parseObject(answer).getJSONObject("data").getString("userId");
    }

    private static void myStudent(String pfid, String name, String imId) throws Exception {
        // With a null imId the studentNeteaseImId member is left out entirely, which gives a
        // student who has no chat account.
        Backend.post("/v1/practice/myStudent/save", "{\"studentPfId\":\"" + pfid + "\",\"studentName\":\"" + name
                + "\",\"className\":\"软件1班\"" + (imId == null ? "" : ",\"studentNeteaseImId\":\"" + imId + "\"") + "}", null);
    }

    private Activity statistics(String... texts) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) ; // what the home screen opened before
        Activity statistics = AppStart.launch(Cards.open("teacherkaoqin"));
        PracticeSession.awaitScreen(statistics, texts);
        return statistics;
    }

    /** Presses "remind" in the row of the unsigned student with this name. */
    private static void remind(Activity statistics, String name) {
        ViewGroup list = statistics.findViewById(R.id.statistics_elv);
        // Only rows currently laid out as children of the list are scanned, and not every adapter
        // row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView who = row.findViewById(R.id.real_name_tv);
            if (who != null && name.contentEquals(who.getText())) {
                View remind = row.findViewById(R.id.remind_tv);
                // The remind button must be visible in an unsigned student's row before it is
                // pressed.
                assertTrue(remind.isShown());
                remind.performClick();
                return;
            }
        }
        // The error message includes a dump of the screen's texts to show which rows were there.
        throw new AssertionError("no row " + name + " in " + AppStart.screen(statistics));
    }

    private static String hint() throws Exception {
        // Yields null until the latest dialog is showing, so the wait ends on the message view of
        // a dialog that is on screen.
        TextView message = Backend.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? (TextView) d.findViewById(R.id.hint_message_tv) : null;
        });
        return message.getText().toString();
    }

    @Test
    public void theTeacherRemindsAnUnsignedStudentWhoGetsTheMessageInTheirChatSession() throws Exception {
        String studentIm = student("13800000135");
        PracticeSession.login("13800000134", "teacher");
        myStudent("p1", "李雷", studentIm);
        // Counted first because the store may already hold messages for this session.
        int before = NimStore.get().messages(SessionTypeEnum.P2P, studentIm).size();
        AppStart.launch(new Intent(app, HomeActivity.class).putExtra("tab", HomeActivity.TAB_MESSAGE));
        // The wait ends once the Messages tab has set a chat account. It must be the stored
        // userId, which is the same kind of id student() returns.
        String teacherIm = Backend.await(NimUIKit::getAccount); // the Messages tab logs in to the chat service
        assertEquals(SPUtils.getInstance().getString("userId"), teacherIm);

        Activity statistics = statistics("未签到（1）", "李雷", "提醒签到");
        remind(statistics, "李雷");
        assertEquals("提醒成功", hint());
        List<IMMessage> session = NimStore.get().messages(SessionTypeEnum.P2P, studentIm);
        assertEquals(before + 1, session.size());
        IMMessage sent = session.get(session.size() - 1);
        assertEquals(TEXT, sent.getContent());
        assertEquals(teacherIm, sent.getFromAccount());
        // Recents were emptied in setUp, so the first entry is the one this send created.
        RecentContact recent = NimStore.get().recents.values().iterator().next();
        assertEquals(studentIm, recent.getContactId());
        assertEquals(sent.getUuid(), recent.getRecentMessageId());
    }

    @Test
    public void noMessageGoesWithoutAChatAccountOnEitherSide() throws Exception {
        String studentIm = student("13800000137");
        PracticeSession.login("13800000136", "teacher");
        myStudent("p1", "李雷", null);
        myStudent("p2", "韩梅梅", studentIm);
        int before = NimStore.get().messages(SessionTypeEnum.P2P, studentIm).size();
        Activity statistics = statistics("未签到（2）", "李雷", "韩梅梅");

        // Shows the no-chat-account hint without sending anything; the dialog is dismissed so the
        // next wait can tell a new dialog from it.
        remind(statistics, "李雷"); // the student has no chat account
        assertEquals(app.getString(R.string.sign_no_nimid_cannot_remind), hint());
        Dialog noAccount = ShadowDialog.getLatestDialog();
        noAccount.dismiss();

        // The teacher's account is still null from setUp, because the Messages tab was never
        // opened in this test.
        remind(statistics, "韩梅梅"); // the teacher never logged in to the chat service
        // Waits for a dialog other than the dismissed one, which is the progress dialog shown
        // while reminding.
        Dialog progress = Backend.await(() -> ShadowDialog.getLatestDialog() != noAccount ? ShadowDialog.getLatestDialog() : null);
        Backend.await(() -> !progress.isShowing());
        assertSame(progress, ShadowDialog.getLatestDialog()); // no "提醒成功" after it
        assertEquals(before, NimStore.get().messages(SessionTypeEnum.P2P, studentIm).size());
        assertTrue(NimStore.get().recents.isEmpty());
    }
}
