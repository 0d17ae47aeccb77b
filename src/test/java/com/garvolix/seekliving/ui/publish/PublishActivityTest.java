/*
 * Robolectric tests that drive PublishActivity against the local backend. Each test saves a form
 * definition through /v1/social/form/save and opens the activity with that form's type. It then
 * waits until the list shows one row per metadata entry, presses rows and answers the screens or
 * events they trigger. Outcomes are read from toasts, from views or from the first entry returned
 * by /v1/social/publishBoard/list. setUp saves the five-row practiceMoments form, while most other
 * tests save a practiceFeedback form of their own.
 */
package com.garvolix.seekliving.ui.publish;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.moguding_3_0.ui.group.GroupChatTest;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okio.Okio;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a dynamic post: the form from /v1/social/form/get, then /v1/social/publishBoard/add. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    /**
     * The Robolectric application, used to build intents, read string resources and reach the
     * shadow that records which activity a click started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Session from LoggedIn.as, passed with each Backend.post that must act as the logged-in user;
     * topic saves and the login of a second user pass null instead.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Backend.start comes before the form save below, which posts to it.
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000151", "abc12345", "");
        // The default form's rows are, in order, content (0), images (1), address (2), visibleType
        // (3) and assignFriend (4). openForm waits for a count of 5, and the tests press rows by
        // these positions, so reordering the metadata shifts every index.
        Backend.post("/v1/social/form/save", "{\"type\":\"practiceMoments\",\"version\":\"1\",\"describe\":\"实习动态\",\"metadata\":["
                + row("multiEdit", "content", "", "y", "请输入内容") + ","
                + row("image9", "images", "", "", "") + ","
                + row("switch", "address", "所在位置", "", "") + ","
                + row("select", "visibleType", "谁可以看", "", "") + ","
                + row("select", "assignFriend", "提醒谁看", "", "") + "]}", token);
    }

    /**
     * Builds one metadata entry by plain string concatenation, so arguments must not contain
     * quotes. maxLength is fixed at 500, and isSubmit is "y" only when name is "content". For
     * example, row("select", "visibleType", "谁可以看", "", "") gives formType select with empty
     * isRequire, requireTips and isSubmit.
     */
    private static String row(String type, String name, String title, String require, String tips) {
        return "{\"formType\":\"" + type + "\",\"formPhysicsName\":\"" + name + "\",\"formName\":\"" + title
                + "\",\"maxLength\":500,\"isRequire\":\"" + require + "\",\"requireTips\":\"" + tips + "\",\"isSubmit\":\"" + ("content".equals(name) ? "y" : "") + "\"}";
    }

    @After
    public void tearDown() {
        // Clears stored preferences and stops the server after every test; setUp starts the
        // backend and logs in again.
        PreferenceConfig.getInstance(app).clear();
        BackendServer.stop();
    }

    /**
     * Returns the form's list and hands the activity back through out[0], a one-element array used
     * as a second return value. The wait for 5 rows holds only for the default form from setUp;
     * tests with other forms launch and wait with their own counts.
     */
    private ListView openForm(Activity[] out) throws Exception {
        Activity publish = AppStart.launch(new Intent(app, PublishActivity.class).putExtra("type", "practiceMoments"));
        out[0] = publish;
        ListView list = publish.findViewById(R.id.publish_lv);
        Backend.await(() -> list.getAdapter().getCount() == 5);
        return list;
    }

    /** Presses the row named physicsName and answers the screen it opens with resultCode and data. */
    private void answerRow(Activity publish, ListView list, int position, int resultCode, Intent data) {
        // A fresh row view is built for position, so the click does not depend on which rows are
        // currently laid out.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        // The intent the click started is fed back with receiveResult, as if that screen had
        // closed with resultCode and data.
        Intent opened = shadowOf(app).getNextStartedActivity();
        shadowOf(publish).receiveResult(opened, resultCode, data);
    }

    @Test
    public void publishesTextPicturesLocationVisibilityAndFriends() throws Exception {
        Activity[] a = new Activity[1];
        ListView list = openForm(a);
        Activity publish = a[0];
        assertEquals("实习动态", ((TextView) publish.findViewById(R.id.titlebar_title_tx)).getText().toString());
        // getChildAt(0) is the laid-out content row; its text is typed before any other row is
        // answered.
        EditText text = list.getChildAt(0).findViewById(R.id.et_attribute_input);
        text.requestFocus();
        text.setText("今天在车间学习装配");

        // The add event tagged "addImage" starts a picker. The next started activity is then
        // answered with result code 1004 and an extra_result_items list holding one ImageItem that
        // points to a four-byte temporary file.
        Event.PublishViewColseAddClickEvent add = new Event.PublishViewColseAddClickEvent();
        add.setTag("addImage");
        EventBus.getDefault().post(add);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ImageItem image = new ImageItem();
        image.path = photo.getPath();
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(image);
        shadowOf(publish).receiveResult(shadowOf(app).getNextStartedActivity(), 1004, new Intent().putExtra("extra_result_items", images));

        // The address row is answered with PUBLISH_SELECT_ADDRESS as result code, plus coordinates
        // and an index of 2 equal to the row's position.
        answerRow(publish, list, 2, PublishActivity.PUBLISH_SELECT_ADDRESS, new Intent().putExtra("address", "滨江路1号")
                .putExtra("lat", 30.2).putExtra("lng", 120.1).putExtra("addressDetail", "滨江路1号").putExtra("index", 2));
        // The visibility row must start SelectVisibleActivity, but its answer comes back as a
        // PublishSelectResultEvent on EventBus; the name "2" is the visibleType asserted later.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(SelectVisibleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Event.PublishSelectResultEvent visible = new Event.PublishSelectResultEvent();
        visible.setTag("visibleType");
        visible.setResultCode(SelectGoType.visibleType.getResultCode());
        visible.setName("2");
        EventBus.getDefault().post(visible);
        // The friend ids are expected back unchanged as atfriend, so "pf-7,pf-8" must match the
        // assertion below.
        answerRow(publish, list, 4, PublishActivity.PUBLISH_SELECT_FRIENDS,
                new Intent().putExtra("friendIds", "pf-7,pf-8").putExtra("friendNames", "小王,小李"));

        // other_tx submits the form. After the success toast, the first listed post is checked
        // field by field against what was entered.
        publish.findViewById(R.id.other_tx).performClick();
        Backend.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject post = JSON.parseObject(Backend.post("/v1/social/publishBoard/list", "{}", token)).getJSONArray("data").getJSONObject(0);
        assertEquals(SPUtils.getInstance().getString("userId"), post.getString("pfid"));
        assertEquals("滨江路1号", post.getString("address"));
        assertEquals("2", post.getString("visibleType"));
        assertEquals("pf-7,pf-8", post.getString("atfriend"));
        // The picture URL is sized 640x400 as the feed requests it, and the bytes downloaded from
        // it must equal the {1, 2, 3, 4} written above.
        String picture = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(post.getJSONArray("picmlist").getJSONObject(0).getString("imgurl"), 640, 400); // as the feed's row asks for it
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Okio.buffer(Okio.source(new URL(picture).openStream())).readByteArray());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void requiredTextMissingShowsItsTipAndSendsNothing() throws Exception {
        Activity[] a = new Activity[1];
        openForm(a);
        // Nothing is typed, so the required content row's requireTips must appear as the toast and
        // the post list must stay empty.
        a[0].findViewById(R.id.other_tx).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, JSON.parseObject(Backend.post("/v1/social/publishBoard/list", "{}", token)).getJSONArray("data").size());
    }

    @Test
    public void aFormWithATypeChoiceIsKeptWhenThePhoneTurns() throws Exception {
        // The select row carries its own value_set. The activity is built by an ActivityController
        // so that recreate can rebuild it, and the title and both rows must survive.
        Backend.post("/v1/social/form/save", "{\"type\":\"practiceFeedback\",\"version\":\"1\",\"describe\":\"讯息反馈\",\"metadata\":["
                + row("multiEdit", "content", "", "y", "请输入内容") + ","
                + "{\"formType\":\"select\",\"formPhysicsName\":\"selectSingleType\",\"formName\":\"反馈类型\",\"value_set\":[\"建议\",\"问题\"]}]}", token);
        ActivityController<PublishActivity> c = Robolectric.buildActivity(PublishActivity.class,
                new Intent(app, PublishActivity.class).putExtra("type", "practiceFeedback")).setup();
        ListView list = c.get().findViewById(R.id.publish_lv);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        c.recreate(); // the user turns the phone
        Activity turned = c.get();
        assertEquals("讯息反馈", ((TextView) turned.findViewById(R.id.titlebar_title_tx)).getText().toString());
        assertEquals(2, ((ListView) turned.findViewById(R.id.publish_lv)).getAdapter().getCount());
    }

    @Test
    public void aFriendToRemindCanBeUncheckedAtTheLimit() throws Exception {
        // A second user, 小李, is registered and logged in; the token li lets GroupChatTest.agree
        // act as that user, after which 小李 must appear in the remind list.
        Backend.register("13800000152", "abc12345", ",\"nikeName\":\"小李\"");
        String li = JSON.parseObject(Backend.post("/session/user/v1/login", "{\"phone\":\"13800000152\",\"password\":\"abc12345\"}", null))
                .getJSONObject("data").getString("token");
        GroupChatTest.ask(GroupChatTest.messagesTab(), "13800000152", "小李");
        GroupChatTest.agree(li);
        // The remindFriend row has maxLength 1, which is the limit at which 小李 is checked and then
        // unchecked.
        Backend.post("/v1/social/form/save", "{\"type\":\"practiceFeedback\",\"version\":\"1\",\"describe\":\"讯息反馈\",\"metadata\":["
                + row("multiEdit", "content", "", "y", "请输入内容") + ","
                + "{\"formType\":\"select\",\"formPhysicsName\":\"remindFriend\",\"formName\":\"提醒谁看\",\"maxLength\":1}]}", token);
        Activity publish = AppStart.launch(new Intent(app, PublishActivity.class).putExtra("type", "practiceFeedback"));
        ListView list = publish.findViewById(R.id.publish_lv);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The remind screen is launched from the intent that the row click started.
        Activity remind = AppStart.launch(shadowOf(app).getNextStartedActivity());
        ListView friends = ((PullToRefreshListView) remind.findViewById(R.id.friend_lv)).getRefreshableView();
        Backend.await(() -> AppStart.screen(remind).contains("小李"));
        friends.performItemClick(null, 2, 2); // 小李, the one friend the row allows
        friends.performItemClick(null, 2, 2); // and off again
        // After two clicks on the same position the entry is unchecked again, so submitting must
        // show publish_remind_no_select.
        assertFalse(((UserInfoEntity) friends.getItemAtPosition(2)).isCheck());
        remind.findViewById(R.id.other_tx).performClick();
        assertEquals(app.getString(R.string.publish_remind_no_select), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePostAndMajorPickersListTheirEntriesBeforeAnythingIsTyped() throws Exception {
        // A post name and a major are saved before the form, so each picker has one entry to list.
        Backend.post("/v2/practice/save", "{\"postName\":\"装配钳工\"}", token);
        Backend.post("/v1/service/save", "{\"majorName\":\"机电一体化\"}", token);
        Backend.post("/v1/social/form/save", "{\"type\":\"practiceFeedback\",\"version\":\"1\",\"describe\":\"讯息反馈\",\"metadata\":["
                + row("select", "job", "实习岗位", "", "") + "," + row("select", "majorName", "专业", "", "") + "]}", token);
        Activity publish = AppStart.launch(new Intent(app, PublishActivity.class).putExtra("type", "practiceFeedback"));
        ListView list = publish.findViewById(R.id.publish_lv);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        String[] shown = {"装配钳工", "机电一体化"};
        // Row i opens a picker that must show shown[i] with no search text typed; entry is copied
        // into a local so the lambda can capture it.
        for (int i = 0; i < 2; i++) { // the user has typed nothing yet in either picker
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Activity picker = AppStart.launch(shadowOf(app).getNextStartedActivity());
            String entry = shown[i];
            Backend.await(() -> AppStart.screen(picker).contains(entry));
        }
    }

    @Test
    public void serverDownLeavesNoForm() throws Exception {
        // The server is stopped and no type extra is given, so loading fails: the no-network toast
        // must appear and the list must have no rows.
        BackendServer.stop();
        Activity publish = AppStart.launch(new Intent(app, PublishActivity.class));
        Backend.await(() -> app.getString(R.string.msg_no_network).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) publish.findViewById(R.id.publish_lv)).getAdapter().getCount());
    }

    @Test
    public void aPrefilledValueLongerThanItsRowIsShownCut() throws Exception {
        // The prefilled sigleValue has six characters but maxLength is 4, so the row must show
        // only the first four: "实习单位名称" becomes "实习单位".
        Backend.post("/v1/social/form/save", "{\"type\":\"practiceFeedback\",\"version\":\"1\",\"describe\":\"讯息反馈\",\"metadata\":["
                + "{\"formType\":\"edit\",\"formPhysicsName\":\"company\",\"formName\":\"单位\",\"maxLength\":4,\"sigleValue\":\"实习单位名称\"}]}", token);
        Activity publish = AppStart.launch(new Intent(app, PublishActivity.class).putExtra("type", "practiceFeedback"));
        ListView list = publish.findViewById(R.id.publish_lv);
        Backend.await(() -> list.getAdapter().getCount() == 1);
        EditText company = list.getAdapter().getView(0, null, list).findViewById(R.id.et_attribute_input);
        assertEquals("实习单位", company.getText().toString());
    }

    @Test
    public void theSecondRadioOptionIsSentAfterAnotherRowIsAnswered() throws Exception {
        // A radio row with options 是 and 否 sits between the text row and a visibility row, and its
        // isSubmit is "y".
        Backend.post("/v1/social/form/save", "{\"type\":\"practiceFeedback\",\"version\":\"1\",\"describe\":\"讯息反馈\",\"metadata\":["
                + row("multiEdit", "content", "", "y", "请输入内容") + ","
                + "{\"formType\":\"radio\",\"formPhysicsName\":\"stay\",\"formName\":\"是否住宿\",\"value_set\":[\"是\",\"否\"],\"isSubmit\":\"y\"},"
                + row("select", "visibleType", "谁可以看", "", "") + "]}", token);
        Activity publish = AppStart.launch(new Intent(app, PublishActivity.class).putExtra("type", "practiceFeedback"));
        ListView list = publish.findViewById(R.id.publish_lv);
        Backend.await(() -> list.getAdapter().getCount() == 3);
        EditText text = list.getChildAt(0).findViewById(R.id.et_attribute_input);
        text.requestFocus();
        text.setText("宿舍离车间很近");
        // rb_radio_option2 is the second option, 否, chosen before the visibility event below makes
        // the rows redraw.
        list.getChildAt(1).findViewById(R.id.rb_radio_option2).performClick(); // 否
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Event.PublishSelectResultEvent visible = new Event.PublishSelectResultEvent();
        visible.setTag("visibleType");
        visible.setResultCode(SelectGoType.visibleType.getResultCode());
        visible.setName("2");
        EventBus.getDefault().post(visible);
        // Idling the main looper runs the pending redraw, so the submit happens only after the
        // rows have been rebuilt.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the form is drawn again

        publish.findViewById(R.id.other_tx).performClick();
        Backend.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject post = JSON.parseObject(Backend.post("/v1/social/publishBoard/list", "{}", token)).getJSONArray("data").getJSONObject(0);
        // The post must record the radio answer as formName:option, here "是否住宿:否".
        assertTrue(post.toString(), post.toString().contains("是否住宿:否"));
    }

    @Test
    public void theHotTopicsAreListedOnceAfterScrollingToTheirEnd() throws Exception {
        // Ten topics are saved with publishEnabled 1, without a token.
        for (int i = 1; i <= 10; i++)
            Backend.post("/v1/social/topic/save", "{\"topic\":\"话题" + i + "\",\"title\":\"话题" + i + "\",\"publishEnabled\":1}", null);
        Backend.post("/v1/social/form/save", "{\"type\":\"practiceFeedback\",\"version\":\"1\",\"describe\":\"讯息反馈\",\"metadata\":["
                + row("multiEdit", "content", "", "y", "请输入内容") + "," + row("select", "addTopic", "添加话题", "", "") + "]}", token);
        Activity publish = AppStart.launch(new Intent(app, PublishActivity.class).putExtra("type", "practiceFeedback"));
        ListView list = publish.findViewById(R.id.publish_lv);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The lambda yields null until the fragment tagged TagForPublishTopicFragment has a view,
        // then yields that fragment's inner list, which is used below.
        ListView topics = Backend.await(() -> {
            Fragment picker = ((FragmentActivity) publish).getSupportFragmentManager().findFragmentByTag("TagForPublishTopicFragment");
            return picker == null || picker.getView() == null ? null : ((PullToRefreshListView) picker.getView().findViewById(R.id.list_view)).getRefreshableView();
        });
        // The wrapped adapter counts only topics, because the HeaderViewListAdapter also counts
        // header and footer views.
        ListAdapter shown = ((HeaderViewListAdapter) topics.getAdapter()).getWrappedAdapter();
        Backend.await(() -> shown.getCount() == 10);
        // After scrolling to the last row, 40 rounds of idling with 25 ms sleeps give any
        // load-more call time to run; the count must still be 10, with nothing added twice.
        topics.smoothScrollToPosition(topics.getCount() - 1); // the user scrolls to the end of the topics
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(10, shown.getCount());
    }
}
