/*
 * Tests the home screen that a login leads to: the card grid built from the server's cards for the
 * current role, the all-cards screen, role switching, banner ads, and the launcher path when a
 * token is already saved. setUp starts the backend and removes the preferences in SP_KEYS, so no
 * session or cached card list from an earlier test leaks in. The static helpers register, card,
 * cards and tapCard, and the instance helper loginToHome, are shared with the other home tests,
 * which create this class only to call loginToHome. Screen changes are observed through the
 * intents the application records.
 */
package com.garvolix.seekliving.moguding_3_0.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.StartMainActivity;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.LeaveListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.ReportListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen after login: the role's cards from the server, the card screens, switching role. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Preferences holding the session, roles, plans, cached cards and the first-start flag;
     * removing them returns the app to a logged-out first run. The other home tests clear this
     * same list.
     */
    static final String[] SP_KEYS = {"token", "current_roles", "user_type", "planList", "allCardData",
            "main_card_item_student", "main_card_item_teacher", "isFirstStart", "cur_roleName"};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        for (String key : SP_KEYS) SPUtils.getInstance().remove(key);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Registers a user and returns its token (for seeding what the server holds). */
    static String register(String phone, String extraJson) throws Exception {
        // Registers with the fixed password all helpers use, then logs in over HTTP to get a token
        // without going through any screen.
        Backend.register(phone, "abc12345", extraJson);
        String answer = Backend.post("/session/user/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"abc12345\"}", null);
        return JSON.parseObject(answer).getJSONObject("data").getString("token");
    }

    static void card(String token, String role, String title, String key) throws Exception {
        // Saves one card for a role: title is the text the grid shows, and object is the key the
        // card router matches.
        Backend.post("/system/card/v1/save", "{\"sysCardId\":\"home-" + role + "\",\"roleKey\":\"" + role + "\",\"title\":\""
                + title + "\",\"object\":\"" + key + "\",\"imgUrl\":\"\"}", token);
    }

    /** Logs in through the login screen and opens the home screen it starts. */
    Activity loginToHome(String phone) throws Exception {
        Activity login = AppStart.launch(new Intent(app, UserLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen starts home only after the server answers, so the next intent is polled
        // for.
        Intent home = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return AppStart.launch(home);
    }

    /** The card titles the grid shows, once it shows n. */
    static List<String> cards(Activity screen, int n) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.rv_card);
        // Waits for the adapter count and the laid-out children to match, because titles are read
        // from children and a partial layout would give too few.
        Backend.await(() -> grid.getAdapter().getItemCount() == n && grid.getChildCount() == n);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < n; i++) titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.messagetypetxt)).getText().toString());
        return titles;
    }

    static Intent tapCard(Activity screen, String title) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.rv_card);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Matches the exact title and clicks the cell's inner content view rather than the
            // cell itself.
            if (title.equals(((TextView) cell.findViewById(R.id.messagetypetxt)).getText().toString())) {
                cell.findViewById(R.id.ll_content).performClick();
                return Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
        }
        // Reached when no laid-out cell has that title, so a missing card fails at once.
        throw new AssertionError("no card " + title);
    }

    @Test
    public void afterLoginTheHomeShowsTheRolesCardsAndEachOpensItsScreen() throws Exception {
        String token = register("13800000002", "");
        card(token, "student", "考勤", "kaoqin");
        card(token, "student", "请假", "qingjia");
        card(token, "student", "日志", "rizhi");
        card(token, "teacher", "学生考勤", "teacherkaoqin");
        Activity home = loginToHome("13800000002");
        // Three student cards, saved in the order attendance, leave, report, are expected in
        // reverse order of saving, followed by the all entry; the teacher card is not shown.
        assertEquals(java.util.Arrays.asList("日志", "请假", "考勤", "全部"), cards(home, 4));
        assertEquals(View.GONE, home.findViewById(R.id.banner).getVisibility()); // no ads

        assertEquals(LeaveListActivity.class.getName(), tapCard(home, "请假").getComponent().getClassName());
        Intent all = tapCard(home, "全部");
        assertEquals(ALLListCardActivity.class.getName(), all.getComponent().getClassName());
        Activity allCards = AppStart.launch(all);
        // The all-cards screen lists the same three cards without the all entry.
        assertEquals(java.util.Arrays.asList("日志", "请假", "考勤"), cards(allCards, 3));
        Intent report = tapCard(allCards, "日志");
        assertEquals(ReportListActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void switchingRoleReloadsTheCardsOfTheNewRole() throws Exception {
        String token = register("13800000003", "");
        card(token, "student", "请假", "qingjia");
        card(token, "teacher", "学生考勤", "teacherkaoqin");
        // Two roles at the same school, both with state 2, so the picker has a role to switch to.
        Backend.post("/usercenter/role/v1/save", "{\"roleKey\":\"student\",\"roleName\":\"学生\",\"type\":\"student\",\"schoolName\":\"一中\",\"state\":\"2\"}", token);
        Backend.post("/usercenter/role/v1/save", "{\"roleKey\":\"teacher\",\"roleName\":\"老师\",\"type\":\"teacher\",\"schoolName\":\"一中\",\"state\":\"2\"}", token);
        Activity home = loginToHome("13800000003");
        assertEquals(java.util.Arrays.asList("请假", "全部"), cards(home, 2));

        home.findViewById(R.id.change_role_rl).performClick();
        AlertDialog roles = Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog());
        // A picker entry is the school name and the role name joined by a space.
        assertEquals("一中 老师", roles.getListView().getAdapter().getItem(0));
        shadowOf(roles).clickOnItem(0);
        Intent again = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // Switching restarts home: the old screen finishes and the new role key is saved locally.
        assertTrue(home.isFinishing());
        assertEquals("teacher", SPUtils.getInstance().getString("current_roles"));
        // The restarted home shows the teacher card followed by the all entry.
        assertEquals(java.util.Arrays.asList("学生考勤", "全部"), cards(AppStart.launch(again), 2));
        Activity next = loginToHome("13800000003"); // the server keeps the choice
        assertEquals(java.util.Arrays.asList("学生考勤", "全部"), cards(next, 2));
        // The role name label follows the role the server kept.
        assertEquals("老师", ((TextView) next.findViewById(R.id.tv_role_name)).getText().toString());
    }

    @Test
    public void theHomeBannerShowsTheHomeAdsAndATapOpensTheAdsPage() throws Exception {
        String token = register("13800000006", "");
        // Two ads: type 1 with a link, and type 4, which the banner must leave out, so it ends
        // with one child.
        Backend.post("/system/advertisement/v1/save", "{\"type\":1,\"objectType\":1,\"title\":\"实习招聘会\",\"imgUrl\":\"ad1.png\","
                + "\"object\":\"http://127.0.0.1:18090/fair.html\"}", token);
        Backend.post("/system/advertisement/v1/save", "{\"type\":4,\"objectType\":1,\"title\":\"签到\",\"imgUrl\":\"ad4.png\"}", token);
        ViewGroup banner = loginToHome("13800000006").findViewById(R.id.banner);
        Backend.await(() -> banner.getChildCount() == 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.getChildAt(0).performClick();
        // A link ad opens the in-app web page with the ad's object as the url extra.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HtmlWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18090/fair.html", page.getStringExtra("url"));
    }

    @Test
    public void aMiniProgramAdOnTheBannerIsLaunchedInWeChat() throws Exception {
        String token = register("13800000007", "");
        Backend.post("/system/advertisement/v1/save", "{\"type\":1,\"objectType\":2,\"title\":\"实习小程序\",\"imgUrl\":\"ad2.png\","
                + "\"xiaoChengxu\":{\"appId\":\"wx5d1a3b7c9e2f4a60\",\"userName\":\"gh_3f8a2c1d9b7e\"}}", token);
        PackageInfo weChat = new PackageInfo(); // WeChat is installed, signed with its own certificate (which the SDK checks)
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Reads by reflection the signature the SDK expects, so the fake package passes the SDK's
        // check without the value being copied here.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        String[][] sent = new String[1][]; // what the SDK asks WeChat's provider for
        // The SDK reaches the app through this content provider; the cursor records the query
        // instead of returning rows.
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"), new BaseCursor() {
            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                sent[0] = selectionArgs;
            }

            // Empty so that the SDK closing the cursor has no effect.
            @Override
            public void close() {
            }
        });
        ViewGroup banner = loginToHome("13800000007").findViewById(R.id.banner);
        Backend.await(() -> banner.getChildCount() == 1);
        banner.getChildAt(0).performClick();
        assertEquals(java.util.Arrays.asList("wx5d1a3b7c9e2f4a60", "gh_3f8a2c1d9b7e", "0"), java.util.Arrays.asList(sent[0][0], sent[0][1], sent[0][3])); // appId, userName, release
    }

    @Test
    public void theLauncherOpensTheHomeScreenWithItsThreeTabsWhenATokenIsSaved() throws Exception {
        AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())); // the first run shows the guide
        // Drains the guide intent so that later reads see only what the second launch starts.
        shadowOf(app).getNextStartedActivity();
        register("13800000004", "");
        // Logging in saves the token; finishing home leaves only that saved state for the next
        // launch.
        loginToHome("13800000004").finish();
        Activity start = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // With a saved token the launcher activity is StartMainActivity, and the intent it starts
        // must be home.
        assertEquals(StartMainActivity.class, start.getClass());
        Activity home = AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertTrue(home instanceof HomeActivity);
        String screen = AppStart.screen(home);
        assertTrue(screen, screen.contains("首页") && screen.contains("消息") && screen.contains("我的"));
        // The home screen stays open after launch and does not hand off to another screen.
        assertFalse(home.isFinishing());
    }
}
