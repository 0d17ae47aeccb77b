/*
 * Builds the one-line text of a red-packet-opened tip by comparing the sender and opener accounts
 * with the logged-in account, so the wording depends on who is viewing it. Names come from name(),
 * which uses the team display name in a team session and the user-info name otherwise.
 */
package com.garvolix.seekliving.nim.session.extension;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Tip that a red packet sent by one account was opened by another.
 */
public class RedPacketOpenedAttachment implements MsgAttachment {

    private final String sendAccount;
    private final String openAccount;

    public RedPacketOpenedAttachment(String sendAccount, String openAccount) {
        this.sendAccount = sendAccount;
        this.openAccount = openAccount;
    }

    /** E.g. "张三领取了你的红包"; names are team nicknames in a team session. */
    public String getDesc(SessionTypeEnum sessionType, String targetId) {
        String me = NimUIKit.getAccount();
        boolean iSent = TextUtils.equals(sendAccount, me);
        boolean iOpened = TextUtils.equals(openAccount, me);
        if (iSent && iOpened) {
            return "你领取了自己的红包";
        }
        if (iOpened) {
            return "你领取了" + name(sessionType, targetId, sendAccount) + "的红包";
        }
        if (iSent) {
            return name(sessionType, targetId, openAccount) + "领取了你的红包";
        }
        return name(sessionType, targetId, openAccount) + "领取了" + name(sessionType, targetId, sendAccount) + "的红包";
    }

    private static String name(SessionTypeEnum sessionType, String targetId, String account) {
        if (sessionType == SessionTypeEnum.Team) {
            return TeamHelper.getTeamMemberDisplayName(targetId, account);
        }
        return NimUIKit.getUserInfoProvider().getUserInfo(account).getName();
    }
}
