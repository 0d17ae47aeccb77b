package com.garvolix.seekliving;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test support: a signed-in user, and tapping a home card (its key) as the home screen does. */
public final class Cards {
    private Cards() {
    }

    /** Registers and logs in a user (extraJson as for Backend.register), kept as UserLoginActivity keeps it; returns the token. */
    public static String signIn(String phone, String extraJson) throws Exception {
        for (String key : new String[]{"planList", "planId", "planCallCount", "expected_json"}) {
            SPUtils.getInstance().remove(key);
        }
        Backend.register(phone, "abc12345", extraJson);
        String answer = Backend.post("/session/user/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"abc12345\"}", null);
        UserLoginInfoMode info = new Gson().fromJson(JSON.parseObject(answer).getString("data"), UserLoginInfoMode.class);
        SPUserInfoUtil.saveUserInfo(info);
        SPUtils.getInstance().put("current_roles", info.getRoleKey());
        return info.getToken();
    }

    /** Taps the card; returns the screen it opens (waiting for the cards that ask the server first). */
    public static Intent open(String key) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new DynamicCardClass(home).cardJump(key);
        return Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
