/*
 * Sets up practice-screen tests. login signs in through Cards with a role and a nickname, plan
 * saves one plan through the API and relaunches HomeActivity until the plan is loaded, and
 * awaitScreen and list read what the screen shows or what the server returns.
 */
package com.garvolix.seekliving.moguding_3_0;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;

import org.robolectric.RuntimeEnvironment;

/** Test support for the practice screens: signed-in users of a role and one internship plan at the backend. */
public final class PracticeSession {
    private PracticeSession() {
    }

    /** Signs in as userType ("student", "teacher"); returns the token. */
    public static String login(String phone, String userType) throws Exception {
        // The nickname is the role plus the phone from index 8 on: for phone 13800000121 and role
        // student it is student121.
        return Cards.signIn(phone, ",\"userType\":\"" + userType + "\",\"nikeName\":\"" + userType + phone.substring(8) + "\"");
    }

    /** Saves a plan at the backend (the school's data), then goes back to the home screen, which loads it; returns its id. */
    public static String plan(String token) throws Exception {
        String body = "{\"planName\":\"顶岗实习\",\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2030-12-31 00:00:00\",\"teacherName\":\"王老师\"}";
        String id = JSON.parseObject(Backend.post("/practice/plan/v1/save", body, token)).getString("data");
        AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The home screen loads plans asynchronously, so the plan counts as loaded once its id
        // appears in the planList string SPUtils holds.
        Backend.await(() -> SPUtils.getInstance().getString("planList").contains(id));
        return id;
    }

    /** Waits until the activity's screen shows all the texts (its lists load over HTTP); returns the screen. */
    public static String awaitScreen(android.app.Activity activity, String... texts) throws Exception {
        try {
            return Backend.await(() -> {
                String screen = com.garvolix.seekliving.AppStart.screen(activity);
                // Returning null while any text is missing keeps Backend.await polling.
                for (String t : texts) if (!screen.contains(t)) return null;
                return screen;
            });
        } catch (AssertionError e) {
            // On timeout, the screen's whole current text becomes the failure message, showing
            // what did load.
            throw new AssertionError(com.garvolix.seekliving.AppStart.screen(activity));
        }
    }

    /** The records the backend lists at path for the posted JSON body. */
    public static com.alibaba.fastjson.JSONArray list(String path, String body, String token) throws Exception {
        return JSON.parseObject(Backend.post(path, body, token)).getJSONArray("data");
    }
}
