/*
 * Robolectric tests of the user details screen, reached either from a follow notice on the notices
 * tab or from the likers list of a post, with every screen filled from a local backend. Each
 * test's setup grants permissions, starts the backend, empties card_view_data and seeds the notice
 * tabs. Teardown clears PreferenceConfig and stops the server. The helpers build the preconditions
 * in order: otherUser registers and logs in a second account, followNotice or myOwnPage logs in
 * and opens the details page, and agreementOnFile then saves an agreement under the token that
 * login stored. The tests drive the UI by clicks and check the visible text, the toasts and which
 * activity was started.
 */
package com.garvolix.seekliving.ui.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CardTable;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivityTest;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.dynamic.LikeListActivity;
import com.garvolix.seekliving.ui.message.NoticeTabActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's details page, as a follow notice (Messages tab, 通知) or the likers of a post open it, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest {
    /**
     * The Robolectric application, used as the context for the CardTable that setUp empties.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Deletes every card_view_data row, so rows saved by an earlier test in the same run are
        // gone before this one starts.
        new CardTable(app).deleteAll("card_view_data");
        NoticeTabActivityTest.seedTabs();
    }

    @After
    public void tearDown() {
        // PreferenceConfig is cleared before the server stops, so no test inherits stored
        // preferences from the one before it.
        PreferenceConfig.getInstance(app).clear();
        BackendServer.stop();
    }

    /** Registers another student; returns the user's id. */
    private String otherUser(String phone, String extraJson) throws Exception {
        Backend.register(phone, "abc12345", extraJson);
        // Logs in as the new account only to read its id from data.userId in the JSON answer; no
        // token is passed, since the account has none yet.
        String answer = Backend.post("/session/user/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"abc12345\"}", null);
        return JSON.parseObject(answer).getJSONObject("data").getString("userId");
    }

    /** Logs in and opens the notice that this user followed the logged-in user. */
    private Activity followNotice(String userId) throws Exception {
        // The viewer is always 13800000160, so the notice is seeded for that account's userId,
        // read back from SPUtils after the login.
        LoggedIn.as("13800000160", "abc12345", "");
        // The notice's dataId carries the id of the user whose page should open; the last test
        // passes an id that was never registered to reach the error view.
        NoticeTabActivityTest.seedNotice(com.blankj.utilcode.util.SPUtils.getInstance().getString("userId"),
                "\"category\":\"system\",\"type\":\"follow\",\"title\":\"新的关注\",\"dataId\":\"" + userId + "\"");
        Activity notices = NoticeTabActivityTest.openNotices();
        // The lambda gives null until tab 0 holds at least one notice, so the list is only used
        // once the seeded notice has loaded.
        ListView list = Backend.await(() -> NoticeTabActivityTest.notices(NoticeTabActivityTest.tabList(notices, 0)) > 0 ? NoticeTabActivityTest.tabList(notices, 0) : null);
        list.performItemClick(null, 1, 1);
        return PostSession.next(UserDetailsActivity.class);
    }

    @Test
    public void aFollowNoticeShowsTheFollowersDetails() throws Exception {
        // The leading comma lets these fields follow the ones register already sends; they give
        // the follower a nickname and a school for the assertions below.
        String id = otherUser("13800000161", ",\"nikeName\":\"李师傅\",\"orgJson\":{\"schoolName\":\"城南职业技术学院\",\"depName\":\"机电系\"}");
        Activity details = followNotice(id);
        String screen = PracticeSession.awaitScreen(details, "李师傅");
        // Once the nickname has appeared, the page must also show the role word 学生, the school and
        // the follower's phone.
        assertTrue(screen, screen.contains("学生") && screen.contains("城南职业技术学院") && screen.contains("13800000161"));
        // 更多 ("More") is the report menu entry; the own-page test checks that it is absent there.
        assertTrue("another user's page offers the report menu: " + screen, screen.contains("更多"));
    }

    /** Logs in as 小王 (13800000160), likes a post and opens their own page among its likers. */
    private static Activity myOwnPage() throws Exception {
        Activity post = DynamicDetailsActivityTest.fromNotice("13800000160", "小王", DynamicDetailsActivityTest.post("今天学会了焊接", ""));
        // Liking the post first puts the logged-in user into the likers list, where this helper
        // expects them at position 0.
        LoggedIn.click(post.findViewById(R.id.like_img));
        Activity likers = LoggedIn.open(post, R.id.like_ll);
        // The likers come from the server, so the click waits until the name is on screen.
        PracticeSession.awaitScreen(likers, "小王");
        ((LikeListActivity) likers).getRefreshListView().getRefreshableView().performItemClick(null, 0, 0);
        Activity details = PostSession.next(UserDetailsActivity.class);
        // The phone appearing marks the page as loaded, so callers can look up rows on it at once.
        PracticeSession.awaitScreen(details, "13800000160");
        return details;
    }

    @Test
    public void myOwnPageAmongALikersHasNoReportMenu() throws Exception {
        // This is the same page type as in the follow-notice test, but for the logged-in user, so
        // 更多 must be missing.
        assertFalse(AppStart.screen(myOwnPage()).contains("更多"));
    }

    /** The student's internship agreement as the school holds it, approved. */
    private static void agreementOnFile() throws Exception {
        // The token is read from SPUtils, so this needs a login first; each test calls it after
        // myOwnPage.
        Backend.post("/v2/practice/internshipAgreement/save", "{\"enterpriseName\":\"城南机械厂\",\"unifiedSocialCreditCode\":\"91330100MA2B3C4D5E\","
                + "\"unitIndustryCategoryName\":\"制造业\",\"unitPropertyName\":\"民营\",\"enterpriseProvince\":\"浙江\",\"enterpriseCity\":\"杭州\","
                + "\"companyAddress\":\"城南路1号\",\"linkman\":\"钱经理\",\"linkmanPhone\":\"13900000001\",\"enterpriseEmail\":\"hr@cn.com\","
                + "\"enterpriseZipCode\":\"310000\",\"internshipPostName\":\"装配工\",\"province\":\"浙江\",\"city\":\"杭州\",\"address\":\"一车间\","
                + "\"internshipMode\":\"2\",\"startDate\":\"2026-07-01\",\"endDate\":\"2026-12-31\",\"salary\":\"3000\",\"epTeacherName\":\"孙师傅\","
                + "\"epTeacherPhone\":\"13900000002\",\"isMatch\":\"1\",\"auditStatus\":\"3\"}", SPUtils.getInstance().getString("token"));
    }

    @Test
    public void aStudentEditsTheirAgreementFromTheirPageAndReopeningShowsIt() throws Exception {
        Activity me = myOwnPage();
        agreementOnFile();
        // Opens the agreement from the 实习岗位 row of the user's own page.
        Activity agreement = LoggedIn.open(AppStart.find(me.getWindow().getDecorView(), TextView.class, "实习岗位"));
        PracticeSession.awaitScreen(agreement, "城南机械厂", "91330100MA2B3C4D5E", "编辑");
        // Before resubmission the audit-state strip is hidden; the end of the test expects it
        // shown.
        assertFalse(agreement.findViewById(R.id.audit_state_ll).isShown());
        Activity form = LoggedIn.open(agreement, R.id.toptitle_other_tx);
        ListView rows = form.findViewById(R.id.practice_post_create_lv);
        // The row is found by the credit code it shows and clicked at its list position, which
        // opens EditActivity for that field.
        TextView code = AppStart.find(rows, TextView.class, "91330100MA2B3C4D5E");
        rows.performItemClick(code, rows.getPositionForView(code), 0);
        Activity editor = PostSession.next(EditActivity.class);
        ((EditText) editor.findViewById(R.id.et_content)).setText("91330100MA2B3C4D6F");
        editor.findViewById(R.id.toptitle_other_tx).performClick();
        // A ListView only builds the rows in view, so it scrolls to the last row and idles the
        // looper before looking for the submit button in it.
        rows.setSelection(rows.getCount() - 1);
        ShadowLooper.idleMainLooper();
        AppStart.find(rows, Button.class, null).performClick();
        // After the success toast, the second opening reads the agreement back from the server.
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity reopened = LoggedIn.open(AppStart.find(me.getWindow().getDecorView(), TextView.class, "实习岗位"));
        PracticeSession.awaitScreen(reopened, "城南机械厂", "91330100MA2B3C4D6F", "编辑");
        assertTrue(reopened.findViewById(R.id.audit_state_ll).isShown()); // awaits the teacher's review
    }

    @Test
    public void aPhotoDeletedBeforeTheAgreementIsSavedIsReportedAndTheAgreementIsStillSaved() throws Exception {
        Activity me = myOwnPage();
        agreementOnFile();
        Activity agreement = LoggedIn.open(AppStart.find(me.getWindow().getDecorView(), TextView.class, "实习岗位"));
        PracticeSession.awaitScreen(agreement, "城南机械厂", "编辑");
        Activity form = LoggedIn.open(agreement, R.id.toptitle_other_tx);
        ListView rows = form.findViewById(R.id.practice_post_create_lv);
        // The photo grid sits in the last row, so the list is scrolled there and laid out first.
        rows.setSelection(rows.getCount() - 1);
        ShadowLooper.idleMainLooper();
        GridView photos = AppStart.find(rows, GridView.class, null);
        // the photo grid's add cell
        photos.getAdapter().getView(photos.getCount() - 1, null, photos).findViewById(R.id.product_img).performClick();
        // The add cell started the picker for a result; its intent is reused so the faked answer
        // goes back to that request.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = File.createTempFile("contract", ".jpg").getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Fakes the picker's answer with result code 1004 and one ImageItem, whose path is a new
        // empty temporary file.
        shadowOf(form).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        ShadowLooper.idleMainLooper();
        new File(item.path).delete(); // removed from the gallery before the form is sent

        // Scrolls to the last row again and lets it lay out before finding the submit button.
        rows.setSelection(rows.getCount() - 1);
        ShadowLooper.idleMainLooper();
        AppStart.find(rows, Button.class, null).performClick();
        // The agreement still reports success; showedToast checks every toast shown, not just the
        // latest, for the one-of-one upload failure.
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("共1张图片，上传失败1张"));
    }

    @Test
    public void unknownUserShowsTheRetryView() throws Exception {
        // "no-such-user" was never registered, so loading the page fails and it shows its
        // tap-to-refresh error text.
        Activity details = followNotice("no-such-user");
        Backend.await(() -> AppStart.screen(details).contains("请求出错，点击刷新"));
    }
}
