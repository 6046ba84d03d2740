/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): a contact request that
 * the chat user received, as the demo app lists it.
 */
package com.easemob.chatuidemo.domain;

public class InviteMessage {
	public enum InviteMesageStatus {
		/** waiting for the user's answer */
		BEINVITEED,
		/** accepted */
		AGREED
	}

	private final String from;
	private final InviteMesageStatus status;

	public InviteMessage(String from, InviteMesageStatus status) {
		this.from = from;
		this.status = status;
	}

	public String getFrom() {
		return from;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}
}
