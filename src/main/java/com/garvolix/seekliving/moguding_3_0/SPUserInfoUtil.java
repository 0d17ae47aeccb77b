/*
 * Stores the logged-in user's fields in default SPUtils preferences and removes them again.
 * saveUserInfo writes each field under its own key and also writes the whole object as JSON under
 * "user_login_mode". clearInfo removes exactly the same eleven keys, leaving other preferences,
 * such as cached plans, in place.
 */
package com.garvolix.seekliving.moguding_3_0;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;

public class SPUserInfoUtil {

    public static void saveUserInfo(UserLoginInfoMode userInfo) {
        // An empty token in the new object is replaced with the stored one. This keeps the saved
        // token, and because it happens before serialisation, the JSON copy below carries the
        // token as well.
        if(TextUtils.isEmpty(userInfo.getToken())){
            userInfo.setToken(SPUtils.getInstance().getString("token"));
        }
        // userInfo.getOrgJson() must be non-null, because getStudentId is called on it below.
        UserLoginInfoMode.OrgJsonBean orgJsonBean = userInfo.getOrgJson();
        SPUtils.getInstance().put("token",userInfo.getToken());
        SPUtils.getInstance().put("roleKey",userInfo.getRoleKey());
        SPUtils.getInstance().put("user_type", userInfo.getUserType());
        SPUtils.getInstance().put("userId", userInfo.getUserId());
        // Students are identified by their student id. When it is empty, the teacher id is used
        // instead, so "memberId" holds whichever role's id is present.
        String memberId = orgJsonBean.getStudentId();
        if (TextUtils.isEmpty(memberId)) {
            memberId = orgJsonBean.getTeacheId();
        }
        SPUtils.getInstance().put("memberId", memberId);
        //save user json
        String jsonStr = GsonUtils.toJson(userInfo);
        SPUtils.getInstance().put("user_login_mode", jsonStr);

        SPUtils.getInstance().put("userHeadImg", userInfo.getHeadImg());
        SPUtils.getInstance().put("userName", userInfo.getNikeName());
        SPUtils.getInstance().put("userPhone", userInfo.getPhone());
        SPUtils.getInstance().put("gender", userInfo.getGender());
        SPUtils.getInstance().put("moguNo", userInfo.getMoguNo());
    }

    /**
     * Removes every key that saveUserInfo writes, and no others.
     */
    public static void clearInfo(){
        SPUtils.getInstance().remove("token");
        SPUtils.getInstance().remove("user_login_mode");
        SPUtils.getInstance().remove("user_type");
        SPUtils.getInstance().remove("roleKey");
        SPUtils.getInstance().remove("userId");
        SPUtils.getInstance().remove("memberId");
        SPUtils.getInstance().remove("userName");
        SPUtils.getInstance().remove("userHeadImg");
        SPUtils.getInstance().remove("userPhone");
        SPUtils.getInstance().remove("gender");
        SPUtils.getInstance().remove("moguNo");
    }
}
