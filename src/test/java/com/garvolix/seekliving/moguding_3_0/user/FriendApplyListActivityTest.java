package com.garvolix.seekliving.moguding_3_0.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Adding a friend from another user's space, and the friend requests list where the other user agrees. */
@RunWith(RobolectricTestRunner.class)
public class FriendApplyListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void aFriendRequestFromAUsersSpaceIsListedForThatUserWhoAgrees() throws Exception {
        String tokenA = LoggedIn.as("13800000090", "abc12345", "");
        String a = SPUtils.getInstance().getString("userId");
        SPUtils.getInstance().put("token", LoggedIn.as("13800000091", "abc12345", ""));
        Activity space = AppStart.launch(new Intent(app, PersonalSpaceActivity.class).putExtra("userId", a));
        View add = Backend.await(() -> withText(space.getWindow().getDecorView(), "添加好友"));
        ((View) add.getParent()).performClick();
        Backend.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        SPUtils.getInstance().put("token", tokenA);
        Activity list = AppStart.launch(new Intent(app, FriendApplyListActivity.class));
        ListView rows = ((com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        Backend.await(() -> AppStart.screen(list).contains("13800000091"));
        withText(rows, "同意").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm_tv).performClick();
        Backend.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> AppStart.screen(list).contains("已同意"));
        String state = JSON.parseObject(Backend.post("/usercenter/friend/v1/applyList", "{\"currPage\":1,\"pageSize\":10}", tokenA))
                .getJSONArray("data").getJSONObject(0).getString("state");
        assertEquals("1", state);
    }

    @Test
    public void ownSpaceOffersNoAddFriendAndNobodyHasNoRequests() throws Exception {
        SPUtils.getInstance().put("token", LoggedIn.as("13800000092", "abc12345", ""));
        Activity space = AppStart.launch(new Intent(app, PersonalSpaceActivity.class));
        Backend.await(() -> AppStart.screen(space).contains("13800000092"));
        assertNull(withText(space.getWindow().getDecorView(), "添加好友"));
        Activity list = AppStart.launch(new Intent(app, FriendApplyListActivity.class));
        Backend.await(() -> AppStart.screen(list).contains(app.getString(R.string.friend_apply_empty)));
    }

    /** The first shown view whose text is exactly this, or null. */
    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
