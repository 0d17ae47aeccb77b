/*
 * A plain data holder for one friend or group invite. HXInviteMessageDao fills it from a row, or
 * callers fill it before saving.
 */
package com.sm.iml.hx.chat;

import com.sm.lib.db.model.IInviteMessage;

/**
 * One friend / group invite or application, as kept by HXInviteMessageDao.
 */
class HXInviteMessage implements IInviteMessage {
	/**
	 * This is the row id the database assigns. saveMessage never reads it, so setting it before a
	 * save has no effect.
	 */
	private int id;
	private String from;
	private long time;
	private String reason;
	private String groupId;
	private String groupName;
	/**
	 * The status is stored as the enum's ordinal. It stays null when the stored number lies
	 * outside the enum's range.
	 */
	private InviteMesageStatus status;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public String getFrom() {
		return from;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String getReason() {
		return reason;
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public String getGroupId() {
		return groupId;
	}

	@Override
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public String getGroupName() {
		return groupName;
	}

	@Override
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public InviteMesageStatus getStatus() {
		return status;
	}

	@Override
	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}
}
