/*
 * Exercises the notice screen reached from the Messages tab against a local backend seeded with
 * the CARD021 tab setting, notices addressed to users, and an internship agreement. The static
 * helpers seed the tab setting and the notices, open the screen through the home screen, and count
 * the notices in one tab's page. Some tests skip the list and launch the detail screen directly
 * with a notificationId. Stored card data is wiped in setUp and preferences are cleared in
 * tearDown, so the tab setting from one test does not reach the next.
 */
package com.garvolix.seekliving.ui.message;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CardTable;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.ui.practicePost.PracticePostDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user's notices from the Messages tab: tabs from the school's CARD021 setting, one list a tab, a notice's details. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTabActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The logged-in user's id, read after login and used as the recipient of the seeded notices.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        new CardTable(app).deleteAll("card_view_data"); // the screen keeps the last tab setting it was sent; the app's database outlives a test
        // The third argument adds extra JSON members to the user, here making them a teacher.
        LoggedIn.as("13800000070", "abc12345", ",\"userType\":\"teacher\"");
        me = SPUtils.getInstance().getString("userId");
    }

    @After
    public void tearDown() {
        // Clears the app's preference store so nothing from this login reaches the next test.
        PreferenceConfig.getInstance(app).clear();
        BackendServer.stop();
    }

    /** The tab setting a school admin keeps for the notice screen (vispage app_notification_tab). */
    public static void seedTabs() throws Exception {
        // The order of configdetail fixes the tab order: index 0 holds system notices and index 1
        // school notices, which the tests rely on in tabList.
        Backend.post("/v2/social/card/save", "{\"vispage\":\"app_notification_tab\",\"view\":[{\"cardkey\":\"CARD021\",\"configdetail\":["
                + "{\"dataname\":\"系统通知\",\"remarks\":\"vispage=system\",\"extra\":\"badgeKey=system\"},"
                + "{\"dataname\":\"学校通知\",\"remarks\":\"vispage=school\",\"extra\":\"badgeKey=school\"}]}]}", null);
    }

    /** A notice as the server sends it to user userid (its other fields as JSON members); returns its id. */
    public static String seedNotice(String userid, String fields) throws Exception {
        // fields are appended after the fixed members, so they must start with a member and end
        // without a trailing comma. The save answer's data member is the new notice's id.
        return com.alibaba.fastjson.JSON.parseObject(Backend.post("/v1/notification/save", "{\"userid\":\"" + userid
                + "\",\"isRead\":\"0\",\"sendTime\":\"2026-12-01 08:00\"," + fields + "}", null)).getString("data");
    }

    private static String seedNotice(String userid, String category, String type, String title, String message, String dataJson) throws Exception {
        // dataJson is inserted as raw JSON, so callers pass a JSON value: an empty string literal,
        // or a quoted string that itself holds escaped JSON.
        return seedNotice(userid, "\"category\":\"" + category + "\",\"type\":\"" + type + "\",\"title\":\"" + title
                + "\",\"message\":\"" + message + "\",\"dataJson\":" + dataJson);
    }

    /** Home, Messages tab, the 通知 type; returns the notice screen it opens. */
    public static Activity openNotices() throws Exception {
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Child 0 of the tab layout is the strip of tab views; index 1 is the Messages tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_commonTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // The pager's first child is the grid of message types, and position 1 in that grid is the
        // notice type.
        GridView types = (GridView) ((ViewPager) home.findViewById(R.id.viewpager_message_type)).getChildAt(0);
        types.performItemClick(types.getChildAt(1), 1, 1);
        return PostSession.next(NoticeTabActivity.class);
    }

    /** The list of one tab's page (the pull-to-refresh list's inner list: header, notices, footer). */
    public static ListView tabList(Activity notices, int tab) {
        ViewPager pager = notices.findViewById(R.id.viewpager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // Returns null while the fragment's view is not yet created; otherwise it returns the
        // inner ListView of the pull-to-refresh list.
        return page.getView() == null ? null : ((PullToRefreshListView) page.getView().findViewById(R.id.notice_lv)).getRefreshableView();
    }

    public static int notices(ListView list) {
        // Counts only the wrapped adapter's rows, so the header and footer are left out. For
        // example, header + one notice + footer gives 3 rows and returns 1. A missing list or
        // adapter counts as 0.
        return list == null || list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void theNoticesOpenFromTheMessagesTabAndANoticeShowsItsDetails() throws Exception {
        seedTabs();
        seedNotice(me, "system", "system", "国庆放假通知", "国庆节放假七天，请注意安全", "\"\"");
        seedNotice(me, "school", "schoolNotice", "实习动员大会", "周五下午开会", "\"\"");
        seedNotice("1", "system", "system", "别人的通知", "不是给你的", "\"\""); // another user's
        Activity notices = openNotices();
        // Waits until both tabs have loaded at least one notice, then returns tab 0's list.
        ListView system = Backend.await(() -> notices(tabList(notices, 0)) > 0 && notices(tabList(notices, 1)) > 0 ? tabList(notices, 0) : null);
        String screen = AppStart.screen(notices);
        assertTrue(screen, screen.contains("系统通知") && screen.contains("学校通知") && screen.contains("国庆放假通知"));
        // Exactly one notice here shows that the school notice went to the other tab and that the
        // notice for user 1 was filtered out.
        assertEquals(1, notices(system)); // the school's notice is on its own tab; another user's is not listed
        assertEquals(1, notices(tabList(notices, 1)));

        // Position 1 is the first notice, because position 0 is the list header.
        system.performItemClick(null, 1, 1);
        Activity detail = PostSession.next(NoticeSystemDetailActivity.class);
        Backend.await(() -> AppStart.screen(detail).contains("国庆节放假七天，请注意安全"));
        assertTrue(AppStart.screen(detail).contains("国庆放假通知"));
    }

    @Test
    public void withoutTheSchoolsTabSettingTheScreenSaysTheRequestFailed() throws Exception {
        Activity notices = openNotices();
        // With no tab setting seeded, the screen shows the network interface error and builds no
        // tabs.
        Backend.await(() -> AppStart.screen(notices).contains(app.getString(R.string.network_interface_error)));
        assertFalse(AppStart.screen(notices).contains("系统通知"));
    }

    @Test
    public void aFileNoticeListsItsFilesAndALinkNoticeShowsItsLink() throws Exception {
        // The dataJson is a string holding JSON with subType file and an itemList of one file
        // item.
        String file = seedNotice(me, "system", "system", "实习材料", "请下载附件", "\"{\\\"subType\\\":\\\"file\\\",\\\"itemList\\\":[{\\\"itemId\\\":\\\"f1\\\","
                + "\\\"itemUrl\\\":\\\"notice/plan.docx\\\",\\\"itemType\\\":\\\"docx\\\",\\\"itemName\\\":\\\"实习计划.docx\\\",\\\"itemSize\\\":12}]}\"");
        String web = seedNotice(me, "system", "system", "报名", "点击报名", "\"{\\\"url\\\":\\\"http://127.0.0.1/apply\\\",\\\"subTitle\\\":\\\"报名入口\\\"}\"");
        // Goes straight to the detail screen by id, skipping the list.
        Activity files = AppStart.launch(new Intent(app, NoticeSystemDetailActivity.class).putExtra("notificationId", file));
        Backend.await(() -> AppStart.screen(files).contains("实习计划.docx"));
        Activity link = AppStart.launch(new Intent(app, NoticeSystemDetailActivity.class).putExtra("notificationId", web));
        Backend.await(() -> AppStart.screen(link).contains("报名入口"));
        assertFalse(AppStart.screen(link).contains("实习计划.docx"));
    }

    @Test
    public void aLinkNoticeWithoutATextShowsItsTitleAndLink() throws Exception {
        // No message member is given, so the detail must still show the title and the link's
        // subTitle.
        String web = seedNotice(me, "\"category\":\"system\",\"type\":\"system\",\"title\":\"实习报名\","
                + "\"dataJson\":\"{\\\"url\\\":\\\"https://example.com/apply\\\",\\\"subTitle\\\":\\\"报名入口\\\"}\"");
        Activity link = AppStart.launch(new Intent(app, NoticeSystemDetailActivity.class).putExtra("notificationId", web));
        Backend.await(() -> AppStart.screen(link).contains("报名入口"));
        assertTrue(AppStart.screen(link).contains("实习报名"));
    }

    @Test
    public void aTeacherPassesTheInternshipAgreementANoticeAsksToAudit() throws Exception {
        seedTabs();
        // The agreement starts with auditStatus 2; the save answer's data member is its id.
        String agreement = com.alibaba.fastjson.JSON.parseObject(Backend.post("/v2/practice/internshipAgreement/save", "{\"nickname\":\"李雷\","
                + "\"enterpriseName\":\"城南机械厂\",\"internshipPostName\":\"装配工\",\"auditStatus\":\"2\"}", null)).getString("data");
        // dataId ties the notice to the agreement, and type auditPracticePost makes the list open
        // the practice post details instead of the system detail screen.
        seedNotice(me, "\"category\":\"system\",\"type\":\"auditPracticePost\",\"title\":\"李雷提交了实习岗位\",\"dataId\":\"" + agreement + "\"");
        Activity notices = openNotices();
        ListView system = Backend.await(() -> notices(tabList(notices, 0)) > 0 ? tabList(notices, 0) : null);
        system.performItemClick(null, 1, 1);
        Activity details = PostSession.next(PracticePostDetailsActivity.class);
        PracticeSession.awaitScreen(details, "李雷", "城南机械厂");
        assertTrue(details.findViewById(R.id.audit_ll).isShown());
        details.findViewById(R.id.btn_pass).performClick();
        Backend.await(() -> "审核通过".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the agreement back from the backend to check that passing stored auditStatus 1.
        assertEquals("1", com.alibaba.fastjson.JSON.parseObject(Backend.post("/v2/practice/getInternshipAgreement", "{\"agreementId\":\"" + agreement + "\"}", null))
                .getJSONObject("data").getString("auditStatus"));
        // After passing, the audit section is no longer shown.
        assertFalse(details.findViewById(R.id.audit_ll).isShown());
    }
}
