/*
 * Picks a display name for a team member from the UI kit's team and user-info caches, falling back
 * step by step. The result is non-empty unless the account itself is empty or null.
 */
package com.garvolix.seekliving.nim.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Team display helpers of the app.
 */
public class TeamHelper {

    /** The member's team nickname, else the account's name, else the account (also for oneself). */
    public static String getDisplayNameWithoutMe(String tid, String account) {
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(tid, account);
        if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
            return member.getTeamNick();
        }
        NimUserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }
}
