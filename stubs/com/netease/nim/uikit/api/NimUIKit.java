// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit.api.NimUIKit), which no registry serves:
// login, current account and session, and data providers over the in-process NimStore.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NimUIKit {
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> HOLDERS = new LinkedHashMap<>();
    private static final TeamProvider TEAMS = new TeamProvider();
    private static final UserInfoProvider USERS = new UserInfoProvider();
    private static final RobotInfoProvider ROBOTS = new RobotInfoProvider();
    private static String sessionId;
    private static SessionTypeEnum sessionType;

    /** Any non-empty account and token log in (there is no server to check them); else code 302. */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            InvocationFuture.<LoginInfo>failed(302).setCallback(callback);
            return;
        }
        setAccount(info.getAccount());
        InvocationFuture.success(info).setCallback(callback);
    }

    public static void loginSuccess(String account) {
        setAccount(account);
    }

    public static void setAccount(String account) {
        NimStore.get().account = account;
        if (account != null) NimStore.get().user(account);
        NimStore.get().changed();
    }

    public static String getAccount() {
        return NimStore.get().account;
    }

    public static Context getContext() {
        return NimStore.context();
    }

    public static void startP2PSession(Context context, String account) {
        startSession(context, account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String tid) {
        startSession(context, tid, SessionTypeEnum.Team);
    }

    /** Records the session as the current one and opens it when MessageActivity is declared. */
    private static void startSession(Context context, String id, SessionTypeEnum type) {
        sessionId = id;
        sessionType = type;
        Intent intent = MessageActivity.intent(context, id, type);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) return;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** Rows of messages whose attachment is of the given class are drawn by the given view holder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        HOLDERS.put(attach, holder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<?> attach) {
        return HOLDERS.get(attach);
    }

    public static TeamProvider getTeamProvider() {
        return TEAMS;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return USERS;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return ROBOTS;
    }

    private static <T> void answer(final SimpleCallback<T> callback, final T result) {
        NimStore.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result != null, result, result != null ? 200 : 404);
            }
        });
    }

    public static class TeamProvider {
        public Team getTeamById(String tid) {
            return NimStore.get().teams.get(tid);
        }

        /**
         * Answers only from the in-process store, with code 404 when the team is absent; the UIKit
         * asks the server for a team it lacks.
         */
        public void fetchTeamById(String tid, SimpleCallback<Team> callback) {
            answer(callback, getTeamById(tid));
        }

        public TeamMember getTeamMember(String tid, String account) {
            return NimStore.get().member(tid, account);
        }

        public void fetchTeamMember(String tid, String account, SimpleCallback<TeamMember> callback) {
            answer(callback, getTeamMember(tid, account));
        }

        public void fetchTeamMemberList(String tid, SimpleCallback<List<TeamMember>> callback) {
            answer(callback, NimStore.get().teams.containsKey(tid) ? NimStore.get().members(tid) : null);
        }
    }

    public static class UserInfoProvider {
        public NimUserInfo getUserInfo(String account) {
            return NimStore.get().user(account);
        }
    }

    public static class RobotInfoProvider {
        /** The stand-in store holds no robot accounts. */
        public List<NimRobotInfo> getAllRobotAccounts() {
            return new ArrayList<>();
        }
    }
}
