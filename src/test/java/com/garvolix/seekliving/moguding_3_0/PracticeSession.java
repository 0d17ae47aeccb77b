package com.garvolix.seekliving.moguding_3_0;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.Cards;

/** Test support for the practice screens: a signed-in user of a role, with the internship plan the home screen caches. */
public final class PracticeSession {
    public static final String PLAN_ID = "plan-1";

    private PracticeSession() {
    }

    /** Signs in as userType ("student", "teacher"), caches one plan under "planList"; returns the token. */
    public static String login(String phone, String userType) throws Exception {
        String token = Cards.signIn(phone, ",\"userType\":\"" + userType + "\",\"nikeName\":\"" + userType + phone.substring(8) + "\"");
        SPUtils.getInstance().put("planList", "[{\"planId\":\"" + PLAN_ID + "\",\"planName\":\"顶岗实习\",\"startTime\":\"2020-01-01 00:00:00\","
                + "\"endTime\":\"2030-12-31 00:00:00\",\"teacherName\":\"王老师\"}]");
        SPUtils.getInstance().put("day_is_tip", false);
        return token;
    }
}
