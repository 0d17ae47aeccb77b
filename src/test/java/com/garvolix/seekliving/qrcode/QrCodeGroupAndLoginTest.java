/*
 * Scans generated QR codes that name a group or a web login, and follows what the scanner opens.
 * scan launches the scanner, taps the pick-picture button, encodes the text into a 300-pixel PNG
 * in a temporary folder and returns it as the picker's result, then waits for the next started
 * activity. Groups and members live in NimStore, whose teams and account setUp resets. chatIn logs
 * in and opens the Messages tab so that an account is set. The login-code tests confirm or cancel,
 * then read the backend's list of confirmed web logins using the user's token.
 */
package com.garvolix.seekliving.qrcode;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.ui.group.GroupChatTest;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.group.ApplyJoinTeamActivity;
import com.garvolix.seekliving.qrcode.zxing.QRCodeEncoder;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanned group codes (join the group) and login codes (confirm the web login). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeGroupAndLoginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Clears groups from earlier tests so member counts start from what team() adds.
        NimStore.get().teams.clear();
        NimStore.get().account = null; // the chat service starts with nobody signed in
    }

    /** Logs in and opens the Messages tab, which signs the chat in; returns the user's chat account. */
    private static String chatIn() throws Exception {
        // The returned account is the one a successful join must add as a member.
        LoggedIn.as("13800000094", "abc12345", "");
        GroupChatTest.messagesTab();
        return NimStore.get().account;
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Scans a picture of a code with this text and returns what the scanner opens. */
    private Intent scan(String text) throws Exception {
        Activity scan = AppStart.launch(new Intent(app, QrCodeScanActivity.class));
        scan.findViewById(R.id.other_tx).performClick();
        // The pick request is read from the scanner's record, and the app-level copy of the same
        // start is drained next. Without the drain, the await at the end would return the picker
        // instead of what the code opens.
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(app).getNextStartedActivity();
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file as a RESULT_OK reply whose data is the file Uri, as a gallery picker
        // would.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return Backend.await(() -> shadowOf(app).getNextStartedActivity());
    }

    /**
     * Adds an Advanced group, then each listed member as Normal. With no members, the group is
     * empty.
     */
    private static void team(String tid, String name, String... members) {
        NimStore.get().teams.put(tid, new Team(tid, name, TeamTypeEnum.Advanced));
        for (String m : members) NimStore.get().addMember(new TeamMember(tid, m, TeamMemberType.Normal));
    }

    @Test
    public void aGroupCodeOpensTheJoinScreenWhoseButtonJoinsAndOpensTheGroupChat() throws Exception {
        String me = chatIn();
        team("5001", "实习交流群", "owner-1");
        // A group link is WEBSITEURL + "/nimgroup/" + group id.
        Intent join = scan(HttpConstantApi.WEBSITEURL + "/nimgroup/5001");
        assertEquals(ApplyJoinTeamActivity.class.getName(), join.getComponent().getClassName());
        Activity apply = AppStart.launch(join);
        assertTrue(AppStart.screen(apply).contains("实习交流群"));
        apply.findViewById(R.id.apply_join_btn).performClick();
        Intent chat = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        // The store holding this user as a member of 5001 is what shows the join happened.
        assertNotNull(NimStore.get().member("5001", me));
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void aCodeOfAGroupTheUserIsInOpensItsChatAtOnce() throws Exception {
        // chatIn() is evaluated as an argument before team() runs, so the user is signed in and
        // becomes a member of 5002 when the group is built.
        team("5002", "班级群", "owner-1", chatIn());
        Intent chat = scan(HttpConstantApi.WEBSITEURL + "/nimgroup/5002");
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void aRefusedJoinIsReportedAndTheScreenStaysForAnotherTry() throws Exception {
        team("5003", "班级群", "owner-1");
        // Opens the join screen directly with a teamId extra and skips chatIn, so NimStore's
        // account is still null.
        Activity apply = AppStart.launch(new Intent(app, ApplyJoinTeamActivity.class).putExtra("teamId", "5003"));
        // not signed in to the chat service: the service refuses
        apply.findViewById(R.id.apply_join_btn).performClick();
        Backend.await(() -> "申请失败".equals(ShadowToast.getTextOfLatestToast()));
        // Size 1 means only owner-1 is in the group: nobody was added.
        assertTrue(NimStore.get().members("5003").size() == 1);
        assertTrue(!apply.isFinishing());
    }

    @Test
    public void confirmingALoginCodeSignsInThatWebSessionAsTheUser() throws Exception {
        // The token is kept to query the confirmed web logins afterwards.
        String token = LoggedIn.as("13800000095", "abc12345", "");
        Activity confirm = AppStart.launch(scan(HttpConstantApi.WEBSITEURL + "/login/web-77"));
        confirm.findViewById(R.id.login_btn).performClick();
        Backend.await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isFinishing());
        String row = Backend.post("/session/qrcodelogin/v1/list", "{}", token);
        // The list's first row holds the part after /login/, web-77, and the userId stored at
        // login.
        assertEquals("web-77", JSON.parseObject(row).getJSONArray("data").getJSONObject(0).getString("qrcode"));
        assertEquals(SPUtils.getInstance().getString("userId"), JSON.parseObject(row).getJSONArray("data").getJSONObject(0).getString("userId"));
    }

    @Test
    public void cancellingALoginCodeSignsNothingIn() throws Exception {
        String token = LoggedIn.as("13800000096", "abc12345", "");
        // Launched directly with the same qrcodeResult extra the scanner passes.
        Activity confirm = AppStart.launch(new Intent(app, QrCodeLoginConfirmActivity.class)
                .putExtra("qrcodeResult", HttpConstantApi.WEBSITEURL + "/login/web-78"));
        confirm.findViewById(R.id.cancel_btn).performClick();
        assertTrue(confirm.isFinishing());
        // Zero rows: cancelling confirmed no web login.
        assertEquals(0, JSON.parseObject(Backend.post("/session/qrcodelogin/v1/list", "{}", token)).getJSONArray("data").size());
    }
}
