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
	private final String reason;
	private final long time;
	private final InviteMesageStatus status;

	public InviteMessage(String from, String reason, long time, InviteMesageStatus status) {
		this.from = from;
		this.reason = reason;
		this.time = time;
		this.status = status;
	}

	public String getFrom() {
		return from;
	}

	public String getReason() {
		return reason;
	}

	public long getTime() {
		return time;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}
}
