/*
 * Describes an invitation or application record: a numeric id, the sender, a time, a reason text,
 * a group id and name, and a status taken from the nested enum.
 */
package com.sm.lib.db.model;

public interface IInviteMessage {

	/**
	 * The BE-prefixed values record what others did to the current user, while AGREED and REFUSED
	 * record how the current user answered someone else's group request.
	 */
	public enum InviteMesageStatus {
		/**
		 * 被邀请
		 */
		BEINVITEED,
		/**
		 * 被拒绝
		 */
		BEREFUSED,
		
		/**
		 * 被同意
		 */
		BEAGREED,
		
		/**
		 * 被申请
		 */
		BEAPPLYED,
		
		/**
		 * 已同意别人的群请求
		 */
		AGREED,
		/**
		 * 已拒绝别人的群请求
		 */
		REFUSED
	}

	public abstract int getId();

	public abstract void setId(int id);

	public abstract void setFrom(String from);

	public abstract String getFrom();

	public abstract long getTime();

	public abstract void setTime(long time);

	public abstract String getReason();

	public abstract void setReason(String reason);

	public abstract String getGroupId();

	public abstract void setGroupId(String groupId);

	public abstract String getGroupName();

	public abstract void setGroupName(String groupName);
	public InviteMesageStatus getStatus();
	public void setStatus(InviteMesageStatus status);
}
