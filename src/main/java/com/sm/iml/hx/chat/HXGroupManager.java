/*
 * Adapts the SDK's EMGroupManager to IGroupManager through one lazily created shared instance.
 * Each call forwards to the SDK manager. Returned EMGroup and EMGroupInfo objects are wrapped as
 * HXGroup and HXGroupInfo, and callbacks and group change listeners are bridged to the sm
 * interfaces. EaseMobException is caught and printed, not thrown, so callers learn of failure only
 * through a null group, an empty list, a false result from exitAndDeleteGroup or, for void calls,
 * not at all.
 */
package com.sm.iml.hx.chat;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;
import com.easemob.exceptions.EaseMobException;
import com.sm.lib.chat.IGroup;
import com.sm.lib.chat.IGroupInfo;
import com.sm.lib.chat.IGroupManager;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.listener.IGroupChangeListener;
import com.sm.lib.chat.listener.IValueCallBack;

import java.util.ArrayList;
import java.util.List;

class HXGroupManager extends IGroupManager {
    /**
     * Created on the first getInstance call and reused afterwards. The constructor is private, so
     * getInstance is the only way to obtain one.
     */
    private static HXGroupManager hxGroupManager = null;
    private EMGroupManager groupManager;
    
    private HXGroupManager(){
        // Bound once to the SDK's shared group manager, so every call here acts on that one SDK
        // object.
        groupManager = EMGroupManager.getInstance();
    }
    public static HXGroupManager getInstance(){
        if (hxGroupManager == null){
            hxGroupManager = new HXGroupManager();
        }
        return hxGroupManager;
    }

    @Override
    public void loadAllGroups() {
        // This overload returns and reports nothing; the ICallBack overload is the one that tells
        // the caller about progress, success or error.
        groupManager.loadAllGroups();
    }

    @Override
    public void loadAllGroups(final ICallBack callBack) {
        // Each SDK event is passed to callBack unchanged, with the same progress, status, code and
        // message.
        groupManager.loadAllGroups(new EMCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }
            
            @Override
            public void onProgress(int progress, String status) {
                callBack.onProgress(progress, status);
            }
            
            @Override
            public void onError(int code, String error) {
                callBack.onError(code, error);
            }
        });
    }

    @Override
    public List<IGroup> getAllGroups() {
        // Builds a fresh list on each call and a new HXGroup for every EMGroup, so wrappers are
        // never shared between calls. An empty SDK list gives an empty result.
        List<IGroup> allGroups = new ArrayList<>();
        List<EMGroup> emGroups = groupManager.getAllGroups();
        for (EMGroup group : emGroups){
            allGroups.add(new HXGroup(group));
        }
        return allGroups;
    }

    @Override
    public IGroup getGroup(String groupId) {
        // A missing group yields null rather than a wrapper.
        EMGroup group = groupManager.getGroup(groupId);
        return group == null ? null : new HXGroup(group);
    }

    @Override
    public IGroup createPublicGroup(String groupName, String desc,
            String[] members, boolean needApproval) {
        // Stays null if the SDK throws, so a failed create returns null instead of propagating the
        // exception. The other create overloads and getGroupFromServer follow the same pattern.
        IGroup group = null;
        try {
            group = new HXGroup(groupManager.createPublicGroup(groupName, desc, members, needApproval));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public IGroup createPublicGroup(String groupName, String desc,
            String[] allMembers, boolean needApproval, int maxUsers) {
        IGroup group = null;
        try {
            // Same as the four-argument form, with maxUsers also passed to the SDK.
            group = new HXGroup(groupManager.createPublicGroup(groupName, desc, allMembers, needApproval, maxUsers));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public IGroup createPrivateGroup(String groupName, String desc,
            String[] members) {
        IGroup group = null;
        try {
            group = new HXGroup(groupManager.createPrivateGroup(groupName, desc, members));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public IGroup createPrivateGroup(String groupName, String desc,
            String[] members, boolean allowInvites) {
        IGroup group = null;
        try {
            group = new HXGroup(groupManager.createPrivateGroup(groupName, desc, members, allowInvites));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public IGroup createPrivateGroup(String groupName, String desc,
            String[] allMembers, boolean allowInvites, int maxUsers) {
        IGroup group = null;
        try {
            group = new HXGroup(groupManager.createPrivateGroup(groupName, desc, allMembers, allowInvites, maxUsers));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public boolean exitAndDeleteGroup(String groupId) {
        // The only method here that returns a success flag: true once the SDK call returns, false
        // when it throws EaseMobException.
        try {
            groupManager.exitAndDeleteGroup(groupId);
            return true;
        } catch (EaseMobException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void deleteLocalGroup(String groupId) {
        // Unlike exitAndDeleteGroup, this catches nothing, because the SDK call declares no
        // checked exception.
        groupManager.deleteLocalGroup(groupId);
    }

    /**
     * Failures are printed and swallowed, so the caller cannot tell whether the members were
     * added. The same holds for every void method below that catches EaseMobException.
     */
    @Override
    public void addUsersToGroup(String groupId, String[] newmembers) {
        try {
            groupManager.addUsersToGroup(groupId, newmembers);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeUserFromGroup(String groupId, String username) {
        try {
            groupManager.removeUserFromGroup(groupId, username);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitFromGroup(String groupId) {
        try {
            groupManager.exitFromGroup(groupId);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IGroup getGroupFromServer(String groupId) {
        IGroup group = null;
        try {
            // If the SDK throws, group stays null and no HXGroup is built.
            group = new HXGroup(groupManager.getGroupFromServer(groupId));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public IGroup createOrUpdateLocalGroup(IGroup group) {
        // Unwraps with getGroup and casts to EMGroup, so group must return an EMGroup there, as
        // HXGroup does; anything else throws ClassCastException. The group the SDK returns is
        // wrapped anew.
        return new HXGroup(groupManager.createOrUpdateLocalGroup((EMGroup)group.getGroup()));
    }

    @Override
    public List<IGroup> getGroupsFromServer() {
        List<IGroup> allGroups = new ArrayList<>();
        try {
            // An SDK failure leaves allGroups empty, so an empty result means either no groups or
            // a failed request.
            List<EMGroup> emGroups = groupManager.getGroupsFromServer();
            for (EMGroup group : emGroups){
                allGroups.add(new HXGroup(group));
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return allGroups;
    }

    @Override
    public void asyncGetGroupsFromServer(final IValueCallBack<List<IGroup>> callBack) {
        // Does nothing; the callback is never invoked.
    }

    @Override
    public List<IGroupInfo> getAllPublicGroupsFromServer() {
        List<IGroupInfo> groupInfos = new ArrayList<>();
        try {
            // As with getGroupsFromServer, a failure and an empty server list both yield an empty
            // list.
            List<EMGroupInfo> emGroupInfos = groupManager.getAllPublicGroupsFromServer();
            for (EMGroupInfo groupInfo : emGroupInfos){
                groupInfos.add(new HXGroupInfo(groupInfo));
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return groupInfos;
    }

    @Override
    public void asyncGetAllPublicGroupsFromServer(final IValueCallBack<List<IGroupInfo>> callBack) {
        // Converts the SDK's EMGroupInfo list into a new list of HXGroupInfo wrappers before
        // calling callBack.onSuccess. Errors pass their code and message through unchanged.
        groupManager.asyncGetAllPublicGroupsFromServer(new EMValueCallBack<List<EMGroupInfo>>() {
            @Override
            public void onSuccess(List<EMGroupInfo> value) {
                List<IGroupInfo> allGroups = new ArrayList<>();
                for (EMGroupInfo groupInfo : value){
                    allGroups.add(new HXGroupInfo(groupInfo));
                }
                callBack.onSuccess(allGroups);
            }

            @Override
            public void onError(int error, String errorMsg) {
                callBack.onError(error, errorMsg);
            }
        });
    }

    @Override
    public void joinGroup(String groupId) {
        try {
            groupManager.joinGroup(groupId);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeGroupName(String groupId, String changedGroupName) {
        try {
            groupManager.changeGroupName(groupId, changedGroupName);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addGroupChangeListener(final IGroupChangeListener listener) {
        // Every event of the SDK listener is forwarded to listener with the same arguments in the
        // same order.
        final GroupChangeListener groupChangeListener = new GroupChangeListener() {
            @Override
            public void onUserRemoved(String groupId, String groupName) {
                listener.onUserRemoved(groupId, groupName);
            }
            
            @Override
            public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
                listener.onInvitationReceived(groupId, groupName, inviter, reason);
            }
            
            @Override
            public void onInvitationDeclined(String groupId, String invitee, String reason) {
                listener.onInvitationDeclined(groupId, invitee, reason);
            }
            
            @Override
            public void onInvitationAccpted(String groupId, String inviter, String reason) {
                listener.onInvitationAccpted(groupId, inviter, reason);
            }
            
            @Override
            public void onGroupDestroy(String groupId, String groupName) {
                listener.onGroupDestroy(groupId, groupName);
            }
            
            @Override
            public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
                listener.onApplicationReceived(groupId, groupName, applyer, reason);
            }
            
            @Override
            public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
                listener.onApplicationDeclined(groupId, groupName, decliner, reason);
            }
            
            @Override
            public void onApplicationAccept(String groupId, String groupName, String accepter) {
                listener.onApplicationAccept(groupId, groupName, accepter);
            }
        };
        // The bridge is stored on listener before registration. removeGroupChangeListener can then
        // fetch it with getListener and unregister the same object that was added to the SDK.
        listener.setListener(groupChangeListener);
        groupManager.addGroupChangeListener(groupChangeListener);
    }

    @Override
    public void removeGroupChangeListener(IGroupChangeListener listener) {
        // Relies on the bridge stored by addGroupChangeListener; the getListener result is cast to
        // GroupChangeListener before the SDK removes it.
        groupManager.removeGroupChangeListener((GroupChangeListener) listener.getListener());
    }

    @Override
    public void acceptInvitation(String groupId) {
        try {
            groupManager.acceptInvitation(groupId);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void acceptApplication(String username, String groupId) {
        try {
            groupManager.acceptApplication(username, groupId);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void declineApplication(String username, String groupId, String reason) {
        try {
            groupManager.declineApplication(username, groupId, reason);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAutoAcceptInvitation(boolean autoAccept) {
        groupManager.setAutoAcceptInvitation(autoAccept);
    }

    @Override
    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) {
        try {
            groupManager.inviteUser(groupId, beInvitedUsernames, reason);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyJoinToGroup(String groupId, String reason) {
        try {
            groupManager.applyJoinToGroup(groupId, reason);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void blockGroupMessage(String groupId) {
        try {
            groupManager.blockGroupMessage(groupId);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unblockGroupMessage(String groupId) {
        try {
            groupManager.unblockGroupMessage(groupId);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void blockUser(String groupId, String username) {
        try {
            groupManager.blockUser(groupId, username);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unblockUser(String groupId, String username) {
        try {
            groupManager.unblockUser(groupId, username);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getBlockedUsers(String groupId) {
        // On EaseMobException the result is a new empty list; on success it is the SDK's list
        // returned as is.
        List<String> users;
        try {
            users = groupManager.getBlockedUsers(groupId);
        } catch (EaseMobException e) {
            e.printStackTrace();
            users = new ArrayList<>();
        }
        return users;
    }
}
