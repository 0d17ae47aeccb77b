/*
 * Plain data holder for an invite code, an integration value kept as text and the list of
 * invitees; the full constructor and setInvitees keep the caller's list reference rather than a
 * copy, so later changes to that list show through getInvitees.
 */
package com.garvolix.seekliving.ui.main.me.invitation.model;

import java.util.List;

public class InviteRecodeModel {

	private String inviteCode;

	private String integration;
	
	private List<InviteeModel> invitees;

	public InviteRecodeModel() {
	}


	public InviteRecodeModel(String inviteCode, String integration,
			List<InviteeModel> invitees) {
		this.inviteCode = inviteCode;
		this.integration = integration;
		this.invitees = invitees;
	}

	public String getInviteCode() {
		return inviteCode;
	}
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getIntegration() {
		return integration;
	}


	public void setIntegration(String integration) {
		this.integration = integration;
	}


	public List<InviteeModel> getInvitees() {
		return invitees;
	}

	public void setInvitees(List<InviteeModel> invitees) {
		this.invitees = invitees;
	}

}
