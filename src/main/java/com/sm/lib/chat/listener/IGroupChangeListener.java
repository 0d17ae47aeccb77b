/*
 * Group event callbacks covering invitations, join applications and their outcomes, member removal
 * and group destruction, plus a slot for one companion object.
 */
package com.sm.lib.chat.listener;

public interface IGroupChangeListener {

	void onInvitationReceived(String groupId, String groupName, String inviter, String reason);
	
	void onApplicationReceived(String groupId, String groupName, String applyer, String reason);
	
	void onApplicationAccept(String groupId, String groupName, String accepter);
	
	void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);
	
	/**
	 * Unlike the application callbacks, the two invitation-outcome callbacks carry only the group
	 * id and no group name.
	 */
	void onInvitationAccpted(String groupId, String inviter, String reason);
	
	void onInvitationDeclined(String groupId, String invitee, String reason); 
	
	void onUserRemoved(String groupId, String groupName);
	
	void onGroupDestroy(String groupId, String groupName);
	
	/**
	 * Holds any object for later retrieval through getListener; the Object type puts no limit on
	 * what is stored.
	 */
	void setListener(Object listener);
	
	Object getListener();
}
