// Stand-in for the NetEase NIM UIKit: team display helpers.
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamHelper {
    /** The member's nickname in the team, else the account's name. */
    public static String getTeamMemberDisplayName(String tid, String account) {
        TeamMember m = NimStore.get().member(tid, account);
        if (m != null && !TextUtils.isEmpty(m.getTeamNick())) return m.getTeamNick();
        return NimStore.get().user(account).getName();
    }
}
