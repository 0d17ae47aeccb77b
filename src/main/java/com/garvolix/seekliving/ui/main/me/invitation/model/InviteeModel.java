/*
 * Plain data holder for one invitee's name, number and invite status, all strings with no checks;
 * the list adapter shows all three and compares the status text against a literal to decide
 * whether the extra row field appears.
 */
package com.garvolix.seekliving.ui.main.me.invitation.model;

public class InviteeModel {

	private String inviteeName;

	private String inviteeNumber;

	private String inviteStatus;

	public InviteeModel() {
	}

	public InviteeModel(String inviteeName, String inviteeNumber,
			String inviteStatus) {
		this.inviteeName = inviteeName;
		this.inviteeNumber = inviteeNumber;
		this.inviteStatus = inviteStatus;
	}

	public String getInviteeName() {
		return inviteeName;
	}

	public void setInviteeName(String inviteeName) {
		this.inviteeName = inviteeName;
	}

	public String getInviteeNumber() {
		return inviteeNumber;
	}

	public void setInviteeNumber(String inviteeNumber) {
		this.inviteeNumber = inviteeNumber;
	}

	public String getInviteStatus() {
		return inviteStatus;
	}

	public void setInviteStatus(String inviteStatus) {
		this.inviteStatus = inviteStatus;
	}

}
