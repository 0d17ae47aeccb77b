package com.garvolix.seekliving;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test support: registers a user at the backend stand-in and keeps its session as UserLoginActivity does. */
public final class LoggedIn {
    private LoggedIn() {
    }

    /** Registers phone/password (extraJson as for Backend.register), logs in and saves the user info; returns the token. */
    public static String as(String phone, String password, String extraJson) throws Exception {
        SPUserInfoUtil.clearInfo();
        for (String k : new String[]{"planList", "resume_complete", "resume_job_expectation_id", "cur_roleName"}) SPUtils.getInstance().remove(k);
        Backend.register(phone, password, extraJson);
        String answer = Backend.post("/session/user/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"loginType\":\"android\"}", null);
        UserLoginInfoMode info = new Gson().fromJson(JSON.parseObject(answer).getString("data"), UserLoginInfoMode.class);
        SPUserInfoUtil.saveUserInfo(info);
        SPUtils.getInstance().put("current_roles", info.getRoleKey());
        SPUtils.getInstance().put("login_name", phone);
        SPUtils.getInstance().put("login_pwd", password);
        return info.getToken();
    }

    /** Opens a 2.x session: this profile id and token, valid for an hour (reset the profile id in @After); returns the config. */
    public static PreferenceConfig in2x(String token, String pfid) {
        PreferenceConfig config = PreferenceConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setPfprofileId(pfid);
        config.setAuthenticationToken(token);
        config.setAuthenticationTokenExp(System.currentTimeMillis() + 3600000L);
        return config;
    }

    /** The home screen on its "me" tab, as the bottom tab bar shows it. */
    public static Activity meTab() {
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", HomeActivity.TAB_MINE));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return home;
    }

    /** Presses the view with this id and starts the screen it opens. */
    public static Activity open(Activity from, int id) {
        return open(from.findViewById(id));
    }

    /** Presses the view and starts the screen it opens. */
    public static Activity open(android.view.View view) {
        click(view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return AppStart.launch(next);
    }

    /**
     * Presses the view. ButterKnife's click debouncer re-enables clicks through a message on the main looper,
     * which Robolectric drops when a test ends; the next test starts with clicks enabled, as a fresh app does.
     */
    public static void click(android.view.View view) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }
}
