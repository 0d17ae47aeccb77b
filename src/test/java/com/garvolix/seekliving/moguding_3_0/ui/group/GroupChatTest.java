/*
 * Drives the friends and group chat screens under Robolectric against a local backend server that
 * is started before each test and stopped after it. Helper methods register other users and return
 * their tokens, accept their pending friend requests straight through the server, open the home
 * screen on its Messages tab, and send a friend request through the search and personal space
 * screens. Tests chain them in this order: register others, log in, ask, agree, then reopen the
 * Messages tab so it loads the new state. Setup clears the chat store's teams and recent
 * conversations and the chat account, so no group, conversation or login carries over into the
 * next test.
 */
package com.garvolix.seekliving.moguding_3_0.ui.group;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.message.UserSearchActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends and group chat from the Messages tab: ask a user to be friends, the friends list, the chat session, a group and its messages. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * Application context, whose shadow records activities started outside a given activity, such
     * as the chat screen opened from the group list.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Clearing the chat account means messagesTab's wait for a non-null account can only pass
        // once this test's own login has reached the chat service.
        NimUIKit.setAccount(null);
        // The chat store is shared static state, so clearing it lets the group test take the first
        // team key as the group it just made.
        NimStore.get().teams.clear();
        // Likewise, with recents cleared, the first recent contact read later is the conversation
        // this test created.
        NimStore.get().recents.clear();
    }

    @After
    public void tearDown() {
        // Pairs with Backend.start in setUp, so each test runs against its own started server.
        BackendServer.stop();
    }

    /** Another user signed up under this name; returns their token. */
    private static String other(String phone, String name) throws Exception {
        // The third argument is appended inside the registration body, so it starts with a comma;
        // for example, name 小李 adds ,"nikeName":"小李". The login call passes a null token because
        // the user is not signed in yet, and the token is read from data.token.
        Backend.register(phone, "abc12345", ",\"nikeName\":\"" + name + "\"");
        return JSON.parseObject(Backend.post("/session/user/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"abc12345\"}", null))
                .getJSONObject("data").getString("token");
    }

    /** The other user (their side, sent straight to the server) agrees to every friend request they got. */
    public static void agree(String token) throws Exception {
        // applyList, called with the other user's token, lists the requests addressed to that
        // user; each entry's userFriendApplyId is sent to update with state 1. With no requests
        // the loop posts nothing.
        for (Object o : JSON.parseObject(Backend.post("/usercenter/friend/v1/applyList", "{}", token)).getJSONArray("data"))
            Backend.post("/usercenter/friend/v1/update", "{\"userFriendApplyId\":\"" + ((JSONObject) o).getString("userFriendApplyId")
                    + "\",\"state\":1}", token);
    }

    /** The home screen on its Messages tab, once the chat service is logged in. */
    public static Activity messagesTab() throws Exception {
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The tab layout's first child holds the tab views, and child 1 of it is the Messages tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_commonTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Returns only after the chat service has logged in, which the group test's account check
        // and every later chat step depend on.
        Backend.await(() -> NimUIKit.getAccount() != null);
        return home;
    }

    /** From the Messages tab, finds the user with this phone (and name) and asks them to be friends on their space. */
    public static void ask(Activity home, String phone, String name) throws Exception {
        // The add button opens user search, and PostSession.next returns that started screen.
        home.findViewById(R.id.add_btn_iv).performClick();
        Activity search = PostSession.next(UserSearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_search_user)).setText(phone);
        // Send starts the results screen from the application rather than the search screen, so
        // its intent is taken from the application's shadow and launched by hand.
        search.findViewById(R.id.send_txt).performClick();
        Activity result = AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView rows = ((PullToRefreshListView) result.findViewById(R.id.list_view)).getRefreshableView();
        // The row is tapped only after the name is shown, so position 1 holds a loaded result and
        // not an empty list.
        Backend.await(() -> AppStart.screen(result).contains(name));
        rows.performItemClick(null, 1, 0);
        Activity space = PostSession.next(PersonalSpaceActivity.class);
        // Waits until a text view labelled 添加好友 exists in the personal space; the tap below goes
        // to its parent, the view around that label.
        View add = Backend.await(() -> AppStart.find(space.getWindow().getDecorView(), TextView.class, "添加好友"));
        // Resetting first means the wait below is satisfied only by the toast from this request,
        // not by one left over from an earlier ask.
        ShadowToast.reset();
        ((View) add.getParent()).performClick();
        Backend.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFriendsTabListsTheUsersWhoAgreed() throws Exception {
        // Three other users are made; only the tokens of 小李 and 小赵 are kept, because 小张 never
        // answers.
        String li = other("13800000061", "小李");
        other("13800000064", "小张");
        String zhao = other("13800000065", "小赵");
        LoggedIn.as("13800000060", "abc12345", "");
        Activity home = messagesTab();
        ask(home, "13800000061", "小李");
        ask(home, "13800000064", "小张");
        // 小赵 asks 小李 to be friends, using 小李's userId read from getDefault with 小李's token.
        Backend.post("/usercenter/friend/v1/save", "{\"friendId\":\"" + JSON.parseObject(Backend.post("/usercenter/user/v1/getDefault", "{}", li))
                .getJSONObject("data").getString("userId") + "\"}", zhao);
        // agree accepts every request 小李 received, including 小赵's, so 小李 becomes a friend of both
        // the current user and 小赵. 小张 never agrees, so the current user's friend list should hold
        // 小李 alone.
        agree(li);

        // The Messages tab is opened again so the friends list is loaded after the agreement.
        Activity again = messagesTab();
        again.findViewById(R.id.friend_tab_rl).performClick();
        Backend.await(() -> AppStart.screen(again).contains("小李"));
        String screen = AppStart.screen(again);
        assertTrue(screen, screen.contains("好友(1)"));
        // Neither the unanswered request to 小张 nor 小赵's friendship with 小李 may appear in this
        // user's list.
        assertFalse(screen, screen.contains("小张") || screen.contains("小赵"));
        EditText search = again.findViewById(R.id.edit_search_user);
        search.setText("小李李"); // a slip, then corrected: the friend is found again
        search.setText("小李");
        // Waits for the count to come back to one after the search text is corrected.
        Backend.await(() -> AppStart.screen(again).contains("好友(1)"));
    }

    @Test
    public void createAGroupWithAFriendAndSendAMessageShownUnderTheSendersName() throws Exception {
        String li = other("13800000061", "小李");
        // The extra JSON gives this user the nickname 小王, which the chat line later shows as the
        // sender.
        LoggedIn.as("13800000060", "abc12345", ",\"nikeName\":\"小王\"");
        ask(messagesTab(), "13800000061", "小李");
        agree(li);
        Activity home = messagesTab();
        // The chat service account is the userId the app stored on login.
        assertEquals(SPUtils.getInstance().getString("userId"), NimUIKit.getAccount());

        // The first page of the message-type pager is a grid, and item 3 opens the group list.
        GridView types = (GridView) ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_message_type)).getChildAt(0);
        types.performItemClick(types.getChildAt(3), 3, 3);
        Activity groups = PostSession.next(MyGroupActivity.class);
        assertTrue(AppStart.screen(groups).contains("暂无群组"));

        // The top-right text starts the member picker for a result; its intent is kept so that
        // result can be handed back below.
        groups.findViewById(R.id.toptitle_other_tx).performClick();
        Intent pickIntent = shadowOf(groups).getNextStartedActivityForResult().intent;
        Activity pick = AppStart.launch(pickIntent);
        ListView members = pick.findViewById(R.id.lv_members);
        // Only 小李 has agreed, so the picker lists exactly one friend.
        Backend.await(() -> members.getAdapter().getCount() == 1);
        assertTrue(AppStart.screen(pick).contains("小李"));
        members.performItemClick(members.getChildAt(0), 0, 0);
        pick.findViewById(R.id.toptitle_other_tx).performClick();
        // The picker finishes once the group has been created, and only then is the success toast
        // checked.
        Backend.await(() -> pick.isFinishing());
        assertEquals("群聊创建成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not deliver the picker's result by itself, so it is passed back to the
        // group list by hand, which then shows the new group.
        shadowOf(groups).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        ListView list = groups.findViewById(R.id.lv_my_group);
        Backend.await(() -> list.getAdapter().getCount() == 1);
        // setUp emptied the teams, so the only team key is the group just made.
        String tid = NimStore.get().teams.keySet().iterator().next();
        // 小李's userId, read with 小李's own token, is the id the group member is stored under.
        String friend = JSON.parseObject(Backend.post("/usercenter/user/v1/getDefault", "{}", li)).getJSONObject("data").getString("userId");
        assertTrue(NimStore.get().member(tid, friend) != null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping the group starts the chat from the application context, so the intent is read
        // from the application's shadow.
        Intent chatIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chatIntent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(MessageActivity.class, chatIntent).setup().get();
        // The chat screen's input box and send button are found by type.
        EditText input = AppStart.find(chat.getWindow().getDecorView(), EditText.class, null);
        input.setText("大家好");
        AppStart.find(chat.getWindow().getDecorView(), Button.class, null).performClick();
        // The sent message is shown prefixed with the sender's nickname.
        Backend.await(() -> AppStart.screen(chat).contains("小王: 大家好"));
        // With recents cleared in setUp, the single recent contact is this group's conversation,
        // and its latest message holds the text that was sent.
        RecentContact recent = NimStore.get().recents.values().iterator().next();
        assertEquals(tid, recent.getContactId());
        assertEquals("大家好", NimStore.get().message(recent.getRecentMessageId()).getContent());
    }

    @Test
    public void theGroupTabOpensTheGroupList() throws Exception {
        LoggedIn.as("13800000068", "abc12345", "");
        // The group tab shortcut opens the same group list as the message-type grid.
        messagesTab().findViewById(R.id.group_tab_rl).performClick();
        Activity groups = PostSession.next(MyGroupActivity.class);
        assertTrue(AppStart.screen(groups).contains("暂无群组"));
    }

    @Test
    public void creatingAGroupWithNobodyPickedIsRefusedAndCreatesNothing() throws Exception {
        LoggedIn.as("13800000062", "abc12345", "");
        Activity home = messagesTab();
        GridView types = (GridView) ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_message_type)).getChildAt(0);
        types.performItemClick(types.getChildAt(3), 3, 3);
        Activity groups = PostSession.next(MyGroupActivity.class);
        groups.findViewById(R.id.toptitle_other_tx).performClick();
        Activity pick = AppStart.launch(shadowOf(groups).getNextStartedActivityForResult().intent);
        // Confirming with nobody picked must show a toast, create no team and leave the picker
        // open.
        pick.findViewById(R.id.toptitle_other_tx).performClick();
        assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());
        assertTrue(NimStore.get().teams.isEmpty());
        assertTrue(!pick.isFinishing());
    }

    @Test
    public void loggingOutEndsTheChatSessionAndTheNextUserChatsAsThemselves() throws Exception {
        LoggedIn.as("13800000066", "abc12345", "");
        messagesTab();
        // Settings is opened from the Me tab, and the exit button then needs the confirm button of
        // its dialog.
        Activity settings = LoggedIn.open(LoggedIn.meTab(), R.id.icon_setting);
        settings.findViewById(R.id.exit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn0).performClick();
        // Logging out clears the chat account.
        assertNull(NimUIKit.getAccount());

        LoggedIn.as("13800000067", "abc12345", "");
        messagesTab();
        // After the second login, the chat account is the second user's stored userId and not the
        // first one's.
        assertEquals(SPUtils.getInstance().getString("userId"), NimUIKit.getAccount());
    }


}
