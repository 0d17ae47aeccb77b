package com.garvolix.seekliving;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.google.gson.Gson;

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
}
