/*
 * Publishes posts straight to the backend, opens them through a notice that mentions the logged-in
 * user, and acts on the post page as that user. setUp clears the card table, seeds the notice tabs
 * and saves the practiceMoments form with one required content field. post and fromNotice are
 * public static so the gallery tests build posts the same way. openFromNotice seeds a notice for
 * the stored userId, opens the notices list, taps an item and waits until the like count is filled
 * in. Assertions compare the author, commenter or liker the backend records with the stored userId
 * and the nickname given at login.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CardTable;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.ui.message.NoticeTabActivityTest;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.ui.setting.ReportPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post opened from a notice (Messages tab, 通知): its comments, likes and likers, its #topic# page and sharing it to
 * 蘑菇丁, each kept under the user who logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        new CardTable(app).deleteAll("card_view_data");
        NoticeTabActivityTest.seedTabs();
        // One multiEdit field named content, at most 500 long and required. publish() waits for
        // exactly this one row on the publish screen.
        Backend.post("/v1/social/form/save", "{\"type\":\"practiceMoments\",\"version\":\"1\",\"describe\":\"实习动态\",\"metadata\":[{\"formType\":\"multiEdit\","
                + "\"formPhysicsName\":\"content\",\"formName\":\"\",\"maxLength\":500,\"isRequire\":\"y\",\"requireTips\":\"请输入内容\",\"isSubmit\":\"y\"}]}", null);
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).clear();
        BackendServer.stop();
    }

    /** 小张's post as the 2.x service keeps it (more: further JSON members); returns its pkid. */
    public static String post(String title, String more) throws Exception {
        // more is spliced in before the closing brace, so it must begin with a comma, e.g.
        // ",\"tagarray\":[\"我的实习第一天\"]", or be empty. The result is the pkid in the save
        // response's data.
        return JSON.parseObject(Backend.post("/v1/social/publishBoard/save", "{\"pfid\":\"pf-9\",\"pfname\":\"小张\",\"title\":\"" + title
                + "\",\"formtype\":\"practiceMoments\",\"islike\":\"0\",\"liknenum\":\"0\",\"dicussnum\":\"0\",\"publishtime\":\"2026-12-01 10:00:00\","
                + "\"headimg\":\"\",\"formdata\":{\"type\":\"practiceMoments\",\"metadata\":[]}" + more + "}", null)).getJSONObject("data").getString("pkid");
    }

    /** Logs in as this user, who has a notice that 小张 mentioned them in the post, and opens the post from it. */
    public static Activity fromNotice(String phone, String name, String pkid) throws Exception {
        // The third argument is added to the account's JSON the same way, starting with a comma,
        // to set nikeName.
        LoggedIn.as(phone, "abc12345", ",\"nikeName\":\"" + name + "\"");
        return openFromNotice(pkid);
    }

    /** Opens the post from a notice to the logged-in user that 小张 mentioned them in it. */
    private static Activity openFromNotice(String pkid) throws Exception {
        // The notice goes to the userId stored by the login just made, with dataId pointing at the
        // post.
        NoticeTabActivityTest.seedNotice(SPUtils.getInstance().getString("userId"), "\"category\":\"system\",\"type\":\"atFriend\","
                + "\"title\":\"小张提到了你\",\"dataId\":\"" + pkid + "\"");
        Activity notices = NoticeTabActivityTest.openNotices();
        // Waits until tab 0's list holds at least one notice, then returns that list.
        ListView list = Backend.await(() -> NoticeTabActivityTest.notices(NoticeTabActivityTest.tabList(notices, 0)) > 0 ? NoticeTabActivityTest.tabList(notices, 0) : null);
        list.performItemClick(null, 1, 1);
        Activity details = PostSession.next(DynamicDetailsActivity.class);
        // Returns only once like_count_tv has text, so callers can compare counts straight away.
        Backend.await(() -> likes(details).length() > 0);
        return details;
    }

    private static String likes(Activity details) {
        return ((TextView) details.findViewById(R.id.like_count_tv)).getText().toString();
    }

    /** The newest post the 2.x service keeps. */
    private static JSONObject newestPost() throws Exception {
        // Takes element 0 of the list as the newest post.
        return JSON.parseObject(Backend.post("/v1/social/publishBoard/list", "{}", null)).getJSONArray("data").getJSONObject(0);
    }

    /** Writes the text into the publish screen's form and publishes it. */
    private static void publish(Activity publish, String text) throws Exception {
        ListView form = publish.findViewById(R.id.publish_lv);
        // One row, from the form saved in setUp.
        Backend.await(() -> form.getAdapter().getCount() == 1);
        EditText content = form.getChildAt(0).findViewById(R.id.et_attribute_input);
        content.requestFocus();
        content.setText(text);
        // On the publish screen other_tx is the publish action. Success is the 发布成功 toast.
        publish.findViewById(R.id.other_tx).performClick();
        Backend.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCommentALikeAndTheLikersAreTheUsers() throws Exception {
        String pkid = post("今天学会了焊接", "");
        Activity details = fromNotice("13800000151", "小王", pkid);
        details.findViewById(R.id.addComment_btn).performClick();
        // Tapping with an empty field gives a toast, not a comment.
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.addComment_et)).setText("焊缝很平整！");
        details.findViewById(R.id.addComment_btn).performClick();
        Backend.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored comment's pfid and pfname are the logged-in user's, not those of the post's
        // author pf-9.
        JSONObject comment = JSON.parseArray(Backend.post("/v1/social/discuss/list", "{\"pid\":\"" + pkid + "\"}", null)).getJSONObject(0);
        assertEquals(SPUtils.getInstance().getString("userId"), comment.getString("pfid"));
        assertEquals("小王", comment.getString("pfname"));

        LoggedIn.click(details.findViewById(R.id.like_img));
        Backend.await(() -> "1".equals(likes(details)));
        assertEquals("赞成功", ShadowToast.getTextOfLatestToast());
        // like_ll opens the likers list, which must show the user's nickname.
        Activity likers = LoggedIn.open(details, R.id.like_ll);
        assertEquals(LikeListActivity.class, likers.getClass());
        PracticeSession.awaitScreen(likers, "小王");
    }

    @Test
    public void theNextUserSeesTheLikeAndLikesTooThenTakesItBack() throws Exception {
        String pkid = post("今天学会了焊接", "");
        Activity first = fromNotice("13800000151", "小王", pkid);
        LoggedIn.click(first.findViewById(R.id.like_img));
        Backend.await(() -> "1".equals(likes(first)));

        // The second user sees the first user's like as 1. Their own like takes it to 2, and a
        // second tap takes it back to 1 with the unlike toast.
        Activity details = fromNotice("13800000152", "小李", pkid);
        assertEquals("1", likes(details));
        LoggedIn.click(details.findViewById(R.id.like_img));
        Backend.await(() -> "2".equals(likes(details)));
        assertEquals("赞成功", ShadowToast.getTextOfLatestToast());
        LoggedIn.click(details.findViewById(R.id.like_img));
        Backend.await(() -> "1".equals(likes(details)));
        assertEquals("取消赞成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTopicLinkListsTheTopicsPostsAndPublishesInItUnderTheUser() throws Exception {
        Backend.post("/v1/social/topic/save", "{\"topic\":\"我的实习第一天\",\"description\":\"说说你的第一天\",\"publishEnabled\":1}", null);
        // Only this post carries the topic tag. The untagged one saved next must stay off the
        // topic page, which reads 1条动态.
        String pkid = post("#我的实习第一天# 学会了焊接", ",\"tagarray\":[\"我的实习第一天\"]");
        post("参观了总装车间", "");
        Activity details = fromNotice("13800000151", "小王", pkid);
        TextView content = details.findViewById(R.id.content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        // The first ClickableSpan in the content is the #topic# link, which opens
        // TopicPlateActivity.
        Activity topic = PostSession.next(TopicPlateActivity.class);
        String screen = PracticeSession.awaitScreen(topic, "1条动态", "学会了焊接");
        assertFalse(screen, screen.contains("参观了总装车间"));

        // public_iv opens the publish screen. The post made there carries the topic in tagarray,
        // so the topic page then reads 2条动态.
        topic.findViewById(R.id.public_iv).performClick();
        publish(PostSession.next(PublishActivity.class), "第一天就上手了");
        JSONObject mine = newestPost();
        assertEquals(SPUtils.getInstance().getString("userId"), mine.getString("pfid"));
        assertEquals("小王", mine.getString("pfname"));
        assertTrue(mine.getString("tagarray"), mine.getString("tagarray").contains("我的实习第一天"));
        PracticeSession.awaitScreen(topic, "2条动态");
    }

    @Test
    public void aTopicPostsPlaceWithoutCoordinatesOpensNoMap() throws Exception {
        Backend.post("/v1/social/topic/save", "{\"topic\":\"我的实习第一天\",\"description\":\"说说你的第一天\",\"publishEnabled\":1}", null);
        // Built by hand to give an address in the form data with empty latitude and longitude.
        String pkid = JSON.parseObject(Backend.post("/v1/social/publishBoard/save", "{\"pfid\":\"pf-9\",\"pfname\":\"小张\",\"title\":\"#我的实习第一天# 学会了焊接\","
                + "\"formtype\":\"practiceMoments\",\"islike\":\"0\",\"liknenum\":\"0\",\"dicussnum\":\"0\",\"publishtime\":\"2026-12-01 10:00:00\",\"headimg\":\"\","
                + "\"tagarray\":[\"我的实习第一天\"],\"position\":\"城南路1号\",\"formdata\":{\"type\":\"practiceMoments\",\"metadata\":["
                + "{\"formPhysicsName\":\"address\",\"sigleValue\":\"城南路1号\"},{\"formPhysicsName\":\"latitude\",\"sigleValue\":\"\"},"
                + "{\"formPhysicsName\":\"longitude\",\"sigleValue\":\"\"}]}}", null)).getJSONObject("data").getString("pkid");
        Activity details = fromNotice("13800000151", "小王", pkid);
        // Tapping the place text on the post page starts nothing.
        Backend.await(() -> AppStart.find(details.getWindow().getDecorView(), TextView.class, "城南路1号")).performClick();
        assertNull(shadowOf(app).getNextStartedActivity()); // nor does the post's own page
        TextView content = details.findViewById(R.id.content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Activity topic = PostSession.next(TopicPlateActivity.class);
        TextView place = Backend.await(() -> AppStart.find(topic.getWindow().getDecorView(), TextView.class, "城南路1号"));
        place.performClick(); // a post without coordinates has no map to show
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theTopicsEssenceTabListsThePostsMarkedEssence() throws Exception {
        Backend.post("/v1/social/topic/save", "{\"topic\":\"我的实习第一天\",\"description\":\"说说你的第一天\",\"publishEnabled\":1}", null);
        String pkid = post("#我的实习第一天# 学会了焊接", ",\"tagarray\":[\"我的实习第一天\"]");
        post("#我的实习第一天# 参观了总装车间", ",\"tagarray\":[\"我的实习第一天\"]");
        Backend.post("/v1/social/publishBoard/operate", "{\"pubid\":\"" + pkid + "\",\"action\":\"1\"}", null); // the topic's keeper marks it essence
        Activity details = fromNotice("13800000151", "小王", pkid);
        TextView content = details.findViewById(R.id.content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Activity topic = PostSession.next(TopicPlateActivity.class);
        // The fragment at index 1 is taken as the essence tab. Both posts carry the topic, but
        // only the one marked above may appear.
        android.view.View essence = ((android.support.v4.app.FragmentActivity) topic).getSupportFragmentManager().getFragments().get(1).getView();
        assertNotNull(Backend.await(() -> AppStart.find(essence, TextView.class, "#我的实习第一天# 学会了焊接")));
        // Checked without awaiting: the awaited marked post above shows the list has already
        // loaded.
        assertNull(AppStart.find(essence, TextView.class, "#我的实习第一天# 参观了总装车间"));
    }

    @Test
    public void aPostWithoutFormDataOpensFromANotice() throws Exception {
        // Saved with neither formtype nor formdata. The page must still open and show the title.
        String pkid = JSON.parseObject(Backend.post("/v1/social/publishBoard/save", "{\"pfid\":\"pf-9\",\"pfname\":\"小张\",\"title\":\"周末去爬山\","
                + "\"islike\":\"0\",\"liknenum\":\"0\",\"dicussnum\":\"0\",\"publishtime\":\"2026-12-01 10:00:00\",\"headimg\":\"\"}", null)).getJSONObject("data").getString("pkid");
        PracticeSession.awaitScreen(fromNotice("13800000151", "小王", pkid), "周末去爬山");
    }

    @Test
    public void aTeacherMayForwardAStudentsReportOpenedFromANotice() throws Exception {
        String pkid = JSON.parseObject(Backend.post("/v1/social/publishBoard/save", "{\"pfid\":\"pf-9\",\"pfname\":\"小张\",\"title\":\"实习总结\","
                + "\"formtype\":\"practiceReport\",\"islike\":\"0\",\"liknenum\":\"0\",\"dicussnum\":\"0\",\"publishtime\":\"2026-12-01 10:00:00\","
                + "\"headimg\":\"\",\"formdata\":{\"type\":\"practiceReport\",\"metadata\":[]}}", null)).getJSONObject("data").getString("pkid");
        // userType teacher is set on the account, and the post is a practiceReport.
        LoggedIn.as("13800000153", "abc12345", ",\"nikeName\":\"王老师\",\"userType\":\"teacher\"");
        openFromNotice(pkid).findViewById(R.id.other_tx).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.operator_dialog_lv);
        StringBuilder items = new StringBuilder();
        // Each label is followed by |, so the check needs an item whose label ends in the forward
        // text.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            items.append(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.button)).getText()).append('|');
        assertTrue(items.toString(), items.toString().contains(app.getString(R.string.forward) + "|"));
    }

    @Test
    public void sharingAPostTo蘑菇丁PublishesItUnderTheUser() throws Exception {
        Activity details = fromNotice("13800000151", "小王", post("今天学会了焊接", ""));
        details.findViewById(R.id.other_tx).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.operator_dialog_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView button = menu.getAdapter().getView(i, null, menu).findViewById(R.id.button);
            // Taps the share item of the page's menu, which shows a list of boards to share to.
            if (app.getString(R.string.share_text).contentEquals(button.getText())) button.performClick();
        }
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < board.getListView().getAdapter().getCount(); i++)
            if ("蘑菇丁".equals(board.getListView().getAdapter().getItem(i))) shadowOf(board).clickOnItem(i);
        // The shared copy is published by the logged-in user, so the newest post's author fields
        // are theirs.
        publish(PostSession.next(PublishActivity.class), "转给大家看看");
        JSONObject mine = newestPost();
        assertEquals(SPUtils.getInstance().getString("userId"), mine.getString("pfid"));
        assertEquals("小王", mine.getString("pfname"));
    }

    @Test
    public void aReportThatCannotBeSentTellsTheUserAndClosesItsSpinnerAndIsSentWhenTappedAgain() throws Exception {
        Activity report = reportFrom(fromNotice("13800000151", "小王", post("今天学会了焊接", "")));
        Backend.offline(() -> {
            // Inside Backend.offline the first submit must end with the failure toast.
            report.findViewById(R.id.submit_btn).performClick();
            return Backend.await(() -> "举报失败~".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The spinner shown while sending is closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Outside the offline block the same screen can submit again, and this time it succeeds
        // and finishes.
        report.findViewById(R.id.submit_btn).performClick();
        Backend.await(() -> "我们会审核您的举报，并及时处理，感谢支持".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.isFinishing());
    }

    /** Reports the post from its page's menu as advertising, with a reason typed; returns the report screen. */
    private Activity reportFrom(Activity details) throws Exception {
        // other_tx opens the post's menu. The item whose label matches report_text leads to
        // ReportPostActivity.
        details.findViewById(R.id.other_tx).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.operator_dialog_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView button = menu.getAdapter().getView(i, null, menu).findViewById(R.id.button);
            if (app.getString(R.string.report_text).contentEquals(button.getText())) button.performClick();
        }
        Activity report = PostSession.next(ReportPostActivity.class);
        ((ListView) report.findViewById(R.id.report_lv)).performItemClick(null, 1, 1); // 广告信息
        ((EditText) report.findViewById(R.id.et_content)).setText("这条动态一直在发广告，请处理");
        return report;
    }
}
