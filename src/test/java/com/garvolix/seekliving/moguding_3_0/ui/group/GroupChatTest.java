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

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group chat from the Messages tab: log in to the chat service, create a group with a friend, send a message. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        NimUIKit.setAccount(null);
        NimStore.get().teams.clear();
        NimStore.get().recents.clear();
        SPUtils.getInstance().remove("neteaseImId");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Logs in a with friend b (nickname 小李) and opens the home screen's Messages tab; returns b's chat account. */
    private String[] homeWithFriend(String a, String b) throws Exception {
        LoggedIn.as(b, "abc12345", "");
        String friend = SPUtils.getInstance().getString("userId");
        String token = LoggedIn.as(a, "abc12345", "");
        SPUtils.getInstance().put("token", token);
        Backend.post("/usercenter/friend/v1/save", "{\"friendId\":\"" + friend + "\",\"userId\":\"" + friend
                + "\",\"nikeName\":\"小李\",\"neteaseImId\":\"" + friend + "\"}", token);
        return new String[]{friend, token};
    }

    private Activity messagesTab() throws Exception {
        Activity home = AppStart.launch(new Intent(app, HomeActivity.class));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_commonTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        Backend.await(() -> NimUIKit.getAccount() != null);
        return home;
    }

    @Test
    public void createAGroupWithAFriendAndSendAMessageThatTheSessionAndRecentListShow() throws Exception {
        String friend = homeWithFriend("13800000060", "13800000061")[0];
        Activity home = messagesTab();
        assertEquals(SPUtils.getInstance().getString("userId"), NimUIKit.getAccount());

        GridView types = (GridView) ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_message_type)).getChildAt(0);
        types.performItemClick(types.getChildAt(3), 3, 3);
        Activity groups = PostSession.next(MyGroupActivity.class);
        assertTrue(AppStart.screen(groups).contains("暂无群组"));

        groups.findViewById(R.id.toptitle_other_tx).performClick();
        Intent pickIntent = shadowOf(groups).getNextStartedActivityForResult().intent;
        Activity pick = AppStart.launch(pickIntent);
        ListView members = pick.findViewById(R.id.lv_members);
        Backend.await(() -> members.getAdapter().getCount() == 1);
        assertTrue(AppStart.screen(pick).contains("小李"));
        members.performItemClick(members.getChildAt(0), 0, 0);
        pick.findViewById(R.id.toptitle_other_tx).performClick();
        Backend.await(() -> pick.isFinishing());
        assertEquals("群聊创建成功", ShadowToast.getTextOfLatestToast());
        shadowOf(groups).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        ListView list = groups.findViewById(R.id.lv_my_group);
        Backend.await(() -> list.getAdapter().getCount() == 1);
        String tid = NimStore.get().teams.keySet().iterator().next();
        assertTrue(NimStore.get().member(tid, friend) != null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chatIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chatIntent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(MessageActivity.class, chatIntent).setup().get();
        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("大家好");
        find(chat.getWindow().getDecorView(), Button.class).performClick();
        Backend.await(() -> AppStart.screen(chat).contains("大家好"));
        RecentContact recent = NimStore.get().recents.values().iterator().next();
        assertEquals(tid, recent.getContactId());
        assertEquals("大家好", NimStore.get().message(recent.getRecentMessageId()).getContent());
    }

    @Test
    public void creatingAGroupWithNobodyPickedIsRefusedAndCreatesNothing() throws Exception {
        homeWithFriend("13800000062", "13800000063");
        messagesTab();
        Activity pick = AppStart.launch(new Intent(app, AddGroupMemberSearchActivity.class).putExtra("tag", "createGroup"));
        ListView members = pick.findViewById(R.id.lv_members);
        Backend.await(() -> members.getAdapter().getCount() == 1);
        pick.findViewById(R.id.toptitle_other_tx).performClick();
        assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());
        assertTrue(NimStore.get().teams.isEmpty());
        assertTrue(!pick.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }
}
