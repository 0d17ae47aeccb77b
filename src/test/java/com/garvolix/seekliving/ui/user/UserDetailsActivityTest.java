package com.garvolix.seekliving.ui.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A "profile" card: the link router opens that user's details page, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String myId;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        LoggedIn.as("13800000160", "abc12345", "");
        myId = com.blankj.utilcode.util.SPUtils.getInstance().getString("userId");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Registers another student; returns the user's id. */
    private String otherUser(String phone, String extraJson) throws Exception {
        Backend.register(phone, "abc12345", extraJson);
        String answer = Backend.post("/session/user/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"abc12345\"}", null);
        return JSON.parseObject(answer).getJSONObject("data").getString("userId");
    }

    private Activity profileCard(String userId) {
        CardDetail card = new CardDetail();
        card.setType("profile");
        card.setDataid(userId);
        new DynameicParentClass().clickJump(card, Robolectric.buildActivity(Activity.class).setup().get());
        Intent next = shadowOf(app).getNextStartedActivity();
        return AppStart.launch(next);
    }

    @Test
    public void profileCardShowsThatUsersDetails() throws Exception {
        String id = otherUser("13800000161", ",\"nikeName\":\"李师傅\",\"orgJson\":{\"schoolName\":\"城南职业技术学院\",\"depName\":\"机电系\"}");
        Activity details = profileCard(id);
        assertEquals(UserDetailsActivity.class, details.getClass());
        String screen = PracticeSession.awaitScreen(details, "李师傅");
        assertTrue(screen, screen.contains("学生") && screen.contains("城南职业技术学院") && screen.contains("13800000161"));
        assertTrue("another user's page offers the report menu: " + screen, screen.contains("更多"));
    }

    @Test
    public void myOwnCardHasNoReportMenu() throws Exception {
        Activity details = profileCard(myId);
        Backend.await(() -> AppStart.screen(details).contains("13800000160"));
        assertFalse(AppStart.screen(details).contains("更多"));
    }

    @Test
    public void unknownUserShowsTheRetryView() throws Exception {
        Activity details = profileCard("no-such-user");
        Backend.await(() -> AppStart.screen(details).contains("请求出错，点击刷新"));
    }
}
