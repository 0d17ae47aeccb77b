// Stand-in for the NetEase NIM SDK: team service over the in-process NimStore. Teams are made on
// the vendor's server in the real service; here a team comes into the store when the logged-in
// account joins it (applyJoinTeam / acceptInvite), and that first member owns it.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * In the NIM SDK, TeamService is an interface obtained from NIMClient.getService. Here it is a
 * class that answers every call straight from NimStore.
 */
public class TeamService {
    private static final int NOT_LOGGED_IN = 1000, NO_TEAM = 803, NO_RIGHT = 802, NOT_MEMBER = 404, ALREADY_IN = 809;

    private final NimStore store = NimStore.get();

    public InvocationFuture<List<Team>> queryTeamListByType(TeamTypeEnum type) {
        List<Team> out = new ArrayList<>();
        for (Team t : store.teams.values()) if (t.getType() == type && t.isMyTeam()) out.add(t);
        return InvocationFuture.success(out);
    }

    public InvocationFuture<Team> queryTeam(String tid) {
        Team t = store.teams.get(tid);
        return t != null ? InvocationFuture.success(t) : InvocationFuture.<Team>failed(NO_TEAM);
    }

    public InvocationFuture<TeamMember> queryTeamMember(String tid, String account) {
        TeamMember m = store.member(tid, account);
        return m != null ? InvocationFuture.success(m) : InvocationFuture.<TeamMember>failed(NOT_MEMBER);
    }

    /**
     * The account joins at once, whatever the team's join rule. The SDK does not make an applicant
     * a member while a team still needs approval.
     */
    public InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
        if (store.account == null) return InvocationFuture.failed(NOT_LOGGED_IN);
        if (store.member(tid, store.account) != null) return InvocationFuture.failed(ALREADY_IN);
        return InvocationFuture.success(join(tid, store.account));
    }

    public InvocationFuture<Void> acceptInvite(String tid, String inviter) {
        if (store.account == null) return InvocationFuture.failed(NOT_LOGGED_IN);
        join(tid, store.account);
        return InvocationFuture.success(null);
    }

    /**
     * Does nothing and always succeeds. Unlike the SDK, no notice goes back to the inviter.
     */
    public InvocationFuture<Void> declineInvite(String tid, String inviter, String reason) {
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> passApply(String tid, String account) {
        if (!store.teams.containsKey(tid)) return InvocationFuture.failed(NO_TEAM);
        join(tid, account);
        return InvocationFuture.success(null);
    }

    /**
     * Only checks that the team exists. Nothing in the store changes, and the applicant is not
     * told.
     */
    public InvocationFuture<Void> rejectApply(String tid, String account, String reason) {
        return store.teams.containsKey(tid) ? InvocationFuture.<Void>success(null) : InvocationFuture.<Void>failed(NO_TEAM);
    }

    /** Owners and managers may change the announcement or introduction. */
    public InvocationFuture<Void> updateTeam(String tid, TeamFieldEnum field, Serializable value) {
        Team t = store.teams.get(tid);
        if (t == null) return InvocationFuture.failed(NO_TEAM);
        TeamMember me = store.member(tid, store.account);
        if (me == null || me.getType() == TeamMemberType.Normal) return InvocationFuture.failed(NO_RIGHT);
        if (field == TeamFieldEnum.Announcement) t.announcement = String.valueOf(value);
        else t.introduce = String.valueOf(value);
        store.changed();
        return InvocationFuture.success(null);
    }

    /** Members other than the sender have not read it: no other client runs in this process. */
    public InvocationFuture<TeamMsgAckInfo> fetchTeamMessageReceiptDetail(IMMessage message) {
        List<String> unread = new ArrayList<>();
        for (TeamMember m : store.members(message.getSessionId())) {
            if (!m.getAccount().equals(message.getFromAccount())) unread.add(m.getAccount());
        }
        return InvocationFuture.success(new TeamMsgAckInfo(new ArrayList<String>(), unread));
    }

    /** A new team in the store, owned by the logged-in account, with the given members. */
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        if (store.account == null) return InvocationFuture.failed(NOT_LOGGED_IN);
        // Unlike the SDK, where the server assigns the tid, the tid is the current millisecond
        // time plus the number of teams. For example, a time of 5000 with 2 teams gives "5002".
        String tid = String.valueOf(System.currentTimeMillis() + store.teams.size());
        Object name = fields.get(TeamFieldEnum.Name);
        Team t = new Team(tid, name == null ? tid : String.valueOf(name), type);
        store.teams.put(tid, t);
        join(tid, store.account);
        // Each listed account becomes a Normal member at once. In the SDK, an account invited to
        // an advanced team may first have to accept.
        for (String account : members) join(tid, account);
        return InvocationFuture.success(new CreateTeamResult(t));
    }

    public InvocationFuture<List<String>> addMembers(String tid, List<String> accounts) {
        if (!store.teams.containsKey(tid)) return InvocationFuture.failed(NO_TEAM);
        for (String account : accounts) join(tid, account);
        return InvocationFuture.success(accounts);
    }

    private Team join(String tid, String account) {
        Team t = store.teams.get(tid);
        if (t == null) {
            t = new Team(tid, tid, TeamTypeEnum.Advanced);
            store.teams.put(tid, t);
        }
        if (store.member(tid, account) == null) {
            boolean first = store.members(tid).isEmpty();
            store.addMember(new TeamMember(tid, account, first ? TeamMemberType.Owner : TeamMemberType.Normal));
        }
        store.user(account);
        store.changed();
        return t;
    }
}
