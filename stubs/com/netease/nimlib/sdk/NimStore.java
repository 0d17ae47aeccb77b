// Stand-in for the NetEase NIM SDK's local database: login, messages, recent sessions, teams and
// users kept in this process (no persistence, no network). Observers run on the main thread.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NimStore {
    private static final NimStore INSTANCE = new NimStore();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String account;
    public boolean notificationOn = true;
    public StatusBarNotificationConfig notificationConfig;
    public final Map<String, Team> teams = new LinkedHashMap<>();
    public final Map<String, NimUserInfo> users = new LinkedHashMap<>();
    public final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private final Map<String, List<TeamMember>> members = new LinkedHashMap<>();
    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final List<Runnable> observers = new ArrayList<>();

    public static NimStore get() {
        return INSTANCE;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The application context (no init call hands it over, so it is asked of the framework). */
    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String key(SessionTypeEnum type, String id) {
        return type + "/" + id;
    }

    public synchronized List<IMMessage> messages(SessionTypeEnum type, String id) {
        List<IMMessage> l = sessions.get(key(type, id));
        return l == null ? new ArrayList<IMMessage>() : new ArrayList<>(l);
    }

    public synchronized IMMessage message(String uuid) {
        for (List<IMMessage> l : sessions.values()) for (IMMessage m : l) if (m.getUuid().equals(uuid)) return m;
        return null;
    }

    /** Adds the message to its session (once) and makes it the session's recent message. */
    public void save(IMMessage m) {
        synchronized (this) {
            String k = key(m.getSessionType(), m.getSessionId());
            List<IMMessage> l = sessions.get(k);
            if (l == null) sessions.put(k, l = new ArrayList<>());
            if (message(m.getUuid()) == null) l.add(m);
            RecentContact r = recents.get(k);
            if (r == null) recents.put(k, r = new RecentContact(m.getSessionId(), m.getSessionType()));
            r.update(m);
        }
        changed();
    }

    public synchronized TeamMember member(String tid, String account) {
        for (TeamMember m : members(tid)) if (m.getAccount().equals(account)) return m;
        return null;
    }

    public synchronized List<TeamMember> members(String tid) {
        List<TeamMember> l = members.get(tid);
        return l == null ? new ArrayList<TeamMember>() : new ArrayList<>(l);
    }

    public synchronized void addMember(TeamMember m) {
        List<TeamMember> l = members.get(m.getTid());
        if (l == null) members.put(m.getTid(), l = new ArrayList<>());
        l.add(m);
    }

    /** The profile of the account, made when first seen. */
    public synchronized NimUserInfo user(String account) {
        NimUserInfo u = users.get(account);
        if (u == null) users.put(account, u = new NimUserInfo(account));
        return u;
    }

    public synchronized void observe(Runnable r, boolean add) {
        if (add) observers.add(r);
        else observers.remove(r);
    }

    /** Tells the observers (lists on screen) that the store changed. */
    public void changed() {
        post(new Runnable() {
            @Override
            public void run() {
                List<Runnable> l;
                synchronized (NimStore.this) {
                    l = new ArrayList<>(observers);
                }
                for (Runnable r : l) r.run();
            }
        });
    }
}
