/*
 * Tests the privacy white lists reached from Me, settings, then privacy, where each privacy row
 * opens its own list of friends allowed to see that item. Setup logs in the friend first, then the
 * test user, and records both user ids and tokens. whiteList opens a row's list and waits for it
 * to load. shown and find locate buttons that are actually visible, because the list screen's add
 * and delete icons are looked up by id in the whole window.
 */
package com.garvolix.seekliving.ui.setting.privacy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.ui.group.GroupChatTest;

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
import static org.robolectric.Shadows.shadowOf;

/** Privacy (Me > settings > privacy): who may see each private item, a white list kept at the 2.x social service. */
@RunWith(RobolectricTestRunner.class)
public class UserPrivacyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tokens and user ids of the test user and the friend, used to seed white lists and accept
     * friend requests directly at the backend.
     */
    private String token, me, friend, friendToken;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        friendToken = LoggedIn.as("13800000071", "abc12345", ",\"nikeName\":\"小王\"");
        // Each login overwrites the stored "userId", so it is read right after each one. The
        // second login leaves the app logged in as the test user.
        friend = SPUtils.getInstance().getString("userId");
        token = LoggedIn.as("13800000070", "abc12345", "");
        me = SPUtils.getInstance().getString("userId");
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).clear();
        BackendServer.stop();
    }

    /** The white list of the privacy row at this position, opened from the settings screen. */
    private Activity whiteList(int row) throws Exception {
        // The screen is reopened through settings on every call, so a second call shows what the
        // backend now stores.
        Activity privacy = LoggedIn.open(LoggedIn.open(LoggedIn.meTab(), R.id.icon_setting), R.id.privacy_ll);
        ListView rows = privacy.findViewById(R.id.privacy_lv);
        // Child index equals position here only because the privacy list is short and not
        // scrolled.
        rows.performItemClick(rows.getChildAt(row), row, row);
        Activity list = AppStart.launch(shadowOf(app).getNextStartedActivity());
        // The list is taken as loaded once its add icon is visible.
        Backend.await(() -> shown(list, R.id.iv_privacy_add_member) != null);
        return list;
    }

    /** The shown view with this id, or null. */
    private static View shown(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    /**
     * Searches depth first and returns the first visible view with the id in child order. Hidden
     * views are skipped with everything under them, because isShown is false for a view and for
     * all views below it.
     */
    private static View find(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void addAFriendWhoMaySeeMyPhoneItIsSavedAndShownAgain() throws Exception {
        GroupChatTest.ask(GroupChatTest.messagesTab(), "13800000071", "小王");
        GroupChatTest.agree(friendToken);
        Activity list = whiteList(0);
        assertFalse(AppStart.screen(list).contains("小王"));
        shown(list, R.id.iv_privacy_add_member).performClick();
        Activity select = AppStart.launch(shadowOf(app).getNextStartedActivity());
        // The select screen starts the friend picker for a result, so the picker is launched by
        // hand. Its result code and intent are then relayed back to the select screen.
        Intent pickIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        Activity pick = AppStart.launch(pickIntent);
        ListView friends = pick.findViewById(R.id.lv_list);
        Backend.await(() -> friends.getAdapter().getCount() == 1);
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        pick.findViewById(R.id.head_string_txt).performClick();
        shadowOf(select).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Backend.await(() -> AppStart.screen(list).contains("小王"));

        // Both lists are opened fresh from the backend: row 0 must keep 小王, and row 2 must not
        // have gained him.
        assertTrue(AppStart.screen(whiteList(0)).contains("小王"));
        assertFalse(AppStart.screen(whiteList(2)).contains("小王")); // each item has its own list
    }

    @Test
    public void removeOnlyTheTickedMembers() throws Exception {
        // Seeds the signVisible white list with the friend at the backend; the test expects row 2
        // to open that list.
        Backend.post("/v1/social/privacy/add", "{\"userid\":\"" + me + "\",\"type\":\"signVisible\",\"pfids\":\"" + friend + "\"}", token);
        Activity list = whiteList(2);
        assertTrue(AppStart.screen(list).contains("小王"));
        shown(list, R.id.iv_privacy_delete_member).performClick();
        Activity remove = AppStart.launch(shadowOf(app).getNextStartedActivity());
        // Confirming before anything is ticked must only warn and remove no one.
        remove.findViewById(R.id.head_string_txt).performClick();
        assertEquals("您还未选择成员", ShadowToast.getTextOfLatestToast());
        ListView members = remove.findViewById(R.id.lv_list);
        members.performItemClick(members.getChildAt(0), 0, 0);
        remove.findViewById(R.id.head_string_txt).performClick();
        // Removal is confirmed by the remove screen closing, then by the list screen reloading
        // without 小王.
        Backend.await(() -> remove.isFinishing());
        Backend.await(() -> !AppStart.screen(list).contains("小王"));
        assertFalse(AppStart.screen(whiteList(2)).contains("小王"));
    }
}
