package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the internship-post area: a logged-in session and the home cards that open its screens. */
public final class PostSession {
    private PostSession() {
    }

    /** Registers and logs in a user of this type ("student"/"teacher"), keeping the session as the login screen does. */
    public static String login(String phone, String userType) throws Exception {
        for (String key : new String[]{"planList", "planId", "planCallCount", "PracticeAuditMenu"}) {
            SPUtils.getInstance().remove(key);
        }
        Backend.register(phone, "abc12345", ",\"userType\":\"" + userType + "\"");
        String answer = Backend.post("/session/user/v1/login", "{\"phone\":\"" + phone
                + "\",\"password\":\"abc12345\",\"loginType\":\"android\"}", null);
        UserLoginInfoMode info = new Gson().fromJson(new JsonParser().parse(answer).getAsJsonObject().get("data"),
                UserLoginInfoMode.class);
        SPUtils.getInstance().put("current_roles", info.getRoleKey());
        SPUserInfoUtil.saveUserInfo(info);
        return info.getToken();
    }

    /** Taps the home card with this key and opens the screen it starts. */
    public static Activity card(String key, Class<? extends Activity> expected) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new DynamicCardClass(home).cardJump(key);
        return next(expected);
    }

    /** Opens the screen the app started last, checking which one it is. */
    public static Activity next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppStart.launch(intent);
    }
}
