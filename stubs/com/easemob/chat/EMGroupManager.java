// Stand-in for the Easemob 2.x SDK: groups kept in this process. The logged-in user is the only
// user here, so invitations and applications take effect at once (nobody else can answer them).
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<GroupChangeListener> listeners = new ArrayList<>();
    private boolean autoAcceptInvitation = true;
    private long lastId;

    public static EMGroupManager getInstance() { return INSTANCE; }

    private String me() throws EaseMobException {
        EMChatManager.getInstance().checkLogin();
        return EMChatManager.getInstance().getCurrentUser();
    }

    private synchronized EMGroup find(String groupId) throws EaseMobException {
        EMGroup g = groups.get(groupId);
        if (g == null) throw new EaseMobException(-1, "group " + groupId + " not found");
        return g;
    }

    private synchronized EMGroup create(String name, String desc, String[] members, boolean isPublic,
                                        boolean membersOnly, boolean allowInvites, int maxUsers) throws EaseMobException {
        String id = String.valueOf(lastId = Math.max(lastId + 1, System.currentTimeMillis()));
        EMGroup g = new EMGroup(id, name, desc, me(), isPublic, membersOnly, allowInvites, maxUsers);
        for (String m : members) g.addMember(m);
        groups.put(id, g);
        return g;
    }

    public EMGroup createPublicGroup(String name, String desc, String[] members, boolean needApproval) throws EaseMobException {
        return createPublicGroup(name, desc, members, needApproval, 200);
    }

    public EMGroup createPublicGroup(String name, String desc, String[] members, boolean needApproval, int maxUsers) throws EaseMobException {
        return create(name, desc, members, true, needApproval, false, maxUsers);
    }

    public EMGroup createPrivateGroup(String name, String desc, String[] members) throws EaseMobException {
        return createPrivateGroup(name, desc, members, false);
    }

    public EMGroup createPrivateGroup(String name, String desc, String[] members, boolean allowInvites) throws EaseMobException {
        return createPrivateGroup(name, desc, members, allowInvites, 200);
    }

    public EMGroup createPrivateGroup(String name, String desc, String[] members, boolean allowInvites, int maxUsers) throws EaseMobException {
        return create(name, desc, members, false, true, allowInvites, maxUsers);
    }

    /** The owner ends the group; its chat goes with it. */
    public synchronized void exitAndDeleteGroup(String groupId) throws EaseMobException {
        if (!find(groupId).getOwner().equals(me())) throw new EaseMobException(-1, "only the owner can delete the group");
        deleteLocalGroup(groupId);
    }

    public synchronized void deleteLocalGroup(String groupId) {
        groups.remove(groupId);
        EMChatManager.getInstance().deleteConversation(groupId, true);
    }

    /**
     * Leaving takes the group out of the one in-process store, so it is gone for every member,
     * whereas in the SDK it only leaves the leaver's own list and lives on for the others.
     */
    public synchronized void exitFromGroup(String groupId) throws EaseMobException {
        find(groupId).removeMember(me());
        deleteLocalGroup(groupId);
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
        EMGroup g = find(groupId);
        for (String m : newMembers) g.addMember(m);
    }

    public void inviteUser(String groupId, String[] users, String reason) throws EaseMobException {
        addUsersToGroup(groupId, users);
    }

    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        find(groupId).removeMember(username);
    }

    /**
     * Joining here adds the user at once and checks neither the block list nor maxUsers, both of
     * which the SDK's server enforces.
     */
    public void joinGroup(String groupId) throws EaseMobException {
        find(groupId).addMember(me());
    }

    public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
        joinGroup(groupId);
    }

    public EMGroup acceptInvitation(String groupId) throws EaseMobException {
        joinGroup(groupId);
        return find(groupId);
    }

    public void acceptApplication(String username, String groupId) throws EaseMobException {
        find(groupId).addMember(username);
    }

    public void declineApplication(String username, String groupId, String reason) throws EaseMobException {
        find(groupId);
    }

    /**
     * The flag is stored but never read here, while the SDK uses it to accept incoming group
     * invitations without asking.
     */
    public void setAutoAcceptInvitation(boolean autoAccept) { autoAcceptInvitation = autoAccept; }

    public void changeGroupName(String groupId, String name) throws EaseMobException {
        find(groupId).setGroupName(name);
    }

    public void blockGroupMessage(String groupId) throws EaseMobException { find(groupId).setMsgBlocked(true); }

    public void unblockGroupMessage(String groupId) throws EaseMobException { find(groupId).setMsgBlocked(false); }

    /** Removes the user and keeps him out of the group. */
    public synchronized void blockUser(String groupId, String username) throws EaseMobException {
        EMGroup g = find(groupId);
        g.removeMember(username);
        if (!g.blocked.contains(username)) g.blocked.add(username);
    }

    public synchronized void unblockUser(String groupId, String username) throws EaseMobException {
        find(groupId).blocked.remove(username);
    }

    public synchronized List<String> getBlockedUsers(String groupId) throws EaseMobException {
        return new ArrayList<>(find(groupId).blocked);
    }

    /**
     * This does nothing here, while the SDK loads the saved groups from its local database into
     * memory.
     */
    public void loadAllGroups() {
    }

    public void loadAllGroups(EMCallBack callback) {
        callback.onSuccess();
    }

    /** The groups the logged-in user is in. */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> out = new ArrayList<>();
        String me = EMChatManager.getInstance().getCurrentUser();
        for (EMGroup g : groups.values()) if (g.getMembers().contains(me)) out.add(g);
        return out;
    }

    public synchronized EMGroup getGroup(String groupId) { return groups.get(groupId); }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException { return find(groupId); }

    public List<EMGroup> getGroupsFromServer() throws EaseMobException { return getAllGroups(); }

    public synchronized EMGroup createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized List<EMGroupInfo> getAllPublicGroupsFromServer() throws EaseMobException {
        List<EMGroupInfo> out = new ArrayList<>();
        for (EMGroup g : groups.values()) if (g.isPublic()) out.add(new EMGroupInfo(g.getGroupId(), g.getGroupName()));
        return out;
    }

    public void asyncGetAllPublicGroupsFromServer(final EMValueCallBack<List<EMGroupInfo>> callback) {
        EMChatManager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(getAllPublicGroupsFromServer());
                } catch (EaseMobException e) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * Listeners are kept but never called here, whereas the SDK calls them when other users act on
     * a group.
     */
    public synchronized void addGroupChangeListener(GroupChangeListener listener) { listeners.add(listener); }

    public synchronized void removeGroupChangeListener(GroupChangeListener listener) { listeners.remove(listener); }
}
